/*
 * Contract for reading a typed list out of a JSON string by key.
 */
package com.base.util;

import java.util.List;

public interface JSONIPC<T> {
    public List<T> toMapList(String jsonString, String str, Class<T> cls);
}
