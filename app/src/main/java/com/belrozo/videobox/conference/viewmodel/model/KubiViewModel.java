package com.belrozo.videobox.conference.viewmodel.model;

import android.bluetooth.BluetoothAdapter;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/**
 * The camera stand as the meeting toolbar sees it: the stand's status (KubiConfModel) once the
 * toolbar starts listening, and whether Bluetooth, which the stand connects over, is on.
 */
public class KubiViewModel extends KubiConfModel {

    public KubiViewModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /**
     * Starts following the stand's status and shows the current one.
     */
    public void init() {
        registerKubiListener();
        updateKubiStatus();
    }

    public void refreshKubiStatus() {
        updateKubiStatus();
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
