package com.belrozo.videobox.ptapp.mm;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native public channel search and joining: joining a public channel kept in
 * ChatStore makes the signed-in user a member, and the core reports the join a moment later.
 */
@Implements(ZoomPublicRoomSearchData.class)
public class ShadowZoomPublicRoomSearchData {

    @Implementation
    protected boolean joinRoomImpl(long nativeHandle, String id) {
        ChatStore.Buddy me = ShadowZoomMessenger.myself();
        ChatStore.Group group = id == null ? null : ChatStore.groups.get(id);
        if (me == null || group == null || !group.publicRoom) {
            return false;
        }
        if (!group.members.contains(me.jid)) {
            group.members.add(me.jid);
        }
        new Handler(Looper.getMainLooper()).post(() -> ZoomPublicRoomSearchUI.getInstance().OnJoinRoom(id, 0));
        return true;
    }
}
