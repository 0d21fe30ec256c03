/*
 * Routes SIP call events from the call service to the in-call activity, turning each into UI
 * refreshes, toasts, or closing the screen. Many handlers call the superclass first, then compare
 * the event's call id with CmmSIPCallManager's current call id before touching the controls. Some
 * handlers, such as merge, peer-info and remote-monitor events, refresh regardless of which call
 * the event is for. Ending a call closes the activity once no calls remain; otherwise the handler
 * posts an UpdateCallStateRunnable one second later on the activity's handler. The shared state
 * lives on SipInCallActivity, whose fields pendingCallId, mediaStatus and audioDeviceState are
 * written here.
 */
package com.belrozo.videobox.view.sip;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.CallE2eeResult;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.BaseReactionContextMenuDialog;

import java.util.List;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

class CallEventListener extends SIPCallEventListenerUI.SipCallEventListener {

    /**
     * Activity whose fields and methods every handler updates; UpdateCallStateRunnable also
     * reaches it through this field.
     */
    final SipInCallActivity activity;

    CallEventListener(SipInCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnNewCallGenerate(String callId, int status) {
        super.OnNewCallGenerate(callId, status);
        // The status is not inspected; any new call just refreshes the call info.
        this.activity.refreshCallInfo();
    }

    @Override
    public void OnCallStatusUpdate(String callId, int status) {
        // Statuses 26 and 33 only refresh the hold state, while 28 also clears pendingCallId and
        // redraws the call view. In each case updateHoldState runs only while isCallHeld is false.
        // Every status, listed or not, then reaches the dialog check and updateCallUi.
        switch (status) {
            case 26:
            case 33:
                if (!this.activity.isCallHeld()) {
                    this.activity.updateHoldState();
                }
                break;
            case 28:
                if (!this.activity.isCallHeld()) {
                    this.activity.updateHoldState();
                }
                this.activity.pendingCallId = "";
                this.activity.refreshCallView();
                break;
        }
        // An empty or null call id skips the dismissal, as does an update for a call other than
        // the current one.
        if (!TextUtils.isEmpty(callId) && callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId()) && this.activity.currentDialog != null) {
            ((BaseReactionContextMenuDialog) this.activity.currentDialog).dismiss();
        }
        this.activity.updateCallUi();
    }

    @Override
    public void OnMuteCallResult(boolean success) {
        // The success flag is ignored, so controls are redrawn after both outcomes.
        this.activity.refreshCallControls();
    }

    @Override
    public void OnCallTerminate(String callId, int status) {
        super.OnCallTerminate(callId, status);
        this.activity.refreshCallInfo();
        if (!this.activity.isCallHeld()) {
            this.activity.updateHoldState();
        }
        // The carrier dialog closes only when the ended call is the one the manager still reports
        // as current.
        if (!TextUtils.isEmpty(callId) && callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
            CallToCarrierFragment.dismiss(this.activity);
        }
        String carrierNumberValue = CmmSIPCallManager.getInstance().getCarrierNumberValue();
        // An empty or null carrier number value skips the title reset, even if the call id is also
        // empty.
        if (!ZmStringUtils.isEmptyOrNull(carrierNumberValue) && ZmStringUtils.isSameString(callId, carrierNumberValue)) {
            this.activity.resetCallTitle();
        }
        PBXHandoffRoomInfoFragment.dismissForCall(this.activity.getSupportFragmentManager(), callId);
        // With no calls left the activity finishes and the method returns before updateCallUi. The
        // delayed refresh below is therefore scheduled only while other calls remain.
        if (!CmmSIPCallManager.getInstance().hasCalls()) {
            this.activity.finish();
            if (ZmStringUtils.isSameString(callId, CmmSIPCallManager.getInstance().getCarrierNumberValue())) {
                PBXHandoffRoomInfoFragment.dismissForCall(this.activity.getSupportFragmentManager(), callId);
                return;
            }
            return;
        }
        this.activity.updateCallUi();
        // UpdateCallStateRunnable calls refreshCallView 1000 ms later on the activity's handler,
        // after the immediate updateCallUi above.
        this.activity.handler.postDelayed(new UpdateCallStateRunnable(this), 1000);
    }

    @Override
    public void OnSIPCallServiceStoped(boolean logout) {
        super.OnSIPCallServiceStoped(logout);
        // The screen closes whether or not the stop came from logout.
        this.activity.finish();
    }

