package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.sip.SipRegisterResult;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI;
import com.belrozo.videobox.sip.server.SIPCallHelper;
import com.belrozo.videobox.sip.server.SipLineManager;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The shared lines tab of the phone: the lines, their calls, parked calls and monitored agents.
 * Tapping a line's call picks it up; its listen, whisper and barge buttons start monitoring it.
 * Tapping a call queue opens the queue's page; a monitored agent's call buttons go to that page.
 * While the tab is shown it follows line changes. Given an owner agent, it lists that agent's
 * monitored agents and their calls instead (the call-queue monitor page).
 */
public class PhonePBXSharedLineRecyclerView extends RecyclerView {

    @Nullable
    private Fragment parentFragment;
    @NonNull
    private final SharedLineAdapter adapter;

    private final ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener lineListener =
            new ISIPLineMgrEventSinkUI.SimpleISIPLineMgrEventSinkListener() {
                @Override
                public void OnMySelfInfoUpdated(boolean need_register, int delay_time) {
                    adapter.refreshData();
                }

                @Override
                public void OnRegisterResult(String lineId, SipRegisterResult result) {
                    adapter.refreshData();
                }
            };

    public PhonePBXSharedLineRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PhonePBXSharedLineRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new SharedLineAdapter(context, new AbstractSharedLineItem.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof SharedLineCallItem && parentFragment instanceof SipInCallFragment) {
                    ((SipInCallFragment) parentFragment).onPickupCallResult(((SharedLineCallItem) item).getLineId());
                } else if (item instanceof SharedLineMonitorAgentItem && parentFragment != null
                        && parentFragment.getActivity() instanceof ZMActivity) {
                    // A call queue's row (it shows an arrow) opens the queue's page of agents and calls.
                    MonitorAgent agent = ((SharedLineMonitorAgentItem) item).getMonitorItem();
                    if (agent != null && agent.isCallQueue()) {
                        PhonePBXCQMonitorAgentFragment.start((ZMActivity) parentFragment.getActivity(), agent.getId());
                    }
                }
            }

            @Override
            public void onItemAction(View view, AbstractSharedLineItem.ActionItem action) {
                Object item = adapter.getItem(action.getActionId());
                if (item instanceof SharedLineCallItem) {
                    SIPCallHelper.startMonitorByCallId(((SharedLineCallItem) item).getCallId(), action.getActionType());
                } else if (item instanceof SharedLineMonitorCallItem && parentFragment instanceof SipCallActionListener) {
                    // A monitored agent's call: listen, whisper, barge or take over, through the hosting page.
                    ((SipCallActionListener) parentFragment).onCallAction(
                            ((SharedLineMonitorCallItem) item).getMonitorCall().getMonitorId(),
                            action.getActionType(), "MONITOR_ACTION_FROM_ORIGINAL");
                }
            }
        });
        setAdapter(adapter);
    }

    public void setParentFragment(@Nullable Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    public void setOwnerAgentId(@Nullable String ownerAgentId) {
        adapter.setOwnerAgentId(ownerAgentId);
    }

    public void refresh() {
        adapter.refreshData();
    }

    public void onResume() {
        SipLineManager.getInstance().addLineListener(lineListener);
        adapter.refreshData();
    }

    public void onPause() {
        SipLineManager.getInstance().removeLineListener(lineListener);
    }

    public void onDestroy() {
        onPause();
        adapter.clear();
        parentFragment = null;
    }

    public void release() {
        onDestroy();
    }

    public int getDataCount() {
        return adapter.getItemCount();
    }
}
