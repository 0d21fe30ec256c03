/*
 * Handles third-party and room-system call commands for the conference UI. Status code 116
 * forwards its data to that code's live data, and SIP call events publish whether a phone call is
 * currently active. An invite result whose isResult is false starts a callout, records the target
 * device in roomDevice and callType, and shows the call-room-fail dialog. Later room-system call
 * status events reuse those fields, so they can show the dialog only after such an invite result
 * has stored a device.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.InviteRoomDeviceInfo;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.CallRoomFailInfo;
import com.belrozo.videobox.ptapp.RoomDevice;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.ConfStatusInfo;
import us.zoom.proguard.ConfUICommand;
import com.belrozo.videobox.conference.model.data.InviteRoomSystemResult;
import com.belrozo.videobox.conference.model.data.SystemCallStatusModel;

public class ZmThirdCallConfModel extends BaseConfModel {
    /**
     * Set only by callRoomSystem; it stays null until a non-successful invite result arrives, and
     * handleRoomSystemCallStatus ignores events while it is null.
     */
    private RoomDevice roomDevice;
    /**
     * Holds the encrypted type of the last invited device, which is later passed to
     * handleCallRoomFail as its deviceType argument.
     */
    private int callType;

    public ZmThirdCallConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
        roomDevice = null;
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmThirdCallConfModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd, @Nullable T data) {
        // Commands the base model consumes never reach the call handling below.
        if (super.handleUICommand(cmd, data)) {
            return true;
        }
        ZmConfUICmdType cmdType = cmd.getCommand().getType();
        ZMLog.d(getLogTag(), "handleUICommand type=%s", cmdType.name());
        if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusInfo) {
                return handleConfStatusChanged((ConfStatusInfo) data);
            }
        } else if (cmdType == ZmConfUICmdType.ROOM_SYSTEM_CALL_STATUS) {
            if (data instanceof SystemCallStatusModel) {
                handleRoomSystemCallStatus((SystemCallStatusModel) data);
            }
            // Room-system status commands are reported as handled even when the data has another
            // type and nothing is done.
            return true;
        } else if (cmdType == ZmConfUICmdType.SIP_CALL_EVENT) {
            LifecycleLiveData sipCallEventLiveData = getUICmdLiveData(ZmConfUICmdType.SIP_CALL_EVENT);
            if (sipCallEventLiveData != null) {
                // The live data receives whether the app has an active phone call at the moment of
                // the event, not any data carried by the command.
                boolean active = PTAppDelegation.getInstance().hasActivePhoneCall();
                sipCallEventLiveData.setValue(active);
            }
            return true;
        } else if (cmdType == ZmConfUICmdType.PT_INVITE_ROOM_SYSTEM_RESULT) {
            if (data instanceof InviteRoomSystemResult) {
                InviteRoomSystemResult result = (InviteRoomSystemResult) data;
                boolean isInvite = result.isResult();
                // Only a false result triggers the callout and stores the device; a true result is
                // consumed with no effect.
                if (!isInvite) {
                    ConfInstMgr.getInstance().getDefaultConfInst()
                            .inviteRoomSystemByCallout(new InviteRoomDeviceInfo(result.getName(), result.getIp(),
                                    result.getE164Num(), result.getEncryptedType(), result.getType()));
                    callRoomSystem(isInvite, result.getName(), result.getIp(),
                            result.getE164Num(), result.getEncryptedType(), result.getType());
                }
            }
            return true;
        }

        return false;
    }

    private boolean handleConfStatusChanged(@NonNull ConfStatusInfo result) {
        int code;
        ZMLog.i(getLogTag(), "onConfStatusChanged2, result=%s", result.toString());
        code = result.getStatusCode();
        // Returns true only for code 116; other codes report false and are left for other
        // handlers.
        if (code == 116) {
            LifecycleLiveData statusLiveData = getLiveDataByCode(116);
            if (statusLiveData != null) {
                statusLiveData.setValue(result.getData());
            }
        } else {
            return false;
        }
        return true;
    }

    private void callRoomSystem(boolean result, @NonNull String deviceName, @NonNull String deviceIp,
                                @NonNull String e164num, int encryptType, int deviceType) {
        ZMLog.i(getLogTag(), "sinkOnPTInviteRoomSystemResult, result=" + result);
        // Replaces any previously stored device, so later status events refer to the most recent
        // invite.
        roomDevice = new RoomDevice(deviceName, deviceIp, e164num, encryptType, deviceType);
        callType = encryptType;
        // Shows the failure dialog at once, passing the encrypted type as the device type.
        handleCallRoomFail(roomDevice, encryptType);
    }

    private void handleRoomSystemCallStatus(@NonNull SystemCallStatusModel status) {
        // Acts only on event 8 with a result of 100 or more; for example, event 8 with result 99
        // is ignored, as is any other event.
        if (status.getEvent() != 8) {
            return;
        }
        if (status.getResult() >= 100) {
            if (roomDevice != null) {
                handleCallRoomFail(roomDevice, callType);
            }
        }
    }

    private void handleCallRoomFail(@NonNull RoomDevice roomDevice, int deviceType) {
        ZMLog.i(getLogTag(),
                "handleCallRoomFail, name=" + roomDevice.getName() + "; ip=" + roomDevice.getIp()
                        + "; e164num=" + roomDevice.getE164num() + "; type=" + roomDevice.getDeviceType()
                        + "; encrypted_type" + roomDevice.getEncrypt());
        // Bundles the device with the given type for the call-room-fail dialog observers; nothing
        // is shown if that dialog live data is absent.
        CallRoomFailInfo param = new CallRoomFailInfo(roomDevice, deviceType);
        LifecycleLiveData fragmentLiveData = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_CALL_ROOM_FAIL);
        if (fragmentLiveData != null) {
            fragmentLiveData.setValue(param);
        }
    }

}
