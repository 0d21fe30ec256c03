/*
 * Receives SIP call-service callbacks from the SDK through the UI listener base class and turns
 * each one into work on the CmmSIPCallManager passed to the constructor, on singleton managers, or
 * into user-facing toasts, tips and dialogs. Every override first calls super and then reacts.
 * Per-call state such as merge aliases, park parameters, monitor info and join or invite progress
 * goes to the CallStateManager singleton. Flags and collections shared with the manager (dirty,
 * blockedNumbers, activeCall, holdPending, enabled) are read and written directly on it. Numeric
 * codes from the SDK choose which string, tone or update target is used.
 */
package com.belrozo.videobox.sip.server;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.CallRecordManager;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.util.MemLogBuffer;
import com.belrozo.videobox.view.sip.CmmCallParkParamBean;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * 处理SDK的回调
 */
class CallEventListener extends SIPCallEventListenerUI.SipCallEventListener {

    /**
     * Call manager that nearly every callback forwards to; its fields are changed in place, so
     * this listener and the manager share that state.
     */
    final CmmSIPCallManager manager;

    CallEventListener(CmmSIPCallManager manager) {
        this.manager = manager;
    }

    /**
     * The line manager is told first, then the NOS manager, and only then are the current data
     * network type and IP read and stored on the manager.
     */
    @Override
    public void OnSIPCallServiceStarted() {
        super.OnSIPCallServiceStarted();
        MemLogBuffer.writeMemLog(8, "CmmSIPCallManager, OnSIPCallServiceStarted");

        SipLineManager.getInstance().onCallServiceStarted();
        CmmSIPNosManager.getInstance().onSipServiceStarted();

        Context context = VideoBoxApplication.getGlobalContext();
        manager.setNetworkInfo(ZmNetworkUtils.getDataNetworkType(context), ZmNetworkUtils.getNetworkIP(context));

    }

    /**
     * Forwards the grace-period request by unregistering the user's own line through the manager.
     */
    @Override
    public void OnSipServiceNeedUnregisterForGracePeriod() {
        super.OnSipServiceNeedUnregisterForGracePeriod();
        manager.unregisterMyLine();
    }

    /**
     * Only the line manager is told here; the call manager itself is not notified of the unload.
     */
    @Override
    public void OnUnloadSIPService(int loginStatus) {
        super.OnUnloadSIPService(loginStatus);
        SipLineManager.getInstance().onCallServiceStopped();
    }

    /**
     * The manager's method takes the status first and the call id second, the reverse of this
     * callback's argument order.
     */
    @Override
    public void OnCallStatusUpdate(String callID, int callStatus) {
        super.OnCallStatusUpdate(callID, callStatus);
        MemLogBuffer.writeMemLog(8, "CmmSIPCallManager, OnCallStatusUpdate, callId:" + callID + " status:" + callStatus);
        manager.onSipCallStatusChange(callStatus, callID);
    }

    /**
     * The termination status code is logged and passed on unchanged with the call id.
     */
    @Override
    public void OnCallTerminate(String callID, int statuscode) {
        super.OnCallTerminate(callID, statuscode);
        MemLogBuffer.writeMemLog(8, "CmmSIPCallManager, OnCallTerminate, callId:" + callID + " reason:" + statuscode);
        manager.onCallTerminated(callID, statuscode);

    }

    /**
     * The audio device is reset only when the dirty flag is set and the singleton reports no
     * active call; the flag is cleared either way, so one sound end consumes it.
     */
    @Override
    public void OnSoundPlayEnd(int id) {
        super.OnSoundPlayEnd(id);
        if (manager.dirty && !CmmSIPCallManager.getInstance().isAnyCallActive()) {
            manager.resetAudioDevice();
        }
        manager.dirty = false;

    }

    /**
     * Hands the new call id and its status straight to the manager.
     */
    @Override
    public void OnNewCallGenerate(String callId, int status) {
        super.OnNewCallGenerate(callId, status);
        manager.OnNewCallGenerate(callId, status);
    }

    @Override
    public void OnSIPCallServiceStoped(boolean isUserChanged) {
        super.OnSIPCallServiceStoped(isUserChanged);
        // The manager's own stop handling runs first, then the line manager's.
        manager.onSipCallServiceStopped();
        SipLineManager.getInstance().onCallServiceStopped();
    }

