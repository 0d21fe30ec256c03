package us.zoom.internal.jni.bean;

/**
 * Java side of the native BOConfigData object.
 */
public class BOConfigData {

    public BOConfigData() {

    }

    public int stopWaitingSeconds;
}
