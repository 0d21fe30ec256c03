/*
 * Keeps a set of hidden session ids, read once from the "IM_HIDE_SESSION" entry of the
 * "person_info" preference and cached in a static field. Both public methods go through the lazy
 * loader, and setSessionHidden edits the cached set in place, then saves the whole set back only
 * when it changed.
 */
package com.belrozo.videobox.buddy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.util.PreferenceUtil;

import java.util.HashSet;
import java.util.Set;

import us.zoom.androidlib.utils.ZmStringUtils;

public class HiddenSessionStore {

    /**
     * Null until the first load; once built it is never reloaded, so later changes to the stored
     * preference made elsewhere are not seen.
     */
    @Nullable
    private static Set<String> hiddenSessions = null;

    @NonNull
    private static Set<String> loadHiddenSessions() {
        if (hiddenSessions == null) {
            hiddenSessions = new HashSet<>();
            String preference = PreferenceUtil.getPreferenceName("person_info");
            // If the preference name is null, the cache stays an empty set for the rest of the
            // process and the read is not retried.
            if (preference != null) {
                Set<String> sessions = PreferenceUtil.readSetValues(preference, "IM_HIDE_SESSION", null);
                if (sessions != null && !sessions.isEmpty()) {
                    hiddenSessions.addAll(sessions);
                }
            }
        }
        return hiddenSessions;
    }

    public static boolean isSessionHidden(@Nullable String sessionId) {
        if (ZmStringUtils.isEmptyOrSpace(sessionId)) {
            return false;
        }
        return loadHiddenSessions().contains(sessionId);
    }

    public static void setSessionHidden(@NonNull String sessionId, boolean hidden) {
        if (ZmStringUtils.isEmptyOrSpace(sessionId)) {
            return;
        }
        Set<String> sessions = loadHiddenSessions();
        boolean changed = false;
        if (hidden) {
            if (!sessions.contains(sessionId)) {
                sessions.add(sessionId);
                changed = true;
            }
        } else {
            if (sessions.contains(sessionId)) {
                sessions.remove(sessionId);
                changed = true;
            }
        }
        // Example: hiding the same id twice writes once, because the second call finds it present
        // and leaves changed false. A null preference name keeps the change in memory only.
        if (changed) {
            String preference = PreferenceUtil.getPreferenceName("person_info");
            if (preference != null) {
                PreferenceUtil.saveSetValues(preference, "IM_HIDE_SESSION", sessions);
            }
        }
    }
}
