/*
 * Lazily created singleton wrapping native screen-share calls one to one: status queries, lock and
 * unlock, and starting and stopping a share. Most commands return an int code from native code,
 * but startShare returns a boolean. The lock state comes back through an array argument rather
 * than a return value.
 */
package us.zoom.internal.jni.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomMeetingSDKShareHelper object.
 */
public class ZoomMeetingSDKShareHelper {

    @Nullable
    private static ZoomMeetingSDKShareHelper sInstance;

    @NonNull
    public static synchronized ZoomMeetingSDKShareHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKShareHelper();
        }
        return sInstance;
    }

    private ZoomMeetingSDKShareHelper() {
    }

    public int canStartShare() {
        return canStartShareImpl();
    }

    /**
     * This method and getActiveShareUserId differ only in letter case, and each calls its own
     * native method. Merging them would change which native entry point is used.
     */
    public long getActiveShareUserID() {
        return getActiveShareUserIDImpl();
    }

    public long getActiveShareUserId() {
        return getActiveShareUserIdImpl();
    }

    public int getShareStatus() {
        return getShareStatusImpl();
    }

    /**
     * Returns nothing, so the native side can deliver the lock state only by writing into the
     * array the caller supplies. A null array would leave native code nothing to write into.
     */
    public void isShareLocked(boolean[] share_locked) {
        isShareLockedImpl(share_locked);
    }

    public int lockShare() {
        return lockShareImpl();
    }

    /**
     * The two flags are passed in order to native code. Unlike the int-returning commands, this
     * one reports only true or false.
     */
    public boolean startShare(boolean enable1, boolean enable2) {
        return startShareImpl(enable1, enable2);
    }

    public int startShareSession() {
        return startShareSessionImpl();
    }

    public int stopShare() {
        return stopShareImpl();
    }

    public int unlockShare() {
        return unlockShareImpl();
    }

    private native int canStartShareImpl();
    private native long getActiveShareUserIDImpl();
    private native long getActiveShareUserIdImpl();
    private native int getShareStatusImpl();
    private native void isShareLockedImpl(boolean[] share_locked);
    private native int lockShareImpl();
    private native boolean startShareImpl(boolean enable1, boolean enable2);
    private native int startShareSessionImpl();
    private native int stopShareImpl();
    private native int unlockShareImpl();
}
