/*
 * Wraps one private SharedPreferences file named after the package, behind static getters and
 * setters with fixed defaults.
 */
package com.weldator.baseproject.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences. init must run first (the Application does it in onCreate).
 */
public class PreferencesUtils {

    /**
     * Null until init runs, so any get or put before that throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 0 when the key was never stored.
     */
    public static int getInteger(String key) {
        return getInteger(key, 0);
    }

    public static int getInteger(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void putInteger(String key, int value) {
        // apply writes to disk in the background, and reads in this process see the new value at
        // once.
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * Unlike the int and string getters, this one has no fixed-default overload, so the caller
     * always supplies the default.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * An empty string when the key was never stored.
     */
    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
