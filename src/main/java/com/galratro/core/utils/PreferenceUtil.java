/*
 * Boolean settings in the private union_sdk preferences file. putBoolean saves asynchronously with
 * apply, while reads see the new value at once. BaseFragment reads is_remember_password here.
 */
package com.galratro.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("union_sdk", Context.MODE_PRIVATE);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		preferences(context).edit().putBoolean(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return preferences(context).getBoolean(key, defValue);
	}
}
