/*
 * Null-tolerant string helpers. The number parsers return a default instead of throwing. Others
 * cut text at the last separator, check phone numbers, format money, choose a display name and
 * detect emoji. isEmpty (length 0) and isBlank (trimmed length 0) differ on strings made only of
 * whitespace.
 */
package com.bririzo.longseemed.tools;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * "1", then two digits, then four characters that are each a digit or "*", then four digits,
     * 11 in total. "13800000001" and "138****0001" match; "1380000000" (10 characters) does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{2}[\\d*]{4}\\d{4}$");

    /** null、空串或只有空白都算空 */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** null 或 "null" 变成 ""，其他原样返回 */
    public static String f(String str) {
        return str == null || "null".equals(str) ? "" : str;
    }

    public static int toInt(String str) {
        return toInt(str, 0);
    }

    /** 数字按整数取值，其他按文字转换，不是整数时返回 0 */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            // Number values are truncated, so 3.9 gives 3 and a long beyond int range wraps. As
            // text, "3.9" fails parseInt and gives 0.
            return ((Number) value).intValue();
        }
        return value == null ? 0 : toInt(String.valueOf(value), 0);
    }

    /** 不是整数时返回 defaultValue */
    public static int toInt(String str, int defaultValue) {
        try {
            // A null string throws NullPointerException on trim() and overflowing text like
            // "3000000000" throws NumberFormatException. Both are caught and give the default.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** 不是整数时返回 0 */
    public static long toLong(String str) {
        try {
            // The same catch-all as toInt: null, non-numeric or out-of-range text gives 0.
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 不是数字时返回 0 */
    public static double toDouble(String str) {
        // Anything parseDouble accepts is returned, so "NaN" and "1e3" parse as well.
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** "true"/"false"（不分大小写），其他返回 defaultValue */
    public static boolean toBool(String str, boolean defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        // Trimmed before comparing, so " TRUE " counts as true.
        String value = str.trim();
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    /** 去掉最后一个字符，如 "11,12," 变成 "11,12" */
    public static String getStringWithoutLast(String str) {
        if (isEmpty(str)) {
            return "";
        }
        // Null or "" gives "". Only the last char is removed, whatever it is.
        return str.substring(0, str.length() - 1);
    }

    /** 最后一个 separator 之前的部分，如 ("30岁", "岁") 得 "30"；没有 separator 时原样返回 */
    public static String getStringWithoutLast(String str, String separator) {
        if (isEmpty(str) || isEmpty(separator)) {
            // A null str comes back as "". An empty separator returns str unchanged.
            return f(str);
        }
        int index = str.lastIndexOf(separator);
        // For example, "a,b,c" with "," gives "a,b".
        return index < 0 ? str : str.substring(0, index);
    }

    /** 最后一个 separator 之后的部分，如 ("http://a/b.mp3", "/") 得 "b.mp3"；没有时返回 "" */
    public static String getStringFromLastIndex(String str, String separator) {
        if (isEmpty(str) || isEmpty(separator)) {
            return "";
        }
        int index = str.lastIndexOf(separator);
        // A trailing separator gives "", for example "a/" with "/".
        return index < 0 ? "" : str.substring(index + separator.length());
    }

    /** 路径或网址里的文件名去掉扩展名，如 "/a/b/video.mp4" 得 "video" */
    public static String getHttplastnameWithoutDotAndLine(String path) {
        // lastIndexOf returns -1 when there is no "/", so +1 keeps the whole name. Only the last
        // extension is removed, so "b.tar.gz" gives "b.tar" and ".hidden" gives "".
        String name = path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** 11 位、1 开头的手机号；中间四位可以是显示用的 *（修改密码页显示的 138****0001 也算） */
    public static boolean isPhoneNum(String str) {
        // Trimmed first, so surrounding spaces do not stop a match.
        return str != null && PHONE.matcher(str.trim()).matches();
    }

    /** 分转成元，保留两位小数，如 1234 得 "12.34" */
    public static String getMoneyString(long fen) {
        // Negative amounts keep their sign, so -5 gives "-0.05".
        return new DecimalFormat("0.00").format(fen / 100.0);
    }

    /** 有备注名时显示备注名，否则显示患者姓名 */
    public static String getPatientDisplayName(String memoName, String name) {
        // A memo name of only spaces counts as missing. A null name shows as "".
        return isBlank(memoName) ? f(name) : memoName;
    }

    /** 是否含有表情符（辅助平面字符或常用符号区的表情） */
    public static boolean containsEmoji(String str) {
        if (str == null) {
            return false;
        }
        // Steps by code points, so a surrogate pair is read as one character. Any supplementary
        // character counts, not only emoji. The 0x2600–0x27BF range covers Miscellaneous Symbols
        // and Dingbats, and 0xFE0F is the emoji variation selector.
        for (int i = 0; i < str.length(); ) {
            int codePoint = str.codePointAt(i);
            if (Character.isSupplementaryCodePoint(codePoint)
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || codePoint == 0xFE0F) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmpty(String str) {
        // Unlike isBlank, whitespace counts as content here.
        return str == null || str.length() == 0;
    }
}