    /**
     * The number is added to blockedNumbers even when no call uses it; an active call is dropped
     * only when its peer number equals the failed number exactly.
     */
    @Override
    public void OnCheckPhoneNumberFailed(String number) {
        super.OnCheckPhoneNumberFailed(number);
        manager.blockedNumbers.add(number);
        if (manager.activeCall != null
                && manager.activeCall.getPeerNumber() != null
                && manager.activeCall.getPeerNumber().equals(number)) {
            // The call id is read from activeCall for both removals before activeCall is set to
            // null, so this order must stay.
            manager.removeCall(manager.activeCall.getCallId());
            CallRecordManager.getInstance().removeCallRecord(manager.activeCall.getCallId());
            manager.activeCall = null;
        }

        Context context = VideoBoxApplication.getGlobalContext();
        // Without a global context the blocked number and call cleanup above still happen; only
        // the toast is skipped.
        if (context == null) {
            return;
        }

        ZMToast.show(context, R.string.zm_sip_callout_invalid_number_27110, Toast.LENGTH_LONG);
    }

    /**
     * On success the removed call id is first recorded as an alias of the new call, then removed,
     * then the new call becomes current; a failed merge changes nothing.
     */
    @Override
    public void OnMergeCallResult(boolean successful, String newCallItem, String removeCallItem) {
        super.OnMergeCallResult(successful, newCallItem, removeCallItem);
        if (successful) {
            CallStateManager.getInstance().addCallAlias(newCallItem, removeCallItem);
            manager.removeCall(removeCallItem);
            manager.resetCurrentCall(newCallItem);
        }
    }

    /**
     * Passes the upgrade-to-meeting outcome, including the code and meeting number, to the
     * manager.
     */
    @Override
    public void OnMeetingStartedResult(String callId, long code, String meetingNo, boolean inviteToMeeting) {
        super.OnMeetingStartedResult(callId, code, meetingNo, inviteToMeeting);
        manager.onUpgradeToMeetingResult(callId, code, meetingNo, inviteToMeeting);
    }

    /**
     * This overload has a meeting number and status but no meeting GUID, so null fills the GUID
     * slot and the meeting number goes in the fourth argument.
     */
    @Override
    public void OnReceivedJoinMeetingRequest(String callID, long meetingStatus, String meetingNo, int requestJoinType) {
        super.OnReceivedJoinMeetingRequest(callID, meetingStatus, meetingNo, requestJoinType);
        manager.handleJoinMeetingRequest(callID, meetingStatus, null, meetingNo, requestJoinType);
    }

    /**
     * This overload has no meeting status, so 0L is passed, and the active call id takes the
     * fourth argument's place.
     */
    @Override
    public void OnReceivedJoinMeetingRequest(String callID, String meetingGUID, String activeCallID, int requestJoinType) {
        super.OnReceivedJoinMeetingRequest(callID, meetingGUID, activeCallID, requestJoinType);
        manager.handleJoinMeetingRequest(callID, 0L, meetingGUID, activeCallID, requestJoinType);
    }

    /**
     * Forwards whether joining the meeting from the requesting line's call succeeded.
     */
    @Override
    public void OnMeetingJoinedResult(String reqLineCallID, boolean succeed) {
        super.OnMeetingJoinedResult(reqLineCallID, succeed);
        manager.onJoinMeetingResult(reqLineCallID, succeed);
    }

    /**
     * Statuses 1 and 3 refresh the block state; status 5 marks a hold as pending and asks for an
     * update; any other status is ignored.
     */
    @Override
    public void OnPBXUserStatusChange(int status) {
        super.OnPBXUserStatusChange(status);

        switch (status) {
            case 1:
            case 3:
                manager.updateBlockZoomPhoneState();
                break;
            case 5:
                manager.holdPending = true;
                manager.postUpdateIfNeeded();
                break;
        }
    }

    /**
     * Enabled becomes true when the voicemail count is above zero or the voicemail flag is set;
     * numMessage does not affect it. For example, (3, 0, false) gives false.
     */
    @Override
    public void OnWMIMessageCountChanged(int numMessage, int numVoiceMail, boolean hasVoiceMail) {
        super.OnWMIMessageCountChanged(numMessage, numVoiceMail, hasVoiceMail);

        manager.enabled = (numVoiceMail > 0) || hasVoiceMail;
    }

