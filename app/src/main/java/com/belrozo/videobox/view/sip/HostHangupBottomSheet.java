/*
 * A bottom sheet offering a Leave button for one SIP call, whose id arrives in the fragment
 * arguments. show adds it under a fixed tag when shouldShow allows it. onViewCreated reads the id,
 * closes the sheet at once if the id is missing or blank, wires the button and registers a call
 * listener, which onDestroyView removes. Leave ends the host's part in a conference with reason
 * 18, or otherwise hangs up. Listener events close the sheet when this call ends, when any new
 * call appears, or when this call is gone or no longer in a conference.
 */
package com.belrozo.videobox.view.sip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class HostHangupBottomSheet extends ZMBaseBottomSheetFragment implements View.OnClickListener {
    /**
     * The same tag is used both to add the sheet and to find it again in dismiss.
     */
    private static final String TAG = "SipHostHangupBottomSheet";
    private static final String ARG_CALL_ID = "call_id";

    @Nullable
    private String callId;

    /**
     * Kept in a field so that onDestroyView removes the same instance that onViewCreated added.
     */
    private SIPCallEventListenerUI.CallEventListener callEventListener = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnCallTerminate(String sipCallId, int reason) {
            super.OnCallTerminate(sipCallId, reason);
            // If this call terminates, the sheet closes at once; if another call terminates, it
            // closes only when this call is gone or has left its conference.
            if (sipCallId != null && sipCallId.equals(callId)) {
                dismiss(getFragmentManager());
            } else {
                checkAndDismiss();
            }
        }

        @Override
        public void OnNewCallGenerate(String callId, int status) {
            super.OnNewCallGenerate(callId, status);
            // Here the parameter shadows the field and is never compared, so any new call closes
            // the sheet.
            dismiss(getFragmentManager());
        }

        @Override
        public void OnCallRemoteMergerEvent(@Nullable String sipCallId, int type,
                                            @Nullable PTAppProtos.CmmSIPCallRemoteMemberProto remoteMember, int result) {
            super.OnCallRemoteMergerEvent(sipCallId, type, remoteMember, result);
            checkAndDismiss();
        }
    };


    public static void show(@NonNull ZMActivity activity, @NonNull String callId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        if (shouldShow(fm, TAG, null)) {
            HostHangupBottomSheet fragment = new HostHangupBottomSheet();
            Bundle args = new Bundle();
            args.putString(ARG_CALL_ID, callId);
            fragment.setArguments(args);
            // showNow commits the fragment right away rather than queueing it.
            fragment.showNow(fm, TAG);
        }
    }

    public static boolean dismiss(@Nullable FragmentManager fm) {
        return dismiss(fm, TAG);
    }

    private void leaveCall() {
        CmmSIPCallItem tmpCallItem = CmmSIPCallManager.getInstance().getCallItemByCallId(callId);
        if (tmpCallItem != null) {
            // A conference call with role 0 goes through handleCallWithReason with reason 18; any
            // other call is simply hung up. If the call can't be found, nothing is sent, but the
            // sheet still closes.
            if (tmpCallItem.isInConference() && tmpCallItem.getConferenceRole() == 0) {
                CmmSIPCallManager.getInstance().handleCallWithReason(callId, 18);
            } else {
                CmmSIPCallManager.getInstance().hangupCall(callId);
            }
        }
        dismiss(getFragmentManager());
    }

    private void checkAndDismiss() {
        CmmSIPCallManager mgr = CmmSIPCallManager.getInstance();
        CmmSIPCallItem call = mgr.getCallItemByCallId(callId);
        // A call that can no longer be found is treated like one that has left its conference.
        if (call == null || !call.isInConference()) {
            dismiss(getFragmentManager());
        }
    }

    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_sip_host_hangup_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Both early exits return before the listener is registered.
        if (args == null) {
            dismiss(getFragmentManager());
            return;
        }
        callId = args.getString(ARG_CALL_ID);
        if (ZmStringUtils.isEmptyOrSpace(callId)) {
            dismiss(getFragmentManager());
            return;
        }
        Button btn = view.findViewById(R.id.btnLeave);
        if (btn != null) {
            btn.setOnClickListener(this);
        }
        // Registered only after callId is set, because the handlers compare against it.
        CmmSIPCallManager.getInstance().addCallListener(callEventListener);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeave) {
            leaveCall();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so no events reach this sheet after its
        // view is gone.
        CmmSIPCallManager.getInstance().removeCallListener(callEventListener);
    }
}
