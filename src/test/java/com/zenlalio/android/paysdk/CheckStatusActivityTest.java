/*
 * Tests CheckStatusActivity's install flow against PayGateServer: the dialog shown on start,
 * cancel ending the screen, and confirm downloading, checking and installing the pay app. It also
 * covers the error endings for a bad md5, a missing APK URL, no network and too little space.
 * Every ending is checked as finishing with result code 1993 and pay_result_code -1. The helpers
 * confirm() and assertFinishedUnpaid hold the steps the tests share.
 */
package com.zenlalio.android.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.zenlalio.android.paysdk.util.PreferenceUtils;
import com.zenlalio.android.paysdk.util.ResourceUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import paygate.PayGateServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CheckStatusActivityTest {
	private File apk;

	@Before
	public void setUp() throws Exception {
		// This is where the activity saves the pay app. tearDown deletes it so each test starts
		// without a saved APK.
		apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Coolpad/Coolpay/coolpay.apk");
		PayGateServer.start();
		PayGateServer.reset();
		// Plenty of free space by default; the space test overrides this with an empty disk.
		ShadowStatFs.registerStats("/mnt/sdcard", 1 << 20, 1 << 20, 1 << 20);
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
	}

	@After
	public void tearDown() {
		apk.delete();
	}

	/**
	 * Builds the activity and clicks confirm on the dialog it showed. It then pumps the looper for
	 * up to about 40 s (400 rounds of 50 ms looper time plus 50 ms sleep) until the activity
	 * finishes, and checks the unpaid ending.
	 */
	static CheckStatusActivity confirm() throws InterruptedException {
		CheckStatusActivity activity = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(ResourceUtils.getViewId(activity, "dialog_confirm")).performClick();
		for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertFinishedUnpaid(activity);
		return activity;
	}

	static void assertFinishedUnpaid(CheckStatusActivity activity) {
		assertTrue(activity.isFinishing());
		assertEquals(1993, shadowOf(activity).getResultCode());
		// getIntExtra falls back to 0, so a result intent without pay_result_code fails here
		// instead of passing.
		assertEquals(-1, shadowOf(activity).getResultIntent().getIntExtra("pay_result_code", 0));
	}

	static String message(CheckStatusActivity activity) {
		return shadowOf(activity).getResultIntent().getStringExtra("pay_result_message");
	}

	static void assertInstallerOpened(CheckStatusActivity activity) {
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The installer is given a content URI under the file provider authority, not a file path.
		assertEquals("content", install.getData().getScheme());
		assertEquals("com.zenlalio.android.paysdk.fileprovider", install.getData().getAuthority());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void showsInstallDialogAndCancelFinishesWith1993() {
		CheckStatusActivity activity = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("提示", text(dialog, "dialog_title"));
		assertEquals("为保障支付安全,请下载安装酷派安全支付应用", text(dialog, "dialog_message"));

		dialog.findViewById(ResourceUtils.getViewId(activity, "dialog_cancel")).performClick();

		assertFinishedUnpaid(activity);
	}

	@Test
	public void confirmDownloadsChecksAndInstallsThePayApp() throws Exception {
		CheckStatusActivity activity = confirm();

		// A progress of 100 shows the bar reached its end before the install.
		assertEquals(100, activity.downloadProgressBar.getProgress());
		assertTrue(apk.exists());
		assertEquals(apk.getAbsolutePath(), PreferenceUtils.getString(activity, "sp_download_path"));
		assertInstallerOpened(activity);

		// with the APK saved, confirm opens the installer at once
		CheckStatusActivity again = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();
		assertEquals("为保障支付安全,请安装酷派安全支付应用", text(ShadowDialog.getLatestDialog(), "dialog_message"));
		ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId(again, "dialog_confirm")).performClick();
		assertTrue(again.isFinishing());
		assertInstallerOpened(again);

		// a saved APK that no longer matches its md5 is downloaded again, not installed
		Files.write(apk.toPath(), new byte[] { 1 });
		Robolectric.buildActivity(CheckStatusActivity.class).setup();
		// The new activity shows the same download-and-install message as on the first run.
		assertEquals("为保障支付安全,请下载安装酷派安全支付应用", text(ShadowDialog.getLatestDialog(), "dialog_message"));
	}

	@Test
	public void badUpdateInfoOrApkShowsTheErrorAndDeletesTheApk() throws Exception {
		// The download cannot match this md5, so the check fails, the APK is deleted and no
		// installer starts.
		PayGateServer.md5Override = "00000000000000000000000000000000";
		CheckStatusActivity activity = confirm();
		assertEquals("检测出错了,请重试", activity.messageView.getText().toString());
		assertFalse(apk.exists());
		assertTrue(shadowOf(activity).getNextStartedActivity() == null);

		// The reset clears the md5 override before the next case, in which the update reply lacks
		// apkUrl.
		PayGateServer.reset();
		PayGateServer.omitApkUrl = true;
		activity = confirm();
		assertEquals("检测出错了,请重试", activity.messageView.getText().toString());
		assertFalse(apk.exists());
	}

	@Test
	public void noNetworkOrTooLittleSpaceEndsWithItsMessage() throws Exception {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
		// With no active network, the flow ends early with its own result message.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("没有网络", message(confirm()));

		shadowOf(cm).setActiveNetworkInfo(connected);
		// The disk has 100 blocks in all but 0 free and 0 available, so the space check fails.
		ShadowStatFs.registerStats("/mnt/sdcard", 100, 0, 0);
		assertEquals("手机空间不足", message(confirm()));
	}

	static String text(Dialog dialog, String id) {
		return ((TextView) dialog.findViewById(ResourceUtils.getViewId(dialog.getContext(), id))).getText().toString();
	}
}
