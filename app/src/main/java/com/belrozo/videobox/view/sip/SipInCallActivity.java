/*
 * Runs the screen of the call that CmmSIPCallManager reports as current and sends every user
 * action to that manager. In onCreate it registers two listeners, each built with this activity,
 * with the call event and call control sinks, and onDestroy removes them. Each panel tap goes
 * through onPanelAction and ends with refreshCallControls. updateCallUi refreshes the peer, the
 * status line and the controls. onResume, refreshCallInfo and endCallById finish the activity once
 * the manager has no calls left, so a hidden screen that loses its call closes on return.
 */
package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.CallAudioManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallControlSinkUI;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The screen of a running phone call: who the peer is, the call state, the action grid (mute,
 * keypad, speaker, add call, hold, transfer, record, merge) and the end button. It follows the
 * call manager's current call and closes when no call is left.
 */
public class SipInCallActivity extends ZMActivity implements SipInCallPanelView.OnInCallPanelListener {

    /**
     * Commands passed to handleRecording; which one is sent depends on the manager's current
     * recording state.
     */
    private static final int RECORD_START = 1;
    private static final int RECORD_STOP = 2;
    /** Status of an outgoing call that rings at the far end and is not yet connected. */
    private static final int CALL_STATUS_CALLING_OUT = 20;

    /**
     * Bound to the main looper; onDestroy removes every callback and message still queued on it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    SipInCallPanelView inCallPanel;
    int audioDeviceState;
    int mediaStatus;
    @Nullable
    DialogFragment currentDialog;
    /**
     * Never null; it starts as an empty string.
     */
    @NonNull
    String pendingCallId = "";

    @Nullable
    private TextView txtPeerName;
    @Nullable
    private TextView txtPeerNumber;
    @Nullable
    private TextView txtCallStatus;
    /**
     * Held only by this activity: it starts false for each instance, flips on each speaker tap and
     * is pushed to CallAudioManager without being read back.
     */
    private boolean speakerOn;

