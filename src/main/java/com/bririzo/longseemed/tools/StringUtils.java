package com.bririzo.longseemed.tools;

/**
 * 字符串工具
 */
public class StringUtils {

    /** null、空串或只有空白都算空 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
