/*
 * Reads and writes string values in one private SharedPreferences file through a single shared
 * instance. Every call looks the preferences up again through GlobalCache's context, so that
 * context must be set before the first call.
 */
package com.valdania.smallkai.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdania.smallkai.core.GlobalCache;

/**
 * The app's one SharedPreferences file, reached through GlobalCache's context. Writes use
 * apply(), so they may be made from any thread.
 */
public class SPUtils {

    private static final String FILE_NAME = "smallkai";

    /**
     * The instance is created when the class loads, so getInstance needs no locking.
     */
    private static final SPUtils instance = new SPUtils();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        // getSharedPreferences returns the same cached object for the same name, so looking it up
        // on every call does not reopen the file.
        return GlobalCache.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * The stored value, or "" when there is none (never null).
     */
    public String getString(String key) {
        // Because of the "" default, a key that was never stored and a key stored as "" cannot be
        // told apart.
        return prefs().getString(key, "");
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
