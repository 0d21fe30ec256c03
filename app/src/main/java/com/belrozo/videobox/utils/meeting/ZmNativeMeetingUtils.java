/*
 * Wraps native calls that return participant ids and turns them into CmmUser objects, treating id
 * 0 as no user: the list methods skip it and getOriginalHost returns null.
 */
package com.belrozo.videobox.utils.meeting;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class ZmNativeMeetingUtils {
    @NonNull
    public static ArrayList<CmmUser> getOrderedUsersForGalleryView(boolean withSpecialContent, boolean withActiveVideo, boolean isMyTalkingFirst, @Nullable HashSet<Long> vanishOrderUids) {
        long[] orderedIdArray;
        if (vanishOrderUids != null && !vanishOrderUids.isEmpty()) {
            orderedIdArray = new long[vanishOrderUids.size()];
            int index = 0;
            Iterator<Long> it = vanishOrderUids.iterator();
            while (it.hasNext() && index < orderedIdArray.length) {
                orderedIdArray[index] = it.next().longValue();
                index++;
            }
        } else {
            orderedIdArray = new long[0];
        }
        CmmUser cmmUser;
        ArrayList<CmmUser> users = new ArrayList<>();
        for (long nodeId : getOrderedUsersForGalleryViewImpl(withSpecialContent, withActiveVideo, isMyTalkingFirst, orderedIdArray)) {
            // Zero ids are skipped: a native result of {5, 0, 7} yields users for 5 and 7, in that
            // order.
            if (nodeId != 0) {
                CmmUser cmmUser2 = new CmmUser(nodeId);
                cmmUser = cmmUser2;
            } else {
                cmmUser = null;
            }
            if (cmmUser != null) {
                users.add(cmmUser);
            }
        }
        return users;
    }

    @NonNull
    public static ArrayList<CmmUser> getBOModerators() {
        CmmUser cmmUser;
        ArrayList<CmmUser> users = new ArrayList<>();
        // Same filtering as the gallery list: each non-zero moderator id becomes a CmmUser and
        // zeros are dropped.
        for (long userId : getBOModeratorsImpl()) {
            if (userId != 0) {
                CmmUser cmmUser2 = new CmmUser(userId);
                cmmUser = cmmUser2;
            } else {
                cmmUser = null;
            }
            if (cmmUser != null) {
                users.add(cmmUser);
            }
        }
        return users;
    }

    @Nullable
    public static CmmUser getOriginalHost() {
        long hostId = getOriginalHostImpl();
        // A 0 from the native call means there is no original host, so callers get null instead of
        // a CmmUser for id 0.
        if (hostId == 0) {
            return null;
        }
        return new CmmUser(hostId);
    }

    private static native long[] getBOModeratorsImpl();

    private static native long[] getOrderedUsersForGalleryViewImpl(boolean withSpecialContent, boolean withActiveVideo, boolean isMyTalkingFirst, long[] vanishOrderUids);

    private static native long getOriginalHostImpl();
}
