package com.base.util;

import function.utils.JSONUtils;

/**
 * JSON text to a bean, for the com.base side; the work is done by the foundation's JSONUtils.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        return JSONUtils.fromJson(json, cls);
    }
}
