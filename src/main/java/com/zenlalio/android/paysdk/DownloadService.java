/*
 * A bound service that downloads the payment apk. onBind records the package name, version, MD5
 * file name and URL from the bind intent; startDownload then runs downloadFile on a new thread.
 * downloadFile buffers the whole HTTP body in memory, writes it to disk and reports to the
 * listener: fractions from 0 to 1 while reading, 3 on success and 5 on any exception. A second
 * path, reportProgress, queries a DownloadManager entry and posts the counts to progressHandler.
 * onCreate registers a package broadcast receiver, and onDestroy unregisters receivers and
 * observers and clears pending handler work.
 */
package com.zenlalio.android.paysdk;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;

import com.zenlalio.android.paysdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.concurrent.ScheduledExecutorService;

public class DownloadService extends Service {
	static final DecimalFormat percentFormat = new DecimalFormat("0.##");

	private ServiceBinder binder;

	/**
	 * Set in onBind and read by DownloadStartRunnable, so the service must be bound before
	 * startDownload is called.
	 */
	String apkUrl;

	private String md5FileName;

	private int versionCode;

	private String packageName;

	ScheduledExecutorService executor;

	/**
	 * The no-argument Handler constructor uses the looper of the constructing thread. The service
	 * is created on the main thread, so messages are handled there.
	 */
	public Handler progressHandler = new DownloadServiceHandler(this);

	Runnable progressRunnable = new DownloadQueryRunnable(this);

	private BroadcastReceiver packageReceiver;

	private BroadcastReceiver completionReceiver;

	private PollingObserver downloadObserver;

	private DownloadManager downloadManager;

	private long downloadId;

	/**
	 * Set by the activity's connection before startDownload and handed to downloadFile when the
	 * thread starts.
	 */
	ProgressListener progressListener;

	PackageCheckHandler checkHandler;

