/*
 * A single emptiness check for any collection that also treats null as empty.
 */
package com.bririzo.longseemed.tools;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    /** null 或没有元素 */
    public static boolean isBlank(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
