package com.belrozo.videobox.events;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * Posted on the EventBus when a contact row of the directory is tapped; the contacts screen opens
 * the contact's details.
 */
public class ContactItemClickEvent {

    @NonNull
    private final IMAddrBookItem item;

    public ContactItemClickEvent(@NonNull IMAddrBookItem item) {
        this.item = item;
    }

    @NonNull
    public IMAddrBookItem getItem() {
        return item;
    }
}
