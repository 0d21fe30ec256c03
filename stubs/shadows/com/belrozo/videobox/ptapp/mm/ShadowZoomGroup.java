/*
 * Robolectric runs these methods in place of ZoomGroup's native ones. Each reads the
 * ChatStore.Group kept under the handle, and a handle with no group gives null, 0 or false.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import com.belrozo.videobox.ptapp.IMProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for a native group chat: it answers from the group kept in ChatStore.
 */
@Implements(ZoomGroup.class)
public class ShadowZoomGroup {

    private static ChatStore.Group group(long handle) {
        return ChatStore.get(handle, ChatStore.Group.class);
    }

    @Implementation
    protected String getGroupIDImpl(long nativeHandle) {
        ChatStore.Group g = group(nativeHandle);
        return g == null ? null : g.groupId;
    }

    @Implementation
    protected String getGroupNameImpl(long nativeHandle) {
        ChatStore.Group g = group(nativeHandle);
        return g == null ? null : g.name;
    }

    @Implementation
    protected String getGroupDisplayNameImpl(long nativeHandle, Context context) {
        // The Context is ignored, so the display name is only the stored name.
        return getGroupNameImpl(nativeHandle);
    }

    @Implementation
    protected String getGroupDescImpl(long nativeHandle) {
        ChatStore.Group g = group(nativeHandle);
        return g == null ? null : g.description;
    }

    @Implementation
    protected String getGroupOwnerImpl(long nativeHandle) {
        ChatStore.Group g = group(nativeHandle);
        return g == null ? null : g.owner;
    }

    @Implementation
    protected int getBuddyCountImpl(long nativeHandle) {
        ChatStore.Group g = group(nativeHandle);
        return g == null ? 0 : g.members.size();
    }

    @Implementation
    protected long getBuddyAtImpl(long nativeHandle, int index) {
        ChatStore.Group g = group(nativeHandle);
        if (g == null || index < 0 || index >= g.members.size()) {
            return 0;
        }
        return ChatStore.buddy(g.members.get(index)).handle;
    }

    @Implementation
    protected boolean amIInGroupImpl(long nativeHandle) {
        ChatStore.Group g = group(nativeHandle);
        ChatStore.Buddy me = ChatStore.me;
        return g != null && me != null && g.members.contains(me.jid);
    }

    /** The group's settings as the core keeps them: public or not, and who may post. */
    @Implementation
    protected byte[] getGroupPropertyImpl(long nativeHandle) {
        ChatStore.Group g = ChatStore.get(nativeHandle, ChatStore.Group.class);
        if (g == null) {
            return null;
        }
        return IMProtos.zGroupProperty.newBuilder().setIsPublic(g.publicRoom).setIsMuc(true)
                .setAnnounceType(g.announceType).addAllAnnouncers(g.announcers).build().toByteArray();
    }

    @Implementation
    protected boolean isPublicRoomImpl(long nativeHandle) {
        ChatStore.Group g = group(nativeHandle);
        return g != null && g.publicRoom;
    }
}
