/*
 * Static helpers that read and write int and boolean values in the private "setting"
 * SharedPreferences file, plus Log.i output that is printed only while debugEnabled is true. The
 * constructor puts the preferences in the static prefs field, so a Settings must be constructed
 * before any save or load call. Until then, those calls dereference a null field. Each save
 * commits synchronously.
 */
package com.rennera.climbhill;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

public class Settings {
	public static SharedPreferences prefs;
	public static boolean debugEnabled = false;
	static DialogInterface.OnClickListener clickListener;
	
	public Settings(Context context){
		prefs = context.getSharedPreferences("setting", 0);
	}
	
	static {
		clickListener = new NoOpClickListener();
	}
	
	public static void debugLogValue(String tag, float value) {
		if(debugEnabled) {
			Log.i(tag, String.valueOf(value));
		}
	}
	
	public static void saveInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void saveBoolean(String key, Boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void debugLog(String tag, String message) {
		if(debugEnabled) {
			Log.i(tag, message);
		}
	}
	
	public static int loadInt(String key, int defvalue) {
		return prefs.getInt(key, defvalue);
	}
	
	public static Boolean loadBoolean(String key, Boolean defvalue) {
		return prefs.getBoolean(key, defvalue);
	}
	
	
}
