package com.belrozo.videobox.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Notes the meeting activities that the system recreated, so that a later attach of their saved
 * state can be told apart from a fresh start. The detector is off unless a build turns it on; the
 * meeting screen then keeps its saved state only for the group rooms.
 */
public final class ZmUnexpectedReattachDetector {

    private static final boolean ENABLED = false;
    private static final Set<Activity> sRecreated = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private ZmUnexpectedReattachDetector() {
    }

    public static boolean isEnabled() {
        return ENABLED;
    }

    public static void markRecreated(@NonNull Activity activity) {
        if (ENABLED) {
            sRecreated.add(activity);
        }
    }
}
