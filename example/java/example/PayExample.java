/*
 * Runs one payment and one pay-app install end to end inside Robolectric, printing what the caller
 * would see. It starts PayGateServer and sets up the device: phone-state permissions, free space,
 * and the downloads provider package. It then calls HttpRequestManager.init, pumps the looper
 * until the result listener fires, and prints the result and the commands PayGateServer logged.
 * Next it opens CheckStatusActivity, clicks confirm on its dialog and pumps until the screen
 * finishes. Finally it prints the installer intent, the result code and extras, and the report
 * bodies PayGateServer received.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.zenlalio.android.paysdk.CheckStatusActivity;
import com.zenlalio.android.paysdk.base.common.CoolPayResult;
import com.zenlalio.android.paysdk.base.http.HttpRequestManager;
import com.zenlalio.android.paysdk.util.ResourceUtils;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import paygate.PayGateServer;

/**
 * The example: an app that uses the SDK, with Robolectric as its Android host and the stand-ins in
 * stubs/ as the servers. Run by `mvn -B -Pexample test`; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PayExample {

	@Test
	public void run() throws Exception {
		PayGateServer.start();
		// the device's part: permissions, free space, the download manager
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_PRIVILEGED_PHONE_STATE);
		// Total, free and available space are each 1 << 20 = 1048576 blocks, so any free-space
		// check passes.
		ShadowStatFs.registerStats("/mnt/sdcard", 1 << 20, 1 << 20, 1 << 20);
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		// After this the package manager lists the platform downloads provider as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);

		// the caller's Activity takes a payment
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		String signInfo = new JSONObject().put("appId", "demo-app").put("SignValue", "demo-sign")
				.put("waresName", "100 gems").put("price", 600).put("quantity", 1).put("point", 1)
				.put("cpOrder", "order-0001").put("openId", "demo-user").put("accesstoken", "demo-token").toString();
		// The listener may run off the test thread, so the result goes through an AtomicReference
		// that the loop below polls.
		AtomicReference<CoolPayResult> heard = new AtomicReference<>();
		HttpRequestManager.getInstance().init(app, signInfo, heard::set, 1, 1);
		// At most 400 rounds of idle(), each 50 ms of looper time plus 50 ms of real sleep, which
		// is about 40 s before giving up. If nothing arrives, heard.get() is null and the print
		// below throws.
		for (int i = 0; i < 400 && heard.get() == null; i++) {
			idle();
		}
		System.out.println("pay result: status " + heard.get().getResultStatus() + ", " + heard.get().getResult());
		System.out.println("requests the pay servers saw: " + PayGateServer.commands);

		// the caller starts the install screen for a result and the user confirms
		CheckStatusActivity screen = Robolectric.buildActivity(CheckStatusActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(ResourceUtils.getViewId(screen, "dialog_confirm")).performClick();
		for (int i = 0; i < 400 && !screen.isFinishing(); i++) {
			idle();
		}
		// The next started activity is the installer intent the screen fired after the download.
		Intent installer = shadowOf(screen).getNextStartedActivity();
		System.out.println("installer: " + installer);
		Intent result = shadowOf(screen).getResultIntent();
		System.out.println("install screen result: " + shadowOf(screen).getResultCode() + ", pay_result_code "
				+ result.getIntExtra("pay_result_code", 0) + ", " + result.getStringExtra("pay_result_message"));

		// Reports are read after a fixed one-second wait, so posts still in flight can reach
		// PayGateServer.
		Thread.sleep(1000);
		for (JSONObject report : PayGateServer.reports) {
			System.out.println("report point: " + report.getJSONObject("body"));
		}
	}

	/**
	 * Advances the main looper's clock by 50 ms and runs whatever falls due, then sleeps 50 ms of
	 * real time so background work can progress between looper steps.
	 */
	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		Thread.sleep(50);
	}
}
