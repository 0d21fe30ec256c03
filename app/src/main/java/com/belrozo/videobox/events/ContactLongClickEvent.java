package com.belrozo.videobox.events;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.MMZoomBuddyGroup;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * Posted on the EventBus when a contact row of the directory is long-pressed; the contacts screen
 * offers the actions for that contact within its group.
 */
public class ContactLongClickEvent {

    @Nullable
    private final IMAddrBookItem item;
    @Nullable
    private final MMZoomBuddyGroup group;

    public ContactLongClickEvent(@Nullable IMAddrBookItem item, @Nullable MMZoomBuddyGroup group) {
        this.item = item;
        this.group = group;
    }

    @Nullable
    public IMAddrBookItem getItem() {
        return item;
    }

    @Nullable
    public MMZoomBuddyGroup getGroup() {
        return group;
    }
}
