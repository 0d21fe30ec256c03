/*
 * Wraps one native Q&A buddy handle; each getter checks the handle and forwards to a private
 * native method with it as the first argument. Instances come from the ZoomQAComponent buddy
 * lookups, which build one only from a nonzero handle, and each such call makes a new wrapper, so
 * two wrappers of the same buddy are distinct objects that equals treats as different.
 */
package com.belrozo.videobox.confapp.qa;

import androidx.annotation.Nullable;

/**
 * Java side of a native webinar Q&A buddy (an attendee, panelist or host). Role 0 is an attendee.
 */
public class ZoomQABuddy {

    /**
     * Native handle; 0 means there is no backing object, and every getter then returns null, false
     * or 0 without calling into native code.
     */
    protected long mNativeHandle;

    /**
     * Stores the handle as given; nothing here checks it.
     */
    public ZoomQABuddy(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /**
     * Null when unbound; the string is the kind of value ZoomQAComponent.getBuddyByID takes as its
     * jid argument.
     */
    @Nullable
    public String getJID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getJIDImpl(mNativeHandle);
    }

    @Nullable
    public String getName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getNameImpl(mNativeHandle);
    }

    @Nullable
    public String getEmail() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getEmailImpl(mNativeHandle);
    }

    /**
     * Returns 0 when unbound, the same value a native answer of 0 would give, so the two cannot be
     * told apart here.
     */
    public long getNodeID() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getNodeIDImpl(mNativeHandle);
    }

    /**
     * The unbound fallback of 0 is the value the class comment gives for an attendee, so a buddy
     * without a handle reads as an attendee.
     */
    public int getRole() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRoleImpl(mNativeHandle);
    }

    @Nullable
    public String getUnencryptedInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getUnencryptedInfoImpl(mNativeHandle);
    }

    public int getSkinTone() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getSkinToneImpl(mNativeHandle);
    }

    public boolean getRaiseHandStatus() {
        if (mNativeHandle == 0) {
            return false;
        }
        return getRaiseHandStatusImpl(mNativeHandle);
    }

    /**
     * Falls back to 0 when unbound, independently of getRaiseHandStatus, which then reads false.
     */
    public long getRaiseHandTimestamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getRaiseHandTimestampImpl(mNativeHandle);
    }

    public boolean isAttendeeCanTalk() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isAttendeeCanTalkImpl(mNativeHandle);
    }

    public boolean hasChatted2Panelists() {
        if (mNativeHandle == 0) {
            return false;
        }
        return hasChatted2PanelistsImpl(mNativeHandle);
    }

    public boolean isGuest() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGuestImpl(mNativeHandle);
    }

    private native String getJIDImpl(long nativeHandle);
    private native String getNameImpl(long nativeHandle);
    private native String getEmailImpl(long nativeHandle);
    private native long getNodeIDImpl(long nativeHandle);
    private native int getRoleImpl(long nativeHandle);
    private native String getUnencryptedInfoImpl(long nativeHandle);
    private native int getSkinToneImpl(long nativeHandle);
    private native boolean getRaiseHandStatusImpl(long nativeHandle);
    private native long getRaiseHandTimestampImpl(long nativeHandle);
    private native boolean isAttendeeCanTalkImpl(long nativeHandle);
    private native boolean hasChatted2PanelistsImpl(long nativeHandle);
    private native boolean isGuestImpl(long nativeHandle);
}
