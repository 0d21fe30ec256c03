package com.belrozo.videobox.kubi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import us.zoom.androidlib.util.ZMLog;

/**
 * The program's side of the camera stand (a Bluetooth LE device): the meeting enables it when the
 * meeting allows the stand, and each status change goes out as a managerStatusChangedAction
 * broadcast with the old and new status (read by KUBIDeviceController). Enabled, the manager looks
 * for the stand; disabled, it is disconnected. Without Bluetooth LE there is no manager.
 */
public class KubiManager {

    private static final String TAG = "KubiManager";

    /** Statuses as the meeting reads them: 0 disconnected, 1 disconnecting, 2, 3 and 5 connecting, 4 connected. */
    public static final int STATUS_DISCONNECTED = 0;
    /** Looking for the stand, the first connecting status. */
    public static final int STATUS_SEARCHING = 2;

    @Nullable
    private static KubiManager instance;

    @NonNull
    private final Context mContext;
    private boolean mKubiEnabled;
    private int mStatus = STATUS_DISCONNECTED;

    /**
     * Null when there is no context or the device has no Bluetooth LE.
     */
    @Nullable
    public static synchronized KubiManager getInstance(@Nullable Context context) {
        if (instance == null && context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            instance = new KubiManager(context.getApplicationContext());
        }
        return instance;
    }

    private KubiManager(@NonNull Context context) {
        mContext = context;
    }

    public boolean isKubiEnabled() {
        return mKubiEnabled;
    }

    public void setKubiEnabled(boolean enabled) {
        if (mKubiEnabled == enabled) {
            return;
        }
        mKubiEnabled = enabled;
        setStatus(enabled ? STATUS_SEARCHING : STATUS_DISCONNECTED);
    }

    public int getStatus() {
        return mStatus;
    }

    private void setStatus(int status) {
        int oldStatus = mStatus;
        if (oldStatus == status) {
            return;
        }
        mStatus = status;
        ZMLog.i(TAG, "status %d -> %d", oldStatus, status);
        Intent intent = new Intent(KubiConstants.managerStatusChangedAction);
        intent.putExtra(KubiConstants.oldStatusExtra, oldStatus);
        intent.putExtra(KubiConstants.newStatusExtra, status);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
