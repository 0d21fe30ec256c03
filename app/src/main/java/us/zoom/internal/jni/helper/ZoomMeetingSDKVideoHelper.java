/*
 * Lazily created singleton that forwards video queries and commands to native methods, one to one.
 * Queries return booleans, except getPinnedUser, which returns a long. Commands return native int
 * codes. The methods that act on someone else (ask or stop an attendee, pin, spotlight) take that
 * person's id as a long, and the mute and unmute pair acts on the local video.
 */
package us.zoom.internal.jni.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomMeetingSDKVideoHelper object.
 */
public class ZoomMeetingSDKVideoHelper {

    @Nullable
    private static ZoomMeetingSDKVideoHelper sInstance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    @NonNull
    public static synchronized ZoomMeetingSDKVideoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKVideoHelper();
        }
        return sInstance;
    }

    private ZoomMeetingSDKVideoHelper() {
    }

    /**
     * The user id is passed unchecked, and whether the request is allowed is decided natively and
     * reported in the int result.
     */
    public int askAttendeeStartVideo(long userid) {
        return askAttendeeStartVideoImpl(userid);
    }

    public boolean canUnmuteVideo() {
        return canUnmuteVideoImpl();
    }

    /**
     * Returns the pinned user's id as a long straight from native code; the Java side adds no
     * sentinel handling.
     */
    public long getPinnedUser() {
        return getPinnedUserImpl();
    }

    public boolean isSendingMyVideo() {
        return isSendingMyVideoImpl();
    }

    /**
     * A boolean query, whereas pinVideo and unpinVideo below return int result codes.
     */
    public boolean isUserPinned(long userId) {
        return isUserPinnedImpl(userId);
    }

    public boolean isUserVideoSpotLighted(long userId) {
        return isUserVideoSpotLightedImpl(userId);
    }

    public boolean isVideoStarted() {
        return isVideoStartedImpl();
    }

    /**
     * muteMyVideo and unmuteMyVideo take no id and act on the local user's video.
     */
    public int muteMyVideo() {
        return muteMyVideoImpl();
    }

    public int pinVideo(long userId) {
        return pinVideoImpl(userId);
    }

    /**
     * spotlightVideo and unspotlightVideo mirror pin and unpin but reach separate native methods,
     * so pinned and spotlighted state are queried separately.
     */
    public int spotlightVideo(long userId) {
        return spotlightVideoImpl(userId);
    }

    public int stopAttendeeVideo(long userid) {
        return stopAttendeeVideoImpl(userid);
    }

    public int unmuteMyVideo() {
        return unmuteMyVideoImpl();
    }

    public int unpinVideo(long userId) {
        return unpinVideoImpl(userId);
    }

    public int unspotlightVideo(long userId) {
        return unspotlightVideoImpl(userId);
    }

    private native int askAttendeeStartVideoImpl(long userid);
    private native boolean canUnmuteVideoImpl();
    private native long getPinnedUserImpl();
    private native boolean isSendingMyVideoImpl();
    private native boolean isUserPinnedImpl(long userId);
    private native boolean isUserVideoSpotLightedImpl(long userId);
    private native boolean isVideoStartedImpl();
    private native int muteMyVideoImpl();
    private native int pinVideoImpl(long userId);
    private native int spotlightVideoImpl(long userId);
    private native int stopAttendeeVideoImpl(long userid);
    private native int unmuteMyVideoImpl();
    private native int unpinVideoImpl(long userId);
    private native int unspotlightVideoImpl(long userId);
}
