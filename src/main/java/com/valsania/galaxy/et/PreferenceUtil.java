/*
 * Thin static wrappers over SharedPreferences. Each call opens the named preference file and
 * reads, writes or removes one key. Missing keys read as null, 0 or false. Every write goes
 * through commit(), which stores the value synchronously on the calling thread before returning.
 * The three remove methods behave the same whatever the type of the stored value.
 */
package com.valsania.galaxy.et;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	public static String getString(Context context,String mPrefName,String mKey) {
		return getPreference(context,mPrefName).getString(mKey, null);
	}
	public static void putString(Context context,String mPrefName,String mKey,String mValue) {
		getPreference(context,mPrefName).edit().putString(mKey, mValue).commit();
	}
	public static void removeString(Context context,String mPrefName,String mKey) {
		getPreference(context,mPrefName).edit().remove(mKey).commit();
	}
	public static int getInt(Context context,String mPrefName,String mKey) {
		return getPreference(context,mPrefName).getInt(mKey, 0);
	}
	public static void putInt(Context context,String mPrefName,String mKey,int mValue) {
		getPreference(context,mPrefName).edit().putInt(mKey, mValue).commit();
	}
	public static void removeInt(Context context,String mPrefName,String mKey) {
		getPreference(context,mPrefName).edit().remove(mKey).commit();
	}
	public static boolean getBoolean(Context context,String mPrefName,String mKey) {
		return getPreference(context,mPrefName).getBoolean(mKey, false);
	}
	public static void putBoolean(Context context,String mPrefName,String mKey,boolean mValue) {
		getPreference(context,mPrefName).edit().putBoolean(mKey, mValue).commit();
	}
	public static void removeBoolean(Context context,String mPrefName,String mKey) {
		getPreference(context,mPrefName).edit().remove(mKey).commit();
	}
	public static void clearAll(Context context,String mPrefName) {
		getPreference(context,mPrefName).edit().clear().commit();
	}

	/**
	 * Every method goes through here, with the caller's mPrefName as the file name and
	 * MODE_PRIVATE so only this app can read it.
	 */
	private static SharedPreferences getPreference(Context context,String mPrefName) {
		return context.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);
	}
}
