package com.zenlalio.android.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.zenlalio.android.paysdk.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CheckStatusActivityTest {

	@Test
	public void showsInstallDialogAndCancelFinishesWith1993() {
		CheckStatusActivity activity = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("提示", text(dialog, "dialog_title"));
		assertEquals("为保障支付安全,请下载安装酷派安全支付应用", text(dialog, "dialog_message"));

		dialog.findViewById(ResourceUtils.getViewId(activity, "dialog_cancel")).performClick();

		assertTrue(activity.isFinishing());
		assertEquals(1993, shadowOf(activity).getResultCode());
		assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("pay_result_code", 0));
	}

	static String text(Dialog dialog, String id) {
		return ((TextView) dialog.findViewById(ResourceUtils.getViewId(dialog.getContext(), id))).getText().toString();
	}
}
