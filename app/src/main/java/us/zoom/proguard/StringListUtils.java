package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the string lists that the core's protos hand out (read-only views) into lists the
 * SDK's own objects may keep and change.
 */
public class StringListUtils {

    private StringListUtils() {
    }

    /** An empty list for null. */
    @NonNull
    public static List<String> toStringList(@Nullable List<String> strings) {
        return strings == null ? new ArrayList<String>() : new ArrayList<>(strings);
    }
}
