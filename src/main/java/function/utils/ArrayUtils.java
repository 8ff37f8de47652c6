package function.utils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for lists, arrays and JSON arrays.
 */
public class ArrayUtils {

    public static boolean jsonArrayIsEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /**
     * A new list with the same items, so the caller can change it without touching the source.
     * null gives an empty list.
     */
    public static <T> ArrayList<T> getCloneList(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static List<String> getStringList(String[] array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static String[] getStringArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }
}
