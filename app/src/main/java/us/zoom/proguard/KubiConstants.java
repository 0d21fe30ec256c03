/*
 * String constants shared by the code that sends these intents and the code that receives them:
 * six action names under one common prefix and six extra keys. Senders and receivers must use
 * identical strings, or a receiver never matches an action or finds an extra.
 */
package us.zoom.proguard;

public class KubiConstants {
    public static final String ACTION_CONNECTION_STATUS =
            "us.zoom.videomeetings.KubiContract.ACTION_KUBI_CONNECTION_STATUS";
    public static final String ACTION_DEVICE_FOUND =
            "us.zoom.videomeetings.KubiContract.ACTION_KUBI_DEVICE_FOUND";
    public static final String ACTION_MANAGER_STATUS_CHANGED =
            "us.zoom.videomeetings.KubiContract.ACTION_KUBI_MANAGER_STATUS_CHANGED";
    public static final String ACTION_MANAGER_FAILED =
            "us.zoom.videomeetings.KubiContract.ACTION_KUBI_MANAGER_FAILED";
    public static final String ACTION_SCAN_COMPLETE =
            "us.zoom.videomeetings.KubiContract.ACTION_KUBI_SCAN_COMPLETE";
    public static final String ACTION_START_SERVICE_NO_AUTO_CONNECT =
            "us.zoom.videomeetings.KubiContract.ACTION_START_KUBI_SERVICE_NO_AUTO_CONNECT";
    /**
     * Extra keys are short plain names, so each must be spelled exactly the same wherever it is
     * put or read.
     */
    public static final String EXTRA_CONNECTED = "connected";
    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_DEVICES = "devices";
    public static final String EXTRA_NEW_STATUS = "newStatus";
    public static final String EXTRA_OLD_STATUS = "oldStatus";
    public static final String EXTRA_REASON = "reason";
}
