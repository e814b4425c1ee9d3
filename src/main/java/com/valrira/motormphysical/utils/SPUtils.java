/*
 * Writes every value into one private preferences file named app_data and reads ints back, with 0
 * as the default for missing keys.
 */
package com.valrira.motormphysical.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's SharedPreferences: ints are kept as ints, strings as strings and other beans as JSON.
 */
public class SPUtils {
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value == null || value instanceof String) {
            // putString with null removes the key, so put(key, null) clears it.
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, new Gson().toJson(value));
        }
        // apply saves in the background, while the new value is readable at once from this
        // process.
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        return context.getSharedPreferences("app_data", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
