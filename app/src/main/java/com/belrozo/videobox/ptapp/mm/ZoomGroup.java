/*
 * Wraps one group chat or channel held by the core as a long handle. Scalar queries, member lists
 * and a protobuf-encoded property block all go through private native methods keyed by that
 * handle. Members come back either by index, as new ZoomBuddy wrappers, or as lists of strings
 * from the admin, online and filtered-member queries. No state is kept beyond the handle, so each
 * call reads the core afresh.
 */
package com.belrozo.videobox.ptapp.mm;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * A group chat or channel with its members and properties. Each method returns 0, false or null
 * without a native handle, and otherwise asks the core through its native ...Impl method.
 */
public class ZoomGroup {

    /**
     * Zero means no native group; the constructor is the only writer of this field.
     */
    private long mNativeHandle;

    public ZoomGroup(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public boolean amIAnnouncer() {
        if (mNativeHandle == 0) {
            return false;
        }
        return amIAnnouncerImpl(mNativeHandle);
    }

    public boolean amIInGroup() {
        if (mNativeHandle == 0) {
            return false;
        }
        return amIInGroupImpl(mNativeHandle);
    }

    @Nullable
    public ZoomBuddy getBuddyAt(int i) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The index is not range-checked here, so pair it with getBuddyCount; a 0 handle from the
        // core yields null rather than an empty ZoomBuddy.
        long handle = getBuddyAtImpl(mNativeHandle, i);
        return handle == 0 ? null : new ZoomBuddy(handle);
    }

    public int getBuddyCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyCountImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getE2EOnLineMembers() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The list is handed on exactly as the native call returns it, with no copy or null check
        // here, so null may also mean the core gave none.
        return getE2EOnLineMembersImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getGroupAdmins() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getGroupAdminsImpl(mNativeHandle);
    }

    @Nullable
    public String getGroupDesc() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getGroupDescImpl(mNativeHandle);
    }

    @Nullable
    public String getGroupDisplayName(Context context) {
        if (mNativeHandle == 0) {
            return null;
        }
        // The Context is forwarded to the native side together with the handle; with no handle it
        // is never used and null is returned.
        return getGroupDisplayNameImpl(mNativeHandle, context);
    }

    @Nullable
    public String getGroupID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getGroupIDImpl(mNativeHandle);
    }

    @Nullable
    public List<String> getGroupMembersByFilter(String keyword, int maxCount) {
        if (mNativeHandle == 0) {
            return null;
        }
        // keyword and maxCount are forwarded unchanged and neither is validated here, so an empty
        // keyword or a non-positive maxCount gets whatever the native filter does with it.
        return getGroupMembersByFilterImpl(mNativeHandle, keyword, maxCount);
    }

    @Nullable
    public String getGroupName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getGroupNameImpl(mNativeHandle);
    }

    @Nullable
    public String getGroupOwner() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getGroupOwnerImpl(mNativeHandle);
    }

    @Nullable
    public IMProtos.zGroupProperty getGroupProperty() {
        if (mNativeHandle == 0) {
            return null;
        }
        // The property arrives as serialized protobuf bytes; null or an empty array gives null
        // before parsing, so callers never get a default message built from an empty reply.
        byte[] data = getGroupPropertyImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.zGroupProperty.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is swallowed and reported as null, the same as no handle or no data,
            // so the caller cannot tell corrupt bytes from a missing property.
            return null;
        }
    }

    public boolean isBroadcast() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isBroadcastImpl(mNativeHandle);
    }

    public boolean isForceE2EGroup() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isForceE2EGroupImpl(mNativeHandle);
    }

    public boolean isGroupOperatorable() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGroupOperatorableImpl(mNativeHandle);
    }

    public boolean isPublicRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPublicRoomImpl(mNativeHandle);
    }

    public boolean isRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRoomImpl(mNativeHandle);
    }

    public void refreshAdminVcard() {
        if (mNativeHandle == 0) {
            return;
        }
        // This is a void request: with no handle it returns without any signal, so the caller
        // cannot tell whether a refresh was asked for.
        refreshAdminVcardImpl(mNativeHandle);
    }

    private native boolean amIAnnouncerImpl(long nativeHandle);
    private native boolean amIInGroupImpl(long nativeHandle);
    private native long getBuddyAtImpl(long nativeHandle, int i);
    private native int getBuddyCountImpl(long nativeHandle);
    private native List<String> getE2EOnLineMembersImpl(long nativeHandle);
    private native List<String> getGroupAdminsImpl(long nativeHandle);
    private native String getGroupDescImpl(long nativeHandle);
    private native String getGroupDisplayNameImpl(long nativeHandle, Context context);
    private native String getGroupIDImpl(long nativeHandle);
    private native List<String> getGroupMembersByFilterImpl(long nativeHandle, String keyword, int maxCount);
    private native String getGroupNameImpl(long nativeHandle);
    private native String getGroupOwnerImpl(long nativeHandle);
    private native byte[] getGroupPropertyImpl(long nativeHandle);
    private native boolean isBroadcastImpl(long nativeHandle);
    private native boolean isForceE2EGroupImpl(long nativeHandle);
    private native boolean isGroupOperatorableImpl(long nativeHandle);
    private native boolean isPublicRoomImpl(long nativeHandle);
    private native boolean isRoomImpl(long nativeHandle);
    private native void refreshAdminVcardImpl(long nativeHandle);
}
