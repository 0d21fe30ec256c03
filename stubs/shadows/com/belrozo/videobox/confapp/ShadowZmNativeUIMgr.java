package com.belrozo.videobox.confapp;

import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the native UI ordering of the meeting's users (see NativeCore): the gallery shows
 * the participants the core reports (the local user when the gallery shows self video, then the
 * others in the order they joined) and the extra users the program asks for; nobody is spotlighted.
 */
@Implements(ZmNativeUIMgr.class)
public class ShadowZmNativeUIMgr {

    @Implementation
    protected long[] getOrderedUsersForGalleryViewImpl(boolean hasSelfVideo, boolean notSubscribeOnly, long[] extraUserIds) {
        NativeCore.ensureFresh();
        Set<Long> users = new LinkedHashSet<>();
        if (NativeCore.inMeeting() && hasSelfVideo) {
            users.add(NativeCore.MY_NODE_ID);
        }
        if (NativeCore.inMeeting()) {
            users.addAll(NativeCore.others.keySet());
        }
        for (long id : extraUserIds) {
            users.add(id);
        }
        long[] result = new long[users.size()];
        int i = 0;
        for (long id : users) {
            result[i++] = id;
        }
        return result;
    }

    @Implementation
    protected long[] getOrderedUsersForGalleryViewByTypeImpl(int confInstType, boolean hasSelfVideo, boolean notSubscribeOnly,
                                                              long[] extraUserIds) {
        return getOrderedUsersForGalleryViewImpl(hasSelfVideo, notSubscribeOnly, extraUserIds);
    }

    @Implementation
    protected long[] getOrderedUsersForSpolightedViewImpl() {
        return new long[0];
    }
}
