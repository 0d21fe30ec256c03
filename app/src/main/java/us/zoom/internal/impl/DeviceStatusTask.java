/*
 * Passes a device type and status to notifyMicrophoneError, which reports only device type 1 with
 * status 10 or 2 and ignores everything else.
 */
package us.zoom.internal.impl;

class DeviceStatusTask implements Runnable {
    final ConfUiEventListener listener;
    final int deviceType;
    final int status;

    DeviceStatusTask(ConfUiEventListener listener, int deviceType, int status) {
        this.listener = listener;
        this.deviceType = deviceType;
        this.status = status;
    }

    @Override
    public void run() {
        listener.service.notifyMicrophoneError(deviceType, status);
    }
}
