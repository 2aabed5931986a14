package com.zenlalio.android.feature;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the vendor device's feature switches: values kept in memory, looked up by key, with
 * the caller's default when a key is unset.
 */
public class FeatureConfig {
	public static final Map<String, Object> values = new HashMap<>();

	public static int getIntValue(String key) {
		return getIntValue(key, -1);
	}

	public static int getIntValue(String key, Integer defaultValue) {
		Object value = values.get(key);
		return value instanceof Integer ? (Integer) value : defaultValue;
	}

	public static boolean getBooleanValue(String key) {
		return getBooleanValue(key, false);
	}

	public static boolean getBooleanValue(String key, Boolean defaultValue) {
		Object value = values.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}
}
