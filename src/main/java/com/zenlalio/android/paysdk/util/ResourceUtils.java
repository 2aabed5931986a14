/*
 * Looks up layout and view resource IDs by name in the calling app's package; getIdentifier
 * returns 0 when no resource matches.
 */
package com.zenlalio.android.paysdk.util;

import android.content.Context;

/**
 * Description：资源util
 */
public class ResourceUtils {
	/**
	 * 获取layout的ID
	 */
	public static int getLayoutId(Context context, String layout) {
		return context.getResources().getIdentifier(layout, "layout",
				context.getPackageName());
	}

	/**
	 * 获取view的ID
	 */
	public static int getViewId(Context context, String view) {
		return context.getResources().getIdentifier(view, "id",
				context.getPackageName());
	}
}
