package function.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting with SimpleDateFormat patterns such as "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    public static String getTime(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getDate(Date date, String pattern) {
        return getTime(date, pattern);
    }

    /**
     * Epoch milliseconds given as text, formatted; text that is not a number gives "".
     */
    public static String timeStampDate(String millis, String pattern) {
        try {
            return getTime(new Date(Long.parseLong(millis.trim())), pattern);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd".
     */
    public static String toYYYYMMDD(long millis) {
        return getTime(new Date(millis), "yyyy-MM-dd");
    }
}
