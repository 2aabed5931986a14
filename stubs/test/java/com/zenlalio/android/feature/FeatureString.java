package com.zenlalio.android.feature;

/**
 * STAND-IN for the vendor device's feature constants: only the carrier id ReflectionUtils reads.
 */
public class FeatureString {
	public static int NET_CARRIER_CHINA_MOBILE = 1;
}
