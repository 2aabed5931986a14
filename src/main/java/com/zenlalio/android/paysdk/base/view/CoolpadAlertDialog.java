/*
 * Shows a dialog built from a layout found by resource name, with its views also found by name.
 * Callers set its title and message texts and the click listeners of its confirm and cancel
 * buttons.
 */
package com.zenlalio.android.paysdk.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenlalio.android.paysdk.util.ResourceUtils;

/**
 * The SDK's alert: a title, a message and a confirm and a cancel button.
 */
public class CoolpadAlertDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;

	public CoolpadAlertDialog(Context context) {
		super(context);
		// The no-title feature must be requested before setContentView, because Android rejects
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtils.getLayoutId(context, "coolpad_alert_dialog"));
		// The title and message views are looked up once here, while the buttons are looked up
		// again on each listener call.
		titleView = (TextView) findViewById(ResourceUtils.getViewId(context, "dialog_title"));
		messageView = (TextView) findViewById(ResourceUtils.getViewId(context, "dialog_message"));
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setMessageText(String message) {
		messageView.setText(message);
	}

	public void setConfirmListener(View.OnClickListener listener) {
		findViewById(ResourceUtils.getViewId(getContext(), "dialog_confirm")).setOnClickListener(listener);
	}

	public void setCancelListener(View.OnClickListener listener) {
		findViewById(ResourceUtils.getViewId(getContext(), "dialog_cancel")).setOnClickListener(listener);
	}
}
