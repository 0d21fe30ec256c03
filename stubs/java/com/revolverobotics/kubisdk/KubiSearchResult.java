/*
 * Stand-in for the camera stand's SDK (com.revolverobotics.kubisdk), a device SDK that no registry serves: one
 * device found by a Bluetooth scan, with its signal strength.
 */
package com.revolverobotics.kubisdk;

import android.bluetooth.BluetoothDevice;

public class KubiSearchResult {
    private final BluetoothDevice device;
    private final int rssi;

    public KubiSearchResult(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRSSI() {
        return rssi;
    }
}
