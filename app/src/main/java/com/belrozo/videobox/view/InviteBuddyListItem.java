/*
 * Holds an InviteBuddyItem inside a RoundBackgroundSpan subclass, so the buddy can be read back or
 * replaced after the span is created.
 */
package com.belrozo.videobox.view;

import android.content.Context;

public class InviteBuddyListItem extends us.zoom.proguard.RoundBackgroundSpan {

    private InviteBuddyItem buddyItem;

    public InviteBuddyListItem(Context context, InviteBuddyItem buddyItem) {
        super(context);
        this.buddyItem = buddyItem;
    }

    public InviteBuddyItem getBuddyItem() {
        return buddyItem;
    }

    public void setBuddyItem(InviteBuddyItem buddyItem) {
        this.buddyItem = buddyItem;
    }
}
