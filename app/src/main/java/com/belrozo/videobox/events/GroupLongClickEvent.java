package com.belrozo.videobox.events;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;

/**
 * Posted on the EventBus when the header of a user-made contact group is long-pressed; the
 * contacts screen offers to rename or delete the group.
 */
public class GroupLongClickEvent {

    @NonNull
    private final MMZoomBuddyGroup group;

    public GroupLongClickEvent(@NonNull MMZoomBuddyGroup group) {
        this.group = group;
    }

    @NonNull
    public MMZoomBuddyGroup getGroup() {
        return group;
    }
}
