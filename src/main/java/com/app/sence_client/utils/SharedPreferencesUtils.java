/*
 * Stores the app's settings in one private preferences file. Booleans are stored as booleans and
 * every other value as its string form.
 */
package com.app.sence_client.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "sence_client";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Boolean 按布尔值保存, 其他类型存其 toString
     */
    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // String.valueOf stores a null value as "null" and the number 42 as "42".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the getters see the new value at once.
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "" here and as false in getBoolean, so it looks the same as a
        // saved empty string or false.
        return sp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
