/*
 * Tracks the status of the device behind KUBIDeviceController during a conference and publishes an
 * icon and status text for it to the KUBI_UI_UPDATE live data. The listener field is added by
 * registerKubiListener and removed in onCleared. Each manager status change refreshes that UI
 * state, and entering or leaving status 4 also sends a command to the base default conference
 * instance. The Bluetooth helpers read or turn on the default adapter and do nothing when the
 * device has none.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import android.bluetooth.BluetoothAdapter;

import androidx.annotation.NonNull;

import com.belrozo.nydus.KUBIDeviceController;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.KubiStatusInfo;
import us.zoom.videomeetings.R;

public class KubiConfModel extends BaseConfModel {


    public KubiConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmKubiConfModel";
    }

    @Override
    public void onCleared() {
        // Unregisters before the base cleanup, so the listener stops calling into this model once
        // it is cleared.
        KUBIDeviceController kubiDeviceController = KUBIDeviceController.getInstance();
        if (kubiDeviceController != null) {
            kubiDeviceController.removeKubiListener(kubiListener);
        }
        super.onCleared();
    }

    @NonNull
    private KUBIDeviceController.SimpleKubiListener kubiListener = new KUBIDeviceController.SimpleKubiListener() {
        @Override
        public void onKubiManagerStatusChanged(int oldStatus, int newStatus) {
            // The UI refresh runs on every change, but the conference commands fire only when
            // status 4 is entered or left. For example, 2 to 4 sends 69 and 4 to 0 sends 70, while
            // 4 to 4 or 1 to 2 sends nothing.
            updateKubiStatus();
            // status 4 means the Kubi manager is on
            if (oldStatus != 4 && newStatus == 4) {
                ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(69);
            } else if (oldStatus == 4 && newStatus != 4) {
                ConfInstMgr.getInstance().getBaseDefaultConfInst().handleConfCmd(70);
            }
        }
    };

    public void registerKubiListener() {
        KUBIDeviceController kubiDeviceController = KUBIDeviceController.getInstance();
        if (kubiDeviceController != null) {
            kubiDeviceController.addKubiListener(kubiListener);
        }
    }

    /***
     * 更新KUBI状态
     */
    public void updateKubiStatus() {
        // Returns without emitting when there is no context, the conference is not connected, the
        // feature is disabled in the context, or there is no controller. Observers then keep the
        // last published state.
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (confContext == null) {
            return;
        }
        if (!ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected() || !confContext.isKubiEnabled()) {
            return;
        }
        KUBIDeviceController kubiDeviceController = KUBIDeviceController.getInstance();
        if (kubiDeviceController == null) {
            return;
        }
        int status = kubiDeviceController.getKubiStatus();
        // 更新图标状态
        KubiStatusInfo kubiInfo = new KubiStatusInfo();
        // Statuses 1 and 4 use the connected icon, and 0, 2, 3 and 5 use the disconnected one;
        // status 1 pairs the connected icon with the disconnecting text. Any other status leaves
        // KubiStatusInfo with its defaults, and that info is still emitted.
        switch (status) {
            case 0:
                kubiInfo.setIconRes(R.drawable.zm_ic_kubi_disconnected);
                kubiInfo.setStatusTextRes(R.string.zm_kubi_status_disconnected);
                break;
            case 1:
                kubiInfo.setIconRes(R.drawable.zm_ic_kubi_connected);
                kubiInfo.setStatusTextRes(R.string.zm_kubi_status_disconnecting);
                break;
            case 2:
            case 3:
            case 5:
                kubiInfo.setIconRes(R.drawable.zm_ic_kubi_disconnected);
                kubiInfo.setStatusTextRes(R.string.zm_kubi_status_connecting);
                break;
            case 4:
                kubiInfo.setIconRes(R.drawable.zm_ic_kubi_connected);
                kubiInfo.setStatusTextRes(R.string.zm_kubi_status_connected);
                break;
            default:
                break;
        }
        LifecycleLiveData<Object> liveData = getLiveData(ZmConfLiveDataType.KUBI_UI_UPDATE);
        if (liveData != null) {
            liveData.setValue(kubiInfo);
        }
    }

    public void enableBluetooth() {
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        // enable() is requested only when the adapter is off. The request completes
        // asynchronously, so isBluetoothEnabled can still return false right after this call.
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter.
     */
    public boolean isBluetoothEnabled() {
        final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }
}
