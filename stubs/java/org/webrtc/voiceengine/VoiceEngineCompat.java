/*
 * Stand-in for the audio engine's device checks (org.webrtc.voiceengine), which no registry serves: answers from
 * the device's own package manager and Bluetooth adapter, and keeps the program's Bluetooth SCO block list flag.
 */
package org.webrtc.voiceengine;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

public final class VoiceEngineCompat {
    private static boolean bluetoothScoBlacklisted;

    private VoiceEngineCompat() {
    }

    public static boolean isFeatureTelephonySupported(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isBluetoothScoSupported() {
        return !bluetoothScoBlacklisted && BluetoothAdapter.getDefaultAdapter() != null;
    }

    public static void blacklistBluetoothSco(boolean blacklisted) {
        bluetoothScoBlacklisted = blacklisted;
    }
}
