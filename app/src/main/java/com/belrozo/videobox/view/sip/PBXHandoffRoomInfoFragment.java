/*
 * Shows the target room for handing off one call and runs the handoff when the detect button is
 * pressed. The RoomInfo travels as a Serializable argument, is read in onActivityCreated, and the
 * fragment closes if it is missing. The fragment is either added to a FragmentManager under its
 * class name, which lets findFragment locate it for hideIfShowing and dismissForCall, or hosted in
 * a SimpleActivity. A successful ISIPCallAPI.handoffCall swaps the room panel for the handing-off
 * panel, records the carrier call and marks the handoff done; failures close the fragment, and
 * every dismiss first notifies a SipInCallActivity host.
 */
package com.belrozo.videobox.view.sip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PBXHandoffRoomInfoFragment extends ZMDialogFragment
        implements View.OnClickListener,
        SimpleActivity.FragmentCallback {
    private static final String logTag = "PhonePBXInviteToMeetingFragment";
    private static final String roomInfoArgKey = "ARG_ROOM_INFO";

    @Nullable
    private RoomInfo roomInfo;
    /**
     * Becomes true only after handoffCall succeeds; isHandOffDone reports it.
     */
    private boolean handedOff = false;

    private TextView roomNameView;
    private View cancelButton;
    private View roomInfoPanel;
    private View handingOffPanel;
    private View handOffCompletedPanel;
    private View detectButton;

    /**
     * showInManager and showInActivity require non-empty callId, name, domain and targetNumber;
     * handoffId is passed to handoffCall unchecked.
     */
    public static class RoomInfo implements Serializable {
        public String name;
        public String domain;
        public String targetNumber;
        public int handoffId;
        public String callId;
    }


    /**
     * Looks up the tag that showInManager adds with and returns null when no fragment carries it.
     */
    @Nullable
    private static PBXHandoffRoomInfoFragment findFragment(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return null;
        }
        PBXHandoffRoomInfoFragment fragment = (PBXHandoffRoomInfoFragment) fragmentManager.findFragmentByTag(
                PBXHandoffRoomInfoFragment.class.getName()
        );
        return fragment;
    }

    /**
     * Clears the carrier call with two nulls before dismissing, as the cancel button does, and
     * returns whether a fragment was found.
     */
    public static boolean hideIfShowing(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        PBXHandoffRoomInfoFragment fragment = findFragment(fragmentManager);
        if (fragment != null) {
            CmmSIPCallManager.getInstance().setCarrierCall(null, null);
            fragment.dismiss();
            return true;
        }

        return false;
    }

    /**
     * Closes the fragment only when it shows the given call id, and leaves the carrier call
     * unchanged, unlike hideIfShowing.
     */
    public static void dismissForCall(FragmentManager fragmentManager, String callId) {
        if (fragmentManager == null) {
            return;
        }

        PBXHandoffRoomInfoFragment fragment = findFragment(fragmentManager);

        if (fragment != null && fragment.roomInfo != null && ZmStringUtils.isSameString(callId, fragment.roomInfo.callId)) {
            fragment.dismiss();
        }
    }

    /**
     * Does nothing if a required field is empty or a fragment with this tag is already present;
     * otherwise it adds a new one into parentViewId under the class-name tag.
     */
    public static void showInManager(@NonNull FragmentManager fragmentManager, @NonNull RoomInfo roomInfo, @IdRes int parentViewId) {
        if (ZmStringUtils.isEmptyOrNull(roomInfo.callId) ||
                ZmStringUtils.isEmptyOrNull(roomInfo.name) ||
                ZmStringUtils.isEmptyOrNull(roomInfo.domain) ||
                ZmStringUtils.isEmptyOrNull(roomInfo.targetNumber)) return;

        PBXHandoffRoomInfoFragment fragment = findFragment(fragmentManager);
        if (fragment != null)
            return;

        fragment = new PBXHandoffRoomInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(roomInfoArgKey, roomInfo);
        fragment.setArguments(args);
        fragmentManager.beginTransaction()
                .add(parentViewId, fragment, PBXHandoffRoomInfoFragment.class.getName())
                .commit();
    }

    /**
     * Applies the same field checks and hosts the fragment in a SimpleActivity, passing
     * requestCode through.
     */
    private static void showInActivity(@NonNull ZMActivity activity, @NonNull RoomInfo roomInfo, int requestCode) {
        if (ZmStringUtils.isEmptyOrNull(roomInfo.callId) ||
                ZmStringUtils.isEmptyOrNull(roomInfo.name) ||
                ZmStringUtils.isEmptyOrNull(roomInfo.domain) ||
                ZmStringUtils.isEmptyOrNull(roomInfo.targetNumber)) return;

        Bundle args = new Bundle();
        args.putSerializable(roomInfoArgKey, roomInfo);
        SimpleActivity.show(activity, PBXHandoffRoomInfoFragment.class.getName(),
                args, requestCode, 1, false, 1);
    }

    /**
     * Runs the delayed focus task from onResume; onStop removes any pending callbacks.
     */
    private Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_pbx_handoff_room_info, container, false);

        roomNameView = (TextView) view.findViewById(R.id.txtRoomName);
        cancelButton = view.findViewById(R.id.btnCancel);
        roomInfoPanel = view.findViewById(R.id.panelRoomInfo);
        handingOffPanel = view.findViewById(R.id.panelHandingOff);
        handOffCompletedPanel = view.findViewById(R.id.panelHandOffCompleted);
        detectButton = view.findViewById(R.id.btnDetect);
        cancelButton.setOnClickListener(this);
        detectButton.setOnClickListener(this);

        // Both panels consume every touch, so touches on them are not passed on to views behind
        // the fragment.
        roomInfoPanel.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        handingOffPanel.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            roomInfo = (RoomInfo) args.getSerializable(roomInfoArgKey);
        }

        // Without room info there is nothing to hand off, so the fragment closes immediately.
        if (roomInfo == null) {
            dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateRoomName();

        // After 500 ms the detect button gets focus and an accessibility focus event; onStop
        // removes this runnable if it has not run yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                detectButton.requestFocus();
                ZmAccessibilityUtils.sendAccessibilityFocusEvent(detectButton);
            }
        }, 500);

    }

    @Override
    public void onStop() {
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    private void updateRoomName() {
        if (roomInfo == null) return;
        roomNameView.setText(roomInfo.name == null ? "" : roomInfo.name);
    }

    /**
     * Neither the back key nor a touch outside closes this fragment; only cancel, a failed handoff
     * check or the static helpers do.
     */
    @Override
    public final boolean canDismissOnBack() {
        return false;
    }

    @Override
    public final boolean canDismissOnTouchOutside() {
        return false;
    }

    @Override
    public void onKeyboardOpen() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public final boolean isHandOffDone() {
        return handedOff ? true : false;
    }

    @Override
    public void onClick(View v) {
        // Cancel clears the carrier call and closes. Detect closes on each failed check: no SIP
        // API, a missing call id, a call that CmmSIPCallManager no longer knows, or handoffCall
        // returning false. On success it shows the handing-off panel and calls
        // setCarrierCall(null, callId).
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.btnCancel) {
            CmmSIPCallManager.getInstance().setCarrierCall(null, null);
            dismiss();
        } else if (id == R.id.btnDetect) {
            ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
            if (api == null) {
                dismiss();
                return;
            }
            if (roomInfo == null || ZmStringUtils.isEmptyOrNull(roomInfo.callId)) {
                dismiss();
                return;
            }

            if (CmmSIPCallManager.getInstance().getCallItemByCallID(roomInfo.callId) == null) {
                dismiss();
                return;
            }

            if (api.handoffCall(roomInfo.callId, roomInfo.targetNumber, roomInfo.domain, roomInfo.handoffId)) {
                roomInfoPanel.setVisibility(View.GONE);
                handingOffPanel.setVisibility(View.VISIBLE);
                CmmSIPCallManager.getInstance().setCarrierCall(null, roomInfo.callId);
                handedOff = true;
            } else {
                dismiss();
            }
        }
    }

    /**
     * The SipInCallActivity host is told before super.dismiss, so every dismissal path in this
     * class reports to it.
     */
    @Override
    public void dismiss() {
        FragmentActivity act = getActivity();
        if (act instanceof SipInCallActivity) {
            SipInCallActivity inCallActivity = (SipInCallActivity) act;
            inCallActivity.onHandoffFragmentDismissed();
        }

        super.dismiss();

    }


    /**
     * Runs the same checks and handoffCall sequence as the detect branch of onClick, with the same
     * panel and carrier-call changes on success.
     */
    private void tryHandOff() {
        ISIPCallAPI api = PTApp.getInstance().getSipCallAPI();
        if (api == null) {
            dismiss();
            return;
        }
        if (roomInfo == null || ZmStringUtils.isEmptyOrNull(roomInfo.callId)) {
            dismiss();
            return;
        }

        if (CmmSIPCallManager.getInstance().getCallItemByCallID(roomInfo.callId) == null) {
            dismiss();
            return;
        }

        if (api.handoffCall(roomInfo.callId, roomInfo.targetNumber, roomInfo.domain, roomInfo.handoffId)) {
            roomInfoPanel.setVisibility(View.GONE);
            handingOffPanel.setVisibility(View.VISIBLE);
            CmmSIPCallManager.getInstance().setCarrierCall(null, roomInfo.callId);
            handedOff = true;
        } else {
            dismiss();
        }
    }

}
