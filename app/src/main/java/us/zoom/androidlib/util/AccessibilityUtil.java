/*
 * Forwards the older accessibility focus call unchanged to ZmAccessibilityUtils, so both names
 * behave the same.
 */
package us.zoom.androidlib.util;

import android.view.View;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmAccessibilityUtils;

/** The older name of ZmAccessibilityUtils' helpers. */
public final class AccessibilityUtil {

    private AccessibilityUtil() {
    }

    public static void sendAccessibilityFocusEvent(@Nullable View view) {
        ZmAccessibilityUtils.sendAccessibilityFocusEvent(view);
    }
}
