package com.belrozo.videobox.view.mm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/**
 * A group chat or channel as the lists show it: a copy of the core's ZoomGroup values, with the
 * muted state the notification settings give.
 */
public class MMZoomGroup {
    private String mGroupId;
    private String mGroupName;
    private int mMemberCount;
    private boolean mIsRoom;
    private boolean mIsPublic;
    private boolean mIsE2E;
    private boolean mIsMuted;

    @NonNull
    public static MMZoomGroup initWithZoomGroup(@NonNull ZoomGroup group) {
        MMZoomGroup item = new MMZoomGroup();
        item.copyFrom(group);
        return item;
    }

    private void copyFrom(@NonNull ZoomGroup group) {
        mGroupId = group.getGroupID();
        mGroupName = group.getGroupName();
        mMemberCount = group.getBuddyCount();
        mIsRoom = group.isRoom();
        mIsPublic = group.isPublicRoom();
        mIsE2E = group.isForceE2EGroup();
    }

    /** Reads the group again from the messenger, after the core changed it. */
    public void syncGroupWithSDK(@Nullable ZoomMessenger messenger) {
        ZoomGroup group = messenger == null ? null : messenger.getGroupById(mGroupId);
        if (group != null) {
            copyFrom(group);
        }
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public boolean isRoom() {
        return mIsRoom;
    }

    public boolean isPublic() {
        return mIsPublic;
    }

    public boolean isE2E() {
        return mIsE2E;
    }

    public boolean isMuted() {
        return mIsMuted;
    }

    public void setMuted(boolean muted) {
        mIsMuted = muted;
    }
}
