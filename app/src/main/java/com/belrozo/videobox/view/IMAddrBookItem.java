/*
 * Holds one contact's values, filled by one of four static factories: fromZoomBuddy and
 * fromContact copy a buddy or an address-book entry and mark the item as initialised, while the
 * two e-mail factories make pending invitations whose jid is either unset or built from the
 * address. The phone getters combine the main number, the labelled numbers and the cloud SIP data,
 * and getPhoneCallNumbersForPBX merges all three without duplicates. getView binds the item into a
 * reusable IMAddrBookItemView row.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ABContactsCache;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ContactCloudSIP;
import com.belrozo.videobox.ptapp.mm.ICloudSIPCallNumber;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A contact as the contact lists, chats and pickers show it: a copy of a ZoomBuddy's values, or
 * an entry made by hand (an e-mail invitation, "everyone" in a mention list). Screens hand it on
 * in bundles.
 */
public class IMAddrBookItem implements Serializable {
    /**
     * Fixed serial version for items written into bundles; the instance fields make up the
     * serialized state.
     */
    private static final long serialVersionUID = 1L;
    /** The jid of an e-mail contact that is not yet a user: the address under this domain. */
    private static final String EXTEND_EMAIL_JID_SUFFIX = "@extend.email";

    /** A phone number of the contact's profile, with its label. */
    public static class AdditionalNumber implements Serializable {
        /**
         * AdditionalNumber objects are serialized as part of the items that hold them.
         */
        private static final long serialVersionUID = 1L;

        /**
         * The factories of this class fill only the number; label and country code stay null.
         */
        private final String mLabel;
        private final String mPhoneNumber;
        private final String mCountryCode;

        public AdditionalNumber(String label, String phoneNumber, String countryCode) {
            mLabel = label;
            mPhoneNumber = phoneNumber;
            mCountryCode = countryCode;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getPhoneNumber() {
            return mPhoneNumber;
        }

        public String getCountryCode() {
            return mCountryCode;
        }
    }

    private String mJid;
    private String mScreenName;
    private String mAccountEmail;
    private String mSortKey;
    private String mAvatarPath;
    private String mSignature;
    private String mPhoneNumber;
    private String mSipPhoneNumber;
    private String mRobotCmdPrefix;
    private int mAccountStatus;
    private int mPresence;
    private int mLastMatchScore;
    private long mTimeStamp;
    private long mPmi;
    private boolean mIsMobileOnline;
    private boolean mIsRobot;
    private boolean mIsZoomRoomContact;
    private boolean mIsRoomDevice;
    private boolean mIsReallySameAccountContact;
    private boolean mIsExternalUser;
    private boolean mIsIMBlockedByIB;
    private boolean mIsPending;
    private boolean mIsExtendEmailContact;
    private boolean mIsMyNote;
    private boolean mIsFromWebSearch;
    private boolean mIsPbxPhoneBookWebSearch;
    private boolean mIsPropertyInit;
    /**
     * Built from the buddy's ICloudSIPCallNumber in fromZoomBuddy and null from every other
     * factory, which makes the extension and cloud-number getters return null.
     */
    @Nullable
    private ContactCloudSIP mCloudSIP;
    /**
     * Final, and handed out as it is by getLabelledPhoneNumbers, so changes a caller makes to that
     * list change this item.
     */
    @NonNull
    private final List<AdditionalNumber> mLabelledPhoneNumbers = new ArrayList<>();

