package com.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson conversions between JSON text, maps, lists and beans. Numbers read into a Map or into
 * Object come back as Double.
 */
public class JsonToMap {
    private static final Gson GSON = new Gson();

    public static String objToJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String mapToJson(Map<?, ?> map) {
        return GSON.toJson(map);
    }

    /**
     * A JSON object as a Map; text that is not an object gives null.
     */
    public static Map<String, Object> jsonFromMap(String json) {
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonObject()) {
            return null;
        }
        return GSON.fromJson(element, new TypeToken<Map<String, Object>>() {}.getType());
    }

    /**
     * A JSON array as a list of cls; anything that is not an array (an object, null) gives an
     * empty list.
     */
    public static <T> List<T> toList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        JsonElement element = json == null ? null : JsonParser.parseString(json);
        if (element == null || !element.isJsonArray()) {
            return list;
        }
        for (JsonElement item : element.getAsJsonArray()) {
            list.add(GSON.fromJson(item, cls));
        }
        return list;
    }

    /**
     * The array stored under key in a JSON object, as a list of cls.
     */
    public static <T> List<T> toMapList(String key, String json, Class<T> cls) {
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonObject() || !element.getAsJsonObject().has(key)) {
            return new ArrayList<>();
        }
        return toList(element.getAsJsonObject().get(key).toString(), cls);
    }
}
