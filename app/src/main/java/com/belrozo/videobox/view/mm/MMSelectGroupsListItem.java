package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A group or channel row of the recent-chats picker, with its name and member count. */
public class MMSelectGroupsListItem extends MMBuddyItem {
    @Nullable
    private final String mGroupName;
    private final int mMemberCount;

    public MMSelectGroupsListItem(@NonNull MMZoomGroup group) {
        itemId = group.getGroupId();
        buddyJid = itemId;
        mGroupName = group.getGroupName();
        mMemberCount = group.getMemberCount();
        setScreenName(mGroupName);
    }

    @Nullable
    public String getmGroupName() {
        return mGroupName;
    }

    public int getMemberCount() {
        return mMemberCount;
    }
}