	/**
	 * Listener protocol: values from 0 to 1 are download fractions, sent at most once every 500
	 * ms; 3 means the file was saved and 5 means any exception. savePath is created if missing,
	 * and fileName is written inside it, replacing any existing content.
	 */
	public static void downloadFile(String httpUrl, String fileName,
			String savePath, ProgressListener onProgressListener) {
		Logger.info("DownloadService", "downLoadFromUrl");
		HttpURLConnection conn = null;
		InputStream inStream = null;
		FileOutputStream fos = null;
		try {
			long lastProgressTime = System.currentTimeMillis();
			URL url = new URL(httpUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Only a 3-second connect timeout is set; reads use the connection's default timeout.
			conn.setConnectTimeout(3 * 1000);
			conn.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");

			inStream = conn.getInputStream();
			// The whole response is collected in memory before anything is written, so no partial
			// file exists until the read finishes.
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte buffer[] = new byte[1024];
			int len = 0;
			long totalLen = 0; // 文件内容总长度

			// getContentLength returns -1 when the server sends no length, and the 0 < length
			// guard then suppresses fractional progress.
			long length = conn.getContentLength(); // 根据响应获取文件大小
			Logger.info("DownloadService",
					"downLoadFromUrl onProgressListener:"
							+ onProgressListener + ", length:" + length);

			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
				long eventTime = System.currentTimeMillis();
				Logger.info("DownloadService", "downLoadFromUrl len:" + len);
				totalLen += len;

				// Example: length 2,000,000 with 500,000 bytes read once at least 500 ms have
				// passed gives progress 0.25.
				if ((eventTime - lastProgressTime) >= 500) {
					if (0 < totalLen && 0 < length) {
						// The timer resets only when a value is actually sent, so chunks read in
						// between only add to totalLen.
						lastProgressTime = eventTime;
						float progress = (float) totalLen / length;
						Logger.info("DownloadService", "downLoadFromUrl process:"
								+ progress);
						onProgressListener.onProgress(progress, 0);
					}
				}
			}
			outStream.close();
			byte[] fileByte = outStream.toByteArray();
			// 文件保存位置
			File file = new File(savePath);
			if (!file.exists()) {
				// mkdirs creates every missing parent, such as the Coolpad/Coolpay chain under the
				// external files dir.
				boolean flag = file.mkdirs();
				Logger.info("DownloadService", "downLoadFromUrl flag[mkdirs]:"
						+ flag);
			}

			File fileSaved = new File(file + File.separator + fileName);
			if (!fileSaved.exists()) {
				boolean flag = fileSaved.createNewFile();
				Logger.info("DownloadService",
						"downLoadFromUrl flag[createNewFile]:" + flag);
			}

			// FileOutputStream truncates an existing file, so an older apk at this path is fully
			// replaced.
			fos = new FileOutputStream(fileSaved);
			fos.write(fileByte);

			if (fos != null) {
				fos.close();
			}
			if (inStream != null) {
				inStream.close();
			}
			// Success is signalled only after the bytes are written and the streams are closed.
			onProgressListener.onProgress(3, 0);
			Logger.info("DownloadService", "downLoadFromUrl download success");
		} catch (Exception e) {
			Logger.infoWithError("DownloadService", "downLoadFromUrl Exception",
					e);
			// Any failure, including connect, read, mkdirs or write errors, becomes code 5, which
			// the UI turns into the error path.
			onProgressListener.onProgress(5, 0);
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (inStream != null) {
					inStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Disconnect runs on both success and failure, after the streams are closed.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// The package add, replace and remove broadcasts carry a package: URI, so without this
		// scheme the filter would match none of them.
		filter.addDataScheme("package");
		packageReceiver = new PackageReceiver(this);
		registerReceiver(packageReceiver, filter);

		binder = new ServiceBinder(this);
		
		checkHandler = new PackageCheckHandler(this);
		
		Logger.info("DownloadService", "onCreate[downloadservice]");
	}

	/**
	 * Extras are read each time the system calls onBind; versionCode defaults to 0 when absent.
	 * The system may reuse a binder for an equal intent instead of calling onBind again.
	 */
	public IBinder onBind(Intent intent) {
		packageName = intent.getStringExtra("download_packname");
		versionCode = intent.getIntExtra("download_vercode", 0);
		md5FileName = intent.getStringExtra("download_md5file");
		apkUrl = intent.getStringExtra("download_url");
		Logger.info("DownloadService", "onBind Apk下载路径传递成功：" + packageName
				+ versionCode + apkUrl);
		return binder;
	}

	/**
	 * Each call starts a separate thread that writes to the same file, so one call per bind is
	 * expected.
	 */
	public void startDownload() {

		new Thread(new DownloadStartRunnable(this)).start();

	}

	/**
	 * Each receiver is nulled after unregistering so a repeated call does not unregister it twice,
	 * which would throw.
	 */
	private void unregisterReceivers() {

		if (completionReceiver != null) {
			unregisterReceiver(completionReceiver);
			completionReceiver = null;
		}

		if (packageReceiver != null) {
			unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
	}

	private void unregisterObserver() {
		if (downloadObserver != null) {
			getContentResolver().unregisterContentObserver(downloadObserver);

		}
	}

	private void shutdownExecutors() {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
		}
		if (progressHandler != null) {
			// A null token removes every pending message and callback, so no progress is delivered
			// after destroy.
			progressHandler.removeCallbacksAndMessages(null);

		}
	}

	/**
	 * Posts message 1 with bytes so far in arg1, total bytes in arg2 and the status boxed in obj.
	 */
	final void reportProgress() {
		int[] status = queryDownloadStatus(downloadId);
		progressHandler.sendMessage(progressHandler.obtainMessage(1,
				status[0], status[1], status[2]));
	}

	private int[] queryDownloadStatus(long downloadId) {
		// The defaults of -1 for both counts make DownloadServiceHandler drop the message when no
		// matching row exists.
		int[] status = new int[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(new long[] { downloadId });

		Cursor cursor = null;
		try {
			cursor = downloadManager.query(query);
			if (cursor != null && cursor.moveToFirst()) {

				// These literals are the DownloadManager column names for bytes downloaded so far,
				// total size and status.
				status[0] = cursor.getInt(cursor
						.getColumnIndexOrThrow("bytes_so_far"));
				status[1] = cursor.getInt(cursor
						.getColumnIndexOrThrow("total_size"));
				status[2] = cursor.getInt(cursor.getColumnIndex("status"));

			}
		} finally {
			// The cursor is closed even when getColumnIndexOrThrow throws for a missing column.
			if (cursor != null) {
				cursor.close();
			}
		}

		return status;
	}

	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Receivers are unregistered and pending handler work is removed, so nothing runs against
		// the service after destroy.
		unregisterReceivers();
		unregisterObserver();
		shutdownExecutors();

		Logger.info("DownloadService", "onDestroy 下载任务服务销毁");
	}

}