    /**
     * The error code picks a message: 801 plays a tone and returns with no toast, 803 leaves the
     * title null so nothing is shown, 806 is the only case that sets the error flag, and any
     * unlisted code formats bstrError or, when that is empty, the code itself. For example, 500
     * with an empty bstrError shows the generic text filled with "500".
     */
    @Override
    public void OnCallRemoteOperationFail(String callId, int errorCode, String bstrError) {
        super.OnCallRemoteOperationFail(callId, errorCode, bstrError);

        // Returning here on a null context means no tone, toast or flag is produced at all.
        Context context = VideoBoxApplication.getNonNullInstance();
        if (context == null) {
            return;
        }

        String title = null;
        boolean error = false;
        switch (errorCode) {
            case 404:
                title = context.getString(R.string.zm_sip_error_call_404_124905);
                break;
            case 408:
                title = context.getString(R.string.zm_sip_error_call_408_99728);
                break;
            case 480:
            case 504:
                title = context.getString(R.string.zm_sip_error_call_480_99728);
                break;
            case 486:
                title = context.getString(R.string.zm_sip_error_call_486_129845);
                break;
            case 603:
                title = context.getString(R.string.zm_sip_error_call_603_99728);
                break;
            case 801:
                CmmSIPCallManager.getInstance().playTone("oos.wav", 34, 1);
                return;
            case 803:
                break;
            case 806:
                error = true;
                title = context.getString(R.string.zm_pbx_error_transfer_restricted_267816);
                break;
            default:
                title = context.getString(R.string.zm_sip_error_call_99728,
                        ZmStringUtils.isEmptyOrNull(bstrError) ? String.valueOf(errorCode) : bstrError);
        }

        if (!ZmStringUtils.isEmptyOrNull(title)) {
            manager.showToastWithFlag(title, error);
        }
    }

    /**
     * An empty or null call id stops the callback before any tip or update; the event value itself
     * is used as the update target.
     */
    @Override
    public void OnCallRemoteMergerEvent(@Nullable String callId,
                                        int event, @Nullable PTAppProtos.CmmSIPCallRemoteMemberProto remoteMemberInfo,
                                        int mergeType) {
        super.OnCallRemoteMergerEvent(callId, event, remoteMemberInfo, mergeType);
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        manager.showRemoteMemberChangedTip(callId, event, remoteMemberInfo);
        manager.notifyCallUpdate(event);
    }

    /**
     * The switching-to-carrier mark is cleared first, whatever the result and even when no context
     * is available.
     */
    @Override
    public void OnSwitchCallToCarrierResult(String callId, boolean success, int errorCode) {
        super.OnSwitchCallToCarrierResult(callId, success, errorCode);
        CallStateManager.getInstance().clearSwitchingToCarrier(callId);

        Context context = VideoBoxApplication.getNonNullInstance();
        if (context == null) {
            return;
        }

        // Only failures show a dialog: codes 100 and 101 each have their own title and text, and
        // every other code gets the generic pair.
        if (!success) {
            String title;
            String content;
            switch (errorCode) {
                case 100:
                    title = context.getString(R.string.zm_pbx_switch_to_carrier_error_100_102668);
                    content = context.getString(R.string.zm_pbx_switch_to_carrier_error_100_des_102668);
                    break;
                case 101:
                    title = context.getString(R.string.zm_pbx_switch_to_carrier_error_101_102668);
                    content = context.getString(R.string.zm_pbx_switch_to_carrier_error_101_des_102668);
                    break;
                default:
                    title = context.getString(R.string.zm_pbx_switch_to_carrier_error_102668);
                    content = context.getString(R.string.zm_pbx_switch_to_carrier_error_des_102668);
                    break;
            }

            manager.showErrorDialogImmediate(title, content);
        }
    }

    /**
     * An event is posted only on success, for action types 1 to 3, and only while the manager
     * still knows the call id; other cases are just logged.
     */
    @Override
    public void OnCallActionResult(@NonNull String callID, int actionType, boolean success) {
        super.OnCallActionResult(callID, actionType,  success);
        ZMLog.i("CmmSIPCallManager", "[OnCallActionResult],callId:%s,actionType:%d", callID, actionType);
        if (success) {
            if (actionType == 1 || actionType == 2 || actionType == 3) {
                CmmSIPCallManager callManager = CmmSIPCallManager.getInstance();
                CmmSIPCallItem callItem = callManager.getCallItemByCallId(callID);
                if (callItem != null) {
                    callManager.postEvent();
                }
            }
        }
    }

