/*
 * Wraps one private SharedPreferences file in typed static store and retrieve calls. Each write
 * opens a fresh editor, changes one key (or clears all) and commits synchronously before
 * returning. Doubles are kept as their long bit pattern and dates as epoch milliseconds, so they
 * must be read back with the matching double or date getter. The file is opened when the class
 * first loads, from GlobalState.mContext, so that context must be set before any call.
 */
package it.telteto.diablosuperbiker.util;

import android.content.Context;
import android.content.SharedPreferences;

import it.telteto.diablosuperbiker.GlobalState;

import java.util.Date;

public class PreferenceUtils {
	
	public final static String DEFAULT_STRING_EMPTY = "";
	public final static int DEFAULT_INT_EMPTY = 0;
	public final static double DEFAULT_DOUBLE_EMPTY = 0.0d;
	public final static long DEFAULT_LONG_EMPTY = 0L;
	public final static boolean DEFAULT_BOOLEAN_EMPTY = false;
	
	
	private static SharedPreferences sharedPreferences = GlobalState.mContext.getSharedPreferences("it.telteto.diablosuperbiker.preferences.filegeneral", Context.MODE_PRIVATE);
	/**
	 * Reassigned by every write method; it holds nothing that later calls rely on.
	 */
	private static SharedPreferences.Editor editor;
	
	
	private PreferenceUtils(){}
	
	public static void storePreference(String name, String value){
		editor = sharedPreferences.edit();
		editor.putString(name, value);
		editor.commit();
	}
	
	public static void storePreference(String name, boolean value){
		editor = sharedPreferences.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}
	
	/**
	 * The value is unboxed, so it must not be null; the Date overload also lands here.
	 */
	public static void storePreference(String name, Long value){
		editor = sharedPreferences.edit();
		editor.putLong(name, value);
		editor.commit();
	}
	
	public static void storePreference(String name, Double value){
		editor = sharedPreferences.edit();
		// Stores the bits, not the number: 1.5 is saved as the long 0x3FF8000000000000, so
		// retrieveLongPreference on this key returns that long.
		long longC = Double.doubleToRawLongBits(value); 
		editor.putLong(name, longC);
		editor.commit();
	}
	
	public static void storePreference(String name, Integer value){
		editor = sharedPreferences.edit();
		editor.putInt(name, value);
		editor.commit();
	}
	
	public static void removePreference(String name){
		editor = sharedPreferences.edit();
		editor.remove(name);
		editor.commit();
	}
	
	public static void storePreference(String name, Date value){
		// getTime() yields a long that is boxed and picks the Long overload; a null date throws.
		storePreference(name, value.getTime());
	}
	
	public static String retrieveStringPreference(String name, String defaultValue){
		return sharedPreferences.getString(name, defaultValue);
	}
	
	public static boolean retrieveBoolPreference(String name, boolean defaultValue){
		return sharedPreferences.getBoolean(name, defaultValue);
	}
	
	public static int retrieveIntPreference(String name, int defaultValue){
		return sharedPreferences.getInt(name, defaultValue);
	}
	
	public static double retrieveDoublePreference(String name, double defaultValue){
		// The default is converted to bits too, so a missing key returns defaultValue unchanged.
		long longDefaultValue = Double.doubleToLongBits(defaultValue);
		long longC = sharedPreferences.getLong(name, longDefaultValue);
		return Double.longBitsToDouble(longC);
	}
	
	public static long retrieveLongPreference(String name, long defaultValue){
		return sharedPreferences.getLong(name, defaultValue);
	}
	
	public static Date retrieveDatePreference(String name, Date defaulValue){
		// getTime() is called on the default even when the key exists, so it must not be null.
		long dateInLong = retrieveLongPreference(name, defaulValue.getTime());
		return new Date(dateInLong);
	}
	
	public static void deletePreference(String name){
		editor = sharedPreferences.edit();
		editor.remove(name);
		editor.commit();
	}
	
	public static void clearPreferences(){
		editor = sharedPreferences.edit();
		// Removes every key in this preferences file, not only keys written through this class.
		editor.clear();
		editor.commit();
	}

}
