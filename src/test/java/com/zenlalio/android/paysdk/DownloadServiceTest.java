/*
 * Tests DownloadService.downloadFile's progress reports, and the report point sent when the pay
 * app's package is added. downloadFile is called on the test thread and checked right after it
 * returns, against the APK PayGateServer serves.
 */
package com.zenlalio.android.paysdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import paygate.PayGateServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DownloadServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A copy-on-write list, so progress appended from another thread is still seen by the asserts.
	 */
	private final List<Float> progress = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws Exception {
		PayGateServer.start();
		PayGateServer.reset();
	}

	@Test
	public void downloadSavesTheFileThenReports3() throws Exception {
		// The sub folder does not exist beforehand, yet the saved file must end up inside it.
		DownloadService.downloadFile("https://update.paygate.example/apk/payapp.apk", "got.apk",
				folder.getRoot() + "/sub", (p, param) -> progress.add(p));

		assertArrayEquals(Files.readAllBytes(PayGateServer.apk.toPath()),
				Files.readAllBytes(new File(folder.getRoot(), "sub/got.apk").toPath()));
		assertEquals(3f, progress.get(progress.size() - 1), 0f);
	}

	@Test
	public void downloadThatFailsReports5() {
		DownloadService.downloadFile("https://nowhere.paygate.example/x.apk", "x.apk", folder.getRoot().getPath(),
				(p, param) -> progress.add(p));

		// An unreachable host gives exactly one report, 5, with no fractions before it.
		assertEquals(List.of(5f), progress);
	}

	@Test
	public void payAppInstallSendsReportPoint10014() throws Exception {
		// startCommand(0, 1) runs onStartCommand with no flags and start id 1.
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);

		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.coolpad.pay")));
		// Idling the main looper delivers the broadcast. Its package: URI carries the pay app's
		// name as the scheme-specific part.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();

		assertNotNull(PayGateServer.awaitReport("10014"));
	}
}