    /**
     * A null or empty options list returns at once, so the range is left untouched.
     */
    @Override
    public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> optionsList) {
        super.OnPBXFeatureOptionsChanged(optionsList);
        if (optionsList == null || optionsList.size() == 0) {
            return;
        }

        boolean allowPstnCall = PhoneNumberFormatter.hasFeatureOption(optionsList, 512L);
        // The range is reset to 0 only when the 512 bit is present and no range has been set yet.
        if (allowPstnCall && !SipCallSupport.isPbxServiceRangeSet()) {
            SIPCallEventListenerUI.getInstance().OnPBXServiceRangeChanged(0);
        }
    }

    /**
     * The UI listener is told whether any call is currently selected, as a boolean, before this
     * listener updates call state.
     */
    @Override
    public void OnPeerJoinMeetingResult(String bstrCallID, long meetingStatusCode, int errorCode) {
        super.OnPeerJoinMeetingResult(bstrCallID, meetingStatusCode, errorCode);
        CmmSIPCallItemWrapper dragItem = CallStateManager.getInstance().findFirstSelectedCall();
        SIPCallEventListenerUI.getInstance().OnPeerJoinMeetingResult(bstrCallID, meetingStatusCode, errorCode, dragItem != null);

        CmmSIPCallItemWrapper wrapper = CallStateManager.getInstance().getCallItemWrapper(bstrCallID);
        // A failed join (any non-zero code) clears the connecting state, but only for a call whose
        // wrapper is still pending join.
        if (errorCode != 0 && bstrCallID != null && wrapper != null && wrapper.isPendingJoin()) {
            CallStateManager.getInstance().clearCallConnecting(bstrCallID);
        }

        // Invite feedback needs a wrapper in the inviting state, a call item known to the manager
        // and a non-empty display name; when any is missing, no message is shown and the invite
        // state stays as it is.
        if (bstrCallID != null && wrapper != null && wrapper.isInviting()) {
            CmmSIPCallItem callItem = this.manager.getCallItemByCallId(bstrCallID);
            if (callItem != null) {
                String number = this.manager.getCallDisplayName(callItem);
                if (!TextUtils.isEmpty(number)) {
                    // Code 0 marks the invite as answered. Code 6 and every other code drop the
                    // join request, with different toasts.
                    if (errorCode == 0) {
                        this.manager.showTipMessage(((ContextWrapper)VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_pbx_invite_to_meeting_peer_joined_131469, number));
                        CallStateManager.getInstance().setCallAnswered(bstrCallID);
                    } else if (errorCode == 6) {
                        this.manager.showTipMessage(((ContextWrapper)VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_msg_xxx_did_not_answer_93541, number));
                        CallStateManager.getInstance().clearJoinMeetingRequest(bstrCallID);
                    } else {
                        this.manager.showToastWithFlag(((ContextWrapper)VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_pbx_invite_to_meeting_invite_failed_131469, number), true);
                        CallStateManager.getInstance().clearJoinMeetingRequest(bstrCallID);
                    }
                }
            }
        }
    }

    /**
     * State 0 clears both meeting and invite state for all calls; other states are ignored.
     */
    @Override
    public void OnMeetingStateChanged(int state) {
        super.OnMeetingStateChanged(state);
        if (state == 0) {
            CallStateManager.getInstance().clearMeetingStates();
            CallStateManager.getInstance().clearInviteStates();
        }
    }

    /**
     * Park event 1 stores the parameters for the call and event 2 removes them; other events leave
     * them as they are. The bean must not be null, since its event is read directly.
     */
    @Override
    public void OnParkResult(String bstrCallID, CmmCallParkParamBean CMMCallParkParamBean) {
        super.OnParkResult(bstrCallID, CMMCallParkParamBean);

        switch (CMMCallParkParamBean.getCallParkEvent()) {
            case 1:
                CallStateManager.getInstance().setCallParkParam(bstrCallID, CMMCallParkParamBean);
                break;
            case 2:
                CallStateManager.getInstance().clearCallParkParam(bstrCallID);
                break;
        }
    }

    /**
     * On failure, monitor types 1 to 4 each show their own toast for 5000 ms; any other type
     * leaves resId at 0, so no toast is shown.
     */
    @Override
    public void OnMonitorCallItemResult(String bstrCallID, int monitorType, int errorCode) {
        super.OnMonitorCallItemResult(bstrCallID, monitorType, errorCode);
        if (errorCode != 0) {
            int resId = 0;
            switch (monitorType) {
                case 1:
                    resId = R.string.zm_sip_listen_unable_148065;
                    break;
                case 2:
                    resId = R.string.zm_sip_whisper_unable_148065;
                    break;
                case 3:
                    resId = R.string.zm_sip_barge_unable_148065;
                    break;
                case 4:
                    resId = R.string.zm_sip_takeover_unable_148065;
                    break;
            }
            if (resId != 0) {
                this.manager.showToastWithDuration(((ContextWrapper)VideoBoxApplication.getNonNullInstance()).getString(resId), 5000, true);
            }
        }

        // Monitor info is stored even after a failure. When the call item carries monitor data,
        // its customer name and number are copied in and its monitor id becomes the active one.
        SipMonitorInfo monitorInfo = new SipMonitorInfo(bstrCallID, monitorType, errorCode);
        SipMonitorInfo.CustomerInfo customerInfo = monitorInfo.getCustomerInfo();
        CmmSIPCallItem callItem = this.manager.getCallItemByCallId(bstrCallID);
        if (callItem != null) {
            PhoneProtos.CmmSIPCallMonitorInfoProto info = callItem.getMonitorInfo();
            if (info != null) {
                ZMLog.i("CmmSIPCallManager", "[OnMonitorCallItemResult]monitor_call_id:%s,monitorId:%s", bstrCallID, info.getMonitorId());
                customerInfo.setName(info.getCustomerName());
                customerInfo.setNumber(info.getCustomerNumber());
                CmmSIPLineManager.getInstance().setActiveMonitorId(info.getMonitorId());
            }
        }
        CallStateManager.getInstance().setCallMonitor(bstrCallID, monitorInfo);
    }

    /**
     * The stored monitor info is read before it is replaced at the end, so the earlier local
     * monitor type can decide the update target.
     */
    @Override
    public void OnCallRemoteMonitorEvent(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto info) {
        super.OnCallRemoteMonitorEvent(info);
        int target = 0;
        switch (info.getMonitorType()) {
            // For remote types 0 and 1, an unfinished local monitor of type 2 or 3 gives target 2,
            // and type 3 also shows that the supervisor left; other local types give no update.
            case 0:
            case 1:
                SipMonitorInfo monitorInfo = CallStateManager.getInstance().getCallMonitor(info.getCallId());
                if (monitorInfo != null && !monitorInfo.isFinished()) {
                    switch (monitorInfo.getType()) {
                        case 2:
                            target = 2;
                            break;
                        case 3:
                            this.manager.showTipMessage(((ContextWrapper)VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_pbx_remote_member_has_left_current_103630, info.getSupervisorName()));
                            target = 2;
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 2:
                target = 1;
                break;
            case 3:
                this.manager.showTipMessage(((ContextWrapper)VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_sip_toast_barge_call_148065, info.getSupervisorName()));
                target = 1;
                break;
            // Type 4 shows the take-over tip but leaves target at 0, so no call update is sent.
            case 4:
                this.manager.showTipMessage(((ContextWrapper)VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_sip_toast_take_over_148065, info.getSupervisorName()));
                break;
        }
        if (target > 0) {
            this.manager.notifyCallUpdate(target);
        }
        // The monitor info is always replaced with the remote proto's data, whatever the type.
        SipMonitorInfo monitorInfo = new SipMonitorInfo(info);
        CallStateManager.getInstance().setCallMonitor(info.getCallId(), monitorInfo);
    }

    /**
     * The ZPNS login error code is passed to the manager as a call-state change.
     */
    @Override
    public void OnZPNSLoginStatus(int errorCode) {
        super.OnZPNSLoginStatus(errorCode);
        this.manager.onCallStateChanged(errorCode);
    }

    /**
     * Results 0 and 1 schedule their success or failure task on the main handler after 1000 ms;
     * result 2 shows the restricted-transfer toast at once with the error flag; other results do
     * nothing.
     */
    @Override
    public void OnCallTransferResult(String bstrCallID, int result) {
        super.OnCallTransferResult(bstrCallID, result);
        if (result == 0) {
            this.manager.mainHandler.postDelayed(new TransferSuccessTask(this), 1000);
        } else if (result == 1) {
            this.manager.mainHandler.postDelayed(new TransferFailTask(this), 1000);
        } else if (result == 2) {
            this.manager.showToastWithFlag(((ContextWrapper)VideoBoxApplication.getNonNullInstance()).getString(R.string.zm_pbx_error_transfer_restricted_267816), true);
        }
    }
}
