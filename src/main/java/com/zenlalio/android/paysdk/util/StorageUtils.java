/*
 * Returns the free bytes on a fixed external storage path by multiplying available blocks by block
 * size.
 */
package com.zenlalio.android.paysdk.util;

import android.os.StatFs;

import java.io.File;

public class StorageUtils {

	
	/**
	 * 获得sd卡剩余容量，即可用大小
	 * 
	 * @return 可用字节数
	 */
	public static long getAvailableStorageSize() {
		File path = new File("/mnt/sdcard/");
		StatFs stat = new StatFs(path.getPath());
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
			long blockSize = stat.getBlockSizeLong();
			long availableBlocks = stat.getAvailableBlocksLong();
			return availableBlocks * blockSize;
		} else {
			int blockSize = stat.getBlockSize();
			int availableBlocks = stat.getAvailableBlocks();
			// On older API levels the int values are widened to long before multiplying, so the
			// product cannot overflow int.
			return (long) availableBlocks * blockSize;
		}
	}
}
