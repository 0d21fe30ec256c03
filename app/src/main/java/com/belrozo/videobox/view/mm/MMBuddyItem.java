/*
 * Holds one person row's data, copied once at construction: from the buddy when there is one, else
 * from the phone contact, else left for the caller to fill through the setters. The item keeps the
 * contact in every case, so getContactName and getLocalContact work even when the fields came from
 * the buddy. The checked flag is the state the list changes as the user picks.
 */
package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * A person in a member or picker list: the buddy's jid and name, its contact, and whether the row
 * is checked. The "anyone" row of a mention list has no buddy.
 */
public class MMBuddyItem {
    /**
     * Both fill paths set this to the jid, but the two can differ later, since setItemId and
     * setBuddyJid each change only one of them.
     */
    public String itemId;
    public String buddyJid;
    public int accountStatus;
    public boolean isAnyone;

    private String mScreenName;
    private String mEmail;
    private String mPhoneNumber;
    private String mAvatar;
    private String mSortKey;
    private boolean mIsAuditRobot;
    private boolean mIsChecked;
    @Nullable
    private IMAddrBookItem mLocalContact;

    /**
     * Leaves every field at its default, including a null jid and sort key; the caller sets what
     * the row needs.
     */
    public MMBuddyItem() {
    }

    public MMBuddyItem(@Nullable ZoomBuddy buddy, @Nullable IMAddrBookItem localContact) {
        mLocalContact = localContact;
        if (buddy != null) {
            buddyJid = buddy.getJid();
            itemId = buddyJid;
            accountStatus = buddy.getAccountStatus();
            mScreenName = buddy.getScreenName();
            mEmail = buddy.getEmail();
            mPhoneNumber = buddy.getPhoneNumber();
            mAvatar = buddy.getLocalPicturePath();
            mIsAuditRobot = buddy.isAuditRobot();
        } else if (localContact != null) {
            setFromContact(localContact);
        }
        // Runs after either branch, so a constructed item's sort key is its screen name in lower
        // case, or null when it has no name.
        mSortKey = mScreenName == null ? null : mScreenName.toLowerCase();
    }

    /**
     * Copies the contact's fields but not an avatar or the audit robot flag, which stay as they
     * were.
     */
    void setFromContact(IMAddrBookItem contact) {
        mLocalContact = contact;
        buddyJid = contact.getJid();
        itemId = buddyJid;
        accountStatus = contact.getAccountStatus();
        mScreenName = contact.getScreenName();
        mEmail = contact.getAccountEmail();
        mPhoneNumber = contact.getBuddyPhoneNumber();
        mSortKey = contact.getSortKey();
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String id) {
        itemId = id;
    }

    public String getBuddyJid() {
        return buddyJid;
    }

    public void setBuddyJid(String jid) {
        buddyJid = jid;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getSortKey() {
        return mSortKey;
    }

    /** The name of the phone contact behind the buddy, when it has one. */
    @Nullable
    public String getContactName() {
        return mLocalContact == null ? null : mLocalContact.getScreenName();
    }

    public boolean isAuditRobot() {
        return mIsAuditRobot;
    }

    @Nullable
    public IMAddrBookItem getLocalContact() {
        return mLocalContact;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean checked) {
        mIsChecked = checked;
    }
}
