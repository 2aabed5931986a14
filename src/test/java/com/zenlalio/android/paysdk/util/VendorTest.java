/*
 * Robolectric tests that call ReflectionUtils wrappers against vendor classes compiled into the
 * test classpath and against hidden Android APIs. Each test checks the values the wrappers hand
 * back. The first test checks the defaults before the "coolpadSystem" service exists, registers a
 * SystemManager under that name, and then checks that calls reach it. The feature tests fill the
 * static FeatureConfig.values map, and entries put there are not removed by these tests.
 */
package com.zenlalio.android.paysdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.storage.StorageManager;

import com.zenlalio.android.feature.FeatureConfig;
import com.zenlalio.android.server.systeminterface.SystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Conscrypt mode off keeps Robolectric from installing Conscrypt as a security provider for these
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VendorTest {

	@Test
	public void wrappersReachTheVendorServiceOrReturnTheirDefaults() {
		Application app = RuntimeEnvironment.getApplication();
		// No "coolpadSystem" service is registered yet, so these asserts fix the defaults at false
		// and -1.
		assertFalse(ReflectionUtils.SystemManager_isPrivateMode(app));
		assertEquals(-1, ReflectionUtils.SystemManager_getHintIndex(app));

		SystemManager device = new SystemManager();
		device.privateMode = true;
		device.hintIndex = 2;
		// This must come before the calls below, since they find the object only through this
		// service name.
		shadowOf(app).setSystemService("coolpadSystem", device);
		assertTrue(ReflectionUtils.SystemManager_setCurrentCDMARing(app, "ring.ogg"));
		// The ring string reaches the registered object's field unchanged.
		assertEquals("ring.ogg", device.cdmaRing);
		assertTrue(ReflectionUtils.SystemManager_isPrivateMode(app));
		assertEquals(2, ReflectionUtils.SystemManager_getHintIndex(app));
	}

	@Test
	public void featureValuesFollowTheArgumentShapes() {
		FeatureConfig.values.put("dual_sim", 2);
		// With the { key, default } shape, a set key gives its stored 2, and an unset key gives
		// the caller's 5.
		assertEquals(2, ReflectionUtils.FeatureConfig_getFeatureConfigIntValue(new Object[] { "dual_sim", 5 }));
		assertEquals(5, ReflectionUtils.FeatureConfig_getFeatureConfigIntValue(new Object[] { "unset", 5 }));
		// the cached overload takes two arguments: another shape gets the default
		assertEquals(-1, ReflectionUtils.FeatureConfig_getFeatureConfigIntValue(new Object[] { "dual_sim" }));
		FeatureConfig.values.put("nfc", true);
		assertTrue(ReflectionUtils.FeatureConfig_getFeatureConfigBooleanValue(new Object[] { "nfc" }));
		// The expected 1 equals FeatureString.NET_CARRIER_CHINA_MOBILE as defined on this
		// classpath.
		assertEquals(1, ReflectionUtils.FeatureString_getFeatureStringIntValue());
	}

	@Test
	public void cryptoKeyMadeIsFound() {
		Context app = RuntimeEnvironment.getApplication();
		Object client = ReflectionUtils.CryptoManagerClient_getInstance(
				ReflectionUtils.CryptoManagerClient_getConstructor(Context.class), app);
		// The key is absent until initCryptoKey stores the non-empty "k1", after which the check
		// turns true.
		assertEquals(false, ReflectionUtils.CryptoManagerClient_isCryptoKeyExist(client));
		assertEquals(true, ReflectionUtils.CryptoManagerClient_initCryptoKey(client, "k1"));
		assertEquals(true, ReflectionUtils.CryptoManagerClient_isCryptoKeyExist(client));
		// A null constructor is asserted to give null rather than throw.
		assertEquals(null, ReflectionUtils.CryptoManagerClient_getInstance(null, app));
	}

	@Test
	public void androidHiddenApisAnswer() {
		// The expected "35" ties this assert to the SDK level Robolectric emulates.
		assertEquals("35", ReflectionUtils.SystemProperties_getSystemPropertiesStringValue(
				new Object[] { "ro.build.version.sdk" }));
		StorageManager sm = RuntimeEnvironment.getApplication().getSystemService(StorageManager.class);
		Object[] volumes = ReflectionUtils.StorageManager_getStorageVolumeList(sm);
		// Only non-null is checked, not the number or contents of volumes.
		assertNotNull(volumes);
	}
}
