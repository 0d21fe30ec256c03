/*
 * Lazily created singleton that passes remote-control requests and input events straight to
 * matching native methods, one to one. The gesture methods hand float coordinates through with no
 * conversion. Every method returns an int produced natively, including the two that read like
 * yes/no queries. No state is kept on the Java side beyond the single instance.
 */
package us.zoom.internal.jni.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ZoomMeetingSDKRemoteCtrlHelper object.
 */
public class ZoomMeetingSDKRemoteCtrlHelper {

    @Nullable
    private static ZoomMeetingSDKRemoteCtrlHelper sInstance;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    @NonNull
    public static synchronized ZoomMeetingSDKRemoteCtrlHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMeetingSDKRemoteCtrlHelper();
        }
        return sInstance;
    }

    private ZoomMeetingSDKRemoteCtrlHelper() {
    }

    /**
     * The text goes to native code as given, with no null or empty check.
     */
    public int charInput(String text) {
        return charInputImpl(text);
    }

    /**
     * The vertical amount comes first, then the horizontal, matching the native signature.
     * Swapping them compiles without error.
     */
    public int doubleScroll(float moveVertical, float moveHorizontal) {
        return doubleScrollImpl(moveVertical, moveHorizontal);
    }

    public int doubleTap(float x, float y) {
        return doubleTapImpl(x, y);
    }

    /**
     * Takes a node id, while hasRemoteControlPrivilege below takes a user id. Both are plain
     * longs, so nothing here tells the two apart.
     */
    public int grabRemoteControl(long nodeId) {
        return grabRemoteControlImpl(nodeId);
    }

    /**
     * Returns an int rather than a boolean, so callers must read the native code's meaning instead
     * of testing for true.
     */
    public int hasRemoteControlPrivilege(long userId) {
        return hasRemoteControlPrivilegeImpl(userId);
    }

    public int isRemoteController(long nodeId) {
        return isRemoteControllerImpl(nodeId);
    }

    /**
     * The input type is an int code passed through unvalidated.
     */
    public int keyInput(int inputType) {
        return keyInputImpl(inputType);
    }

    public int longPress(float x, float y) {
        return longPressImpl(x, y);
    }

    public int singleMove(float x, float y) {
        return singleMoveImpl(x, y);
    }

    public int singleTap(float x, float y) {
        return singleTapImpl(x, y);
    }

    /**
     * Takes no argument, so which session starts is decided entirely on the native side.
     */
    public int startRemoteControl() {
        return startRemoteControlImpl();
    }

    private native int charInputImpl(String str);
    private native int doubleScrollImpl(float moveVertical, float moveHorizontal);
    private native int doubleTapImpl(float x, float y);
    private native int grabRemoteControlImpl(long nodeId);
    private native int hasRemoteControlPrivilegeImpl(long userId);
    private native int isRemoteControllerImpl(long nodeId);
    private native int keyInputImpl(int inputType);
    private native int longPressImpl(float x, float y);
    private native int singleMoveImpl(float x, float y);
    private native int singleTapImpl(float x, float y);
    private native int startRemoteControlImpl();
}
