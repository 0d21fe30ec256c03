/*
 * Shows the monitored agents that belong to one owner agent and lets the user start monitoring a
 * call. The screen is opened through start with the owner id in its arguments. On view creation it
 * reads that id, fills the title and list, and subscribes to line-manager events that retitle the
 * screen, recheck the empty state or close the screen. Monitor and dial requests first pass a
 * record-audio permission gate, with the pending request kept in fields until the permission
 * result returns. Monitoring then goes through monitorCall, which may ask for confirmation through
 * the small callback classes before startMonitor runs.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.PBXSMSActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.dialog.ConfirmDialog;
import com.belrozo.videobox.dialog.PermissionRationaleDialog;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.ISIPMonitorMgrEventSinkUI;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.sip.server.CallAudioManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.sip.sms.ContactChangeListener;
import com.belrozo.videobox.view.sip.sms.PBXMessageContact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMTipLayer;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.PinnedSectionRecyclerView;
import us.zoom.videomeetings.R;

public class PhonePBXCQMonitorAgentFragment extends ZMDialogFragment implements View.OnClickListener, SipCallActionListener, MonitorHostFragment.SharedLineCallbacks, ContactChangeListener {
    private static final String TAG = "PhonePBXCQMonitorAgentFragment";
    private static final String OWNER_AGENT_ID_KEY = "owner_agent_id";
    public static final int RECORD_AUDIO_REQUEST_CODE = 11;
    public static final int MONITOR_PERMISSION_REQUEST_CODE = 15;
    @Nullable
    private PhonePBXSharedLineRecyclerView mSharedLineRecyclerView;
    @Nullable
    private View mBackButton;
    @Nullable
    private TextView mTitleView;
    @Nullable
    private View mEmptyPanel;
    private ZMTipLayer mTipLayer;
    @Nullable
    private String mOwnerAgentId;
    /**
     * Child index in the list that should get accessibility focus. -1 means none, and only
     * onCallPickup sets it.
     */
    private int mSelectPosition = -1;
    /**
     * Monitor request that is waiting on the record-audio permission. It is written to saved state
     * so it can be replayed after recreation, and it is cleared once a grant for it is handled.
     */
    @Nullable
    private UIPermissionRequest  mPermissionRequest;
    /**
     * Package-visible so the confirm-dialog callbacks can post startMonitor through it after their
     * dialog closes.
     */
    @NonNull
    Handler mHandler = new Handler();
    /**
     * Number and display name that onCallParked keeps while record audio is being requested. Both
     * are dialed and then cleared when that request code is granted.
     */
    private String mPendingCallee = null;
    private String mPendingExtra = null;
    /**
     * Line-manager listener that is added in onCreateView and removed in onDestroyView, so events
     * reach this screen only while it has a view.
     */
    private ISIPMonitorMgrEventSinkUI.EmptyMonitorEventListener mMonitorEventSink = new ISIPMonitorMgrEventSinkUI.EmptyMonitorEventListener() {

        @Override
        public void onAgentDeleted(List<String> removedAgents) {
            super.onAgentDeleted(removedAgents);
            // Closes the screen only when the owner agent itself is deleted; deletions of other
            // agents are ignored.
            if ((!ZmCollectionsUtils.isCollectionEmpty(removedAgents)) &&
                    mOwnerAgentId != null && removedAgents.contains(mOwnerAgentId)) {
                dismiss();
            }
        }

        @Override
        public void onAgentUpdated(@Nullable List<String> updatedAgentID) {
            super.onAgentUpdated(updatedAgentID);
            if (ZmCollectionsUtils.isCollectionEmpty(updatedAgentID)) {
                return;
            }
            // Only a change to the owner agent can alter the title.
            if (mOwnerAgentId != null && updatedAgentID.contains(mOwnerAgentId)) {
                updateTitle();
            }
        }

        @Override
        public void onSubAgentChange(@Nullable String agentGroupId, @Nullable List<String> addedAgents, @Nullable List<String> updatedAgents, @Nullable List<String> removedAgents) {
            super.onSubAgentChange(agentGroupId, addedAgents, updatedAgents, removedAgents);
            // An update alone does not change how many agents exist, so only additions or removals
            // recheck the empty panel.
            boolean dataChanged = !ZmCollectionsUtils.isCollectionEmpty(addedAgents) ||
                    !ZmCollectionsUtils.isCollectionEmpty(removedAgents);
            if (dataChanged) {
                updateEmptyState();
            }
        }
    };

    public static void start(ZMActivity activity, @Nullable String ownerAgentId) {
        // A null, empty or blank owner id opens nothing.
        if (ZmStringUtils.isEmptyOrSpace(ownerAgentId)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(OWNER_AGENT_ID_KEY, ownerAgentId);
        SimpleActivity.start(activity, PhonePBXCQMonitorAgentFragment.class.getName(), args, 0, 0, false, 1);
    }

    private void initTipLayerTouch() {
        if (mTipLayer != null) {
            mTipLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mTipLayer.dismissAllTips();
                }
            });
        }
    }

    /**
     * Shows the owner agent's name, or its id when the name is null or empty. If the line manager
     * no longer finds the agent, the screen closes instead.
     */
    private void updateTitle() {
        // Listener events can arrive while the fragment is not added, and nothing is done in that
        // case.
        if (!isAdded()) {
            return;
        }
        MonitorAgent agent = CmmSIPLineManager.getInstance().findAgent(mOwnerAgentId);
        if (agent == null) {
            dismiss();
            return;
        }
        String title = agent.getAgentName();
        if (ZmStringUtils.isEmptyOrNull(title)) {
            title = agent.getAgentId();
        }
        if (mTitleView != null && title != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Shows the empty panel in place of the list when the owner has no monitor agents. For
     * example, a null or zero-size list from getMonitorAgents hides the list and shows the panel.
     */
    private void updateEmptyState() {
        if (mSharedLineRecyclerView == null || mEmptyPanel == null) {
            return;
        }
        List<MonitorAgent> monitorAgentList = CmmSIPLineManager.getInstance().getMonitorAgents(mOwnerAgentId);
        if (!ZmCollectionsUtils.isCollectionEmpty(monitorAgentList)) {
            mEmptyPanel.setVisibility(View.GONE);
            mSharedLineRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mEmptyPanel.setVisibility(View.VISIBLE);
            mSharedLineRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the enclosing host that monitoring has changed, but only when this screen is nested in
     * a MonitorHostFragment; any other parent is ignored.
     */
    private void notifyParentFragment() {
        Fragment f = getParentFragment();
        if (f instanceof MonitorHostFragment) {
            MonitorHostFragment host = (MonitorHostFragment) f;
            host.onMonitorChanged();
        }
    }

    private void onBackClicked() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_pbx_cq_monitor, container, false);
        mSharedLineRecyclerView = view.findViewById(R.id.sharedLineRecyclerView);
        mBackButton = view.findViewById(R.id.btnBack);
        mTitleView = view.findViewById(R.id.txtTitle);
        mEmptyPanel = view.findViewById(R.id.panelEmptyView);
        mTipLayer = view.findViewById(R.id.tipLayer);
        // The tip layer consumes a touch only when dismissAllTips reports true.
        initTipLayerTouch();
        if (mSharedLineRecyclerView != null) {
            mSharedLineRecyclerView.setParentFragment(this);
        }
        if (mBackButton != null) {
            mBackButton.setOnClickListener(this);
        }
        // The empty panel starts hidden and is shown only after updateEmptyState has checked the
        // agent list.
        if (mEmptyPanel != null) {
            mEmptyPanel.setVisibility(View.GONE);
        }
        CmmSIPLineManager.getInstance().addListener(mMonitorEventSink);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The owner id comes only from the arguments set by start. Without it, or without the list
        // view, the screen closes.
        if (getArguments() != null) {
            mOwnerAgentId = getArguments().getString(OWNER_AGENT_ID_KEY);
        }
        if (ZmStringUtils.isEmptyOrSpace(mOwnerAgentId)) {
            dismiss();
            return;
        }
        if (mSharedLineRecyclerView == null) {
            dismiss();
            return;
        }
        // updateTitle may itself dismiss when the agent is gone, and the list setup below still
        // runs afterwards.
        updateTitle();

        if (mSharedLineRecyclerView != null) {
            // The owner id is handed to the list before refresh, and the empty state is computed
            // after it.
            mSharedLineRecyclerView.setOwnerAgentId(mOwnerAgentId);
            mSharedLineRecyclerView.refresh();
            updateEmptyState();
        }
        // After recreation, a monitor request that was waiting on permission is replayed 500 ms
        // later through onCallAction. That method checks the permission again and either asks for
        // it anew or starts monitoring.
        if (savedInstanceState != null) {
            UIPermissionRequest request
                    = (UIPermissionRequest)savedInstanceState.getSerializable("mPermissionRequest");
            if (request != null) {
                mPermissionRequest = request;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PhonePBXCQMonitorAgentFragment.this.
                                onCallAction(mPermissionRequest.getMonitorId(), mPermissionRequest.getMonitorType(), mPermissionRequest.getMonitorAction());
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBackButton) {
            onBackClicked();
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public boolean isCallActive() {
        // Reports true in every case.
        return true;
    }

    @Override
    public void onCallParked(String callee, String calleeName) {
        if (ZmStringUtils.isEmptyOrNull(callee)) {
            return;
        }
        // When dialEmergencyNumber returns true, nothing else runs here. Otherwise the number is
        // dialed on the line, and only that path needs record audio.
        if (CmmSIPCallManager.getInstance().dialEmergencyNumber(getActivity(), callee)) {
            return;
        }
        // From API 23 record audio is a runtime permission. Without it, the callee and name are
        // kept in fields and dialed later from onPermissionsHandled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mPendingCallee = callee;
                mPendingExtra = calleeName;
                zm_requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        RECORD_AUDIO_REQUEST_CODE);
                return;
            }
        }
        CmmSIPCallManager.getInstance().dialNumberOnLine(callee, calleeName);
    }

    @Override
    public void onCallHold(String lineCallItem) {

    }

    @Override
    public void onCallResume(String lineCallItem) {

    }

    @Override
    public void onParkedCallSelected(CmmCallParkParamBean paramBean) {

    }

    @Override
    public void onCallPickup(String callId) {
        ZMLog.i(TAG, "[onSelectLastAccessibilityId],%s", callId);
        if (TextUtils.isEmpty(callId)) {
            return;
        }
        // The id is read as a decimal list position; for example, "3" selects child 3 for
        // requestAccessibilityFocus.
        mSelectPosition = Integer.parseInt(callId);
    }

    @Override
    public void onCallAction(@Nullable String monitorId, int agentType, String monitorAction) {
        // A null or empty monitor id does nothing.
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // The whole request is kept in a serializable holder so it survives saved state
                // and can be replayed after the grant.
                mPermissionRequest = new UIPermissionRequest(MONITOR_PERMISSION_REQUEST_CODE);
                mPermissionRequest.setMonitorId(monitorId);
                mPermissionRequest.setMonitorType(agentType);
                mPermissionRequest.setMonitorAction(monitorAction);
                zm_requestPermissions(new String[]{
                        Manifest.permission.RECORD_AUDIO
                }, MONITOR_PERMISSION_REQUEST_CODE);
                return;
            }
        }
        monitorCall(monitorId, agentType, monitorAction);
    }
    /**
     *  开始监听通话，会议音频中或已有其他被监听的通话时先弹窗确认
     */
    private void monitorCall(String monitorId, int monitorType, String monitorAction) {
        // The dialogs below need a context, so a detached fragment does nothing.
        if (getContext() == null) {
            return;
        }
        // Both conditions must hold: a meeting is ongoing and audio is in the meeting. The user
        // then confirms first, and InMeetingCallback starts the monitor through mHandler.
        if (CmmSIPCallManager.getInstance().hasOngoingMeetings()
                && CallAudioManager.getInstance().isAudioInMeeting()) {
            ZMLog.i(TAG, "[monitorCall],isAudioInMeeting");
            ConfirmDialog.showTwoButtonDialog(getContext(), getContext().getString(R.string.zm_sip_callpeer_inmeeting_title_108086),
                    getContext().getString(R.string.zm_sip_monitor_call_inmeeting_msg_148065),
                    new InMeetingCallback(this, monitorId, monitorType, monitorAction));
            return;
        }
        //检查有没有监听通话
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCurrentCallItem();
        if (callItem != null) {
            PhoneProtos.CmmSIPCallMonitorInfoProto infoProto = callItem.getMonitorInfo();
            // A current call counts as another monitor only if it has monitor info and the line
            // manager reports it in a monitor type. If its monitor id equals the requested one,
            // monitoring starts directly with no dialog.
            boolean hasOtherMonitorCall = infoProto != null && CmmSIPLineManager.getInstance().isCallInMonitorType(callItem);
            if (hasOtherMonitorCall && !ZmStringUtils.isSameStringForNotAllowNull(monitorId, infoProto.getMonitorId())) {
                ZMLog.i(TAG, "[monitorCall],has other monitored call");
                // Confirming hangs up the current call and then posts startMonitor. The context is
                // cast to ZMActivity here.
                DialogUtils.showAlertDialog((ZMActivity) getContext(),
                        getContext().getString(R.string.zm_sip_title_monitor_call_in_monitor_148065),
                        getContext().getString(R.string.zm_sip_msg_end_call_in_monitor_148065),
                        R.string.zm_sip_end_and_continue_148065, R.string.zm_btn_cancel,
                        new EndCallConfirmListener(this, monitorId, monitorType, monitorAction));
                return;
            }
        }
        // Reached only when meeting audio is not active and no different monitored call is
        // current.
        CmmSIPLineManager.getInstance().startMonitor(monitorId, monitorType, monitorAction);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is not acted on here but queued under a fixed name. The queued action runs on
        // the UI element the task manager passes, and it acts only if that element is this
        // fragment type and is still added.
        final EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater("PhonePBXCQMonitorAgentFragmentPermissionResult",
                    new EventAction("PhonePBXCQMonitorAgentFragmentPermissionResult") {
                        @Override
                        public void run(@NonNull IUIElement listener) {
                            if (listener instanceof PhonePBXCQMonitorAgentFragment) {
                                PhonePBXCQMonitorAgentFragment phoneDialFragment = (PhonePBXCQMonitorAgentFragment) listener;
                                if (!phoneDialFragment.isAdded()) {
                                    return;
                                }
                                phoneDialFragment.onPermissionsHandled(requestCode, permissions, grantResults);
                            }
                        }
                    });
        }
    }

    protected void onPermissionsHandled(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // The loop stops at the first denied entry; for example, results [GRANTED, DENIED] set
        // allGranted to false at index 1. The rationale dialog shows only when the system declines
        // to show its own rationale for that permission.
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    PermissionRationaleDialog.show(activity.getSupportFragmentManager(),
                            permissions[i]);
                }
                break;
            }
        }
        // On denial nothing is cleared, so mPermissionRequest or the pending callee stays set.
        if (!allGranted) {
            return;
        }
        if (requestCode == MONITOR_PERMISSION_REQUEST_CODE) {
            // The permission is read again from the system before monitoring starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // The request is cleared after use whether or not it held a monitor id, so a later
            // grant does not replay it.
            if (mPermissionRequest != null && mPermissionRequest.getMonitorId() != null) {
                monitorCall(mPermissionRequest.getMonitorId(), mPermissionRequest.getMonitorType(), mPermissionRequest.getMonitorAction());
            }
            mPermissionRequest = null;
        } else if (requestCode == RECORD_AUDIO_REQUEST_CODE) {
            // Dials the number kept by onCallParked, then clears both fields.
            if (mPendingCallee != null) {
                CmmSIPCallManager.getInstance().dialNumberOnLine(mPendingCallee, mPendingExtra);
            }
            mPendingCallee = null;
            mPendingExtra = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null is stored when no request is waiting, and onViewCreated reads that back as nothing
        // to replay.
        outState.putSerializable("mPermissionRequest", mPermissionRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addListener in onCreateView.
        CmmSIPLineManager.getInstance().removeListener(mMonitorEventSink);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is released only when the fragment itself is destroyed, not when its view is
        // destroyed.
        if (mSharedLineRecyclerView != null) {
            mSharedLineRecyclerView.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(TAG, "onResume");
        // The list is resumed only while the fragment reports itself visible to the user, while
        // pausing happens regardless.
        if (mSharedLineRecyclerView != null && getUserVisibleHint()) {
            mSharedLineRecyclerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(TAG, "onPause");
        if (mSharedLineRecyclerView != null) {
            mSharedLineRecyclerView.onPause();
        }
    }

    @Override
    public void requestAccessibilityFocus(long delayMilli) {
        ZMLog.i(TAG, "[accessibilityControl],mSelectPosition:%d", mSelectPosition);
        // Each guard keeps the position valid: it must be set, the list must exist and hold more
        // items than the position, and a laid-out child must exist at that index.
        if (mSelectPosition < 0) {
            return;
        }
        if (mSharedLineRecyclerView == null) {
            return;
        }
        if (mSharedLineRecyclerView.getDataCount() <= mSelectPosition) {
            return;
        }
        final View itemView = mSharedLineRecyclerView.getChildAt(mSelectPosition);
        if (itemView == null) {
            return;
        }
        // Focus moves after delayMilli, and only if the fragment is still resumed at that time.
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isResumed()) {
                    return;
                }
                ZMLog.i(TAG, "[accessibilityControl].run,mSelectPosition:%d", mSelectPosition);
                mSharedLineRecyclerView.requestFocus();
                ZmAccessibilityUtils.sendAccessibilityFocusEvent(itemView);
            }
        }, delayMilli);
    }

    @Override
    public void onContactChanged(@NonNull PBXMessageContact contact, boolean needJump2MessageGroup) {
        // Opens the SMS screen for the contact's single number, but only when a jump was requested
        // and the context is a ZMActivity.
        if (needJump2MessageGroup && getContext() instanceof ZMActivity) {
            ArrayList<String> numbers = new ArrayList<>(Collections.singletonList(contact.getPhoneNumber()));
            PBXSMSActivity.start((ZMActivity) getContext(), numbers);
        }
    }

    /**
     * Serializable holder for a call request that waits on a permission. This screen fills only
     * the code and the monitor id, type and action.
     */
    private static class UIPermissionRequest implements Serializable {
        private static final long serialVersionUID = 10000000000L;
        private int permissionRequestCode;
        @Nullable
        String lineCallId;
        @Nullable
        String callId;
        @Nullable
        CmmCallParkParamBean mParkParamBean;
        @Nullable
        String monitorId;
        int monitorType;
        String monitorAction;

        public UIPermissionRequest(int permissionCode) {
            this.permissionRequestCode = permissionCode;
        }

        public int getPermissionRequestCode() {
            return permissionRequestCode;
        }

        public void setPermissionRequestCode(int permissionRequestCode) {
            this.permissionRequestCode = permissionRequestCode;
        }

        @Nullable
        public String getLineCallId() {
            return lineCallId;
        }

        public void setLineCallId(@Nullable String lineCallId) {
            this.lineCallId = lineCallId;
        }

        @Nullable
        public String getCallId() {
            return callId;
        }

        public void setCallId(@Nullable String callId) {
            this.callId = callId;
        }

        @Nullable
        public String getMonitorId() {
            return monitorId;
        }

        public void setMonitorId(@Nullable String monitorId) {
            this.monitorId = monitorId;
        }

        public int getMonitorType() {
            return monitorType;
        }

        public void setMonitorType(int monitorType) {
            this.monitorType = monitorType;
        }

        @Nullable
        public CmmCallParkParamBean getParkParamBean() {
            return mParkParamBean;
        }

        public void setParkParamBean(@Nullable CmmCallParkParamBean paramBean) {
            this.mParkParamBean = paramBean;
        }

        public String getMonitorAction() {
            return monitorAction;
        }

        public void setMonitorAction(String monitorAction) {
            this.monitorAction = monitorAction;
        }
    }
}
