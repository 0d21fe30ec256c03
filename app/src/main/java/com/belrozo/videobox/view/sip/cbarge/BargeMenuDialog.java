/*
 * Bottom-sheet dialog fragment listing the endpoints of a monitored call. onCreateDialog builds a
 * ZMBaseBottomSheetDialog whose show listener sets up the sheet. onViewCreated wires the views and
 * adapter, builds the list once, and registers for monitor-endpoint events, each of which rebuilds
 * the whole list. onDestroyView unregisters that listener and drops the context. The dialog closes
 * itself when the call or its endpoints can no longer be found, when nothing is left to list, on
 * pause, and on a tap of the backdrop view or the cancel button.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.sip.cbarge.BargeMenuItemProvider.BargeMenuItemNode;
import com.belrozo.videobox.view.sip.cbarge.BargeMenuTitleProvider.BargeMenuTitleNode;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMBaseBottomSheetDialog;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode;
import us.zoom.proguard.CallMonitorEndpoints;
import us.zoom.proguard.SipEntityInfo;
import us.zoom.proguard.VerifiedIconHelper;
import us.zoom.videomeetings.R;

public class BargeMenuDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final String LOG_TAG = "PbxConferenceBargeMenuDialog";

    private View dialogView;
    private View cancelButton;
    private ZMRecyclerView menuList;
    private BargeMenuAdapter adapter;

    /**
     * Used as a call ID when looking up the call item in CmmSIPCallManager.
     */
    @NonNull
    private final String jid;
    /**
     * Held from construction until onDestroyView sets it to null; onCreateDialog and the
     * large-screen check in onViewCreated both read it.
     */
    private Context context;


    public static BargeMenuDialog newInstance(@NonNull Context context, @NonNull String jid) {
        return new BargeMenuDialog(context, jid);
    }

    private BargeMenuDialog(@NonNull Context context, @NonNull String jid) {
        this.context = context;
        this.jid = jid;
    }

    // 将菜单渲染等单独出来，因为需要监听回应回来时刷新
    private void refreshMenu() {
        // The call item is looked up again on every refresh, so a call that has gone away between
        // events closes the dialog instead of showing old data.
        CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCallItemByCallID(jid);
        if (item == null) {
            dismiss();
            return;
        }
        CallMonitorEndpoints endpoints = item.getMonitorEndpoints();
        if (endpoints == null) {
            dismiss();
            return;
        }
        // Holds at most two title nodes: an untitled group for the customer and agent, followed by
        // a titled group for the monitors.
        ArrayList<ZMBaseNode> menuNodeList = new ArrayList<>();

        ArrayList<ZMBaseNode> attendeeNodes = new ArrayList<>();
        SipEntityInfo device = endpoints.getCustomer();
        if (device != null) {
            // Only the customer gets a computed verified flag; the agent and every monitor are
            // always added as unverified.
            boolean isVerified = VerifiedIconHelper
                    .isNormalStatus(device.getNumber(), endpoints.getCustomerAttestLevel(), item.getVerificationStatus());
            attendeeNodes.add(new BargeMenuItemNode(device, isVerified));
        }

        SipEntityInfo agent = endpoints.getAgent();
        if (agent != null) {
            attendeeNodes.add(new BargeMenuItemNode(agent, false));
        }

        // Only the group's last row shows a divider. With both a customer and an agent present,
        // the agent row gets DIVIDER_SHOWN and the customer keeps the default DIVIDER_HIDDEN. The
        // empty title hides this group's header.
        if (attendeeNodes.size() > 0) {
            ((BargeMenuItemNode) attendeeNodes.get(attendeeNodes.size() - 1)).setDividerState(BargeMenuItemNode.DIVIDER_SHOWN);
            menuNodeList.add(new BargeMenuTitleNode(attendeeNodes, ""));
        }

        List<SipEntityInfo> monitors = endpoints.getMonitors();
        if (!ZmCollectionsUtils.isListEmpty(monitors)) {
            ArrayList<ZMBaseNode> existingNodes = new ArrayList<>();

            // Null entries are skipped. The divider goes on the node at the list's last index, so
            // if that entry is null no monitor node shows a divider.
            for (int i = 0; i < monitors.size(); i++) {
                SipEntityInfo monitor = monitors.get(i);
                if (monitor == null) {
                    continue;
                }
                BargeMenuItemNode node = new BargeMenuItemNode(monitor, false);
                if (i == monitors.size() - 1) {
                    node.setDividerState((BargeMenuItemNode.DIVIDER_SHOWN));
                }
                existingNodes.add(node);
            }
            // The count passed to the title is the number of non-null monitors. For example, three
            // monitors with one null entry produce 2.
            menuNodeList.add(new BargeMenuTitleNode(existingNodes, String.format(getString(R.string.zm_conf_barge_dialog_monitors_title_285616), existingNodes.size())));
        }

        // Empty only when there is no customer, no agent and the monitor list is null or empty. A
        // monitor list made entirely of nulls still adds a titled group.
        if (menuNodeList.isEmpty()) {
            dismiss();
            return;
        }

        // Replaces the whole list each time. The adapter must already exist, so this may only run
        // after onViewCreated has created it.
        adapter.setNewData(menuNodeList);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_dialog_conference_barge_menu, container, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A ZMBaseBottomSheetDialog is used so that the show listener can cast to it and reach its
        // ZMBaseBottomSheetBehavior.
        ZMBaseBottomSheetDialog dialog = new ZMBaseBottomSheetDialog(context, R.style.ZMDialog_Material_Transparent);
        dialog.setOnShowListener(new BargeDialogShowListener(this));
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogView = view.findViewById(R.id.dialog_view);
        // Both dialog_view and btnCancel route to onClick, which dismisses for either one.
        dialogView.setOnClickListener(this);
        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(this);

        adapter = new BargeMenuAdapter();
        menuList = view.findViewById(R.id.menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(adapter);

        ConstraintLayout contentLayout = view.findViewById(R.id.content_layout);
        // On large screens the content is capped at half the maximum screen size; for example,
        // 2000 becomes 1000.
        if (ZmUIUtils.isLargeScreen(context)) {
            contentLayout.setMaxWidth(ZmUIUtils.getMaxScreenSize(context) / 2);
        }
        refreshMenu();
        // Registered after the first refresh and removed in onDestroyView, so refreshMenu runs
        // from events only while the view exists.
        CmmSIPCallManager.getInstance().addListener(callEventListener);
    }

    private final SIPCallEventListenerUI.CallEventListener callEventListener = new SIPCallEventListenerUI.SipCallEventListener() {

        @Override
        public void OnCallMonitorEndpointsEvent(String callId, int errorCode, @NonNull List<SipEntityInfo> monitors, @Nullable CallMonitorEndpoints endpoints) {
            // The callId, errorCode and endpoints passed in are not used. refreshMenu rereads the
            // call item from the call manager and does not filter events by call.
            super.OnCallMonitorEndpointsEvent(callId, errorCode, monitors, endpoints);
            refreshMenu();
        }
    };

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_view || view.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    public void show(@Nullable FragmentManager fragmentManager) {
        // Returns without showing if there is no manager or its state is already saved, because
        // committing a transaction after state is saved throws.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tag matches the one passed to show below, so any earlier instance is removed in the
        // same transaction and only one menu is present.
        Fragment prev = fragmentManager.findFragmentByTag("PbxConferenceBargeMenuDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Exceptions from showing are logged and not rethrown.
        try {
            super.show(ft, "PbxConferenceBargeMenuDialog");
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, e, "show exception");
        }
    }

    public boolean isDialogShowing() {
        // Visible alone is not enough; the dialog must also exist and be showing.
        return isVisible() && getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onPause() {
        // The menu is dismissed whenever the fragment pauses, so it never stays open in the
        // background.
        dismiss();
        super.onPause();
    }

    @Override
    public void dismiss() {
        // Does nothing if the fragment is not attached or its state is saved; refreshMenu's
        // dismiss calls are silent in those cases too. Otherwise it dismisses allowing state loss
        // and logs any exception.
        if (!isAdded() || isStateSaved()) {
            return;
        }
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, e, "dismissAllowingStateLoss exception");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, onCreateDialog and the large-screen check would see a null context.
        context = null;
        CmmSIPCallManager.getInstance().removeListener(callEventListener);
    }

    /**
     * Called when the bottom sheet is being dragged.
     *
     * @param bottomSheet The bottom sheet view.
     * @param slideOffset The new offset of this bottom sheet.
     */
    protected void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
