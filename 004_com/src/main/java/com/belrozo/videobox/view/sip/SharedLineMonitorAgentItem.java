/*
 * Represents one monitored agent or call queue as a row in the shared-line list, and holds that
 * agent's call rows as its children. Adding, inserting or removing a child re-marks which call row
 * is last, so the final call row draws a bottom divider. For a person, the agent row draws its own
 * divider only when it has no calls. AgentViewHolder binds the row: it chooses the display name,
 * then the status line. For a call queue the status comes from MonitorLineManager's agent status
 * groups; for a person it comes from buddy presence looked up by jid.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.sip.monitor.MonitorLineManager;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder;
import us.zoom.videomeetings.R;

public final class SharedLineMonitorAgentItem extends ListItemContainer {
    private static final String TAG = "SharedLineMonitorAgentItem";
    @NonNull
    private List<SharedLineMonitorCallItem> callItems = new ArrayList();
    /**
     * Passed with the agent id to MonitorLineManager.hasAgentStatus when deciding whether to
     * replace the presence status text.
     */
    @Nullable
    private String label;
    private MonitorAgent monitorItem;

    static final class AgentViewHolder extends BaseViewHolder {
        private View divider;
        private ImageButton fastDialButton;
        private PresenceStateView presenceView;
        private TextView statusView;
        private TextView userNameView;

        /**
         * One listener serves both the whole row and the fast-dial button. It reports the clicked
         * view and the adapter position, so the callback tells the two apart by view. With a null
         * listener, clicks do nothing.
         */
        public AgentViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);
            View.OnClickListener innerClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, AgentViewHolder.this.getAdapterPosition());
                    }
                }
            };
            itemView.setOnClickListener(innerClickListener);
            this.presenceView = (PresenceStateView) itemView.findViewById(R.id.presenceStateView);
            this.presenceView.setupForListItem();
            this.userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
            this.statusView = (TextView) itemView.findViewById(R.id.tv_user_status);
            this.fastDialButton = (ImageButton) itemView.findViewById(R.id.iv_fast_dial);
            // The button and the divider start hidden; bind shows them depending on whether the
            // agent is a call queue.
            this.fastDialButton.setVisibility(View.GONE);
            this.fastDialButton.setOnClickListener(innerClickListener);
            this.divider = itemView.findViewById(R.id.bottom_divider);
            this.divider.setVisibility(View.GONE);
        }

        /**
         * With no context this returns without touching any view, so a recycled holder keeps its
         * previous content. With no agent, the name is cleared and the status and presence views
         * are hidden.
         */
        public final void bind(SharedLineMonitorAgentItem item) {
            Context context = this.itemView.getContext();
            if (context == null) {
                return;
            }
            MonitorAgent monitorItem = item.getMonitorItem();
            if (monitorItem == null) {
                this.userNameView.setText(null);
                bindMonitorState(null, item.getLabel());
                return;
            }
            String userName = monitorItem.getName();
            // An empty or null name falls back to the nick name, which is shown as is.
            if (ZmStringUtils.isEmptyOrNull(userName)) {
                userName = monitorItem.getNickName();
            }
            this.userNameView.setText(userName);
            if (monitorItem.isCallQueue()) {
                // A call queue always shows its divider and uses the fast-dial button as an arrow.
                // Its status line is left to bindMonitorState.
                this.divider.setVisibility(View.VISIBLE);
                this.fastDialButton.setImageResource(R.drawable.zm_ic_v2_arrow_right);
                this.fastDialButton.setVisibility(View.VISIBLE);
                this.fastDialButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                // For a person, the agent row draws the divider only when it has no call rows.
                // Otherwise the last call row draws it, through the flag set in refreshLastFlags.
                this.divider.setVisibility(ZmCollectionsUtils.isCollectionEmpty(item.getItems()) ? View.VISIBLE : View.GONE);
                this.fastDialButton.setVisibility(View.GONE);
                this.statusView.setVisibility(View.GONE);
            }
            bindMonitorState(monitorItem, item.getLabel());
        }

        private void bindMonitorState(@Nullable MonitorAgent agent, @Nullable String label) {
            if (agent == null) {
                this.statusView.setVisibility(View.GONE);
                this.presenceView.setVisibility(View.GONE);
                return;
            }
            String showingText;
            if (agent.isCallQueue()) {
                this.presenceView.setVisibility(View.GONE);
                Context context = this.itemView.getContext();
                showingText = null;
                // A queue's status text depends on its status groups. More than one group uses the
                // count format; for example, 3 groups gives zm_sip_call_queue_members_in_calls
                // with 3. Exactly one group sums its list sizes: a total above 1 picks the plural
                // string, anything else the singular one. No groups, no map or no context gives no
                // text.
                LinkedHashMap<?, ? extends List<?>> statsGroups = MonitorLineManager.getInstance().getAgentStatusGroups(agent.getId());
                if (statsGroups == null || context == null) {
                    showingText = null;
                } else {
                    int groupCount = statsGroups.size();
                    if (groupCount > 1) {
                        showingText = context.getResources().getString(R.string.zm_sip_call_queue_members_in_calls_229038, (Object[]) new Object[]{Integer.valueOf(groupCount)});
                    } else if (groupCount == 1) {
                        int total = 0;
                        for (List<?> value : statsGroups.values()) {
                            total += value.size();
                        }
                        if (total > 1) {
                            showingText = context.getResources().getString(R.string.zm_sip_call_queue_one_member_in_calls_229038);
                        } else {
                            showingText = context.getResources().getString(R.string.zm_sip_call_queue_one_member_in_call_229038);
                        }
                    } else {
                        showingText = null;
                    }
                }
                // Text that is empty or only spaces hides the status line.
                if (ZmStringUtils.isEmptyOrSpace(showingText)) {
                    this.statusView.setVisibility(View.GONE);
                    return;
                }
                this.statusView.setText(showingText);
                this.statusView.setVisibility(View.VISIBLE);
                return;
            }
            // A person with no jid, or whose jid has no entry in ZMBuddySyncInstance, gets neither
            // a presence icon nor a status line.
            String jid = agent.getJid();
            if (ZmStringUtils.isEmptyOrNull(jid)) {
                this.statusView.setVisibility(View.GONE);
                this.presenceView.setVisibility(View.GONE);
                return;
            }
            IMAddrBookItem buddyItem2 = ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid);
            if (buddyItem2 == null) {
                this.statusView.setVisibility(View.GONE);
                this.presenceView.setVisibility(View.GONE);
                return;
            }
            this.presenceView.setState(buddyItem2);
            this.presenceView.setVisibility(View.VISIBLE);
            this.statusView.setVisibility(View.VISIBLE);
            // The presence view must receive its state first, because the status line copies its
            // device-type text.
            this.statusView.setText(this.presenceView.getTxtDeviceTypeText());
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            // Without a messenger the presence icon stays but the status line is hidden.
            if (zoomMessenger == null) {
                this.statusView.setVisibility(View.GONE);
                return;
            }
            ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(buddyItem2.getJid());
            // Only for presence status code 3 can the device-type text be replaced. If
            // MonitorLineManager has no status for this agent under the row's label, the status
            // line shows zm_sip_monitor_status_on_others instead. A missing context or an existing
            // status keeps the device-type text.
            if (buddy != null && buddy.getPresenceStatus() == 3) {
                Context context2 = this.itemView.getContext();
                if (context2 == null) {
                    return;
                }
                if (MonitorLineManager.getInstance().hasAgentStatus(agent.getId(), label)) {
                    return;
                }
                this.statusView.setText(context2.getString(R.string.zm_sip_monitor_status_on_others_210373));
            }
        }
    }

    public final MonitorAgent getMonitorItem() {
        return this.monitorItem;
    }

    public final void setMonitorItem(MonitorAgent monitorItem) {
        this.monitorItem = monitorItem;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public SharedLineMonitorAgentItem(MonitorAgent monitorItem) {
        this.monitorItem = monitorItem;
    }

    private static BaseViewHolder createViewHolder(ViewGroup parent, OnItemClickListener clickListener) {
        return new AgentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_user_item, parent, false), clickListener);
    }

    @Override
    public final int getViewType() {
        return SharedLineItemType.ITEM_MONITOR_AGENT.ordinal();
    }

    @Override
    public final void insertItem(int position, @Nullable AbstractSharedLineItem item) {
        // Because of the cast, only SharedLineMonitorCallItem children can be inserted; any other
        // type throws ClassCastException.
        super.insertItem(position, (SharedLineMonitorCallItem) item);
        refreshLastFlags();
    }

    @Override
    public final void addItem(@Nullable AbstractSharedLineItem item) {
        // Goes through addCallItem so that appended calls also update the last flags.
        addCallItem((SharedLineMonitorCallItem) item);
    }

    private void insertCallItem(int position, @Nullable SharedLineMonitorCallItem item) {
        super.insertItem(position, item);
        refreshLastFlags();
    }

    public final void addCallItem(@Nullable SharedLineMonitorCallItem item) {
        super.addItem(item);
        refreshLastFlags();
    }

    @Override
    public final void removeItemAt(int position) {
        super.removeItemAt(position);
        // Removing the final call moves the flag to the new final call; for example, removing
        // index 2 of 3 marks index 1 as last.
        refreshLastFlags();
    }

    // Only the last call row of an agent shows its bottom divider.
    private void refreshLastFlags() {
        // Rewrites every child's flag on each call, so after any change exactly one call row, the
        // final one, is marked last. An empty or null list changes nothing.
        if (this.items != null && this.items.size() > 0) {
            int size = this.items.size();
            for (int i = 0; i < size; i++) {
                SharedLineMonitorCallItem item = (SharedLineMonitorCallItem) this.items.get(i);
                if (i == size - 1) {
                    item.setLast(true);
                } else {
                    item.setLast(false);
                }
            }
        }
    }

    @Override
    public final void bindViewHolder(BaseViewHolder baseViewHolder) {
        // Holders of another type are ignored rather than cast.
        if (baseViewHolder instanceof AgentViewHolder) {
            ((AgentViewHolder) baseViewHolder).bind(this);
        }
    }

    @Override
    @Nullable
    public final String getItemKey() {
        // The key is the agent id, or null when the row has no agent.
        if (this.monitorItem != null) {
            return this.monitorItem.getId();
        }
        return null;
    }
}
