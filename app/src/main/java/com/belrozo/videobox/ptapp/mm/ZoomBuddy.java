/*
 * Java view of one buddy object in the chat core, held by a native handle fixed at construction.
 * Most getters pass that handle to their own private native method and return the result as is.
 * Two of them convert the result: the call-number lookup wraps a returned handle in a new
 * ICloudSIPCallNumber, and the additional-number lookup parses protobuf bytes into
 * PTAppProtos.ProfileAdditionalNumberList. The object holds no other state, so every call reads
 * fresh from the core and nothing is cached here.
 */
package com.belrozo.videobox.ptapp.mm;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * A contact (or the signed-in user) as the chat core knows it. Each method returns 0, false or
 * null without a native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZoomBuddy {

    /**
     * Set only by the constructor; an object made with 0 answers the defaults for its whole life.
     */
    private long mNativeHandle;

    public ZoomBuddy(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Returns the handle exactly as given to the constructor, 0 included.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    public int getAccountStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getAccountStatusImpl(mNativeHandle);
    }

    public int getBuddyType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyTypeImpl(mNativeHandle);
    }

    @Nullable
    public ICloudSIPCallNumber getCloudSIPCallNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native side answers with another handle rather than an object.
        long handle = getCloudSIPCallNumberImpl(mNativeHandle);
        // A handle of 0 yields null. Any other value is wrapped in a new ICloudSIPCallNumber on
        // every call, so two calls give two distinct wrappers around the same handle.
        return handle == 0 ? null : new ICloudSIPCallNumber(handle);
    }

    @Nullable
    public List<String> getCompletedAdditionalNumbers() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native list is returned as is; no empty list replaces a native null, and nothing is
        // copied.
        return getCompletedAdditionalNumbersImpl(mNativeHandle);
    }

    public int getE2EAbility(int myOption) {
        if (mNativeHandle == 0) {
            return 0;
        }
        // myOption is passed through unchecked, and the returned int is whatever the native side
        // computes.
        return getE2EAbilityImpl(mNativeHandle, myOption);
    }

    @Nullable
    public String getEmail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEmailImpl(mNativeHandle);
    }

    @Nullable
    public String getFirstName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFirstNameImpl(mNativeHandle);
    }

    public boolean getIsRoomDevice() {
        if (mNativeHandle == 0) {
            return false;
        }
        return getIsRoomDeviceImpl(mNativeHandle);
    }

    @Nullable
    public String getJid() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native string is returned unchanged, so no check here turns a native null into
        // another value.
        return getJidImpl(mNativeHandle);
    }

    public int getLastMatchScore() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getLastMatchScoreImpl(mNativeHandle);
    }

    @Nullable
    public String getLastName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLastNameImpl(mNativeHandle);
    }

    @Nullable
    public String getLocalPicturePath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLocalPicturePathImpl(mNativeHandle);
    }

    @Nullable
    public String getPhoneNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPhoneNumberImpl(mNativeHandle);
    }

    public int getPresence() {
        if (mNativeHandle == 0) {
            return 0;
        }
        // getPresence and getPresenceStatus call different native methods, so their values are
        // separate answers from the core and are not derived from each other here.
        return getPresenceImpl(mNativeHandle);
    }

    public int getPresenceStatus() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPresenceStatusImpl(mNativeHandle);
    }

    @Nullable
    public PTAppProtos.ProfileAdditionalNumberList getProfileAdditionalNumbers() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getProfileAdditionalNumbersImpl(mNativeHandle);
        // Three cases end in null: no bytes, an empty array, or bytes that fail to parse. Callers
        // cannot tell these cases apart.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            // The list is parsed anew on every call, so each call returns a new message object.
            return PTAppProtos.ProfileAdditionalNumberList.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    @Nullable
    public String getScreenName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getScreenNameImpl(mNativeHandle);
    }

    @Nullable
    public String getSignature() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSignatureImpl(mNativeHandle);
    }

    @Nullable
    public String getSipPhoneNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSipPhoneNumberImpl(mNativeHandle);
    }

    public boolean hasAdditionalNumbers() {
        if (mNativeHandle == 0) {
            return false;
        }
        // Answers from the core directly, without fetching or parsing any number list.
        return hasAdditionalNumbersImpl(mNativeHandle);
    }

    public boolean hasOnlineE2EResource() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasOnlineE2EResourceImpl(mNativeHandle);
    }

    public boolean isAuditRobot() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAuditRobotImpl(mNativeHandle);
    }

    public boolean isContactCanChat() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isContactCanChatImpl(mNativeHandle);
    }

    public boolean isDesktopOnline() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isDesktopOnlineImpl(mNativeHandle);
    }

    public boolean isIMBlockedByIB() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isIMBlockedByIBImpl(mNativeHandle);
    }

    public boolean isMobileOnline() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMobileOnlineImpl(mNativeHandle);
    }

    public boolean isReallySameAccountContact() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isReallySameAccountContactImpl(mNativeHandle);
    }

    public boolean isRobot() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRobotImpl(mNativeHandle);
    }

    public boolean isSignatureAsClosedReminder() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSignatureAsClosedReminderImpl(mNativeHandle);
    }

    public boolean isSignatureEnableReminder() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSignatureEnableReminderImpl(mNativeHandle);
    }

    public boolean isSignatureOutOfDate() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSignatureOutOfDateImpl(mNativeHandle);
    }

    public boolean isZoomRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        // isZoomRoom and getIsRoomDevice use separate native methods; nothing here ties one answer
        // to the other.
        return isZoomRoomImpl(mNativeHandle);
    }

    public void strictMatch(List<String> searchKeywords, boolean enable, boolean enable2) {
        if (mNativeHandle == 0) {
            return;
        }
        // The keyword list and both flags go to the native side unchanged. The call is void, and
        // with a 0 handle it does nothing, so there is no result to check.
        strictMatchImpl(mNativeHandle, searchKeywords, enable, enable2);
    }

    @Nullable
    public String getRobotCmdPrefix() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The native string is returned unchanged, null included.
        return getRobotCmdPrefixImpl(mNativeHandle);
    }

    /**
     * Each native method takes the handle first and pairs with a public method of the same name
     * without the Impl suffix.
     */
    private native int getAccountStatusImpl(long nativeHandle);
    private native int getBuddyTypeImpl(long nativeHandle);
    private native long getCloudSIPCallNumberImpl(long nativeHandle);
    private native List<String> getCompletedAdditionalNumbersImpl(long nativeHandle);
    private native int getE2EAbilityImpl(long nativeHandle, int myOption);
    private native String getEmailImpl(long nativeHandle);
    private native String getFirstNameImpl(long nativeHandle);
    private native boolean getIsRoomDeviceImpl(long nativeHandle);
    private native String getJidImpl(long nativeHandle);
    private native int getLastMatchScoreImpl(long nativeHandle);
    private native String getLastNameImpl(long nativeHandle);
    private native String getLocalPicturePathImpl(long nativeHandle);
    private native String getPhoneNumberImpl(long nativeHandle);
    private native int getPresenceImpl(long nativeHandle);
    private native int getPresenceStatusImpl(long nativeHandle);
    private native byte[] getProfileAdditionalNumbersImpl(long nativeHandle);
    private native String getScreenNameImpl(long nativeHandle);
    private native String getSignatureImpl(long nativeHandle);
    private native String getSipPhoneNumberImpl(long nativeHandle);
    private native boolean hasAdditionalNumbersImpl(long nativeHandle);
    private native boolean hasOnlineE2EResourceImpl(long nativeHandle);
    private native boolean isAuditRobotImpl(long nativeHandle);
    private native boolean isContactCanChatImpl(long nativeHandle);
    private native boolean isDesktopOnlineImpl(long nativeHandle);
    private native boolean isIMBlockedByIBImpl(long nativeHandle);
    private native boolean isMobileOnlineImpl(long nativeHandle);
    private native boolean isReallySameAccountContactImpl(long nativeHandle);
    private native boolean isRobotImpl(long nativeHandle);
    private native boolean isSignatureAsClosedReminderImpl(long nativeHandle);
    private native boolean isSignatureEnableReminderImpl(long nativeHandle);
    private native boolean isSignatureOutOfDateImpl(long nativeHandle);
    private native boolean isZoomRoomImpl(long nativeHandle);
    private native void strictMatchImpl(long nativeHandle, List<String> searchKeywords, boolean enable, boolean enable2);
    /**
     * The JVM binds these to native code by name and signature, so renaming them, changing their
     * parameter types or moving the class breaks the link at run time.
     */
    private native String getRobotCmdPrefixImpl(long nativeHandle);
}