    private final CallEventListener callEventListener = new CallEventListener(this);
    private final CallControlListener callControlListener = new CallControlListener(this);

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, SipInCallActivity.class);
        // A context that is not an activity needs NEW_TASK to start one; REORDER_TO_FRONT brings
        // an existing instance of this screen forward instead of stacking a second one.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void returnToCall(@NonNull Context context) {
        // Opens the screen only while the manager still has a call.
        if (CmmSIPCallManager.getInstance().hasCalls()) {
            start(context);
        }
    }

    /**
     * A toast over the call screen; a long duration (3.5 s and more) shows it long.
     */
    public static void showSipToast(@Nullable SipInCallActivity activity, @Nullable String message,
                                    int duration, int gravity, boolean isError) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        // Durations of 3500 and more give LENGTH_LONG; the 3000 passed by the callers here gives
        // LENGTH_SHORT.
        Toast toast = Toast.makeText(activity, message, duration >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static void handleMeetingStarted(@Nullable SipInCallActivity activity, String callId, long result,
                                            String meetingNo, boolean success) {
        if (activity == null) {
            return;
        }
        // A failure shows a toast, and the UI is refreshed in every case so the controls follow
        // the call's new state.
        if (!success) {
            showSipToast(activity, activity.getString(R.string.zm_sip_upgrade_to_meeting_failed_53992), 3000,
                    Gravity.CENTER, true);
        }
        activity.updateCallUi();
    }

    public static void handleMeetingJoined(@Nullable SipInCallActivity activity, String callId, boolean success) {
        if (activity == null) {
            return;
        }
        if (!success) {
            showSipToast(activity, activity.getString(R.string.zm_sip_join_meeting_failed_53992), 3000,
                    Gravity.CENTER, true);
        }
        activity.updateCallUi();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_sip_in_call);
        txtPeerName = findViewById(R.id.txtPeerName);
        txtPeerNumber = findViewById(R.id.txtPeerNumber);
        txtCallStatus = findViewById(R.id.txtCallStatus);
        inCallPanel = findViewById(R.id.panelInCall);
        inCallPanel.setOnInCallPanelListener(this);
        // The id is read at tap time, so the button ends whichever call is current then.
        findViewById(R.id.btnEndCall).setOnClickListener(v -> endCallById(CmmSIPCallManager.getInstance().getCurrentCallId()));
        // Registered in onCreate rather than onResume, so events keep arriving while the screen is
        // paused until onDestroy.
        SIPCallEventListenerUI.getInstance().addListener(callEventListener);
        ISIPCallControlSinkUI.getInstance().addListener(callControlListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The call may have ended while the screen was hidden, so it closes before any view is
        // refreshed.
        if (!CmmSIPCallManager.getInstance().hasCalls()) {
            finish();
            return;
        }
        updateCallUi();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        SIPCallEventListenerUI.getInstance().removeListener(callEventListener);
        ISIPCallControlSinkUI.getInstance().removeListener(callControlListener);
        super.onDestroy();
    }

    @Nullable
    private String getCurrentCallId() {
        return CmmSIPCallManager.getInstance().getCurrentCallId();
    }

    @Override
    public void onPanelAction(int action) {
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        String callId = getCurrentCallId();
        // With no current call the tap is dropped and the controls are not refreshed either.
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        switch (action) {
            case SipInCallPanelView.ACTION_MUTE:
                CmmSIPCallItem muteItem = manager.getCallItemByCallId(callId);
                // Toggles mute; when the item cannot be found, false is passed along with the null
                // item.
                manager.setCallMuted(muteItem, muteItem != null && !muteItem.isMuted());
                break;
            case SipInCallPanelView.ACTION_KEYPAD:
                showKeypad();
                break;
            case SipInCallPanelView.ACTION_SPEAKER:
                speakerOn = !speakerOn;
                CallAudioManager.getInstance().setSpeakerOn(speakerOn);
                break;
            case SipInCallPanelView.ACTION_ADD_CALL:
                // Opened as a dialog and not embedded, so the dial pad closes itself after a
                // successful dial.
                new SipDialKeyboardFragment().show(getSupportFragmentManager(), SipDialKeyboardFragment.class.getName());
                break;
            case SipInCallPanelView.ACTION_HOLD:
                if (isCallHeld()) {
                    manager.resumeCall(callId);
                } else {
                    manager.holdCall(callId);
                }
                break;
            case SipInCallPanelView.ACTION_TRANSFER:
                showTransfer();
                break;
            case SipInCallPanelView.ACTION_RECORD:
                manager.handleRecording(callId, manager.isCallRecording(callId) ? RECORD_STOP : RECORD_START);
                break;
            case SipInCallPanelView.ACTION_MERGE:
                String otherCallId = getOtherCallId(callId);
                // Merging needs a second call; with only one call nothing is sent. The manager
                // calls updateCallUi back when it is done.
                if (otherCallId != null) {
                    manager.mergeCalls(this, otherCallId, callId, this::updateCallUi);
                }
                break;
            case SipInCallPanelView.ACTION_TO_MEETING:
                showMeetingPanel();
                break;
            case SipInCallPanelView.ACTION_TO_CARRIER:
                CallToCarrierFragment.show(this, callId);
                break;
            default:
                break;
        }
        // Runs after every action, so the panel shows the new mute, hold, speaker or record state
        // at once.
        refreshCallControls();
    }

    /**
     * The dial pad sends each key to the call as a tone.
     */
    private void showKeypad() {
        View keypad = getLayoutInflater().inflate(R.layout.zm_sip_dial_keyboard, null);
        // The delete and dial keys are hidden: this keypad only sends tones into the call and
        // never builds a number to dial.
        keypad.findViewById(R.id.btnDial).setVisibility(View.GONE);
        keypad.findViewById(R.id.btnDelete).setVisibility(View.GONE);
        final TextView txtDigits = keypad.findViewById(R.id.txtDialNum);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(keypad).create();
        // The key order matches keys index for index: i = 10 is btnKeyStar and gives '*', i = 11
        // is btnKeyHash and gives '#'.
        int[] ids = {R.id.btnKey0, R.id.btnKey1, R.id.btnKey2, R.id.btnKey3, R.id.btnKey4, R.id.btnKey5,
                R.id.btnKey6, R.id.btnKey7, R.id.btnKey8, R.id.btnKey9, R.id.btnKeyStar, R.id.btnKeyHash};
        String keys = "0123456789*#";
        for (int i = 0; i < ids.length; i++) {
            final String digit = String.valueOf(keys.charAt(i));
            keypad.findViewById(ids[i]).setOnClickListener(v -> {
                // A digit is shown only when the manager accepts it, so the text lists the tones
                // actually sent.
                if (CmmSIPCallManager.getInstance().sendCallDigits(digit, null)) {
                    txtDigits.append(digit);
                }
            });
        }
        keypad.findViewById(R.id.btnClose).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Offers to carry the current call on as a meeting; the call manager starts it with the peer.
     */
    void showMeetingPanel() {
        final String callId = getCurrentCallId();
        // No dialog is shown when there is no current call or the call cannot become a meeting.
        if (callId == null || !CmmSIPCallManager.getInstance().isCallMeetingCapable(callId)) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.zm_sip_upgrade_to_meeting_msg)
                .setPositiveButton(R.string.zm_sip_panel_meeting, (d, which) -> {
                    // callId was taken when the dialog opened, so confirming acts on that call
                    // even if another call is current by then.
                    if (!CmmSIPCallManager.getInstance().startMeeting(callId)) {
                        showSipToast(this, getString(R.string.zm_sip_upgrade_to_meeting_failed_53992), 3000,
                                Gravity.CENTER, true);
                    }
                })
                .setNegativeButton(R.string.zm_sip_btn_cancel_upcase_285599, null)
                .show();
    }

    private void showTransfer() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.zm_sip_panel_transfer)
                .setView(input)
                .setPositiveButton(R.string.zm_sip_panel_transfer, (d, which) -> {
                    String number = input.getText().toString().trim();
                    // The input is trimmed, and blank input does not start a transfer.
                    if (!number.isEmpty()) {
                        CmmSIPCallManager.getInstance().transferCall(0, number);
                    }
                })
                .setNegativeButton(R.string.zm_sip_btn_cancel_upcase_285599, null)
                .show();
    }

    @Nullable
    private String getOtherCallId(@NonNull String callId) {
        // Returns the first call whose id differs from the given one: for calls A and B with B
        // current it gives A, and with a single call or a null list it gives null.
        List<CmmSIPCallItem> calls = CmmSIPCallManager.getInstance().getAllCallItems();
        if (calls == null) {
            return null;
        }
        for (CmmSIPCallItem item : calls) {
            if (!callId.equals(item.getCallId())) {
                return item.getCallId();
            }
        }
        return null;
    }

    void endCallById(@Nullable String callId) {
        if (!TextUtils.isEmpty(callId)) {
            CmmSIPCallManager.getInstance().hangupCall(callId);
        }
        // Checked even when no id was given, so the screen also closes when nothing is left to
        // hang up.
        if (!CmmSIPCallManager.getInstance().hasCalls()) {
            finish();
        }
    }

    void leaveCallById(@Nullable String callId) {
        endCallById(callId);
    }

    boolean isCallHeld() {
        String callId = getCurrentCallId();
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        // Held here means held locally on the current call; a null id counts as not held.
        return callId != null && manager.isItemLocalHold(manager.getCallItemByCallId(callId));
    }

    void updateCallUi() {
        refreshPeerInfo();
        refreshCallInfo();
        refreshCallControls();
    }

    void refreshCallView() {
        updateCallUi();
    }

    void refreshPeerInfo() {
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        CmmSIPCallItem item = manager.getCallItemByCallId(getCurrentCallId());
        if (item == null) {
            return;
        }
        if (txtPeerName != null) {
            txtPeerName.setText(manager.getDisplayName(item));
        }
        if (txtPeerNumber != null) {
            txtPeerNumber.setText(item.getPeerDisplayNumber());
        }
    }

    void refreshCallInfo() {
        if (!CmmSIPCallManager.getInstance().hasCalls()) {
            finish();
            return;
        }
        if (txtCallStatus != null) {
            CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCallItemByCallId(getCurrentCallId());
            // Held comes first, then calling out (status CALL_STATUS_CALLING_OUT), and any other
            // status shows as talking.
            txtCallStatus.setText(isCallHeld() ? R.string.zm_sip_on_hold_61381
                    : item != null && item.getCallStatus() == CALL_STATUS_CALLING_OUT ? R.string.zm_sip_in_call_calling_out
                    : R.string.zm_sip_in_call_talking);
        }
    }

    void refreshCallControls() {
        String callId = getCurrentCallId();
        // Nothing is updated before the panel exists or while no call is current.
        if (inCallPanel == null || callId == null) {
            return;
        }
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        boolean hasOtherCall = getOtherCallId(callId) != null;
        CmmSIPCallItem item = manager.getCallItemByCallId(callId);
        inCallPanel.setActionState(SipInCallPanelView.ACTION_MUTE, item != null && item.isMuted(), true);
        inCallPanel.setActionState(SipInCallPanelView.ACTION_SPEAKER, speakerOn, true);
        inCallPanel.setActionState(SipInCallPanelView.ACTION_HOLD, manager.isItemLocalHold(item), true);
        inCallPanel.setActionState(SipInCallPanelView.ACTION_RECORD, manager.isCallRecording(callId), true);
        // Merge has no on state; it is enabled only while a second call exists.
        inCallPanel.setActionState(SipInCallPanelView.ACTION_MERGE, false, hasOtherCall);
        inCallPanel.setActionState(SipInCallPanelView.ACTION_TO_MEETING, false, manager.isCallMeetingCapable(callId));
        inCallPanel.setActionState(SipInCallPanelView.ACTION_TO_CARRIER, false, manager.canSwitchToCarrier(item));
        // The panel is redrawn once, after every action state has been set.
        inCallPanel.refreshPanel();
    }

    void updateCallStatus() {
        updateCallUi();
    }

    /**
     * The other end of a remote call control asked to hold the call.
     */
    void holdCallFromRemote() {
        String callId = getCurrentCallId();
        // The hold is sent only when the call is not held already; the hold display is refreshed
        // in every case.
        if (callId != null && !isCallHeld()) {
            CmmSIPCallManager.getInstance().holdCall(callId);
        }
        updateHoldState();
    }

    /**
     * The call went on elsewhere (another device took it over): this screen closes.
     */
    void finishCallUi() {
        finish();
    }

    void updateHoldState() {
        refreshCallInfo();
        refreshCallControls();
    }

    void updateAudioState() {
        refreshCallControls();
    }

    void refreshMediaUi() {
        refreshCallControls();
    }

    void updateMediaMode() {
        refreshCallControls();
    }

    void updateCarrierUi() {
        // Only the status line and the close-on-no-call check run here.
        refreshCallInfo();
    }

    void resetCallTitle() {
        refreshPeerInfo();
    }

    void handleJoinMeetingRequest(@Nullable String callId) {
        if (!TextUtils.isEmpty(callId)) {
            CmmSIPCallManager.getInstance().joinMeeting(callId);
        }
    }

    void handleE2EECallRequest(@Nullable String callId) {
        refreshCallInfo();
    }

    public void onSwitchToCarrierSuccess() {
        finish();
    }

    public void onHandoffFragmentDismissed() {
        // Closing the handoff dialog when no call is left closes the screen as well.
        if (!CmmSIPCallManager.getInstance().hasCalls()) {
            finish();
        }
    }

    public void OnPBXFeatureOptionsChanged(@Nullable List<PTAppProtos.CmmPBXFeatureOptionBit> options) {
        refreshCallControls();
    }

    public void OnRequestDoneForUpdatePBXFeatureOptions(boolean success,
                                                        @Nullable List<PTAppProtos.CmmPBXFeatureOptionBit> options) {
        // A failed update leaves the controls as they are.
        if (success) {
            refreshCallControls();
        }
    }
}