    /** The contact of a buddy; null without one. */
    @Nullable
    public static IMAddrBookItem fromZoomBuddy(@Nullable ZoomBuddy buddy) {
        // A null buddy gives null rather than an empty item.
        if (buddy == null) {
            return null;
        }
        IMAddrBookItem item = new IMAddrBookItem();
        item.mJid = buddy.getJid();
        item.mScreenName = buddy.getScreenName();
        item.mAccountEmail = buddy.getEmail();
        item.mAvatarPath = buddy.getLocalPicturePath();
        item.mSignature = buddy.getSignature();
        item.mPhoneNumber = buddy.getPhoneNumber();
        item.mSipPhoneNumber = buddy.getSipPhoneNumber();
        item.mRobotCmdPrefix = buddy.getRobotCmdPrefix();
        item.mAccountStatus = buddy.getAccountStatus();
        item.mPresence = buddy.getPresence();
        item.mLastMatchScore = buddy.getLastMatchScore();
        item.mIsMobileOnline = buddy.isMobileOnline();
        item.mIsRobot = buddy.isRobot();
        item.mIsZoomRoomContact = buddy.isZoomRoom();
        item.mIsRoomDevice = buddy.getIsRoomDevice();
        item.mIsReallySameAccountContact = buddy.isReallySameAccountContact();
        // External is set as the negation of the same-account flag, so a buddy is always exactly
        // one of the two.
        item.mIsExternalUser = !item.mIsReallySameAccountContact;
        item.mIsIMBlockedByIB = buddy.isIMBlockedByIB();
        ICloudSIPCallNumber cloudSIP = buddy.getCloudSIPCallNumber();
        item.mCloudSIP = cloudSIP == null ? null : new ContactCloudSIP(cloudSIP);
        // Each completed additional number becomes an unlabelled entry without a country code; a
        // null list leaves the labelled list empty.
        List<String> numbers = buddy.getCompletedAdditionalNumbers();
        if (numbers != null) {
            for (String number : numbers) {
                item.mLabelledPhoneNumbers.add(new AdditionalNumber(null, number, null));
            }
        }
        // The sort key is the screen name lowercased in the default locale, or "" without a name,
        // so sorting never meets a null key from this factory.
        item.mSortKey = item.mScreenName == null ? "" : item.mScreenName.toLowerCase(Locale.getDefault());
        // Only fromZoomBuddy and fromContact set this; the e-mail factories leave isPropertyInit
        // false.
        item.mIsPropertyInit = true;
        return item;
    }

    /** The contact of an address book entry: its name, numbers and the account matched to it. */
    @NonNull
    public static IMAddrBookItem fromContact(@NonNull ABContactsCache.Contact contact) {
        // The entry's phoneNumbers list must not be null, since isEmpty and the loop read it
        // directly.
        IMAddrBookItem item = new IMAddrBookItem();
        item.mJid = contact.jid;
        item.mScreenName = contact.displayName;
        // The first number becomes the main number and is also copied into the labelled list
        // below, so it is held twice; getPhoneCallNumbersForPBX merges the two copies.
        item.mPhoneNumber = contact.phoneNumbers.isEmpty() ? null : contact.phoneNumbers.get(0);
        for (String number : contact.phoneNumbers) {
            item.mLabelledPhoneNumbers.add(new AdditionalNumber(null, number, null));
        }
        item.mSortKey = item.mScreenName == null ? "" : item.mScreenName.toLowerCase(Locale.getDefault());
        item.mIsPropertyInit = true;
        return item;
    }

    /** A pending contact invited by e-mail from outside the account. */
    @NonNull
    public static IMAddrBookItem initExtendPendingItemFromEmail(String email) {
        // Starts from the local pending item, so name and e-mail are the address and isPending is
        // true; setting the jid afterwards makes isPendingEmailBuddy false and isExtendEmailJid
        // true for this item.
        IMAddrBookItem item = initLocalPendingItemFromEmail(email);
        item.mIsExtendEmailContact = true;
        item.mJid = item.generateExtendEmailJid(email);
        return item;
    }

    /** A pending contact invited by e-mail. */
    @NonNull
    public static IMAddrBookItem initLocalPendingItemFromEmail(String email) {
        // No jid is set here, which is what isPendingEmailBuddy checks together with isPending.
        IMAddrBookItem item = new IMAddrBookItem();
        item.mAccountEmail = email;
        item.mScreenName = email;
        item.mIsPending = true;
        return item;
    }

    public static boolean isExtendEmailJid(@Nullable String jid) {
        // Recognises jids made by generateExtendEmailJid by their suffix alone; a null jid gives
        // false.
        return jid != null && jid.endsWith(EXTEND_EMAIL_JID_SUFFIX);
    }

    @NonNull
    public String generateExtendEmailJid(@Nullable String email) {
        // Appends the suffix to the address; a null address gives the suffix alone, which
        // isExtendEmailJid still accepts.
        return (email == null ? "" : email) + EXTEND_EMAIL_JID_SUFFIX;
    }

    public String getJid() {
        return mJid;
    }

