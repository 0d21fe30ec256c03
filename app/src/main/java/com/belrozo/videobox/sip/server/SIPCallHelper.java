package com.belrozo.videobox.sip.server;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.sip.CmmCallParkParamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls into the phone core for the call manager and the monitor manager. Each call answers
 * false, null or 0 while the phone core is not up.
 */
public class SIPCallHelper {

    @Nullable
    private static ISIPCallAPI getSipCallAPI() {
        return PTApp.getInstance().getSipCallAPI();
    }

    /**
     * Sends a control command of the given type (0 plain, 1 and 2 the other command sets) to a
     * call.
     */
    public static boolean sendCommand(@Nullable String callId, int type, int command) {
        ISIPCallAPI api = getSipCallAPI();
        if (api == null || TextUtils.isEmpty(callId)) {
            return false;
        }
        return api.sendCallCommand(callId, type, command);
    }

    public static boolean setCallMuted(@Nullable String callId, boolean muted) {
        ISIPCallAPI api = getSipCallAPI();
        if (api == null || TextUtils.isEmpty(callId)) {
            return false;
        }
        return api.muteCall(callId, muted);
    }

    public static boolean pickupParkedCall(@Nullable CmmCallParkParamBean info) {
        ISIPCallAPI api = getSipCallAPI();
        if (api == null || info == null) {
            return false;
        }
        return api.pickupParkedCall(info.getCallId(), info.getLocNum());
    }

    public static boolean reconnect() {
        ISIPCallAPI api = getSipCallAPI();
        return api != null && api.reconnect();
    }

    public static boolean reportEmergencyLocation(@Nullable String bssid, @Nullable String ip,
                                                  @Nullable String country, @Nullable String number) {
        ISIPCallAPI api = getSipCallAPI();
        return api != null && api.reportEmergencyLocation(bssid, ip, country, number);
    }

    /**
     * The meeting state of the main process: 0 none, 1 starting or joining, 2 in a meeting.
     */
    public static int getConfStatus() {
        return PTApp.getInstance().getCallStatus();
    }

    public static boolean isValidNumber(@Nullable String number) {
        ISIPCallAPI api = getSipCallAPI();
        ISIPCallConfigration config = api == null ? null : api.getSipCallConfigration();
        return config != null && !TextUtils.isEmpty(number) && config.isDialableNumber(number);
    }

    /**
     * The given call ids less the excluded one and less those that no longer stand for a call.
     */
    @NonNull
    public static List<String> filterCallIds(@Nullable String excludeId, @NonNull List<String> callIds) {
        List<String> ret = new ArrayList<>();
        for (String callId : callIds) {
            if (callId != null && !callId.equals(excludeId) && SipCallItemFinder.findCallItem(callId) != null) {
                ret.add(callId);
            }
        }
        return ret;
    }

    /**
     * The call that monitors the given agent or monitor id, if any.
     */
    @Nullable
    public static CmmSIPCallItem getCallItemByMonitorId(@Nullable String monitorId) {
        if (TextUtils.isEmpty(monitorId)) {
            return null;
        }
        ISIPCallAPI api = getSipCallAPI();
        int count = api == null ? 0 : api.getCallCount();
        for (int i = 0; i < count; i++) {
            CmmSIPCallItem item = api.getCallItemAt(i);
            if (item != null && monitorId.equals(item.getMonitorId())) {
                return item;
            }
        }
        return null;
    }

    public static boolean startMonitor(@Nullable String agentId, int monitorType, @Nullable String fromUI) {
        ISIPCallAPI api = getSipCallAPI();
        if (api == null || TextUtils.isEmpty(agentId)) {
            return false;
        }
        return api.startMonitor(agentId, monitorType, fromUI);
    }

    public static boolean startMonitorByCallId(@Nullable String callId, int monitorType) {
        ISIPCallAPI api = getSipCallAPI();
        if (api == null || TextUtils.isEmpty(callId)) {
            return false;
        }
        return api.requestMonitorByCallId(callId, monitorType);
    }

    /**
     * Barges into the monitored call of the given peer (monitor type 3).
     */
    public static boolean sendBargeIn(@Nullable String peer) {
        CmmSIPCallItem item = getCallItemByMonitorId(peer);
        return item != null && startMonitorByCallId(item.getCallId(), 3);
    }
}
