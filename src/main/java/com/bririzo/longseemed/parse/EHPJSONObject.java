/*
 * Wraps org.json's JSONObject so that reads never throw. A missing key or missing inner object
 * yields "", an empty array wrapper or a wrapper holding null. A wrapper whose inner object is
 * null answers every read with these empty values, so getters can be chained without null checks.
 */
package com.bririzo.longseemed.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * json对象的封装：取值不抛异常，没有的键返回空串或空对象
 */
public class EHPJSONObject {

    /** json对象 */
    private JSONObject jsonObj = null;

    /**
     * 方法描述：EHPJSONObject(json字符串)，解析失败时内部对象为 null
     */
    public EHPJSONObject(String result) {
        try {
            // A null string throws NullPointerException inside JSONObject and bad text throws
            // JSONException. Both are caught, leaving jsonObj null.
            jsonObj = new JSONObject(result);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    public EHPJSONObject() {
    }

    public JSONObject getJsonObj() {
        return jsonObj;
    }

    /**
     * 设置内部对象；已有对象时，把 jsonObj 的键加进去（同名的键被覆盖）
     */
    public void setJsonObj(JSONObject jsonObj) {
        // If either side is null, the argument simply replaces the inner object, so passing null
        // clears it. Otherwise its keys are merged into the existing JSONObject, which is changed
        // in place; getJsonObj hands out that same object.
        if (this.jsonObj == null || jsonObj == null) {
            this.jsonObj = jsonObj;
            return;
        }
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                this.jsonObj.put(key, jsonObj.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法描述：getString(取字符串)，没有或为 null 时返回 ""
     */
    public String getString(String key) {
        // isNull is true both for a missing key and for a JSON null, so both give "" rather than
        // optString's "null". Non-string values come back as text, for example 0 becomes "0".
        if (jsonObj == null || jsonObj.isNull(key)) {
            return "";
        }
        return jsonObj.optString(key, "");
    }

    /**
     * 方法描述：getJSONArray(取数组)，没有时返回空的 EHPJSONArray
     */
    public EHPJSONArray getJSONArray(String key) {
        EHPJSONArray array = new EHPJSONArray();
        if (jsonObj != null) {
            // A value that is present but not an array, such as a string, also gives an empty
            // array.
            JSONArray value = jsonObj.optJSONArray(key);
            array.setJsonArray(value != null ? value : new JSONArray());
        } else {
            array.setJsonArray(new JSONArray());
        }
        return array;
    }

    /**
     * 方法描述：getJSONObject(取对象)，没有时内部对象为 null
     */
    public EHPJSONObject getJSONObject(String key) {
        EHPJSONObject object = new EHPJSONObject();
        if (jsonObj != null) {
            // A missing or non-object value leaves the new wrapper's inner object null, so reads
            // from it return empty values.
            object.setJsonObj(jsonObj.optJSONObject(key));
        }
        return object;
    }

    /**
     * 方法描述：getKeyList(所有的键)
     */
    public List<String> getKeyList() {
        List<String> keys = new ArrayList<>();
        if (jsonObj != null) {
            // Keys come back in the JSONObject's own iteration order.
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()) {
                keys.add(iterator.next());
            }
        }
        return keys;
    }
}
