package function.utils;

import java.util.Locale;

/**
 * Null-safe string helpers for showing and checking texts.
 */
public class StringUtil {

    /**
     * True for null, "" and text made only of blanks.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * The text itself, or "" for null, so it can be shown as is.
     */
    public static String checkString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Any value as text; null gives "".
     */
    public static String getString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * The text without leading and trailing blanks; null gives "".
     */
    public static String getStringTrim(String str) {
        return checkString(str).trim();
    }

    /**
     * The number with two decimals, e.g. 12.345 gives "12.35".
     */
    public static String getDoubleFor2(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
