/*
 * Keeps the app's settings in one private SharedPreferences file, so a value saved by saveString
 * under a key is what getString returns for it. An unset key gives back the caller's default.
 */
package com.dm.wallpaper.board.global.controller;

import android.content.Context;

/**
 * Reads and writes the app's SharedPreferences.
 */
public class InfenaPreference {

    private static final String PREFERENCE_NAME = "wallpaper_preference";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
