/*
 * A RoundBackgroundSpan built from a Context that also carries one MMSelectContactsListItem.
 * Callers read the item back with the getter or swap it with the setter. No other behaviour is
 * added.
 */
package com.belrozo.videobox.view;

import android.content.Context;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

public class SelectContactsListItemHolder extends us.zoom.proguard.RoundBackgroundSpan {
    /**
     * Can be replaced after construction, and neither the constructor nor the setter checks it for
     * null.
     */
    private MMSelectContactsListItem contactsItem;
    
    public SelectContactsListItemHolder(Context context,
            MMSelectContactsListItem contactsItem) {
        super(context);
        this.contactsItem = contactsItem;
    }

    /**
     * @return the contactsItem
     */
    public MMSelectContactsListItem getContactsItem() {
        return contactsItem;
    }

    /**
     * @param contactsItem the contactsItem to set
     */
    public void setContactsItem(MMSelectContactsListItem contactsItem) {
        this.contactsItem = contactsItem;
    }
    
}
