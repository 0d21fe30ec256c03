package com.belrozo.videobox.view.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.IMAddrBookItem;

/**
 * A row of the contact pickers: a contact, or a made-up entry (a group, a typed e-mail) that
 * stands for one, with its checked and disabled state.
 */
public class MMSelectContactsListItem extends MMBuddyItem {
    @Nullable
    private IMAddrBookItem mAddrBookItem;
    private boolean mIsFakeContactsListItem;
    private boolean mIsDisabled;
    private boolean mIncludeExternal;
    private boolean mIsAlternativeHost;
    private boolean mShowNotes;
    @Nullable
    private String mNote;

    public MMSelectContactsListItem() {
    }

    public MMSelectContactsListItem(@Nullable IMAddrBookItem addrBookItem) {
        mAddrBookItem = addrBookItem;
        if (addrBookItem != null) {
            setFromContact(addrBookItem);
        }
    }

    @Nullable
    public IMAddrBookItem getAddrBookItem() {
        return mAddrBookItem;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public boolean isFakeContactsListItem() {
        return mIsFakeContactsListItem;
    }

    public void setFakeContactsListItem(boolean fake) {
        mIsFakeContactsListItem = fake;
    }

    public boolean isDisabled() {
        return mIsDisabled;
    }

    public void setIsDisabled(boolean disabled) {
        mIsDisabled = disabled;
    }

    public boolean isIncludeExternal() {
        return mIncludeExternal;
    }

    public void setIncludeExternal(boolean includeExternal) {
        mIncludeExternal = includeExternal;
    }

    public boolean isAlternativeHost() {
        return mIsAlternativeHost;
    }

    public void setAlternativeHost(boolean alternativeHost) {
        mIsAlternativeHost = alternativeHost;
    }

    public void setShowNotes(boolean showNotes) {
        mShowNotes = showNotes;
    }

    public boolean isShowNotes() {
        return mShowNotes;
    }

    /** A line shown under the name when notes are shown (e.g. that an e-mail will be invited). */
    public void setNote(@Nullable String note) {
        mNote = note;
    }

    @Nullable
    public String getNote() {
        return mNote;
    }
}
