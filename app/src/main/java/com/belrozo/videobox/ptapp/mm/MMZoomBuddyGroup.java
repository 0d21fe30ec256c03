package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A group of the contact directory (a personal group, the company contacts ...) as the directory
 * shows it: a copy of the core's ZoomBuddyGroup values, or a heading made with a name only.
 */
public class MMZoomBuddyGroup implements Serializable {
    private String mId;
    private String mName;
    private String mXmppGroupID;
    private int mType;
    private int mBuddyCount;
    private boolean mIsInCompanyContacts;

    @NonNull
    public static MMZoomBuddyGroup fromZoomBuddyGroup(@NonNull ZoomBuddyGroup group) {
        MMZoomBuddyGroup item = new MMZoomBuddyGroup();
        item.mId = group.getID();
        item.mName = group.getName();
        item.mXmppGroupID = group.getXmppGroupID();
        item.mType = group.getGroupType();
        item.mBuddyCount = group.getBuddyCount();
        item.mIsInCompanyContacts = group.isInCompanyContacts();
        return item;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getXmppGroupID() {
        return mXmppGroupID;
    }

    public int getType() {
        return mType;
    }

    public int getBuddyCount() {
        return mBuddyCount;
    }

    public void setBuddyCount(int count) {
        mBuddyCount = count;
    }

    public boolean isInCompanyContacts() {
        return mIsInCompanyContacts;
    }
}
