/*
 * Wraps an org.json JSONArray so callers can read elements without handling JSONException. Failed
 * parses and bad lookups are printed and turned into empty results instead of being thrown.
 */
package com.bririzo.longseemed.parse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * json数组的封装
 */
public class EHPJSONArray {

    /** json数组 */
    private JSONArray jsonArray = null;

    /**
     * 方法描述：EHPJSONArray(json数组)
     */
    public EHPJSONArray(String result) {
        // On invalid text the exception is printed and jsonArray stays null, so length() then
        // reports 0 and every getter returns its empty default.
        try {
            jsonArray = new JSONArray(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：EHPJSONArray()
     */
    public EHPJSONArray() {
    }

    /**
     * @return the jsonArray
     */
    public JSONArray getJsonArray() {
        return jsonArray;
    }

    /**
     * @param jsonArray the jsonArray to set
     */
    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    /**
     * 获取数据的长度
     */
    public int length() {
        return jsonArray != null ? jsonArray.length() : 0;
    }

    /**
     * 方法描述：getIndex(获取第i个元素)
     */
    public EHPJSONObject getIndex(int i) {
        // Always returns a wrapper, never null. It stays empty when the array is unset, the index
        // is out of range, the element is JSON null, or the element is not an object.
        EHPJSONObject json = new EHPJSONObject();
        try {
            if (jsonArray != null && !jsonArray.isNull(i)) {
                json.setJsonObj(jsonArray.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public EHPJSONArray getJsonArrayIndex(int i) {
        EHPJSONArray json = new EHPJSONArray();
        try {
            if (jsonArray != null && !jsonArray.isNull(i)) {
                json.setJsonArray(jsonArray.getJSONArray(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * 方法描述：getStringIndex(获取第i个元素的字符串)
     */
    public String getStringIndex(int i) {
        // Returns "" when the array is unset, the index is out of range or the element is JSON
        // null.
        String str = "";
        try {
            if (jsonArray != null && !jsonArray.isNull(i)) {
                str = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 数组的json文本
     */
    @Override
    public String toString() {
        // Yields the text "null" while no array is set.
        return String.valueOf(jsonArray);
    }
}
