package library.util;

import java.util.List;

/**
 * Null-safe list checks for lists parsed from server answers, which may be absent.
 */
public class ListUtil {

    private ListUtil() {
    }

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static int size(List<?> list) {
        return getSize(list);
    }

    public static boolean isEmpty(List<?> list) {
        return getSize(list) == 0;
    }
}
