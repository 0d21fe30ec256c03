/*
 * Shows an incoming emergency call item (NosSIPCallItem from the fragment arguments) over the lock
 * screen and lets the user accept or listen to it, or dismiss it. Setup reads and checks the item,
 * fills the caller, address, button and status views, then registers line, NOS and call listeners
 * that onDestroyView removes again. Every accept goes through onPanelAcceptCall, which may first
 * ask for RECORD_AUDIO and then either accepts at once or waits for a SIP line registration to
 * retry. The click path and those callbacks share mAcceptState and mActionDone, so a registration
 * only triggers an accept that was asked for and not yet done. Closing finishes the host activity.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.dialog.PermissionRationaleDialog;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.server.CallAudioManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CmmSIPNosManager;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;
import com.belrozo.videobox.sip.server.NosSIPCallItem;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.sip.server.SipLineManager;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import java.io.Serializable;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

/**
 * Serves as the host activity's SipIncomePopActivity.CallPopController, as the click listener for
 * both buttons, and as a NosSIPCallListener so that cancelling the shown call closes the panel.
 */
public class SipIncomeEmergencyPopFragment extends ZMDialogFragment
        implements SipIncomePopActivity.CallPopController, View.OnClickListener, CmmSIPNosManager.NosSIPCallListener {
    private static final String TAG = "SipIncomeEmergencyPopFragment";

    @Nullable
    public static SipIncomeEmergencyPopFragment newInstance(ZMActivity activity, Bundle bundle) {
        if (activity == null) {
            return null;
        }

        SipIncomeEmergencyPopFragment fragment = new SipIncomeEmergencyPopFragment();
        fragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "SipIncomeEmergencyPopFragment").commit();
        return fragment;
    }

    @Nullable
    public static SipIncomeEmergencyPopFragment newInstanceWithAccept(ZMActivity activity, Bundle bundle) {
        if (activity == null) {
            return null;
        }

        // A null bundle is replaced so the ACCEPT action can still be stored; with no call item in
        // it, initFromArguments closes the panel before acting.
        Bundle arguments = bundle == null ? new Bundle() : bundle;

        SipIncomeEmergencyPopFragment fragment = new SipIncomeEmergencyPopFragment();
        // initFromArguments reads this action and calls accept() once the views are filled.
        arguments.putString("sip_action", "ACCEPT");
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, "SipIncomeEmergencyPopFragment").commit();
        return fragment;
    }

    /**
     * True once this panel has sent an accept or a dismiss; it survives recreation through
     * onSaveInstanceState, so a later line registration does not accept a second time.
     */
    private boolean mActionDone = false;
    private NosSIPCallItem mCallItem;

    /**
     * Set to STATE_READY_TO_ACCEPT when an accept is asked for; OnRegisterResult retries only
     * while it holds that value, and nothing in this class resets it.
     */
    private int mAcceptState;

    // accept requested, carried out once the sip line is registered
    private static final int STATE_READY_TO_ACCEPT = 2;

    private TextView titleView;
    private TextView addressView;
    private TextView addressTitleView;
    private TextView buddyNameView;
    private TextView peerNumberView;
    private TextView statusView;
    private ImageView listenButton;
    private Chronometer timerView;
    private TextView listenLabel;
    private View placeholderView;
    private View closeButton;
    /**
     * Created lazily by showWaitDialog, reused for later shows, and dismissed in onDestroyView.
     */
    private WaitingDialog mWaitDialog = null;

    /**
     * Runs from onViewCreated, so all views are already bound. The item must be read and checked
     * before refreshViews, and the listeners are registered before a pending ACCEPT so that a
     * registration result after the accept request can still complete it.
     */
    private void initFromArguments(Bundle bundle) {
        String action = null;
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            Serializable callItem = arguments.getSerializable("ARG_NOS_SIP_CALL_ITEM");
            // Anything other than a NosSIPCallItem, including a missing key, finishes the host
            // activity and skips all setup, so no listeners get registered.
            if (callItem instanceof NosSIPCallItem) {
                mCallItem = (NosSIPCallItem) callItem;
            } else {
                closeFragment();
                return;
            }
            // Defaults to an empty string, which matches no action.
            action = getArguments().getString("sip_action", "");
            // This can also finish the activity when the manager reports the item as not valid;
            // setup still continues afterwards.
            restoreCallItem();
        }

        // Only mActionDone is restored on recreation; mAcceptState starts again at zero.
        if (bundle != null) {
            this.mActionDone = bundle.getBoolean("mActionDone");
        }

        setWindowWidth();

        refreshViews();

        SipLineManager.getInstance().addLineListener(lineEventListener);
        CmmSIPNosManager.getInstance().addListener(this);
        CmmSIPCallManager.getInstance().addCallListener(callEventListener);

        if ("ACCEPT".equals(action)) {
            accept();
        }

        // track panel show pbx
        if (mCallItem != null) {
            // Current wall-clock milliseconds minus the item's timestamp; a timestamp equal to now
            // minus 2500 gives an elapse of 2500, which is sent with the tracking message.
            long elapse = System.currentTimeMillis() - mCallItem.getTimestamp();
            String msg = "SipIncomeEmergencyPopFragment.OnCreate(),pbx:" + mCallItem.getTimestamp() + ",pbx elapse:"
                    + elapse;
            CmmSIPNosManager.getInstance().trackEventWithElapse(0, mCallItem.getSid(), mCallItem.getTraceId(), msg, elapse);
        }

        // With spoken feedback on, accessibility focus moves to the title after 1500 ms, so the
        // screen reader lands there once the panel has settled.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getActivity())) {
            titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ZmAccessibilityUtils.sendAccessibilityFocusEvent(titleView);
                }
            }, 1500);
        }
    }

    /**
     * Checks the argument item through CmmSIPNosManager and closes if it is not valid. When the
     * manager's current item is also valid and has the same sid, clone is called on that current
     * item with mCallItem as its argument; otherwise nothing changes.
     */
    private void restoreCallItem() {
        if (!CmmSIPNosManager.getInstance().isNosSIPCallValid(mCallItem)) {
            closeFragment();
            return;
        }

        NosSIPCallItem cui = CmmSIPNosManager.getInstance().getCurrentCallItem();
        if (!CmmSIPNosManager.getInstance().isNosSIPCallValid(cui)) {
            return;
        }

        if (cui != null && cui.getSid().equals(mCallItem.getSid())) {
            cui.clone(mCallItem);
        }
    }

    /**
     * Skipped while detached, because the update helpers call getString and touch views; a null
     * item finishes the activity instead.
     */
    private void refreshViews() {
        if (!isAdded()) {
            return;
        }

        if (mCallItem == null) {
            closeFragment();
            return;
        }

        updateCallerName(mCallItem);
        updateAddressAndButtons(mCallItem);
        updateCallStatus(mCallItem);
    }

    /**
     * Chooses the shown name: the item's from-name, unless it is empty or just repeats the from
     * number. In that case PhoneSearchHelper's display name for the number is tried, then the
     * number itself. A from-name equal to the number with no contact match shows the number in
     * both text views.
     */
    private void updateCallerName(@Nullable NosSIPCallItem callItem) {
        if (callItem == null) {
            return;
        }
        String buddyName = callItem.getFromName();
        if (TextUtils.isEmpty(buddyName) || buddyName.equals(callItem.getFrom())) {
            buddyName = PhoneSearchHelper.getInstance().getDisplayName(mCallItem.getFrom());
            if (TextUtils.isEmpty(buddyName)) {
                buddyName = mCallItem.getFrom();
            }
        }
        buddyNameView.setText(buddyName);
        peerNumberView.setText(mCallItem.getFrom());
        // split("") breaks the number into single characters, which go to ZmStringUtils.digitJoin
        // with a comma to build the spoken description; an empty number gets an empty description.
        peerNumberView.setContentDescription(TextUtils.isEmpty(peerNumberView.getText()) ? ""
                : ZmStringUtils.digitJoin(peerNumberView.getText().toString().split(""), ","));
    }


    private void updateAddressAndButtons(NosSIPCallItem callItem) {
        if (callItem == null) {
            addressView.setVisibility(View.GONE);
            return;
        }
        int addressType = callItem.getAddressType();
        CharSequence addr;
        addr = PhoneNumberFormatter.formatAddress(callItem.getGeoLocation());
        // The address and its title are shown only when the formatted address is non-empty and the
        // address type is 0 or 1; type 1 takes the detected-address title and type 0 the static
        // one. Any other case shows the no-address title.
        if (addr.length() > 0 && (addressType == 1 || addressType == 0)) {
            if (addressTitleView != null) {
                addressTitleView.setText(addressType == 1 ?
                        R.string.zm_sip_emergency_addr_detected_166817 : R.string.zm_sip_emergency_addr_static_166817);
            }
            addressView.setText(addr);
            addressTitleView.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressTitleView.setVisibility(View.VISIBLE);
            addressTitleView.setText(getString(R.string.zm_sip_e911_no_addr_166977));
            addressView.setVisibility(View.GONE);
        }
        // The address line's visibility is set again from the text alone, so it ends up visible
        // whenever the formatted address is non-empty, whatever the address type.
        if (!TextUtils.isEmpty(addr)) {
            addressView.setText(addr);
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setVisibility(View.GONE);
        }
        // The button's icon, label and content description come from four sets. Call type 2 picks
        // the listen set and any other type the accept set; within each, the end variant is used
        // when CmmSIPCallManager already has active calls.
        boolean isOtherSipHadCall = CmmSIPCallManager.getInstance().hasActiveCalls();
        int callType = callItem.getCallType();
        if (callType == 2) {
            if (isOtherSipHadCall) {
                listenButton.setImageResource(R.drawable.zm_sip_end_listen);
                listenButton.setContentDescription(getString(R.string.zm_sip_end_listen_166977));
                listenLabel.setText(R.string.zm_sip_end_listen_166977);

            } else {
                listenButton.setImageResource(R.drawable.zm_sip_listen_call);
                listenButton.setContentDescription(getString(R.string.zm_btn_sip_listen_131441));
                listenLabel.setText(R.string.zm_btn_sip_listen_131441);

            }
        } else {
            if (isOtherSipHadCall) {
                listenButton.setImageResource(R.drawable.zm_sip_end_accept);
                listenButton.setContentDescription(getString(R.string.zm_sip_end_accept_61381));
                listenLabel.setText(R.string.zm_sip_end_accept_61381);

            } else {
                listenButton.setImageResource(R.drawable.zm_sip_start_call);
                listenButton.setContentDescription(getString(R.string.zm_btn_accept_sip_61381));
                listenLabel.setText(R.string.zm_btn_accept_sip_61381);
            }
        }

        // A missing national number becomes an empty string so the format argument and the split
        // below still work; the content description spells the number out character by character,
        // like the peer number.
        String nationalNumber = TextUtils.isEmpty(callItem.getNationalNumber()) ? "" : callItem.getNationalNumber();
        titleView.setText(getString(R.string.zm_sip_emergency_title_131441, nationalNumber));
        titleView.setContentDescription(getString(R.string.zm_sip_emergency_title_131441,
                ZmStringUtils.digitJoin(nationalNumber.split(""), ",")));
    }

    /**
     * Chooses the status text and timer by call type and begin time. Type 1 shows the calling text
     * with an empty argument; type 2 with no begin time shows it with the national number; every
     * other case shows the talking text and runs the timer.
     */
    private void updateCallStatus(@NonNull NosSIPCallItem callItem) {
        long beginTime = callItem.getBeginTime();
        int callType = callItem.getCallType();
        if (callType == 1) {
            statusView.setText(getString(R.string.zm_sip_emergency_is_calling_131441, ""));
            timerView.setVisibility(View.GONE);
        } else if (callType == 2
                && beginTime <= 0) {
            statusView.setText(getString(R.string.zm_sip_emergency_is_calling_131441, callItem.getNationalNumber()));
            timerView.setVisibility(View.GONE);
        } else {
            statusView.setText(getString(R.string.zm_sip_emergency_is_talking_131441, mCallItem.getNationalNumber()));
            timerView.stop();
            // beginTime is multiplied by 1000, compared with wall-clock milliseconds, and turned
            // into a base on the elapsedRealtime clock. A call that began 90 s ago gives base =
            // elapsedRealtime - 90000, so the timer shows 01:30 and keeps counting; stopping first
            // lets a repeated update restart it with the new base.
            timerView.setBase(
                    SystemClock.elapsedRealtime() - (System.currentTimeMillis() - beginTime * 1000));
            timerView.start();
            timerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The single entry for every accept path: the button, accept(), the permission result and line
     * registration. It stops with an error dialog when CmmSIPCallManager.isSipAvailableNow() is
     * true, records the request in mAcceptState and asks for RECORD_AUDIO if it is missing.
     * Otherwise it accepts at once when the line is ready, or shows the wait dialog until
     * OnRegisterResult calls back.
     */
    private void onPanelAcceptCall() {
        ZMLog.i(TAG, "onPanelAcceptCall");

        if (CmmSIPCallManager.isSipAvailableNow()) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            CmmSIPCallManager.getInstance().showErrorDialogImmediate(
                    context.getString(R.string.zm_title_error),
                    context.getString(R.string.zm_sip_can_not_listen_call_on_phone_call_256458));
            return;
        }

        if (mCallItem == null) {
            return;
        }

        CmmSIPNosManager.getInstance().trackEvent(3, mCallItem.getSid(), mCallItem.getTraceId(),
                "SipIncomeEmergencyPopFragment.onPanelAcceptCall()");

        // need wait a moment for sip line register
        mAcceptState = STATE_READY_TO_ACCEPT;

        // need request permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            CmmSIPNosManager.getInstance().reportCallAction(mCallItem.getSid(), 41);

            // Request code 111 is what handlePermissionResult checks before calling accept()
            // again; until that result arrives the panel only waits.
            zm_requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 111);
            CmmSIPNosManager.getInstance()
                    .trackEvent(3, mCallItem.getSid(), mCallItem.getTraceId(),
                    "SipIncomeEmergencyPopFragment.onPanelAcceptCall(), request permission");
            return;
        }

        // callType is 2 only when audio is not busy and other calls are active, and 1 otherwise;
        // busy audio with active calls still gives 1.
        int callType = 1;
        if (!CallAudioManager.getInstance().isAudioBusy()) {
            if (CmmSIPCallManager.getInstance().hasActiveCalls()) {
                callType = 2;
            }
        }
        // When the line is not yet registered for this item, nothing is accepted here;
        // OnRegisterResult runs this method again once a matching line registers, and only then is
        // mActionDone set.
        if (SipLineManager.getInstance().isLineReadyForNosSIPCall(mCallItem)) {
            CmmSIPNosManager.getInstance().acceptNosSIPCall(mCallItem, callType);
            mActionDone = true;
        } else {
            showWaitDialog();
        }
        // The button is disabled on both branches to stop repeated taps; later calls through
        // accept() bypass the button and still run.
        disableListenButton();
    }

    /**
     * Dismisses the call through CmmSIPNosManager and marks the action done before finishing, so
     * OnRegisterResult stops before accepting if it fires before the view is destroyed.
     */
    private void onBtnCloseClick() {
        ZMLog.i(TAG, "onBtnCloseClick");
        CmmSIPNosManager.getInstance().dismissNosSIPCall(mCallItem);
        mActionDone = true;
        closeFragment();
    }

    private void disableListenButton() {
        listenButton.setEnabled(false);
    }

    /**
     * Needs the activity's fragment manager, so it returns early when detached; a dialog that is
     * already showing is left as it is, so repeated waits show it only once.
     */
    private void showWaitDialog() {
        ZMLog.i(TAG, "showWaitDialog");
        if (getActivity() == null) {
            return;
        }

        if (mCallItem != null) {
            CmmSIPNosManager.getInstance().trackEvent(3, mCallItem.getSid(), mCallItem.getTraceId(),
                    "SipIncomeEmergencyPopFragment.showWaitDialog()");
        }

        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            return;
        }

        if (mWaitDialog == null) {
            mWaitDialog = WaitingDialog.newInstance(getString(R.string.zm_msg_waiting));
        }
        mWaitDialog.show(getActivity().getSupportFragmentManager(), "WaitingDialog");
    }

    private void dismissWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * Sets the host window to 83% of the display width; a 1080 px display gives 1080 * 0.83 =
     * 896.4, cast to 896 px.
     */
    private void setWindowWidth() {
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.width = (int) (ZmUIUtils.getDisplayWidth(getActivity()) * 0.83f);
            getActivity().getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the panel appear over the lock screen, wake the screen and keep it on,
        // and ignore cheek presses while the phone is held at the ear.
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only binds views and routes both buttons to onClick; the data is filled in later from
        // onViewCreated.
        View root = inflater.inflate(R.layout.zm_sip_income_emergency_pop, container, false);
        addressTitleView = root.findViewById(R.id.txtE911AddrTitle);
        addressView = root.findViewById(R.id.txtE911Addr);
        titleView = root.findViewById(R.id.txtEmergencyView);
        buddyNameView = root.findViewById(R.id.tvBuddyName);
        peerNumberView = root.findViewById(R.id.tvPeerNumber);
        statusView = root.findViewById(R.id.tvStatus);
        listenButton = root.findViewById(R.id.btnListenerCall);
        listenLabel = root.findViewById(R.id.txtListenerCall);
        timerView = root.findViewById(R.id.txtTimer);
        closeButton = root.findViewById(R.id.btnClose);

        listenButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only mActionDone is saved; the call item comes back from the arguments.
        outState.putBoolean("mActionDone", mActionDone);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup needs the bound views, so it runs here and not in onCreate.
        initFromArguments(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnListenerCall) {
            onPanelAcceptCall();
        } else if (id == R.id.btnClose) {
            onBtnCloseClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // The result is handed to the event task manager's pushLater under a fixed name rather
        // than handled here, and the action checks its target's type before calling
        // handlePermissionResult; with no manager the result is dropped.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getEventTaskManager() != null) {
            getEventTaskManager()
                    .pushLater("SipIncomeEmergencyPopFragmentPermissionResult",
                            new EventAction("SipIncomeEmergencyPopFragmentPermissionResult") {
                                @Override
                                public void run(@NonNull IUIElement target) {
                                    if (target instanceof SipIncomeEmergencyPopFragment) {
                                        ((SipIncomeEmergencyPopFragment) target)
                                                .handlePermissionResult(requestCode, permissions, grantResults);
                                    }
                                }
                            });
        }
    }

    /**
     * Stops at the first denied permission: if the system would show no rationale,
     * PermissionRationaleDialog is shown, and in every denied case accept is not retried. Only
     * when every permission is granted and the code is 111 does accept() run again; empty arrays
     * deny nothing, so code 111 still accepts. grantResults must be at least as long as
     * permissions.
     */
    protected void handlePermissionResult(int requestCode, @Nullable String[] permissions,
                                          @Nullable int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    PermissionRationaleDialog.show(activity.getSupportFragmentManager(), permissions[i]);
                }
                return;
            }
        }

        if (requestCode == 111) {
            accept();
        }
    }

    @Override
    public void accept() {
        // Posts onPanelAcceptCall to the listen button's queue instead of calling it, so it runs
        // after the current callback; before onCreateView the request is dropped.
        if (listenButton != null) {
            listenButton.post(new Runnable() {
                @Override
                public void run() {
                    onPanelAcceptCall();
                }
            });
        }
    }

    /**
     * Has no effect for this panel.
     */
    @Override
    public void decline() {
    }

    @Override
    public void accept(@NonNull NosSIPCallItem nosSipCallItem) {
        acceptCall(nosSipCallItem);
    }

    /**
     * Stores the given item and the ACCEPT action in the existing arguments, so a recreated
     * fragment accepts it in initFromArguments, then starts an accept. mCallItem is not replaced,
     * so this attempt still uses the item read at setup; with null arguments nothing is stored.
     */
    @Override
    public void acceptCall(NosSIPCallItem callItem) {
        if (getArguments() != null) {
            getArguments().putString("sip_action", "ACCEPT");
            getArguments().putSerializable("ARG_NOS_SIP_CALL_ITEM", callItem);
        }
        accept();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every press.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the three listeners added in initFromArguments, matching their registration
        // from onViewCreated, and dismisses any wait dialog.
        SipLineManager.getInstance().removeLineListener(lineEventListener);
        CmmSIPCallManager.getInstance().removeCallListener(callEventListener);
        CmmSIPNosManager.getInstance().removeListener(this);
        dismissWaitDialog();
        super.onDestroyView();
    }

    @Override
    public void closeFragment() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @NonNull
    private SIPCallEventListenerUI.CallEventListener callEventListener
            = new SIPCallEventListenerUI.SipCallEventListener() {
        @Override
        public void OnChangeBargeEmergencyCallStatus(String callID, long callBeginTime, int callStatus) {
            super.OnChangeBargeEmergencyCallStatus(callID, callBeginTime, callStatus);
            if (TextUtils.isEmpty(callID)) {
                mCallItem.setBeginTime(callBeginTime);
                mCallItem.setBargeStatus(callStatus);
                updateCallStatus(mCallItem);
            } else {
                CmmSIPCallItem sipcallItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callID);
                if (sipcallItem == null) {
                    return;
                }

                String sid = sipcallItem.getNosSIPCallSid();
                if (sid == null) {
                    return;
                }
                ZMLog.i(TAG, "mCallItem.getSid:%s, sipcallItem.sid:%s", mCallItem.getSid(), sid);
                if (mCallItem != null && sid.equals(mCallItem.getSid())) {
                    mCallItem.setBeginTime(callBeginTime);
                    mCallItem.setBargeStatus(callStatus);
                    updateCallStatus(mCallItem);
                }
            }
        }
    };

    @Override
    public void onCallCancelled(String sid) {
        ZMLog.i(TAG, "cancel, sid:%s, mCallItem.sid:%s", sid,
                mCallItem != null && mCallItem.getSid() != null ? mCallItem.getSid() : "empty");
        if (mCallItem != null && mCallItem.getSid() != null && mCallItem.getSid().equals(sid)) {
            // cancel ui
            NotificationMgr.removeNosSIPCallNotification(getContext());
            closeFragment();
        }
    }

    /**
     * Completes a deferred accept. Each result is tracked first. It goes on only if the line
     * registered, no action was taken yet, the line matches mCallItem and an accept was asked for;
     * accept() then runs onPanelAcceptCall again, which can now find the line ready.
     */
    private ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener lineEventListener
            = new ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener() {
        @Override
        public void OnRegisterResult(String lineId, SipRegisterResult result) {
            super.OnRegisterResult(lineId, result);

            // track sip line register result
            if (mCallItem != null) {
                String msg = "SipIncomeEmergencyPopFragment.OnRegisterResult()," + lineId
                        + "," + result.getRegStatus();
                CmmSIPNosManager.getInstance()
                        .trackEvent(0, mCallItem.getSid(), mCallItem.getTraceId(), msg);
            }

            if (!result.isRegistered()) {
                ZMLog.i(TAG, "OnRegisterResult, not isRegistered");
                return;
            }

            if (mActionDone) {
                ZMLog.i(TAG, "OnRegisterResult, mActionDone");
                return;
            }

            if (!SipLineManager.getInstance().isLineMatchesNosSIPCall(lineId, mCallItem)) {
                ZMLog.i(TAG, "OnRegisterResult, not isLineMatchesNosSIPCall");
                return;
            }

            if (mAcceptState == STATE_READY_TO_ACCEPT) {
                accept();
            }
        }
    };
}
