/*
 * Wraps one named SharedPreferences file. Each put opens an editor and applies a single key.
 */
package com.bririzo.longseemed.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写
 */
public class BaseSP {

    private final SharedPreferences sp;

    public BaseSP(Context context, String fileName, int mode) {
        // MODE_APPEND is not a SharedPreferences mode; the file is always private to the app.
        sp = context.getSharedPreferences(fileName, mode == Context.MODE_APPEND ? Context.MODE_PRIVATE : mode);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background. A following get
        // sees the value, but a process crash right after can lose it.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void clear() {
        // Removes every key in this file, and no other file.
        sp.edit().clear().apply();
    }
}