    public void setJid(String jid) {
        mJid = jid;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public String getAccountEmail() {
        return mAccountEmail;
    }

    public void setAccoutEmail(String email) {
        mAccountEmail = email;
    }

    public String getSortKey() {
        return mSortKey;
    }

    public void setSortKey(String sortKey) {
        mSortKey = sortKey;
    }

    public void setAvatarPath(String avatarPath) {
        mAvatarPath = avatarPath;
    }

    public String getSignature() {
        return mSignature;
    }

    public int getAccountStatus() {
        return mAccountStatus;
    }

    public int getPresence() {
        return mPresence;
    }

    public boolean getIsMobileOnline() {
        return mIsMobileOnline;
    }

    public boolean getIsRobot() {
        return mIsRobot;
    }

    public String getRobotCmdPrefix() {
        return mRobotCmdPrefix;
    }

    /** The robot's slash commands; the core sends none with the contact. */
    @NonNull
    public List<IMProtos.RobotCommand> getRobotCommands() {
        // A new empty list on every call, so a caller may change it without touching the item.
        return new ArrayList<>();
    }

    public boolean isZoomRoomContact() {
        return mIsZoomRoomContact;
    }

    public boolean getIsRoomDevice() {
        return mIsRoomDevice;
    }

    public boolean isReallySameAccountContact() {
        return mIsReallySameAccountContact;
    }

    public boolean isExternalUser() {
        return mIsExternalUser;
    }

    /** Chat with the contact is blocked by the account's information barriers. */
    public boolean isIMBlockedByIB() {
        return mIsIMBlockedByIB;
    }

    public boolean isPending() {
        return mIsPending;
    }

    /** An e-mail invitation not yet accepted. */
    public boolean isPendingEmailBuddy() {
        // True only for items from initLocalPendingItemFromEmail that still have no jid; extend
        // items get a jid and so give false.
        return mIsPending && mJid == null;
    }

    public boolean ismIsExtendEmailContact() {
        return mIsExtendEmailContact;
    }

    public void setmIsExtendEmailContact(boolean isExtendEmailContact) {
        mIsExtendEmailContact = isExtendEmailContact;
    }

    public boolean isMyNote() {
        return mIsMyNote;
    }

    /** The shared global directory holds no contact of this program. */
    public boolean isSharedGlobalDirectory() {
        // Returns false for every item.
        return false;
    }

    /** Contacts typed in by hand have neither jid nor e-mail of an account. */
    public boolean isManualInput() {
        // Going by the code, any item without a jid that is not pending counts, for example a
        // fromContact item whose entry had no jid.
        return mJid == null && !mIsPending;
    }

    public long getPmi() {
        return mPmi;
    }

    public void setPmi(long pmi) {
        mPmi = pmi;
    }

    public int getLastMatchScore() {
        return mLastMatchScore;
    }

    public void setLastMatchScore(int score) {
        mLastMatchScore = score;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public boolean isFromWebSearch() {
        return mIsFromWebSearch;
    }

    public void setIsFromWebSearch(boolean fromWebSearch) {
        mIsFromWebSearch = fromWebSearch;
    }

    public void setPbxPhoneBookWebSearch(boolean pbxPhoneBookWebSearch) {
        mIsPbxPhoneBookWebSearch = pbxPhoneBookWebSearch;
    }

    public boolean isPropertyInit() {
        return mIsPropertyInit;
    }

    public String getBuddyPhoneNumber() {
        return mPhoneNumber;
    }

    /** The contact's phone number with only its digits and a leading '+'. */
    @Nullable
    public String getNormalizedPhoneNumber(int index) {
        // Only index 0 has an answer, taken from the main number; any other index or a missing
        // number gives null.
        if (index != 0 || mPhoneNumber == null) {
            return null;
        }
        // Drops every character other than digits and '+': "12 34-56" becomes "123456".
        return mPhoneNumber.replaceAll("[^0-9+]", "");
    }

    public boolean isSIPAccount() {
        // An empty SIP number counts the same as none.
        return mSipPhoneNumber != null && !mSipPhoneNumber.isEmpty();
    }

    public String getSipPhoneNumber() {
        return mSipPhoneNumber;
    }

    @Nullable
    public String getExtensionNumber() {
        return mCloudSIP == null ? null : mCloudSIP.getExtension();
    }

    @Nullable
    public ContactCloudSIP getICloudSIPCallNumber() {
        return mCloudSIP;
    }

    /** The number a call goes to: the extension inside the account, else the first direct one. */
    @Nullable
    public String getCloudDefaultPhoneNo(boolean directFirst) {
        // Without cloud SIP data there is no default number, whatever directFirst says.
        if (mCloudSIP == null) {
            return null;
        }
        List<String> direct = mCloudSIP.getFormattedDirectNumber();
        String firstDirect = direct.isEmpty() ? null : direct.get(0);
        String extension = mCloudSIP.getExtension();
        if (directFirst) {
            // directFirst prefers the first direct number and falls back to the extension, which
            // may then be empty: no direct numbers and extension "101" gives "101".
            return firstDirect != null ? firstDirect : extension;
        }
        // Otherwise a non-empty extension wins: with extension "" and direct numbers ["200"] the
        // result is "200".
        return extension != null && !extension.isEmpty() ? extension : firstDirect;
    }

    /** Every number a phone call can reach the contact at: extension, direct numbers, phone numbers. */
    @NonNull
    public Set<String> getPhoneCallNumbersForPBX() {
        // LinkedHashSet keeps the order extension, direct numbers, main number, labelled numbers,
        // and keeps only the first copy of a repeated number.
        Set<String> numbers = new LinkedHashSet<>();
        if (mCloudSIP != null) {
            numbers.add(mCloudSIP.getExtension());
            numbers.addAll(mCloudSIP.getFormattedDirectNumber());
        }
        numbers.add(mPhoneNumber);
        for (AdditionalNumber number : mLabelledPhoneNumbers) {
            numbers.add(number.getPhoneNumber());
        }
        // A missing extension or main number goes in as null or "" above and is taken out here, so
        // the set never holds either.
        numbers.remove(null);
        numbers.remove("");
        return numbers;
    }

    @NonNull
    public List<AdditionalNumber> getLabelledPhoneNumbers() {
        // The live list, not a copy.
        return mLabelledPhoneNumbers;
    }

    @NonNull
    public AvatarView.AvatarParamsBuilder getAvatarParamsBuilder() {
        AvatarView.AvatarParamsBuilder builder = new AvatarView.AvatarParamsBuilder();
        // The avatar gets the screen name, jid and picture path; only fromZoomBuddy or
        // setAvatarPath gives the item a path.
        builder.setNameAndJid(mScreenName, mJid);
        builder.setPath(mAvatarPath);
        return builder;
    }

    /** A pending contact shows its e-mail as its name. */
    @NonNull
    public AvatarView.AvatarParamsBuilder getPendingAvatarParamsBuilder() {
        AvatarView.AvatarParamsBuilder builder = new AvatarView.AvatarParamsBuilder();
        // The e-mail fills both the name and the jid slot, since a pending item may have no jid.
        builder.setNameAndJid(mAccountEmail, mAccountEmail);
        return builder;
    }

    /** The row of this contact, reusing convertView when it is one. */
    @NonNull
    public IMAddrBookItemView getView(@NonNull Context context, @Nullable View convertView, boolean isZoomBuddy,
            boolean isConnectReady) {
        // A recycled row of the right type is bound again instead of being created; any other
        // convertView is ignored.
        IMAddrBookItemView view = convertView instanceof IMAddrBookItemView
                ? (IMAddrBookItemView) convertView : new IMAddrBookItemView(context);
        // This method always passes false as the last argument.
        view.bind(this, isZoomBuddy, isConnectReady, false);
        return view;
    }

    /** Takes over the number of the contact given; null keeps the item's own. */
    public void setContact(@Nullable com.belrozo.videobox.view.sip.sms.PBXMessageContact contact) {
        // A null contact, or one without a number, leaves mPhoneNumber unchanged.
        if (contact != null && contact.getPhoneNumber() != null) {
            mPhoneNumber = contact.getPhoneNumber();
        }
    }

    /** The contact as one to text: its phone number, or null where it has none. */
    @Nullable
    public com.belrozo.videobox.view.sip.sms.PBXMessageContact getContact() {
        // A null or empty number means there is nothing to text, so null comes back.
        if (mPhoneNumber == null || mPhoneNumber.isEmpty()) {
            return null;
        }
        return new com.belrozo.videobox.view.sip.sms.PBXMessageContact(mPhoneNumber, this);
    }
}
