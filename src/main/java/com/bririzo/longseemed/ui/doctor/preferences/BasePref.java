/*
 * Wraps one private SharedPreferences file, opened by name in the constructor, and gives
 * subclasses string reads and writes on it; each write commits synchronously before returning.
 */
package com.bririzo.longseemed.ui.doctor.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个私有 SharedPreferences 文件上的字符串读写
 */
public class BasePref {

    private final SharedPreferences preferences;

    public BasePref(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** 立即写入（commit），之后新建的实例马上能读到 */
    protected void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Returns defValue when the key has never been written to this file.
     */
    protected String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