    @Override
    public void OnCallRecordingResult(String callId, int requestType, int errorCode) {
        super.OnCallRecordingResult(callId, requestType, errorCode);
        if (callId != null && callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
            boolean success = true;
            // Any nonzero error code counts as failure. The toast shows only when the manager
            // returns a non-empty message for that code, but controls refresh for success and
            // failure alike.
            if (errorCode != 0) {
                success = false;
            }
            if (!success) {
                String recordingErrorMessage = CmmSIPCallManager.getInstance().getRecordingErrorMessage(errorCode);
                if (!TextUtils.isEmpty(recordingErrorMessage)) {
                    ZMToast.show(this.activity, recordingErrorMessage, Toast.LENGTH_LONG);
                }
            }
            this.activity.refreshCallControls();
        }
    }

    @Override
    public void OnCallRecordingStatusUpdate(String callId, int status) {
        super.OnCallRecordingStatusUpdate(callId, status);
        if (callId != null && callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
            this.activity.refreshCallControls();
        }
    }

    @Override
    public void OnCallActionResult(String callId, int action, boolean success) {
        super.OnCallActionResult(callId, action, success);
        // On failure, actions 5 and 6 each get their own toast and other actions get none.
        // Controls refresh after any failure whatever the call id, and success does nothing here.
        if (!success) {
            if (action == 5) {
                ZMToast.show(this.activity, R.string.zm_sip_hold_failed_27110, Toast.LENGTH_LONG);
            } else if (action == 6) {
                ZMToast.show(this.activity, R.string.zm_sip_unhold_failed_27110, Toast.LENGTH_LONG);
            }
            this.activity.refreshCallControls();
        }
    }

