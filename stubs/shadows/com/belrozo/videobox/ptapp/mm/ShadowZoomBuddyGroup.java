package com.belrozo.videobox.ptapp.mm;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for a native group of the contact list: the group of the user's own contacts holds
 * every contact the chat core keeps, the signed-in user aside.
 */
@Implements(ZoomBuddyGroup.class)
public class ShadowZoomBuddyGroup {

    static final int MY_CONTACTS = 61;

    private static List<ChatStore.Buddy> members(long handle) {
        List<ChatStore.Buddy> members = new ArrayList<>();
        ChatStore.BuddyGroup group = ChatStore.get(handle, ChatStore.BuddyGroup.class);
        if (group != null && group.type == MY_CONTACTS) {
            for (ChatStore.Buddy b : ChatStore.buddies.values()) {
                if (b != ChatStore.me) {
                    members.add(b);
                }
            }
        }
        return members;
    }

    @Implementation
    protected int getBuddyCountImpl(long nativeHandle) {
        return members(nativeHandle).size();
    }

    @Implementation
    protected long getBuddyAtImpl(long nativeHandle, int index) {
        List<ChatStore.Buddy> members = members(nativeHandle);
        return index >= 0 && index < members.size() ? members.get(index).handle : 0;
    }
}
