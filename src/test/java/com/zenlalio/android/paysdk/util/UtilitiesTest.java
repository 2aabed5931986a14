/*
 * Exercises the SDK's helpers against the JDK, Robolectric and real files. It covers the cuid and
 * its encrypted file, and APK info and md5 checks on the archive named by the paygate.apk system
 * property. It also covers the channel read from a ZIP comment, the codecs and digests, RSA and
 * Triple DES, random strings, and the device, preference, storage, network and call-throttle
 * helpers. Files each test makes go in a temporary folder.
 */
package com.zenlalio.android.paysdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;

import com.zenlalio.android.paysdk.base.crypto.ConfigStore;
import com.zenlalio.android.paysdk.base.crypto.DeviceInfo;
import com.zenlalio.android.paysdk.base.crypto.HexUtil;
import com.zenlalio.android.paysdk.base.crypto.TripleDes;
import com.zenlalio.android.paysdk.base.model.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowStatFs;

import paygate.PayGateServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UtilitiesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The path comes from the paygate.apk system property. If the property is missing, new File
	 * throws NullPointerException as soon as the test class is instantiated.
	 */
	private final File payApk = new File(System.getProperty("paygate.apk"));

	@Test
	public void cuidIsMadeOnceAndComesBackFromItsFile() throws Exception {
		String cuid = CuidProducer.getInstance(app).getCuid();
		assertTrue(cuid.matches("[0-9A-F]{32}"));
		// The cuid is stored encrypted, so the file's text differs from it but decrypts back to
		// it.
		File file = new File(app.getFilesDir(), "coolupgrade/coolpad_cuid");
		String stored = SdkUtils.readFileToString(file);
		assertNotEquals(cuid, stored);
		assertEquals(cuid, EncodeUtils.decrypt(stored));

		// Nulling the singleton by reflection and clearing AppDataPrefs forces the second
		// getInstance to read the cuid back from the file. That read must give the same value.
		java.lang.reflect.Field instance = CuidProducer.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		AppDataPrefs.getAppDataPrefs(app).edit().clear().commit();
		assertEquals(cuid, CuidProducer.getInstance(app).getCuid());
	}

	@Test
	public void apkHelpersReadARealArchive() throws Exception {
		// getApkInfo returns the package name and the versionCode, the latter as a string.
		assertArrayEquals(new String[] { "com.coolpad.pay", "3" }, AppUtil.getApkInfo(app, payApk.getPath()));
		AppInfo info = new AppInfo();
		info.pkgName = "com.coolpad.pay";
		info.versionCode = 3;
		info.fileMd5 = PayGateServer.md5(Files.readAllBytes(payApk.toPath()));
		// checkApkInfo passes only when package, versionCode and md5 all match. Changing either of
		// the last two makes it fail.
		assertTrue(AppUtil.checkApkInfo(app, payApk.getPath(), info));
		info.versionCode = 4;
		assertFalse(AppUtil.checkApkInfo(app, payApk.getPath(), info));
		info.versionCode = 3;
		info.fileMd5 = "0";
		assertFalse(AppUtil.checkApkInfo(app, payApk.getPath(), info));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A missing file and an empty file both make installApk return false.
		assertFalse(AppUtil.installApk(activity, new File(folder.getRoot(), "missing.apk").getPath()));
		assertFalse(AppUtil.installApk(activity, folder.newFile("empty.apk").getPath()));
	}

	@Test
	public void channelComesFromTheArchiveCommentAndIsRecordedOnce() throws Exception {
		assertEquals("chan-1", AppUtil.readApkChannel(zipWithComment("chan-1"), app));
		assertEquals("chan-2", AppUtil.readApkChannel(zipWithComment("chan-2"), app));
		// The first channel read is kept in preferences. The second call still returns its own
		// archive's chan-2 but leaves chan-1 stored.
		assertEquals("chan-1", app.getSharedPreferences(app.getPackageName() + ".channel", 0)
				.getString("coolpad_channel_out", null));
	}

	private File zipWithComment(String comment) throws Exception {
		File file = folder.newFile();
		// For chan-1 the comment ends in the bytes 6 and 0, which is the length 6 as a two-byte
		// little-endian number.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			zip.putNextEntry(new ZipEntry("a.txt"));
			zip.write(1);
			// the channel tool's layout: the channel, then its length in two little-endian bytes
			zip.setComment(comment + (char) comment.length() + '\0');
		}
		return file;
	}

	@Test
	public void codecsRoundTripAgainstTheJdk() throws Exception {
		// The string mixes ASCII with a CJK character, so the round trip covers multi-byte UTF-8.
		assertEquals("cuid-42 和", EncodeUtils.decrypt(EncodeUtils.encrypt("cuid-42 和")));
		byte[] data = "any bytes, any length!".getBytes("UTF-8");
		// Base642.decode must read the JDK's standard Base64 output.
		assertArrayEquals(data, Base642.decode(Base64.getEncoder().encode(data)));
		File file = folder.newFile();
		Files.write(file.toPath(), data);
		assertEquals(PayGateServer.md5(data), Md5Utils.getFileMd5(file.getPath()));
		File big = folder.newFile();
		// Four threads hash a 4 MiB file (1 << 22 zero bytes) at once, and each result must equal
		// the single-threaded digest.
		Files.write(big.toPath(), new byte[1 << 22]);
		String bigMd5 = PayGateServer.md5(Files.readAllBytes(big.toPath()));
		for (Future<String> md5 : Executors.newFixedThreadPool(4)
				.invokeAll(Collections.<Callable<String>>nCopies(4, () -> Md5Utils.getFileMd5(big.getPath())))) {
			assertEquals(bigMd5, md5.get());
		}
		// md5Hex with false, and HexUtil over the JDK digest, must both give PayGateServer's md5
		// text.
		assertEquals(PayGateServer.md5(data), SdkUtils.md5Hex(data, false));
		assertEquals(PayGateServer.md5(data), HexUtil.toHexString(MessageDigest.getInstance("MD5").digest(data)));
	}

	@Test
	public void rsaBlocksDecryptWithTheMatchingPrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit key is made each run. The public exponent and modulus are taken from
		// the CRT private key.
		generator.initialize(1024);
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) generator.generateKeyPair().getPrivate();
		String plain = "a temporary key of 24 ch&rs";
		// RsaEncryptor's block string must decrypt back to the 27-character plain text with the
		// matching private key.
		String blocks = RsaEncryptor.encrypt(plain, key.getPublicExponent(), key.getModulus());
		assertEquals(plain, PayGateServer.decrypt(blocks, key));
	}

	@Test
	public void tripleDesDecryptsWithTheJdk() throws Exception {
		byte[] key = "0123456789abcdefghijklmn".getBytes();
		byte[] encrypted = TripleDes.encrypt("NOIMSI".getBytes(), key);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
		// The JDK strips valid PKCS5 padding and leaves NOIMSI plus two zero bytes. So TripleDes
		// zero-pads the 6-byte input to one 8-byte block and then adds PKCS5 padding on top.
		assertArrayEquals("NOIMSI\0\0".getBytes(), cipher.doFinal(encrypted));
		// encryptPassword gives the hex text of encrypt, called with the key string's bytes.
		assertEquals(HexUtil.toHexString(encrypted), TripleDes.encryptPassword("NOIMSI", new String(key)));
	}

	@Test
	public void randomStringKeepsItsLengthsAndDropsExcludedCharactersOncePicked() {
		for (int i = 0; i < 300; i++) {
			String s = ConfigStore.randomString(8, 12);
			// Lengths fall in [8, 12): at least the minimum and below the maximum.
			assertTrue(s.length() >= 8 && s.length() < 12);
			// Once an m of either case is picked, no other m or M may appear after it in the
			// string.
			int first = s.replace('m', 'M').indexOf('M');
			assertTrue(first < 0 || s.substring(first + 1).replace('m', 'M').indexOf('M') < 0);
		}
		// Equal bounds give exactly that length.
		assertEquals(24, ConfigStore.randomString(24, 24).length());
	}

	@Test
	public void deviceAndPlatformAnswerFromTheHost() {
		assertEquals(DeviceInfo.getDeviceFingerprint(app), DeviceInfo.getDeviceFingerprint(app));
		// The fingerprint is the same across calls and is 32 lowercase hex digits.
		assertTrue(DeviceInfo.getDeviceFingerprint(app).matches("[0-9a-f]{32}"));
		assertEquals(null, PreferenceUtils.getString(app, "unset"));
		// getString gives null for an unset key unless a default is passed.
		assertEquals("d", PreferenceUtils.getString(app, "unset", "d"));
		assertTrue(PreferenceUtils.saveString(app, "k", "v"));
		assertEquals("v", PreferenceUtils.getString(app, "k"));
		ShadowStatFs.registerStats("/mnt/sdcard", 100, 10, 7);
		// Available size is available blocks times block size, here 7 × BLOCK_SIZE, not the 10
		// free blocks.
		assertEquals(7L * ShadowStatFs.BLOCK_SIZE, StorageUtils.getAvailableStorageSize());
		assertTrue(NetworkUtils.isNetworkAvailable(app));
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.isNetworkAvailable(app));
		// The first call answers false and a second call right after answers true, so each call
		// counts as recent for the next one.
		assertFalse(SdkUtils.isRecentlyCalled());
		assertTrue(SdkUtils.isRecentlyCalled());
		// A known layout name resolves to a nonzero id.
		assertTrue(ResourceUtils.getLayoutId(app, "coolpad_wait_alert") != 0);
	}
}
