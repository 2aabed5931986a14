/*
 * Handles the confirm button on the install prompt. It dismisses the dialog and branches on the
 * activity's fileExists flag, which was computed before the prompt was shown: a verified cached
 * apk is installed directly and the activity finishes, otherwise a report point is sent and
 * message 1 starts the online check and download flow.
 */
package com.zenlalio.android.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.view.View.OnClickListener;

import com.zenlalio.android.paysdk.base.view.CoolpadAlertDialog;
import com.zenlalio.android.paysdk.util.AppUtil;
import com.zenlalio.android.paysdk.util.Logger;

class InstallDialogOkListener implements OnClickListener {
	final CheckStatusActivity owner;

	final CoolpadAlertDialog dialog;

	final Activity activity;

	final String apkPath;

	InstallDialogOkListener(CheckStatusActivity checkStatusActivity,
			CoolpadAlertDialog coolpadAlertDialog, Activity activity,
			String apkPath) {
		owner = checkStatusActivity;
		dialog = coolpadAlertDialog;
		this.activity = activity;
		this.apkPath = apkPath;
	}

	public void onClick(android.view.View view) {
		dialog.dismiss();
		Logger.info("CheckStatusActivity", "isFileExist" + owner.fileExists);
		if (owner.fileExists) {
			// apkPath is non-empty here, because fileExists can only become true after the path
			// check in showInstallDialog.
			AppUtil.installApk(activity, apkPath);
			owner.finishWithMessage("支付失败");
			Intent serviceIntent = new Intent(owner, DownloadService.class);
			// startService creates the service if needed, which registers its package receiver in
			// onCreate, and keeps it running after this activity finishes.
			owner.startService(serviceIntent);

		} else {
			AppUtil.sendReportPoint(activity, "17", "10013");
			owner.statusHandler.sendEmptyMessage(1);
		}
	}
}
