/*
 * Removes every null element from the caller's list in place and returns that same list.
 */
package com.bririzo.longseemed.tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤list中的元素
 */
public class ListItemFilter {
    /**
     * <p> 移除list中为null的元素, 直接修改传入的list并将其返回. </p>
     * 
     * @param list
     */
    public static <V> List<V> filterNullElement(List<V> list) {
        ArrayList<V> nullList = new ArrayList<>();
        nullList.add(null);
        // removeAll drops each element equal to the lone null, duplicates included; an
        // unmodifiable list throws instead.
        list.removeAll(nullList);
        return list;
    }
}
