package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;

import java.util.Comparator;

/** Order of the recent chats: chats kept on top first, then the newest activity first. */
public final class RecentSessionList {

    private RecentSessionList() {
    }

    public static final class ItemComparator implements Comparator<RecentSessionItem> {
        @Override
        public int compare(@NonNull RecentSessionItem lhs, @NonNull RecentSessionItem rhs) {
            if (lhs.isAlwaysOnTop() != rhs.isAlwaysOnTop()) {
                return lhs.isAlwaysOnTop() ? -1 : 1;
            }
            return Long.compare(rhs.getSortTime(), lhs.getSortTime());
        }
    }
}
