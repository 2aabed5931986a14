/*
 * Handles the cancel button on the install prompt: it reports failure to the caller through the
 * activity result, finishes the activity and then dismisses the dialog.
 */
package com.zenlalio.android.paysdk;

import android.view.View.OnClickListener;

import com.zenlalio.android.paysdk.base.view.CoolpadAlertDialog;

class InstallDialogCancelListener implements OnClickListener {

	final CheckStatusActivity owner;

	final CoolpadAlertDialog dialog;

	InstallDialogCancelListener(CheckStatusActivity checkStatusActivity,
			CoolpadAlertDialog coolpadAlertDialog) {
		owner = checkStatusActivity;
		dialog = coolpadAlertDialog;
	}

	public void onClick(android.view.View view) {
		owner.finishWithMessage("支付失敗");
		dialog.dismiss();
	}

}
