package com.zenlalio.android.paysdk.util;

import android.content.Context;
import android.content.SharedPreferences.Editor;

/**
 * Description：Preference util
 */
public class PreferenceUtils {
	public static String prefsName = "CoolPay";

	/**
	 * 保存String型的内容到preference中并提交
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @param value
	 *            值
	 * @return true为提交成功
	 */
	public static boolean saveString(Context context, String key, String value) {
		Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * 从preference中获取String型的内容
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @return 值
	 */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	/**
	 * 从preference中获取String型的内容,若指定内容没找到则返回一个默认值
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @param defValue
	 *            默认值
	 * @return 值
	 */
	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
				.getString(key, defValue);
	}

}
