/*
 * Checks that report points reach the statistics server with the device header and the given type.
 * It also checks that SdkUtils.isPayAppInstalled follows the package manager and posts report
 * 10011 while the pay app is missing.
 */
package com.zenlalio.android.paysdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import paygate.PayGateServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReportTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		PayGateServer.start();
		PayGateServer.reset();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PRIVILEGED_PHONE_STATE);
	}

	@Test
	public void reportPointReachesTheStatisticsServer() throws Exception {
		// 17 is the type written into body.app[0].type, and 10099 is the id awaitReport waits for.
		AppUtil.sendReportPoint(app, "17", "10099");

		JSONObject report = PayGateServer.awaitReport("10099");
		JSONObject header = report.getJSONObject("header");
		assertEquals("paysdk", header.getString("channel"));
		assertEquals(Build.MODEL, header.getString("model"));
		assertEquals(java.util.TimeZone.getDefault().getID(), header.getString("timezone"));
		assertTrue(header.getLong("time") > 0);
		// netType is only checked for presence, because its value depends on the host's network.
		assertTrue(header.has("netType"));
		assertEquals("17", report.getJSONObject("body").getJSONArray("app").getJSONObject(0).getString("type"));
	}

	@Test
	public void payAppInstalledFollowsThePackageAndReports10011() throws Exception {
		// With the package absent, the check answers false and posts report 10011.
		assertFalse(SdkUtils.isPayAppInstalled(app));
		assertNotNull(PayGateServer.awaitReport("10011"));

		PackageInfo payApp = new PackageInfo();
		payApp.packageName = "com.coolpad.pay";
		// Installing a package with that name turns the answer to true.
		shadowOf(app.getPackageManager()).installPackage(payApp);
		assertTrue(SdkUtils.isPayAppInstalled(app));
	}
}