    @Override
    public void OnSendDTMFResult(String callId, String dtmf, boolean success) {
        super.OnSendDTMFResult(callId, dtmf, success);
        // Only failures are reported; a successful send is silent.
        if (!success) {
            ZMToast.show(this.activity, R.string.zm_sip_dtmf_failed_27110, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void OnCheckPhoneNumberFailed(String callNumber) {
        super.OnCheckPhoneNumberFailed(callNumber);
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        CmmSIPCallItem currentCallItem = manager.getCurrentCallItem();
        // With no current call item the screen closes at once.
        if (currentCallItem == null) {
            this.activity.finish();
            return;
        }
        // A blocked number closes the screen only when it is the sole call on the stack (size 1);
        // with two or more calls the screen stays open.
        if (manager.isNumberBlocked(currentCallItem.getPhoneNumber())) {
            if (manager.getCallStackSize() == 1) {
                this.activity.finish();
            }
        }
    }

    @Override
    public void OnMergeCallResult(boolean success, String callId, String toCallId) {
        super.OnMergeCallResult(success, callId, toCallId);
        if (success) {
            CmmSIPCallItem callItemByCallId = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
            CmmSIPCallItem callItemByCallId2 = CmmSIPCallManager.getInstance().getCallItemByCallId(toCallId);
            if (callItemByCallId != null && callItemByCallId2 != null) {
                boolean isPrimary = callItemByCallId.isPrimary();
                boolean isPrimary2 = callItemByCallId2.isPrimary();
                // Muting applies only when exactly one of the two items is primary; the
                // non-primary one is muted if it is registered. Example: callId primary and
                // toCallId not gives only toCallId muted. When both or neither are primary,
                // nothing is muted.
                if (isPrimary != isPrimary2) {
                    if (!isPrimary && CmmSIPCallManager.getInstance().isCallRegistered(callItemByCallId)) {
                        CmmSIPCallManager.getInstance().setCallMuted(callItemByCallId, true);
                    }
                    if (!isPrimary2 && CmmSIPCallManager.getInstance().isCallRegistered(callItemByCallId2)) {
                        CmmSIPCallManager.getInstance().setCallMuted(callItemByCallId2, true);
                    }
                }
            }
            // The UI refreshes after every successful merge, even when either item lookup returned
            // null.
            this.activity.updateCallUi();
        }
    }

    @Override
    public void OnMeetingStartedResult(String callId, long result, String meetingNo, boolean success) {
        super.OnMeetingStartedResult(callId, result, meetingNo, success);
        SipInCallActivity.handleMeetingStarted(this.activity, callId, result, meetingNo, success);
    }

    @Override
    public void OnReceivedJoinMeetingRequest(String callId, long meetingNo, String meetingNumber, int type) {
        super.OnReceivedJoinMeetingRequest(callId, meetingNo, meetingNumber, type);
        // The request is queued under the name ReceivedJoinMeetingRequest and run later against
        // the UI element the task manager supplies. Without a task manager the request is dropped.
        if (this.activity.getEventTaskManager() != null) {
            this.activity.getEventTaskManager().pushLater("ReceivedJoinMeetingRequest", new EventAction() {
                public void run(@NonNull IUIElement inst) {
                    // A UI element that is not a SipInCallActivity raises a NullPointerException
                    // with this message instead of being skipped.
                    if (inst instanceof SipInCallActivity) {
                        ((SipInCallActivity) inst).handleJoinMeetingRequest(callId);
                        return;
                    }
                    throw new NullPointerException("SipInCallActivity OnReceivedJoinMeetingRequest");
                }
            });
        }
    }

    @Override
    public void OnMeetingJoinedResult(String callId, boolean success) {
        super.OnMeetingJoinedResult(callId, success);
        SipInCallActivity.handleMeetingJoined(this.activity, callId, success);
    }

    @Override
    public void OnRequestDoneForQueryPBXUserInfo(boolean success) {
        super.OnRequestDoneForQueryPBXUserInfo(success);
        this.activity.updateCallUi();
    }

    @Override
    public void OnPBXUserStatusChange(int pbxStatus) {
        super.OnPBXUserStatusChange(pbxStatus);
        this.activity.updateCallUi();
    }

    @Override
    public void OnCallMediaStatusUpdate(String callId, int status, String src) {
        super.OnCallMediaStatusUpdate(callId, status, src);
        // Status 1000 is never stored in mediaStatus. It only shows a five-second toast, and only
        // while a data network is present. Every other status is stored and applied through
        // updateAudioState.
        if (status == 1000) {
            if (ZmNetworkUtils.hasDataNetwork(this.activity)) {
                SipInCallActivity.showSipToast(this.activity,
                        this.activity.getString(R.string.zm_sip_error_data_99728), 5000, Gravity.START,
                        true);
            }
        } else {
            this.activity.mediaStatus = status;
            this.activity.updateAudioState();
        }
    }

    @Override
    public void OnAudioDeviceSpecialInfoUpdate(int type, int extra) {
        super.OnAudioDeviceSpecialInfoUpdate(type, extra);
        // Only type 1 is handled. Going from state 4 to extra 20 stores 20 and shows a toast,
        // returning before updateAudioState. Otherwise extra 4 stores 4 and any other extra stores
        // 20 (extra 7 gives 20), and then the audio state is updated.
        if (type == 1) {
            if (this.activity.audioDeviceState == 4 && extra == 20) {
                this.activity.audioDeviceState = 20;
                SipInCallActivity.showSipToast(this.activity,
                        this.activity.getString(R.string.zm_sip_device_connected_113584), 3000, Gravity.CENTER, false);
                return;
            }
            this.activity.audioDeviceState = extra == 4 ? 4 : 20;
            this.activity.updateAudioState();
        }
    }

    @Override
    public void OnCallRemoteMergerEvent(@Nullable String fromCallId, int event, @Nullable PTAppProtos.CmmSIPCallRemoteMemberProto remoteMember, int reclaimingCallNumber) {
        super.OnCallRemoteMergerEvent(fromCallId, event, remoteMember, reclaimingCallNumber);
        this.activity.refreshPeerInfo();
        this.activity.refreshCallInfo();
    }

    @Override
    public void OnPBXFeatureOptionsChanged(List<PTAppProtos.CmmPBXFeatureOptionBit> pbxOptions) {
        // The option list is passed to the activity as received, without calling the superclass.
        this.activity.OnPBXFeatureOptionsChanged(pbxOptions);
    }

    @Override
    public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success, List<PTAppProtos.CmmPBXFeatureOptionBit> pbxOptions) {
        this.activity.OnRequestDoneForUpdatePBXFeatureOptions(success, pbxOptions);
    }

    @Override
    public void OnSwitchCallToCarrierResult(String callId, boolean success, int retCode) {
        super.OnSwitchCallToCarrierResult(callId, success, retCode);
        // Both refreshes run whatever the success flag or return code.
        this.activity.refreshCallControls();
        this.activity.updateCarrierUi();
    }

    @Override
    public void OnCallAutoRecordingEvent(String callId, int recordingType) {
        super.OnCallAutoRecordingEvent(callId, recordingType);
        this.activity.refreshCallControls();
    }

    @Override
    public void OnTalkingStatusChanged(boolean isTalking) {
        super.OnTalkingStatusChanged(isTalking);
        // Without a panel the talking flag is dropped.
        if (this.activity.inCallPanel != null) {
            this.activity.inCallPanel.updateTalkingStatus(isTalking);
        }
    }

    @Override
    public void OnPBXServiceRangeChanged(int serviceRangeForRU) {
        super.OnPBXServiceRangeChanged(serviceRangeForRU);
        this.activity.updateAudioState();
    }

    @Override
    public void OnPBXMediaModeUpdate(@Nullable String myCurrentCallId, int myMediaMode) {
        super.OnPBXMediaModeUpdate(myCurrentCallId, myMediaMode);
        // Media mode changes for other calls are ignored; a null id never matches.
        if (myCurrentCallId != null && myCurrentCallId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
            this.activity.updateMediaMode();
            if (this.activity.inCallPanel != null) {
                this.activity.inCallPanel.refreshPanel();
            }
        }
    }

    @Override
    public void OnPeerJoinMeetingResult(String myCurrentCallId, long myMeetingNumber, int myJoinMeetingStatus, boolean withVideo) {
        super.OnPeerJoinMeetingResult(myCurrentCallId, myMeetingNumber, myJoinMeetingStatus, withVideo);
        // The failure toast shows only for a nonzero status without video; a failed join with
        // video shows nothing.
        if (myJoinMeetingStatus != 0 && !withVideo) {
            SipInCallActivity.showSipToast(this.activity,
                    this.activity.getString(R.string.zm_sip_merge_into_meeting_fail_108093), 5000, Gravity.CENTER,
                    true);
        }
    }

    @Override
    public void OnChangeBargeEmergencyCallStatus(String myCurrentCallId, long myEmergencyPosition, int myEmergencyCallStatus) {
        super.OnChangeBargeEmergencyCallStatus(myCurrentCallId, myEmergencyPosition, myEmergencyCallStatus);
        // Status changes for other calls leave the panel, peer info and media UI untouched.
        if (myCurrentCallId != null && myCurrentCallId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
            if (this.activity.inCallPanel != null) {
                this.activity.inCallPanel.refreshPanel();
            }
            this.activity.refreshPeerInfo();
            this.activity.refreshMediaUi();
        }
    }

    @Override
    public void OnMyCallParkedEvent(int event, String callId, String extensionNumberNumber) {
        super.OnMyCallParkedEvent(event, callId, extensionNumberNumber);
        // Peer info refreshes for any non-null call id, while controls refresh only for the
        // current call.
        if (callId != null) {
            this.activity.refreshPeerInfo();
            if (callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
                this.activity.refreshCallControls();
            }
        }
    }

    @Override
    public void OnParkResult(String callId, CmmCallParkParamBean value) {
        super.OnParkResult(callId, value);
        // Park event 2 gives the failure toast and 1 the success toast with the location number.
        // Any other value shows nothing and refreshes nothing.
        int result = value.getCallParkEvent();
        if (result == 2) {
            SipInCallActivity.showSipToast(this.activity,
                    this.activity.getResources().getString(R.string.zm_sip_park_fail_131324), 5000, Gravity.CENTER, true);
        } else if (result == 1) {
            SipInCallActivity.showSipToast(this.activity, this.activity.getResources().getString(R.string.zm_sip_park_success_at_131324, value.getLocNum()), 5000, Gravity.CENTER, false);
        }
        if (result == 2 || result == 1) {
            this.activity.refreshPeerInfo();
            if (callId != null && callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
                this.activity.refreshCallControls();
            }
        }
    }

    @Override
    public void OnPeerInfoUpdated(String callId) {
        super.OnPeerInfoUpdated(callId);
        if (callId != null) {
            this.activity.refreshPeerInfo();
        }
    }

    @Override
    public void OnCallRemoteOperationFail(String callId, int retCode, String message) {
        super.OnCallRemoteOperationFail(callId, retCode, message);
        // Only return code 803 triggers a refresh, and the message text is never shown.
        if (retCode == 803) {
            this.activity.refreshPeerInfo();
            if (callId != null && callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId()) && this.activity.inCallPanel != null) {
                this.activity.inCallPanel.refreshPanel();
            }
        }
    }

    @Override
    public void OnMonitorCallItemResult(String callId, int actionType, int retCode) {
        super.OnMonitorCallItemResult(callId, actionType, retCode);
        // Only a zero return code for the current call refreshes the peer info and panel.
        if (retCode == 0 && callId != null && callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
            this.activity.refreshPeerInfo();
            if (this.activity.inCallPanel != null) {
                this.activity.inCallPanel.refreshPanel();
            }
        }
    }

    @Override
    public void OnCallRemoteMonitorEvent(PhoneProtos.CmmSIPCallRemoteMonitorInfoProto remoteMoniroinfo) {
        super.OnCallRemoteMonitorEvent(remoteMoniroinfo);
        // Peer info refreshes for every remote monitor event, whichever call it concerns.
        this.activity.refreshPeerInfo();
    }

    @Override
    public void OnHandOffCallResult(String callId, int type, int result) {
        // Room info closes for every result. 0 gives the completed toast, and any other value the
        // failure toast.
        PBXHandoffRoomInfoFragment.dismissForCall(this.activity.getSupportFragmentManager(), callId);
        if (result == 0) {
            CmmSIPCallManager.getInstance().showToastWithDuration(this.activity.getString(R.string.zm_pbx_hand_off_completed_148025), 3000, false);
        } else {
            CmmSIPCallManager.getInstance().showToastWithDuration(this.activity.getString(R.string.zm_pbx_lbl_hand_off_other_failed_148025), 3000, true);
        }
    }

    @Override
    public void OnVNOPartnerInfoUpdated(String callId) {
        super.OnVNOPartnerInfoUpdated(callId);
        // Partner info for calls other than the current one is ignored.
        if (callId != null && callId.equals(CmmSIPCallManager.getInstance().getCurrentCallId())) {
            this.activity.refreshPeerInfo();
            this.activity.refreshCallInfo();
        }
    }

    @Override
    public void OnE2EECallStartedResult(String callId, CallE2eeResult result) {
        super.OnE2EECallStartedResult(callId, result);
        CmmSIPCallItem cmmSIPCallItem;
        // The handler ends for a result on another call, a null result, or a missing current item.
        // TextUtils.equals lets a null call id match when there is no current id.
        if (!TextUtils.equals(callId, CmmSIPCallManager.getInstance().getCurrentCallId()) || result == null || (cmmSIPCallItem = CmmSIPCallManager.getInstance().getCurrentCallItem()) == null) {
            return;
        }
        // Items with status 0 get no toast or refresh. Otherwise, return code 0 shows the
        // answering tip and refreshes peer info, and 6 shows the peer-unsupported tip. Any other
        // code shows a three-second generic failure tip, and controls refresh in all three cases.
        if (cmmSIPCallItem.getStatus() != 0) {
            if (result.getRetCode() == 0) {
                SipInCallActivity.showSipToast(this.activity, this.activity.getString(R.string.zm_pbx_e2ee_call_answering_tips_267074), 5000, Gravity.CENTER, false);
                this.activity.refreshPeerInfo();
            } else if (result.getRetCode() == 6) {
                SipInCallActivity.showSipToast(this.activity, this.activity.getString(R.string.zm_pbx_e2ee_call_fail_tips_for_peer_unsupport_267074), 5000, Gravity.CENTER, true);
            } else {
                SipInCallActivity.showSipToast(this.activity, this.activity.getString(R.string.zm_pbx_e2ee_call_fail_tips_267074), 3000, Gravity.CENTER, true);
            }
            this.activity.refreshCallControls();
        }
    }

    @Override
    public void OnReceiveE2EECallRequest(String callId) {
        this.activity.handleE2EECallRequest(callId);
    }

    @Override
    public void OnCallLockResult(String callId, boolean isLocked, boolean success) {
        if (success) {
            // The toast text follows the new lock state. Failure only logs an error and leaves the
            // controls as they were.
            ZMToast.show(this.activity, this.activity.getString(isLocked ? R.string.zm_sip_lock_call_prompt_285599 : R.string.zm_sip_unlock_call_prompt_285599), 1, 48, 0, ZmUIUtils.dip2px(this.activity, 60.0f));
            this.activity.refreshCallControls();
            return;
        }
        ZMLog.e("SipInCallActivity", "lock call failed.");
    }
}
