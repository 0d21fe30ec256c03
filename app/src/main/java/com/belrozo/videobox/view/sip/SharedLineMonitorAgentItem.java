/*
 * Represents a monitored agent or call queue as a group row whose children are
 * SharedLineMonitorCallItem rows, and binds it into an agent row view. The add, insert and remove
 * overrides each end in updateLastItemFlags, so only the final child is marked last and shows its
 * bottom divider. bindItem sets the name, fast-dial icon, divider and more-options visibility
 * according to the agent kind. bindMonitorState then picks the status text, presence and avatar:
 * queue rows summarise member calls from CmmSIPLineManager, and agents with a jid get buddy
 * presence and device text. A selected key, set from outside, can swap that text for an on-others
 * status.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.monitor.AgentStatusInfo;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class SharedLineMonitorAgentItem extends SharedLineItemList {
    private static final String TAG = "SharedLineMonitorAgentItem";
    
    /**
     * May be null; the row then shows an empty name, hidden status and presence, and the no-avatar
     * image, and getItemId returns null.
     */
    private MonitorAgent monitorItem;
    /**
     * When non-empty, bindMonitorState may replace the device text with the on-others status; null
     * or empty skips that check.
     */
    @Nullable
    private String selectedKey;

    @NonNull
    private List<SharedLineMonitorCallItem> callItems = new ArrayList<>();

    public SharedLineMonitorAgentItem(MonitorAgent agent) {
        super();
        this.monitorItem = agent;
    }

    public static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(
        ViewGroup parent,
        final AbstractSharedLineItem.OnItemActionListener listener
    ) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(
                                      R.layout.zm_shared_line_user_item,
                                      parent,
                                      false
                                  );
        return new AgentItemViewHolder(view, listener);
    }

    @Nullable
    public String getSelectedKey() {
        return selectedKey;
    }

    public void setSelectedKey(@Nullable String selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public int getViewType() {
        AbstractSharedLineItem.SharedLineItemType type = AbstractSharedLineItem.SharedLineItemType.ITEM_MONITOR_AGENT;
        // Fixed view type 3 for agent rows, distinct from 2 for parked calls and 4 for monitor
        // calls.
        return 3;
    }


    public MonitorAgent getMonitorItem() {
        return monitorItem;
    }

    public void setMonitorItem(MonitorAgent monitorItem) {
        this.monitorItem = monitorItem;
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, @Nullable List<Object> payloads) {
        if (viewHolder instanceof AgentItemViewHolder) {
            ((AgentItemViewHolder) viewHolder).bindItem(this);
        }
    }

    @Override
    @Nullable
    public String getItemId() {
        return monitorItem != null ? monitorItem.getId() : null;
    }

    @Override
    public void removeItem(int index) {
        // Flags are recomputed after removal, so removing the last of three children makes the new
        // final child show its divider.
        super.removeItem(index);
        updateLastItemFlags();
    }

    public void addItem(@Nullable SharedLineMonitorCallItem callItem) {
        super.addItem(callItem);
        updateLastItemFlags();
    }

    public void insertItem(int index, @Nullable SharedLineMonitorCallItem callItem) {
        super.insertItem(index, callItem);
        updateLastItemFlags();
    }

    @Override
    public void insertItem(int index, @Nullable AbstractSharedLineItem item) {
        // Routes through the typed overload so every insert also refreshes the last-item flags;
        // null passes the cast, but any other item type throws ClassCastException.
        insertItem(index, (SharedLineMonitorCallItem) item);
    }

    @Override
    public void addItem(@Nullable AbstractSharedLineItem item) {
        // Same routing for add, so the newly added child becomes last and the previous last child
        // loses its flag.
        addItem((SharedLineMonitorCallItem) item);
    }

    // Only the last call item shows its bottom divider
    private void updateLastItemFlags() {
        List<SharedLineMonitorCallItem> items = this.items;
        // A null or empty list has nothing to mark. Otherwise every child is rewritten, so an old
        // last child loses its flag: with three children, indexes 0 and 1 get false and index 2
        // gets true.
        if (items == null || items.size() <= 0) {
            return;
        }
        int count = items.size();
        for (int index = 0; index < count; index++) {
            SharedLineMonitorCallItem item = items.get(index);
            if (index == count - 1) {
                item.setLastItem(true);
            } else {
                item.setLastItem(false);
            }
        }
    }

    /**
     * Listeners and compact style are set once when the holder is created; each bind only changes
     * content and visibility.
     */
    private static class AgentItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private TextView nameView;
        private TextView statusView;
        private ImageButton fastDialButton;
        private ImageView moreOptionsView;
        private View bottomDivider;
        private AvatarView avatarView;
        private PresenceStateView presenceView;

        public AgentItemViewHolder(View itemView, @Nullable OnItemActionListener listener) {
            super(itemView);
            // The row, fast-dial button and more-options button all report through this listener
            // with the position read at click time, and the clicked view passed along is the only
            // thing that tells them apart.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            };
            // 绑定点击事件
            itemView.setOnClickListener(clickListener);
            // 找到UI控件
            this.presenceView = itemView.findViewById(R.id.presenceStateView);
            // Applied once here rather than per bind, since it does not depend on which agent is
            // shown.
            presenceView.applyCompactStyle();
            this.nameView = itemView.findViewById(R.id.tv_user_name);
            this.statusView = itemView.findViewById(R.id.tv_user_status);
            this.fastDialButton = itemView.findViewById(R.id.iv_fast_dial);
            this.fastDialButton.setOnClickListener(clickListener);
            this.moreOptionsView = itemView.findViewById(R.id.iv_more_options);
            this.moreOptionsView.setOnClickListener(clickListener);
            this.bottomDivider = itemView.findViewById(R.id.bottom_divider);
            // Hidden by default; bindItem shows it for call queues, or for agents that have no
            // child calls.
            this.bottomDivider.setVisibility(View.GONE);
            this.avatarView = itemView.findViewById(R.id.avatarView);
        }

        public void bindItem(
                SharedLineMonitorAgentItem agentItem
        ) {
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            // 设置数据绑定
            final MonitorAgent item = agentItem.getMonitorItem();
            // A missing agent clears the name and sends bindMonitorState into its null branch,
            // which hides status and presence and shows the no-avatar image.
            if (item == null) {
                this.nameView.setText(null);
                bindMonitorState(null, agentItem.getSelectedKey());
                return;
            }
            // 设置姓名
            String displayName = item.getDisplayName();
            // An empty or null display name falls back to the plain name.
            if (ZmStringUtils.isEmptyOrNull(displayName)) {
                displayName = item.getName();
            }
            this.nameView.setText(displayName);
            // 处理调用队列
            if (item.isCallQueue()) {
                // 调用队列
                this.bottomDivider.setVisibility(View.VISIBLE);
                // Queue rows always show the divider and an arrow icon that accessibility skips,
                // and they hide more options.
                fastDialButton.setImageResource(R.drawable.zm_ic_v2_arrow_right);
                fastDialButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                moreOptionsView.setVisibility(View.GONE);
            } else {
                // 其他类型
                fastDialButton.setImageResource(R.drawable.zm_sip_call_back);
                // Both branches set the icon and accessibility importance again, because a
                // recycled holder may have shown the other kind of agent before.
                fastDialButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                // 底部分隔条
                this.bottomDivider.setVisibility(
                    ZmCollectionsUtils.isCollectionEmpty(agentItem.getItems())
                        ? View.VISIBLE
                        : View.GONE
                );
                // 状态文案
                this.statusView.setVisibility(View.GONE);
                // More options appear only when the jid is non-empty and the buddy sync cache
                // returns a buddy for it. The jid is assigned inside the condition and reused for
                // the lookup.
                String jid;
                if (ZmStringUtils.isEmptyOrNull(jid = item.getJid())
                    || ZMBuddySyncInstance.getInsatance().getBuddyByJid(jid) == null
                ) {
                    moreOptionsView.setVisibility(View.GONE);
                } else {
                    moreOptionsView.setVisibility(View.VISIBLE);
                }
            }
            // Runs for both kinds. It sets the status text, presence and avatar, and for non-queue
            // rows may show the status view that was hidden just above.
            bindMonitorState(item, agentItem.getSelectedKey());
        }

        private void bindMonitorState(
                @Nullable MonitorAgent monitorItem,
                @Nullable String selectedKey
        ) {
            if (monitorItem == null) {
                this.statusView.setVisibility(View.GONE);
                ((LinearLayout)this.presenceView).setVisibility(View.GONE);
                // 设置头像
                this.avatarView.show(
                        new AvatarView.AvatarParamsBuilder()
                                .setResource(R.drawable.zm_no_avatar, null)
                );
                return;
            }
            // 处理调用队列状态
            if (monitorItem.isCallQueue()) {
                ((LinearLayout)this.presenceView).setVisibility(View.GONE);
                // The size of the grouped map fills the members-in-calls text. Two keys give that
                // text with 2; one key holding two statuses gives the one-member-in-calls text;
                // one key holding one status gives the one-member-in-call text. An empty or null
                // map leaves the status null, so the view is hidden.
                LinkedHashMap<String, List<AgentStatusInfo>> callInfo = CmmSIPLineManager.getInstance()
                    .groupAgentStatuses(monitorItem.getId());
                Context context = itemView.getContext();
                String callQueueStatus = null;
                if (callInfo != null && context != null) {
                    int count = callInfo.size();
                    if (count > 1) {
                        // 多名成员通话中
                        callQueueStatus = context.getResources()
                                                 .getString(
                                                     R.string.zm_sip_call_queue_members_in_calls_229038,
                                                     count
                                                 );
                    } else if (count == 1) {
                        // 一名成员处于通话中
                        count = 0;
                        // count is reused here to hold the total number of statuses across the
                        // single group.
                        for (List<AgentStatusInfo> agentStatusInfos : callInfo.values()) {
                            count += agentStatusInfos.size();
                        }
                        if (count > 1) {
                            callQueueStatus = context.getResources()
                                                     .getString(
                                                         R.string.zm_sip_call_queue_one_member_in_calls_229038
                                                     );
                        } else {
                            callQueueStatus = context.getResources()
                                                     .getString(
                                                         R.string.zm_sip_call_queue_one_member_in_call_229038
                                                     );
                        }
                    }
                }
                // Whitespace-only text counts as empty and hides the view.
                if (!ZmStringUtils.isEmptyOrSpace(callQueueStatus)) {
                    this.statusView.setText(callQueueStatus);
                    this.statusView.setVisibility(View.VISIBLE);
                } else {
                    this.statusView.setVisibility(View.GONE);
                }
                // 设置默认头像
                this.avatarView.show(
                        new AvatarView.AvatarParamsBuilder()
                                .setResource(R.drawable.zm_ic_avatar_group, null)
                );
                return;
            }
            // 无账号的成员
            String jid;
            // Without a jid there is no buddy to look up, so status and presence are hidden and
            // the default avatar is shown.
            if (ZmStringUtils.isEmptyOrNull(jid = monitorItem.getJid())) {
                this.statusView.setVisibility(View.GONE);
                ((LinearLayout)this.presenceView).setVisibility(View.GONE);
                // 设置头像
                this.avatarView.show(
                        new AvatarView.AvatarParamsBuilder()
                                .setResource(R.drawable.zm_no_avatar, null)
                );
                return;
            }
            // 有帐号的成员
            IMAddrBookItem imItem = ZMBuddySyncInstance.getInsatance().getBuddyByJid(
                monitorItem.getJid()
            );
            // A jid the buddy sync cache does not know is handled exactly like a missing jid.
            if (imItem == null) {
                this.statusView.setVisibility(View.GONE);
                ((LinearLayout)this.presenceView).setVisibility(View.GONE);
                // 设置头像
                this.avatarView.show(
                        new AvatarView.AvatarParamsBuilder()
                                .setResource(R.drawable.zm_no_avatar, null)
                );
                return;
            }
            // 设置是否拥有通话
            List<AgentStatusInfo> callItems = CmmSIPLineManager.getInstance().getAgentStatuses(monitorItem.getId());
            if (!CollectionUtils.isEmpty(callItems)) {
                // 强制通话中
                this.presenceView.setPresence(2, 3);
            } else {
                // 真实状态
                this.presenceView.setState(imItem);
            }
            ((LinearLayout)this.presenceView).setVisibility(View.VISIBLE);
            // 设置其他状态
            this.statusView.setVisibility(View.VISIBLE);
            // 设置设备类型
            this.statusView.setText(this.presenceView.getTxtDeviceTypeText());
            // 设置头像
            this.avatarView.show(imItem.getAvatarParamsBuilder());
            // The remaining checks only matter with a selected key; without one the device text
            // stays.
            if (ZmStringUtils.isEmptyOrNull(selectedKey)) {
                return;
            }
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger == null) {
                // Without a messenger the status line is hidden entirely rather than left showing
                // device text.
                this.statusView.setVisibility(View.GONE);
                return;
            }
            ZoomBuddy zoomBuddy = zoomMessenger.getBuddyWithJID(imItem.getJid());
            if (zoomBuddy == null) {
                return;
            }
            // Only a buddy whose presence status is 3 goes on to the selected-key check; any other
            // status keeps the device text.
            if (zoomBuddy.getPresenceStatus() != 3) {
                return;
            }
            Context context = itemView.getContext();
            if (context == null) {
                return;
            }
            // An agent that already has a status for the selected key keeps its device text;
            // otherwise the text becomes the on-others string.
            if (CmmSIPLineManager.getInstance().hasAgentStatus(monitorItem.getId(), selectedKey)) {
                return;
            }
            this.statusView.setText(
                context.getString(R.string.zm_sip_monitor_status_on_others_210373)
            );
        }
    }
}
