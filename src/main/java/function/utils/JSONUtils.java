package function.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads values out of org.json objects and turns JSON into beans (Gson) and back.
 */
public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static int getInt(JSONObject jo, String key, int defaultValue) {
        return jo == null ? defaultValue : jo.optInt(key, defaultValue);
    }

    public static String getString(JSONObject jo, String key) {
        return getString(jo, key, null);
    }

    /**
     * The value under key as text; a missing key or JSON null gives defaultValue.
     */
    public static String getString(JSONObject jo, String key, String defaultValue) {
        if (jo == null || !jo.has(key) || jo.isNull(key)) {
            return defaultValue;
        }
        return jo.optString(key, defaultValue);
    }

    /**
     * The array under key, or defaultValue when it is missing or not an array.
     */
    public static JSONArray getJSONArray(JSONObject jo, String key, JSONArray defaultValue) {
        JSONArray array = jo == null ? null : jo.optJSONArray(key);
        return array == null ? defaultValue : array;
    }

    public static JSONArray getJSONArray(String json, String key, JSONArray defaultValue) {
        try {
            return getJSONArray(new JSONObject(json), key, defaultValue);
        } catch (JSONException | NullPointerException e) {
            return defaultValue;
        }
    }

    public static <T> T getObject(JSONObject jo, Class<T> cls) {
        return jo == null ? null : GSON.fromJson(jo.toString(), cls);
    }

    /**
     * Each element of the array as a bean of cls; null gives an empty list.
     */
    public static <T> ArrayList<T> getObjectList(JSONArray array, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(GSON.fromJson(String.valueOf(array.opt(i)), cls));
        }
        return list;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * The bean as JSON; with serializeNulls the null fields are written too.
     */
    public static String toJson(Object obj, boolean serializeNulls) {
        Gson gson = serializeNulls ? new GsonBuilder().serializeNulls().create() : GSON;
        return gson.toJson(obj);
    }
}
