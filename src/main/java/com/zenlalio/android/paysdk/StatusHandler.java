/*
 * A state machine for the activity, driven by message codes on the UI thread. Code 1 shows a
 * spinner and, if the device is online, loads update info on a background thread, which then posts
 * 2 or 5. Code 2 checks the download provider, network and free space, then binds the download
 * service with the apk details as extras. Code 4 verifies the downloaded apk, saves its path and
 * MD5 for reuse and installs it, falling back to 5; codes 3 and 5 end the activity with a failure
 * result.
 */
package com.zenlalio.android.paysdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.paysdk.util.AppUtil;
import com.zenlalio.android.paysdk.util.Logger;
import com.zenlalio.android.paysdk.util.NetworkUtils;
import com.zenlalio.android.paysdk.util.PreferenceUtils;
import com.zenlalio.android.paysdk.util.StorageUtils;

import java.io.File;

class StatusHandler extends Handler {
	final CheckStatusActivity activity;

	StatusHandler(CheckStatusActivity checkStatusActivity) {
		activity = checkStatusActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Logger.info("CheckStatusActivity", "NORMAL_CHECK");
			activity.spinner.setVisibility(View.VISIBLE);
			activity.downloadProgressBar.setVisibility(View.GONE);
			activity.messageView.setText("正在加载...");
			// When offline, the flow ends at once and no loader thread is started.
			boolean connected = NetworkUtils
					.isNetworkAvailable(activity.activityContext);
			if (connected) {

				new Thread(new ConfigLoaderRunnable(this)).start();
			} else {
				activity.finishWithMessage("没有网络");
			}

			break;

		case 2:
			// Set before any check, so the back key is ignored from this point until 3, 4 or 5
			// clears it.
			activity.downloading = true;
			Logger.info("CheckStatusActivity", "BEGIN_DOWNLOAD");
			boolean downloadManagerEnabled = activity.isDownloadManagerEnabled(activity);
			if (!downloadManagerEnabled) {
				activity.finishWithMessage(
								"下载管理器被禁用,请到设置中打开再重试");
			} else {
				activity.spinner.setVisibility(View.GONE);
				activity.downloadProgressBar.setVisibility(View.VISIBLE);
				activity.messageView.setText("0%");
				boolean networkAvailable = NetworkUtils
						.isNetworkAvailable(activity.activityContext);
				if (networkAvailable) {
					Logger.info("CheckStatusActivity", "isNetworkAvailable");
					long size = activity.appInfo.size;
					long storageSize = StorageUtils.getAvailableStorageSize();
					// Example: a size of 40,000,000 needs at least 60,000,000 bytes free, so
					// 50,000,000 available ends the flow here.
					Logger.info("CheckStatusActivity", "storageSize | size:"
							+ storageSize + " | " + size);
					// Require free space of at least 1.5 times the package size
					if ((double) size * 1.5 > storageSize) {
						Logger.info("CheckStatusActivity", "手机空间不足");
						Toast.makeText(activity.activityContext,
								"手机空间不足", Toast.LENGTH_SHORT).show();
						activity.finishWithMessage("手机空间不足");
						// This break leaves the switch early and skips the bind.
						break;
					}
					Logger.info("CheckStatusActivity", "手机空间充足");
					Intent intent = new Intent(
							activity.activityContext, DownloadService.class);
					intent.putExtra("download_url", activity.appInfo.apkUrl);
					intent.putExtra("download_packname",
							activity.appInfo.pkgName);
					intent.putExtra("download_vercode",
							activity.appInfo.versionCode);
					intent.putExtra("download_md5file",
							activity.appInfo.fileMd5);
					// BIND_AUTO_CREATE creates the service, whose onBind reads these extras. The
					// connection's onServiceConnected then starts the download.
					activity.serviceBound = activity.bindService(
							intent, activity.serviceConnection,
							Context.BIND_AUTO_CREATE);
					Logger.info("CheckStatusActivity", "启动下载任务");
				} else {
					Logger.info("CheckStatusActivity", "沒有网络");
					activity.finishWithMessage("沒有网络");
				}
			}

			break;

		case 3:
			// Reached from ProgressUpdater on code 2, after it has already unbound the service.
			activity.spinner.setVisibility(View.VISIBLE);
			activity.downloadProgressBar.setVisibility(View.GONE);
			activity.messageView.setText("正在检测...");
			Logger.info("CheckStatusActivity", "END_DOWNLOAD");
			activity.downloading = false;
			activity.finishWithMessage("支付失敗");
			break;

		case 4:
			// Reached from ProgressUpdater on code 3, after the file was written successfully.
			AppUtil.sendReportPoint(activity, "17", "10016");
			activity.spinner.setVisibility(View.VISIBLE);
			activity.downloadProgressBar.setVisibility(View.GONE);
			activity.messageView.setText("正在检测...");
			activity.downloading = false;
			File destFile = new File(activity.getExternalFilesDir(null),
					"Coolpad/Coolpay/coolpay.apk");
			boolean apkValid = AppUtil.checkApkInfo(
					activity.activityContext, destFile.getAbsolutePath(),
					activity.appInfo);
			if (apkValid) {
				// showInstallDialog compares this saved path and MD5 on the next launch, so that
				// launch can install without downloading again.
				PreferenceUtils.saveString(activity.activityContext,
						"sp_download_path", destFile.getAbsolutePath());
				PreferenceUtils.saveString(activity.activityContext,
						"sp_download_md5", activity.appInfo.fileMd5);
				AppUtil.installApk(activity, destFile.getAbsolutePath());
				activity.finishWithMessage("支付失败");
			} else {
				// This is queued rather than run inline, so case 5 runs after this case has
				// started the service.
				activity.statusHandler.sendEmptyMessage(5);
			}
			Intent serviceIntent = new Intent(activity, DownloadService.class);
			// The service is started in both branches, so it keeps running after the activity
			// finishes.
			activity.startService(serviceIntent);
			break;

		case 5:
			activity.spinner.setVisibility(View.VISIBLE);
			activity.downloadProgressBar.setVisibility(View.GONE);
			activity.messageView.setText("检测出错了,请重试");
			// Removing the file keeps a bad or partial apk from being offered again, although the
			// MD5 check in showInstallDialog would also reject it.
			activity.deleteApkFile();
			activity.downloading = false;
			activity.finishWithMessage("支付失败");
			break;
		default:
			break;
		}

		super.handleMessage(message);
	}
}
