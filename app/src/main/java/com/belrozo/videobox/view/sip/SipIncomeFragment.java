/*
 * Shows who is calling on a ringing call and turns the accept and decline buttons into calls on
 * the call manager for the call id held in the arguments. Accepting first needs the microphone
 * permission; when it is missing, the request is started and onRequestPermissionsResult retries
 * the accept. A call listener, added in onViewCreated and removed in onDestroyView, closes the
 * screen when that same call ends. Accept, decline and hang-up each finish the whole host
 * activity, not just the fragment.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.videomeetings.R;

/**
 * The incoming-call screen: who calls, and accept or decline. Accepting opens the in-call screen;
 * declining, or the caller hanging up, closes it. Opened in accept mode (from the notification's
 * answer button) it accepts at once.
 */
public class SipIncomeFragment extends ZMDialogFragment
        implements SipIncomeActivity.CallActionHandler, View.OnClickListener {

    private static final String TAG = "SipIncomeFragment";
    /**
     * Matched in onRequestPermissionsResult to tell the microphone request apart from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 111;

    /**
     * Set from the arguments in onViewCreated or by onAccept(String); when it is null or empty,
     * onAccept does nothing and onDecline only closes the screen.
     */
    @Nullable
    private String callId;
    @Nullable
    private View btnAccept;

    @NonNull
    private final SIPCallEventListenerUI.CallEventListener callEventListener =
            new SIPCallEventListenerUI.SipCallEventListener() {
                @Override
                public void OnCallTerminate(String callID, int statuscode) {
                    super.OnCallTerminate(callID, statuscode);
                    // Only the end of this screen's own call closes it; the ends of other calls
                    // pass through the base listener and are otherwise ignored.
                    if (callID != null && callID.equals(callId)) {
                        finishActivity();
                    }
                }
            };

    @Nullable
    public static SipIncomeFragment newIncomingInstance(@Nullable ZMActivity activity, @Nullable Bundle bundle) {
        return show(activity, bundle == null ? new Bundle() : bundle);
    }

    @Nullable
    public static SipIncomeFragment newAcceptInstance(@Nullable ZMActivity activity, @Nullable Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The accept flag is written into the caller's bundle, so that bundle carries it
        // afterwards.
        bundle.putString(SipIncomeActivity.EXTRA_SIP_ACTION, SipIncomeActivity.ACTION_ACCEPT);
        return show(activity, bundle);
    }

    @Nullable
    private static SipIncomeFragment show(@Nullable ZMActivity activity, @NonNull Bundle bundle) {
        if (activity == null) {
            return null;
        }
        SipIncomeFragment f = new SipIncomeFragment();
        f.setArguments(bundle);
        // Added straight into the activity's content view under TAG; commit runs later, so the
        // returned fragment has no view yet. A null activity gives null and adds nothing.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, f, TAG)
                .commit();
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_sip_income, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        callId = args == null ? null : args.getString(SipIncomeActivity.EXTRA_CALL_ID);
        btnAccept = view.findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);
        view.findViewById(R.id.btnDecline).setOnClickListener(this);
        CmmSIPCallManager manager = CmmSIPCallManager.getInstance();
        // When no call item matches, the name and number keep what the layout shows.
        CmmSIPCallItem item = manager.getCallItemByCallId(callId);
        if (item != null) {
            TextView tvBuddyName = view.findViewById(R.id.tvBuddyName);
            TextView tvPeerNumber = view.findViewById(R.id.tvPeerNumber);
            tvBuddyName.setText(manager.getDisplayName(item));
            tvPeerNumber.setText(item.getPeerDisplayNumber());
        }
        // Paired with the removal in onDestroyView; the anonymous listener holds a reference to
        // this fragment, so it must not outlive the view.
        manager.addCallListener(callEventListener);
        // Accept mode answers at once, which may start the permission request before any button is
        // pressed.
        if (args != null && SipIncomeActivity.ACTION_ACCEPT.equals(args.getString(SipIncomeActivity.EXTRA_SIP_ACTION))) {
            onAccept();
        }
    }

    @Override
    public void onDestroyView() {
        CmmSIPCallManager.getInstance().removeCallListener(callEventListener);
        super.onDestroyView();
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnAccept) {
            onAccept();
        } else if (v.getId() == R.id.btnDecline) {
            onDecline();
        }
    }

    /** Without the microphone it first asks for it, and accepts once it is allowed. */
    @Override
    public void onAccept() {
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        // Gives false after starting the request when the permission is missing; the accept then
        // waits for onRequestPermissionsResult.
        if (!ZmPermissionUtils.checkAndRequestPermission(this, Manifest.permission.RECORD_AUDIO, PERMISSION_REQUEST_CODE)) {
            return;
        }
        // If the manager refuses the accept, the screen stays open and nothing else happens.
        if (CmmSIPCallManager.getInstance().acceptCall(callId)) {
            Activity activity = getActivity();
            if (activity != null) {
                // The in-call screen is started before this activity is finished.
                SipInCallActivity.start(activity);
            }
            finishActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because a single permission is requested; a denial
        // leaves the screen open with both buttons.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onAccept();
        }
    }

    @Override
    public void onAccept(String callID) {
        // Also written into the arguments, so a later onViewCreated reads this call instead of the
        // one the screen opened with.
        callId = callID;
        Bundle args = getArguments();
        if (args != null) {
            args.putString(SipIncomeActivity.EXTRA_CALL_ID, callID);
        }
        onAccept();
    }

    @Override
    public void onDecline() {
        // Without an id nothing is hung up, but the screen still closes.
        if (!TextUtils.isEmpty(callId)) {
            CmmSIPCallManager.getInstance().hangupCall(callId);
        }
        finishActivity();
    }

    /**
     * A ringing call is answered or declined with the buttons only.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Finishes the host activity; does nothing once the fragment is detached, since getActivity is
     * then null.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
