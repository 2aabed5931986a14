/*
 * Shows a prompt asking the user to install the secure payment app, then either installs a cached
 * apk or drives a download and install through StatusHandler messages. onCreate builds the rounded
 * dialog UI and shows the prompt, and the prompt's buttons hand off to listeners that post to
 * statusHandler or finish. The handler, runnables and progress updater all hold this activity and
 * read and write its package-private fields as shared state. The flow ends through
 * finishWithMessage, which returns result code 1993 to the caller.
 */
package com.zenlalio.android.paysdk;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.paysdk.base.model.AppInfo;
import com.zenlalio.android.paysdk.base.view.CoolpadAlertDialog;
import com.zenlalio.android.paysdk.base.view.HorizontalProgressBar;
import com.zenlalio.android.paysdk.base.view.ProgressWheel;
import com.zenlalio.android.paysdk.util.AppUtil;
import com.zenlalio.android.paysdk.util.Logger;
import com.zenlalio.android.paysdk.util.Md5Utils;
import com.zenlalio.android.paysdk.util.PreferenceUtils;
import com.zenlalio.android.paysdk.util.ResourceUtils;

import java.io.File;

public class CheckStatusActivity extends Activity {
	HorizontalProgressBar downloadProgressBar;

	ProgressWheel spinner;

	TextView messageView;

	private RelativeLayout backgroundLayout;

	int strokeWidth = 2;

	int cornerRadius = 13;

	int strokeColor = Color.parseColor("#ffffff");

	int backgroundColor = Color.parseColor("#ffffff");

	Context activityContext;

	/**
	 * While true, onKeyDown ignores the back key. StatusHandler sets it at message 2 and clears it
	 * at 3, 4 and 5.
	 */
	boolean downloading = false;

	/**
	 * Becomes true only when a stored apk path exists on disk and its MD5 equals the stored MD5.
	 * The confirm listener reads it to choose between installing and downloading.
	 */
	boolean fileExists = false;

	private DownloadManager downloadManager;

	/**
	 * Holds the result of bindService and is cleared whenever the connection is unbound.
	 * ProgressUpdater and onDestroy both check it so the service is unbound at most once.
	 */
	boolean serviceBound;

	/**
	 * Written by ConfigLoaderRunnable on a background thread. It is read in later StatusHandler
	 * messages, which only run after that thread posts them.
	 */
	AppInfo appInfo;

	ServiceConnection serviceConnection = new ActivityServiceConnection(this);

	StatusHandler statusHandler;

	@Override
	protected void onCreate(final Bundle bundle) {
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);
		super.onCreate(bundle);
		activityContext = this;
		setContentView(ResourceUtils
				.getLayoutId(activityContext, "coolpad_wait_alert"));
		spinner = (ProgressWheel) this.findViewById(ResourceUtils.getViewId(
				activityContext, "progressWheel"));
		downloadProgressBar = (HorizontalProgressBar) this
				.findViewById(ResourceUtils.getViewId(activityContext,
						"downloadWheel"));
		downloadProgressBar.setMax(100);
		messageView = (TextView) this.findViewById(ResourceUtils.getViewId(
				activityContext, "message"));
		backgroundLayout = (RelativeLayout) this.findViewById(ResourceUtils
				.getViewId(activityContext, "back_bg"));
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroundColor);
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke(strokeWidth, strokeColor);
		backgroundLayout.setBackground(drawable);
		statusHandler = new StatusHandler(this);

		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		showInstallDialog(this);
	}

	private void showInstallDialog(Activity activity) {
		Logger.info("CheckStatusActivity", "showNeedIntallDialog");
		String apkPath = PreferenceUtils.getString(activity,
				"sp_download_path");
		// A null or empty stored path leaves fileExists false, so the prompt offers a download.
		if (apkPath != null && !apkPath.equals("")) {
			File file = new File(apkPath);
			// The MD5 is computed only for an existing file. A missing file gives null, which
			// fails the comparison.
			String fileMd5 = file.exists() ? Md5Utils.getFileMd5(apkPath) : null;
			fileExists = fileMd5 != null && fileMd5.equals(
					PreferenceUtils.getString(activity, "sp_download_md5"));
		}

		CoolpadAlertDialog installDialog = new CoolpadAlertDialog(activity);
		installDialog.setTitleText("提示");
		installDialog.setCanceledOnTouchOutside(false);
		installDialog.setCancelable(false);
		String info;
		if (fileExists)
			info = "为保障支付安全,请安装酷派安全支付应用";
		else
			info = "为保障支付安全,请下载安装酷派安全支付应用";

		installDialog.setMessageText(info);
		// apkPath may be null or empty here. The listener uses it only when fileExists is true,
		// which requires a non-empty path.
		installDialog.setConfirmListener(new InstallDialogOkListener(this,
				installDialog, activity, apkPath));

		installDialog.setCancelListener(new InstallDialogCancelListener(this,
				installDialog));

		installDialog.show();
		AppUtil.sendReportPoint(activity, "17", "10015");
	}

	/**
	 * Returns result code 1993 with pay_result_code -1 and the given text as pay_result_message,
	 * then finishes.
	 */
	void finishWithMessage(final String message) {
		Intent intent = new Intent();
		intent.putExtra("pay_result_code", -1);
		intent.putExtra("pay_result_message", message);
		setResult(1993, intent);
		finish();
	}

	final void deleteApkFile() {
		// This is the same location DownloadStartRunnable writes to: the external files dir, then
		// Coolpad/Coolpay/coolpay.apk.
		File file = new File(getExternalFilesDir(null), "Coolpad/Coolpay/coolpay.apk");
		if (file.exists()) {
			file.delete();
		}
	}

	@Override
	public void onBackPressed() {
		// The failure result is set before the superclass finishes the activity, so the caller
		// receives it.
		finishWithMessage("支付失败");
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("CheckStatusActivity", "requestCode:" + requestCode
				+ ", resultCode:" + resultCode + ", data:" + data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the default back-key handling, which is what
		// leads to onBackPressed, so back does nothing during a download.
		if (keyCode == KeyEvent.KEYCODE_BACK && downloading)
			return false;
		else
			return super.onKeyDown(keyCode, event);
	}

	boolean isDownloadManagerEnabled(Context context) {
		PackageManager packageManager = context.getPackageManager();
		int state = packageManager
				.getApplicationEnabledSetting("com.android.providers.downloads");
		// DEFAULT and ENABLED count as enabled. Any of the three disabled states returns false.
		return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
				&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
				&& state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
	}

	@Override
	protected void onDestroy() {
		// ProgressUpdater may already have unbound on code 2. Unbinding a connection that is not
		// bound throws IllegalArgumentException.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		super.onDestroy();
	}
}
