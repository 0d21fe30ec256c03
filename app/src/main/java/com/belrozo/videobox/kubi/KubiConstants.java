/*
 * Holds the broadcast action strings and intent extra keys used by the Kubi code. Senders and
 * receivers of these intents refer to the same constants so that their actions and extras match.
 */
package com.belrozo.videobox.kubi;

public class KubiConstants {

    public static final String connectionStatusAction = "us.zoom.videomeetings.KubiContract.ACTION_KUBI_CONNECTION_STATUS";

    public static final String deviceFoundAction = "us.zoom.videomeetings.KubiContract.ACTION_KUBI_DEVICE_FOUND";

    public static final String managerStatusChangedAction = "us.zoom.videomeetings.KubiContract.ACTION_KUBI_MANAGER_STATUS_CHANGED";

    public static final String managerFailedAction = "us.zoom.videomeetings.KubiContract.ACTION_KUBI_MANAGER_FAILED";

    public static final String scanCompleteAction = "us.zoom.videomeetings.KubiContract.ACTION_KUBI_SCAN_COMPLETE";

    /**
     * The action is split across two concatenated literals, but it is still one compile-time
     * constant string.
     */
    public static final String startServiceNoAutoConnectAction = "us.zoom.videomeetings"
            + ".KubiContract.ACTION_START_KUBI_SERVICE_NO_AUTO_CONNECT";

    /**
     * The keys below name the extras carried by the actions above; a receiver must read an extra
     * under the same key the sender used.
     */
    public static final String connectedExtra = "connected";

    public static final String deviceExtra = "device";

    public static final String oldStatusExtra = "oldStatus";

    public static final String newStatusExtra = "newStatus";

    public static final String reasonExtra = "reason";

    public static final String devicesExtra = "devices";

}
