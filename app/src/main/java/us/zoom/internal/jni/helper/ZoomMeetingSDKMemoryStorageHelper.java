/*
 * Wraps a native key-value store through one lazily created shared instance. Values are keyed
 * either by int or by String, each with a boolean and a String variant, and a further pair of
 * calls saves or clears a long array under an int key. Each setter passes a flag named
 * isCleanedAfterMeetingEnded to native code along with the value. Each query returns the native
 * boolean and writes the value into a container the caller allocates, either a one-element boolean
 * array or a StringBuilder, as getStoredMeetingFlag does with a new boolean[1].
 */
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKMemoryStorageHelper {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private volatile static ZoomMeetingSDKMemoryStorageHelper instance;


    // ------ native ======
    private native void setIntKeyBooleanValueImpl(int key, boolean defaultValue, boolean isCleanedAfterMeetingEnded);

    private native void setIntKeyStringValueImpl(int key, String defaultValue, boolean isCleanedAfterMeetingEnded);

    /**
     * The caller must supply an array of at least one element; the value arrives in index 0.
     */
    private native boolean queryIntKeyBooleanValueImpl(int key, boolean[] pDefaultValue);

    /**
     * The string value is written into the supplied builder rather than returned.
     */
    private native boolean queryIntKeyStringValueImpl(int key, StringBuilder pDefaultValue);

    private native void setStringKeyBooleanValueImpl(String key, boolean defaultValue, boolean isCleanedAfterMeetingEnded);

    private native void setStringKeyStringValueImpl(String key, String defaultValue, boolean isCleanedAfterMeetingEnded);

    private native boolean queryStringKeyBooleanValueImpl(String key, boolean[] pDefaultValue);

    private native boolean queryStringKeyStringValueImpl(String key, StringBuilder pDefaultValue);

    private native boolean saveStackLocalStorageImpl(int key, long[] userValue);

    private native boolean clearStackLocalStorageImpl(int key);

    /**
     * The second null test inside the lock keeps concurrent first callers from creating two
     * instances.
     */
    public static ZoomMeetingSDKMemoryStorageHelper getInstance() {
        if (instance == null) {
            synchronized (ZoomMeetingSDKMemoryStorageHelper.class) {
                if (instance == null) {
                    instance = new ZoomMeetingSDKMemoryStorageHelper();
                }
            }
        }
        return instance;
    }

    public void setIntKeyBooleanValue(int key, boolean defaultValue, boolean isCleanedAfterMeetingEnded) {
        setIntKeyBooleanValueImpl(key, defaultValue, isCleanedAfterMeetingEnded);
    }

    public void setIntKeyStringValue(int key, String defaultValue, boolean isCleanedAfterMeetingEnded) {
        setIntKeyStringValueImpl(key, defaultValue, isCleanedAfterMeetingEnded);
    }

    public boolean queryIntKeyBooleanValue(int key, boolean[] pDefaultValue) {
        return queryIntKeyBooleanValueImpl(key, pDefaultValue);
    }

    public boolean queryIntKeyStringValue(int key, StringBuilder pDefaultValue) {
        return queryIntKeyStringValueImpl(key, pDefaultValue);
    }

    public void setStringKeyBooleanValue(String key, boolean defaultValue, boolean isCleanedAfterMeetingEnded) {
        setStringKeyBooleanValueImpl(key, defaultValue, isCleanedAfterMeetingEnded);
    }

    public void setStringKeyStringValue(String key, String defaultValue, boolean isCleanedAfterMeetingEnded) {
        setStringKeyStringValueImpl(key, defaultValue, isCleanedAfterMeetingEnded);
    }

    public boolean queryStringKeyBooleanValue(String key, boolean[] pDefaultValue) {
        return queryStringKeyBooleanValueImpl(key, pDefaultValue);
    }

    public boolean queryStringKeyStringValue(String key, StringBuilder pDefaultValue) {
        return queryStringKeyStringValueImpl(key, pDefaultValue);
    }

    public boolean saveStackLocalStorage(int key, long[] userValue) {
        return saveStackLocalStorageImpl(key, userValue);
    }

    public boolean clearStackLocalStorage(int key) {
        return clearStackLocalStorageImpl(key);
    }

}
