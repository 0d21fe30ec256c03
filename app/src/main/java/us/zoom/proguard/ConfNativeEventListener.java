package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Takes the meeting core's callbacks for a conference instance: user status, user events, chat
 * messages (passed field by field) and native messages. Each method returns true when the
 * callback was handled.
 */
public interface ConfNativeEventListener {

    boolean onUserStatusChanged(int instType, int status, long userId, int option, boolean needNotify);

    boolean onUserEvent(int instType, int status, long userId, long cacheMask, int context);

    boolean onUserDataChanged(int instType, boolean isActive, String url, long contactAccountStatus,
                              String avatarKnownUrl, long dataMask, String userId, String userName, long adminType);

    <T> boolean onConfNativeMsg(@NonNull NativeConfMsg<T> nativeConfMsg);
}
