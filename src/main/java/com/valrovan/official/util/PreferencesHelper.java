/*
 * Wraps one private SharedPreferences file, chosen by name, for string reads and writes.
 */
package com.valrovan.official.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写应用指定名称的 SharedPreferences
 */
public class PreferencesHelper {

    private final SharedPreferences mPreferences;

    public PreferencesHelper(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        mPreferences.edit().putString(key, value).apply();
    }
}
