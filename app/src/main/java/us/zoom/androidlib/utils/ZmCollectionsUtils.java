package us.zoom.androidlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.ZMLog;

/** Null-safe collection checks. */
public final class ZmCollectionsUtils {

    private ZmCollectionsUtils() {
    }

    /** Tells which items filter() keeps. */
    public interface Filter<T> {
        boolean apply(T item);
    }

    public static boolean isCollectionEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isCollectionEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isListEmpty(@Nullable List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The items the filter keeps, in their order; a null collection gives an empty list. */
    @NonNull
    public static <T> List<T> filter(@Nullable Collection<T> collection, @NonNull Filter<T> filter) {
        List<T> result = new ArrayList<>();
        if (collection == null) {
            return result;
        }
        for (T item : collection) {
            if (filter.apply(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** Logs the items of the collection under the given title. */
    public static void print(@Nullable String title, @Nullable Collection<?> collection) {
        ZMLog.d("ZmCollectionsUtils", "%s: %s", title, collection);
    }
}
