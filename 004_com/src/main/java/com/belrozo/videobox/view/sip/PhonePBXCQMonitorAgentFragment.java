/*
 * Shows the shared lines that one monitoring agent can watch, for the agent whose id arrives in
 * the fragment arguments; a blank id or an unknown agent closes the page. While the view exists,
 * the fragment listens to MonitorLineManager: deleting the agent closes the page, updating it
 * refreshes the title, and added or started sub-agents refresh the empty panel. A monitor request
 * goes from startMonitor through a RECORD_AUDIO permission check to monitorCall, which may first
 * ask the user to confirm before MonitorLineManager.startMonitor runs. A request waiting on the
 * permission prompt is kept in permissionRequest and saved with the instance state, and it is
 * replayed after the fragment is recreated.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.dialog.SipConfirmDialog;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.monitor.ISIPMonitorMgrEventSinkUI;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.sip.monitor.MonitorLineManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CallAudioManager;
import com.belrozo.videobox.util.PromptDialogUtil;

import java.io.Serializable;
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
import us.zoom.videomeetings.R;

public class PhonePBXCQMonitorAgentFragment extends ZMDialogFragment implements View.OnClickListener, SharedLineActionListener, SipHostFragment.ChildPage {
    private static final String logTag = "PhonePBXCQMonitorAgentFragment";
    /**
     * Request code passed to zm_requestPermissions; handlePermissionResult ignores results that
     * carry any other code.
     */
    public static final int RECORD_AUDIO_REQUEST_CODE = 15;
    /**
     * Bundle key that show() writes the agent id under and onViewCreated reads it back from.
     */
    private static final String ownerAgentIdKey = "owner_agent_id";

    @Nullable
    private PhonePBXSharedLineRecyclerView sharedLineList;
    @Nullable
    private View backButton;
    @Nullable
    private TextView titleView;
    @Nullable
    private View emptyPanel;

    @Nullable
    private String ownerAgentId;

    /**
     * A null, empty or whitespace-only id returns before anything opens, so the hosted fragment
     * always starts with a non-blank owner_agent_id argument.
     */
    public static void show(ZMActivity activity, @Nullable String id) {
        if (ZmStringUtils.isEmptyOrSpace(id)) return;
        Bundle args = new Bundle();
        args.putString(ownerAgentIdKey, id);
        SimpleActivity.show(activity, PhonePBXCQMonitorAgentFragment.class.getName(), args, 0, 0, false, 1);
    }

    /**
     * Row index to return accessibility focus to. It is set by onSelectLastAccessibilityId and
     * read by accessibilityControl; -1 means no row is remembered.
     */
    private int selectPosition = -1;

    /**
     * Serializable so that a pending monitor request can be placed in the saved-state Bundle and
     * rebuilt after the fragment is recreated.
     */
    private static class UIPermissionRequest implements Serializable {
        private static final long serialVersionUID = 10000000000L;
        private int permissionRequestCode;

        @Nullable
        String lineCallId;

        @Nullable
        String callId;

        @Nullable
        String monitorId;

        int monitorType;

        @Nullable
        CmmCallParkParamBean mParkParamBean;

        public UIPermissionRequest(int permissionRequestCode) {
            this.permissionRequestCode = permissionRequestCode;
        }

        /**
         * @return the permissionRequestCode
         */
        public int getPermissionRequestCode() {
            return permissionRequestCode;
        }

        /**
         * @param permissionRequestCode the permissionRequestCode to set
         */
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

        public void setParkParamBean(@Nullable CmmCallParkParamBean parkParamBean) {
            this.mParkParamBean = parkParamBean;
        }
    }


    /**
     * Set when startMonitor has to ask for RECORD_AUDIO and cleared once handlePermissionResult
     * sees the permission granted; a denial leaves it set.
     */
    @Nullable
    private UIPermissionRequest permissionRequest;

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment; it runs
     * the deferred monitor starts and the post-restore replay.
     */
    @NonNull
    private Handler handler = new Handler();

    /**
     * Registered in onCreateView and removed in onDestroyView, so these callbacks only run while
     * the fragment's view exists.
     */
    private ISIPMonitorMgrEventSinkUI.EmptyMonitorEventListener monitorEventSink = new ISIPMonitorMgrEventSinkUI.EmptyMonitorEventListener() {
        @Override
        public void onAgentDeleted(List<String> deletedAgentIds) {
            super.onAgentDeleted(deletedAgentIds);
            if (ZmCollectionsUtils.isCollectionEmpty(deletedAgentIds)) return;

            // The page only shows this one agent's lines, so once that agent is deleted nothing is
            // left to show.
            if (ownerAgentId != null && deletedAgentIds.contains(ownerAgentId)) {
                dismiss();
            }
        }

        @Override
        public void onAgentUpdated(@Nullable List<String> agentIds) {
            super.onAgentUpdated(agentIds);
            if (ZmCollectionsUtils.isCollectionEmpty(agentIds)) return;

            // Updates for other agent ids are ignored; a change to the owner can change its name
            // or number, and updateTitle reads those again.
            if (ownerAgentId != null && agentIds.contains(ownerAgentId)) {
                updateTitle();
            }
        }

        @Override
        public void onSubAgentChange(@Nullable String agentId, @Nullable List<String> addedIDs, @Nullable List<String> withdrawnIDs, @Nullable List<String> startedIDs) {
            super.onSubAgentChange(agentId, addedIDs, withdrawnIDs, startedIDs);

            // Only added or started sub-agents trigger a refresh; a change that lists only
            // withdrawn ids leaves the panels as they are.
            boolean needsUpdate = false;
            if (!ZmCollectionsUtils.isCollectionEmpty(addedIDs)) {
                needsUpdate = true;
            }

            if (!ZmCollectionsUtils.isCollectionEmpty(startedIDs)) {
                needsUpdate = true;
            }

            if (needsUpdate) {
                updateEmptyView();
            }

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_pbx_cq_monitor, container, false);

        sharedLineList = (PhonePBXSharedLineRecyclerView) view.findViewById(R.id.sharedLineRecyclerView);
        backButton = view.findViewById(R.id.btnBack);
        titleView = (TextView) view.findViewById(R.id.txtTitle);
        emptyPanel = view.findViewById(R.id.panelEmptyView);

        if (sharedLineList != null) {
            sharedLineList.setParentFragment(this);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (emptyPanel != null) {
            // The empty panel stays hidden until updateEmptyView has checked the loaded data.
            emptyPanel.setVisibility(View.GONE);
        }

        // Paired with removeListener in onDestroyView, so each created view registers once and
        // unregisters once.
        MonitorLineManager.getInstance().addListener(monitorEventSink);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The agent id is read here, after the views exist, and each later step uses it.
        if (getArguments() != null) {
            ownerAgentId = getArguments().getString(ownerAgentIdKey);
        }

        if (ZmStringUtils.isEmptyOrSpace(ownerAgentId)) {
            dismiss();
            return;
        }

        // Without the list view the page has nothing to fill, so it closes instead of showing an
        // empty screen.
        if (sharedLineList == null) {
            dismiss();
            return;
        }

        updateTitle();

        if (sharedLineList != null) {
            // The owner id goes to the list before loadData, and the empty panel is checked only
            // after loading.
            sharedLineList.setOwnerAgentId(ownerAgentId);
            sharedLineList.loadData();
            updateEmptyView();
        }

        // If the fragment was recreated while the permission prompt was pending, the saved request
        // is restored and replayed after 500 ms through startMonitor. startMonitor checks the
        // permission again: if it is granted the monitor starts, and if not a fresh request
        // replaces this one and the prompt appears again.
        if (savedInstanceState != null) {
            UIPermissionRequest request = (UIPermissionRequest) savedInstanceState.getSerializable("mPermissionRequest");
            if (request != null) {
                permissionRequest = request;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMonitor(permissionRequest.getMonitorId(), permissionRequest.getMonitorType());
                    }
                }, 500);

            }
        }
    }


    /**
     * Uses the agent's name, or its number when the name is null or empty; if MonitorLineManager
     * no longer knows the agent, the page closes. Nothing happens while the fragment is not
     * attached.
     */
    private void updateTitle() {
        if (!isAdded()) return;
        MonitorAgent agent = MonitorLineManager.getInstance().findAgent(ownerAgentId);
        if (agent == null) {
            dismiss();
            return;
        }

        String name = agent.getName();
        if (ZmStringUtils.isEmptyOrNull(name)) {
            name = agent.getNumber();
        }

        if (titleView != null && name != null) {
            titleView.setText(name);
        }
    }

    /**
     * Emptiness comes from MonitorLineManager.getMonitorAgents for the owner, not from the list's
     * own data. An empty or null result shows the empty panel and hides the list; any entry does
     * the reverse.
     */
    private void updateEmptyView() {
        if (sharedLineList == null || emptyPanel == null) return;

        if (ZmCollectionsUtils.isCollectionEmpty(MonitorLineManager.getInstance().getMonitorAgents(ownerAgentId))) {
            emptyPanel.setVisibility(View.VISIBLE);
            sharedLineList.setVisibility(View.GONE);
        } else {
            emptyPanel.setVisibility(View.GONE);
            sharedLineList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            closeFragment();
        }
    }

    /**
     * The back key may always close this page.
     */
    @Override
    public final boolean canCloseOnBack() {
        return true;
    }

    /**
     * The dial keyboard opens only when the parent is a SipHostFragment; any other parent gets
     * nothing.
     */
    private void showParentKeyboard() {
        Fragment parent = getParentFragment();
        if (parent instanceof SipHostFragment) {
            SipDialKeyboardFragment.showInFragment((SipHostFragment) parent);
        }
    }

    private void closeFragment() {
        dismiss();
    }

    /**
     * Every close path in this class, including the back button, a deleted agent and a missing
     * agent, ends in finishFragment(true).
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    /**
     * These SharedLineActionListener callbacks have no effect on this page.
     */
    @Override
    public final void onLineSelected(String callId) {

    }

    @Override
    public final void onCallIdChanged(String callId) {

    }

    @Override
    public final void onMonitorIdChanged(String monitorId) {

    }

    @Override
    public final void onParkParamChanged(CmmCallParkParamBean parkParam) {

    }

    @Override
    public final void onSelectLastAccessibilityId(String accessibilityId) {
        ZMLog.i(logTag, "[onSelectLastAccessibilityId],%s", accessibilityId);
        if (TextUtils.isEmpty(accessibilityId)) {
            return;
        }
        // The accessibility id is taken as a row index, for example "2" selects the third child;
        // Integer.parseInt throws NumberFormatException for a non-numeric id.
        selectPosition = Integer.parseInt(accessibilityId);
    }

    /**
     * A null or empty monitor id is ignored. On API 23 and later, if RECORD_AUDIO is not granted,
     * the id and type are stored and the permission prompt is shown, and the flow continues in
     * handlePermissionResult. Earlier API levels, or a permission already granted, go straight to
     * monitorCall.
     */
    @Override
    public final void startMonitor(@Nullable String monitorId, int monitorType) {
        if (ZmStringUtils.isEmptyOrNull(monitorId)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionRequest = new UIPermissionRequest(RECORD_AUDIO_REQUEST_CODE);
            permissionRequest.setMonitorId(monitorId);
            permissionRequest.setMonitorType(monitorType);
            zm_requestPermissions(new String[]{
                    android.Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO_REQUEST_CODE);
            return;
        }
        monitorCall(monitorId, monitorType);
    }

    /**
     * Decides whether the user must confirm before MonitorLineManager.startMonitor runs. If
     * meeting audio is active, a confirm dialog starts monitoring only on confirm. If the current
     * call is already a monitor call for a different monitor id, a dialog offers to end it first.
     * For example, if the current call monitors "A", a request for "B" shows that dialog, while a
     * request for "A" goes straight through. Otherwise monitoring starts at once. Nothing happens
     * when the fragment has no context.
     */
    private void monitorCall(String monitorId, int monitorType) {
        if (getContext() == null) {
            return;
        }

        if (CmmSIPCallManager.getInstance().isInMeeting() && CallAudioManager.getInstance().isAudioInMeeting()) {
            ZMLog.i(logTag, "[monitorCall],isAudioInMeeting");
            SipConfirmDialog.show(
                    getContext(),
                    getContext().getString(R.string.zm_sip_callpeer_inmeeting_title_108086),
                    getContext().getString(R.string.zm_sip_monitor_call_inmeeting_msg_148065),
                    new SipConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Posted to the handler, so the monitor starts on a later message-loop
                            // pass rather than inside the dialog callback.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MonitorLineManager.getInstance().startMonitor(monitorId, monitorType);
                                }
                            });
                        }
                    }
            );
            return;
        }

        CmmSIPCallItem call = CmmSIPCallManager.getInstance().getCurrentCallItem();
        if (call != null) {
            PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = call.getMonitorInfo();
            if (monitorInfo != null) {
                // The ids are compared with isSameStringForNotAllowNull, so a match with the
                // requested monitor id skips this dialog.
                if (MonitorLineManager.getInstance().isCallInMonitorType(call) && !ZmStringUtils.isSameStringForNotAllowNull(monitorId, monitorInfo.getMonitorId())) {
                    ZMLog.i(logTag, "[monitorCall],has other monitored call");
                    PromptDialogUtil.showDialog(
                            (ZMActivity) getContext(),
                            getContext().getString(R.string.zm_sip_title_monitor_call_in_monitor_148065),
                            getContext().getString(R.string.zm_sip_msg_end_call_in_monitor_148065),
                            R.string.zm_sip_end_and_continue_148065,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The current call is ended first, and starting the new
                                    // monitor is deferred to the next handler pass.
                                    CmmSIPCallManager.getInstance().endCurrentCall();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            MonitorLineManager.getInstance().startMonitor(monitorId, monitorType);
                                        }
                                    });
                                }
                            });
                    return;
                }
            }
        }

        MonitorLineManager.getInstance().startMonitor(monitorId, monitorType);
    }


    /**
     * The result is not handled here. It is queued on the EventTaskManager under a fixed name and
     * handled only when the receiver is this fragment type and still attached. With no manager the
     * result is dropped and permissionRequest stays set.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater("PhonePBXCQMonitorAgentFragmentPermissionResult", new EventAction("PhonePBXCQMonitorAgentFragmentPermissionResult") {
                @Override
                public void run(@NonNull IUIElement receiver) {
                    if (!(receiver instanceof PhonePBXCQMonitorAgentFragment)) return;
                    if (!((PhonePBXCQMonitorAgentFragment) receiver).isAdded()) return;
                    ((PhonePBXCQMonitorAgentFragment) receiver).handlePermissionResult(requestCode, permissions, grantResults);
                }
            });
        }

    }

    /**
     * Checks the actual permission state instead of reading grantResults; a denial returns early
     * without clearing permissionRequest. When the permission is granted, monitorCall is called
     * directly, skipping startMonitor's check, and the pending request is then cleared.
     */
    protected final void handlePermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        if (permissions == null || grantResults == null) return;
        if (requestCode != RECORD_AUDIO_REQUEST_CODE) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        if (permissionRequest != null && permissionRequest.getMonitorId() != null) {
            monitorCall(permissionRequest.getMonitorId(), permissionRequest.getMonitorType());
        }
        permissionRequest = null;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The request may be null; onViewCreated reads the same "mPermissionRequest" key and
        // replays only a non-null value.
        outState.putSerializable("mPermissionRequest", permissionRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here so that agent events stop once the view, and the views the callbacks
        // touch, are gone.
        MonitorLineManager.getInstance().removeListener(monitorEventSink);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (sharedLineList != null) {
            sharedLineList.onParentDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZMLog.i(logTag, "onResume");
        if (sharedLineList != null) {
            // The list is resumed only while the fragment is marked user-visible, but onPause
            // below always pauses it.
            if (getUserVisibleHint()) {
                sharedLineList.onParentResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(logTag, "onPause");
        if (sharedLineList != null) {
            sharedLineList.onParentPause();
        }
    }

    /**
     * Moves accessibility focus to the remembered row after delayTime milliseconds. It does
     * nothing when no row is remembered, when the index is not below the list's data count, or
     * when getChildAt finds no attached child view at that index.
     */
    @Override
    public final void accessibilityControl(long delayTime) {
        ZMLog.i(logTag, "[accessibilityControl],mSelectPosition:%d", selectPosition);
        if (selectPosition < 0) {
            return;
        }

        if (sharedLineList == null) {
            return;
        }

        if (sharedLineList.getDataCount() <= selectPosition) {
            return;
        }

        View view = sharedLineList.getChildAt(selectPosition);
        if (view == null) {
            return;
        }

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable runs later, so it checks again that the fragment is still resumed
                // before it moves focus.
                if (!isResumed()) {
                    return;
                }
                ZMLog.i(logTag, "[accessibilityControl].run,mSelectPosition:%d", selectPosition);
                sharedLineList.requestFocus();
                ZmAccessibilityUtils.sendAccessibilityFocusEvent(view);
            }
        }, delayTime);
    }
}
