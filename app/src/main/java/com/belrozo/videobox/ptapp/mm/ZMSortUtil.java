package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.mm.RecentSessionItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The orders the chat lists show their chats and contacts in. */
public final class ZMSortUtil {

    private ZMSortUtil() {
    }

    /**
     * Chats kept on top first, then pinned chats, then the others; within each, the most recent
     * first. Returns a new list.
     */
    @NonNull
    public static <T extends RecentSessionItem> List<T> sortSessions(@Nullable List<T> sessions) {
        List<T> sorted = sessions == null ? new ArrayList<>() : new ArrayList<>(sessions);
        Collections.sort(sorted, (a, b) -> {
            if (a.isAlwaysOnTop() != b.isAlwaysOnTop()) {
                return a.isAlwaysOnTop() ? -1 : 1;
            }
            if ((a.getPinPriority() > 0) != (b.getPinPriority() > 0)) {
                return a.getPinPriority() > 0 ? -1 : 1;
            }
            return Long.compare(b.getSortTime(), a.getSortTime());
        });
        return sorted;
    }

    /**
     * The contacts by name, ignoring case. With a filter, the contacts whose name starts with it
     * come before those that only contain it. Contacts the messenger doesn't know sort by their
     * JID. Returns a new list.
     */
    @NonNull
    public static List<String> sortBuddies(@Nullable List<String> jids, int mode, @Nullable String filter) {
        List<String> sorted = jids == null ? new ArrayList<>() : new ArrayList<>(jids);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        String key = filter == null ? "" : filter.trim().toLowerCase(Locale.getDefault());
        Collections.sort(sorted, (a, b) -> {
            String nameA = nameOf(messenger, a);
            String nameB = nameOf(messenger, b);
            if (!key.isEmpty()) {
                boolean startsA = nameA.startsWith(key);
                boolean startsB = nameB.startsWith(key);
                if (startsA != startsB) {
                    return startsA ? -1 : 1;
                }
            }
            return nameA.compareTo(nameB);
        });
        return sorted;
    }

    @NonNull
    private static String nameOf(@Nullable ZoomMessenger messenger, @Nullable String jid) {
        ZoomBuddy buddy = messenger == null || jid == null ? null : messenger.getBuddyWithJID(jid);
        String name = buddy == null || buddy.getScreenName() == null ? jid : buddy.getScreenName();
        return name == null ? "" : name.toLowerCase(Locale.getDefault());
    }
}
