/*
 * Forwards USB attach and detach events to the camera manager. registerUsbReceiver subscribes to
 * both actions only on TVs or on devices the whitelist marks as supporting camera plug-in;
 * onReceive then reports a detach as onCameraPlugInOrOut(false) and an attach as true.
 */
package com.belrozo.videobox.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.annotation.NonNull;

import com.belrozo.nydus.camera.ZMCameraMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;

public class ZmUsbBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "ZmUsbBroadCastReceiver";

    public final void registerUsbReceiver(@NonNull Context context) {
        // Unless the device is a TV or supports camera plug-in or out, this method registers no
        // filter at all.
        if (!ZmDeviceUtils.isTV(context) && !ZmDeviceWhitelistUtils.isSupportCameraPlugInOrOut()) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ZMLog.e(TAG, "onReceive isTV=%b", ZmDeviceUtils.isTV(context));

        String action = intent.getAction();
        ZMLog.e(TAG, "onReceive action=%s", action);

        // The device is read only for logging, so every attach or detach is reported whatever kind
        // of device it is.
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (device != null) {
            ZMLog.e(TAG, "onReceive action=%s device=%s", action, device.toString());
        }

        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            ZMCameraMgr.onCameraPlugInOrOut(false);
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            ZMCameraMgr.onCameraPlugInOrOut(true);
        }
    }
}
