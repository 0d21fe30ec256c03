/*
 * Represents one monitored call under an agent row and binds it into a call row with caller,
 * callee, duration and up to two action buttons. The parent SharedLineMonitorAgentItem sets
 * lastItem, which drives the bottom divider. selectedKey, when set, turns off the owner "for"
 * format in the callee text. Binding reads an AgentStatusInfo: the caller name directly, and the
 * callee text from the agent that CmmSIPLineManager returns. Status 3 turns on both the running
 * duration and the action buttons built from getSupportedActions. An action click reports a
 * SimpleActionItem holding the adapter position and action code.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.monitor.AgentStatusInfo;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.MonitorAgent;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class SharedLineMonitorCallItem extends AbstractSharedLineItem {
    private static final String TAG = "SharedLineMonitorCallItem";

    /**
     * May be null; getItemId then returns null and binding stops right after setting the divider.
     */
    private AgentStatusInfo monitorCall;
    @Nullable
    private String selectedKey;
    /**
     * Set by the parent agent item, true only for its final child; it controls the bottom divider.
     */
    private boolean lastItem;

    public SharedLineMonitorCallItem(AgentStatusInfo agentStatusInfo) {
        super();
        this.monitorCall = agentStatusInfo;
    }

    public static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(
        ViewGroup parent,
        final OnItemActionListener listener
    ) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(
                                      R.layout.zm_shared_line_monitor_call_item,
                                      parent,
                                      false
                                  );
        return new CallItemViewHolder(view, listener);
    }

    public void setSelectedKey(@Nullable String selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Nullable
    public String getSelectedKey() {
        return selectedKey;
    }

    @Override
    public int getViewType() {
        AbstractSharedLineItem.SharedLineItemType type = AbstractSharedLineItem.SharedLineItemType.ITEM_MONITOR_CALL;
        // Fixed view type 4, distinct from 2 and 3 used by the parked-call and agent rows.
        return 4;
    }

    @Override
    public void bindViewHolder(
        BaseRecyclerViewAdapter.BaseViewHolder viewHolder,
        @Nullable List<Object> payloads
    ) {
        if (viewHolder instanceof CallItemViewHolder) {
            ((CallItemViewHolder) viewHolder).bindCallItem(this);
        }
    }

    @Override
    @Nullable
    public String getItemId() {
        // Identified by call id rather than agent id, so several calls of one agent stay separate
        // rows.
        return this.monitorCall != null ? this.monitorCall.getCallId() : null;
    }

    public AgentStatusInfo getMonitorCall() {
        return monitorCall;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }


    public void setMonitorCall(AgentStatusInfo monitorCall) {
        this.monitorCall = monitorCall;
    }

    public static class CallItemViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private TextView callerNameView;
        private TextView calleeNameView;
        private TextView dividerView;
        private Chronometer durationView;
        private ImageView action1View;
        private ImageView action2View;
        private ImageView moreOptionsView;
        private View bottomDivider;
        /**
         * Kept for the action buttons, whose click handlers are created on each bind in
         * bindCallActions; the row and more-options clicks use the constructor's listener.
         */
        private OnItemActionListener itemListener;

        public CallItemViewHolder(View itemView, @Nullable OnItemActionListener listener) {
            super(itemView);
            itemListener = listener;
            // The action1 and action2 views get no listener here; bindCallActions sets or clears
            // theirs on every bind.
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
            this.callerNameView = itemView.findViewById(R.id.tv_caller_user_name);
            this.calleeNameView = itemView.findViewById(R.id.tv_callee_user_name);
            this.dividerView = itemView.findViewById(R.id.tv_divider);
            this.durationView = itemView.findViewById(R.id.tv_duration);
            this.action1View = itemView.findViewById(R.id.iv_action1);
            this.action2View = itemView.findViewById(R.id.iv_action2);
            this.moreOptionsView = itemView.findViewById(R.id.iv_more_options);
            this.moreOptionsView.setOnClickListener(clickListener);
            this.bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }

        private void bindCallItem(SharedLineMonitorCallItem callItem) {
            if (callItem == null) {
                return;
            }
            // Context comes from a child view; a null context returns before any view is changed.
            Context context = callerNameView.getContext();
            if (context == null) {
                return;
            }
            // 底部分隔线
            bottomDivider.setVisibility(callItem.isLastItem() ? View.VISIBLE : View.GONE);
            // The divider was set before this check, so it follows lastItem even when the call
            // data is missing.
            AgentStatusInfo callStatus = callItem.getMonitorCall();
            if (callStatus == null) {
                return;
            }
            this.callerNameView.setText(
                callStatus.getCallerName()
            );
            // 查找通话者
            String callerName = "";
            // callerName, empty by default, becomes the text of calleeNameView: the agent's
            // display name or name, or the "for" string below. If no agent matches the agent id it
            // stays empty, which clears the view on a recycled row.
            MonitorAgent agent = CmmSIPLineManager.getInstance().getAgentById(callStatus.getAgentId());
            if (agent != null) {
                // 设置姓名
                String displayName = agent.getDisplayName();
                if (ZmStringUtils.isEmptyOrNull(displayName)) {
                    displayName = agent.getName();
                }
                callerName = displayName;
                // The "for" format is used only when the agent has a name, no key is selected and
                // the call has a line owner. The owner name falls back to the owner number, and
                // safeString guards nulls in both arguments.
                if (!ZmStringUtils.isEmptyOrNull(callerName)
                    && ZmStringUtils.isEmptyOrSpace(callItem.getSelectedKey())
                    && !ZmStringUtils.isEmptyOrSpace(callStatus.getLineOwnerId())
                ) {
                    String calleeNumber = callStatus.getLineOwnerName();
                    if (ZmStringUtils.isEmptyOrNull(calleeNumber)) {
                        calleeNumber = callStatus.getLineOwnerNumber();
                    }
                    callerName = context.getResources()
                            .getString(
                                    R.string.zm_sip_for_210373,
                                    ZmStringUtils.safeString(callerName),
                                    ZmStringUtils.safeString(calleeNumber)
                            );
                }
            }
            this.calleeNameView.setText(callerName);
            // 更新持续时间
            updateCallDuration(callStatus);
            // 绑定事件
            bindCallActions(callStatus);
        }

        private void updateCallDuration(AgentStatusInfo callStatus) {
            int status = callStatus.getStatus();
            ZMLog.i(TAG, "[updateCallDuration],status:%d,start:%d, permission:%d",
                status,
                callStatus.getStartTime(),
                callStatus.getPermission()
            );
            // Only status 3 shows the timer and the divider in front of it; any other status stops
            // and blanks the chronometer and hides both.
            if (status == 3) {
                durationView.stop();
                long startTime = callStatus.getStartTime();
                // getStartTime is in seconds, hence the multiplication by 1000L, which also makes
                // the product a long. A start of 40 s with currentTimeMillis 100000 and
                // elapsedRealtime 500000 gives base 440000, shown as 01:00.
                long base = SystemClock.elapsedRealtime() - (System.currentTimeMillis() - startTime * 1000L);
                durationView.setBase(base);
                durationView.start();
                durationView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            } else {
                durationView.stop();
                // Cleared because a stopped Chronometer keeps showing its last value.
                durationView.setText("");
                durationView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }

        private void bindCallActions(AgentStatusInfo callStatus) {
            // Both slots are hidden and lose their listeners first, so a recycled row keeps no
            // actions or clicks from another call; a status other than 3 leaves them that way.
            action1View.setVisibility(View.GONE);
            action1View.setOnClickListener(null);
            action2View.setVisibility(View.GONE);
            action2View.setOnClickListener(null);
            int status = callStatus.getStatus();
            if (status != 3) {
                return;
            }
            // Traced through the loop: [1, 3] puts listen in slot 1 and barge in slot 2; [1, 2, 3]
            // binds slot 1 twice, so it ends with whisper; a single [4] fills only slot 2 and slot
            // 1 stays hidden.
            int[] actions = callStatus.getSupportedActions();
            // Resources come from the application instance, not from the row's context.
            Context context = VideoBoxApplication.getNonNullInstance();
            Resources res = context.getResources();
            for (int index = 0; index < actions.length; index++) {
                int actionCode = actions[index];
                // The last action goes to the second slot, all others to the first
                ImageView action1View = index == actions.length - 1 ? action2View : this.action1View;
                action1View.setVisibility(View.VISIBLE);
                action1View.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // actionCode is captured for each action, and the position is read at
                            // click time; a null listener ignores the click.
                            if (itemListener != null) {
                                SimpleActionItem item = new SimpleActionItem(
                                    getAdapterPosition(),
                                    actionCode
                                );
                                itemListener.onItemAction(v, item);
                            }
                        }
                    }
                );
                // 设置图标
                boolean permission = CmmSIPLineManager.getInstance().checkMonitorTypeByMonitorId(
                    callStatus.getCallId(),
                    actionCode
                );
                // Permission only chooses between the enabled and the disabled icon, and the click
                // listener is attached either way. A code outside 1 to 4 leaves the slot visible
                // and clickable but keeps whatever icon and description it had before.
                switch (actionCode) {
                    case 1:
                        // 监听
                        action1View.setImageResource(
                            permission
                                ? R.drawable.zm_sip_ic_listen
                                : R.drawable.zm_sip_ic_listen_disable
                        );
                        // Each description wraps the action's label in the same keypad
                        // accessibility format string.
                        action1View.setContentDescription(
                            res.getString(
                                R.string.zm_accessibility_sip_call_keypad_44057,
                                res.getString(R.string.zm_btn_sip_listen_131441)
                            )
                        );
                        break;
                    case 2:
                        // 低语
                        action1View.setImageResource(
                            permission
                                ? R.drawable.zm_sip_ic_whisper
                                : R.drawable.zm_sip_ic_whisper_disable
                        );
                        action1View.setContentDescription(
                            res.getString(
                                R.string.zm_accessibility_sip_call_keypad_44057,
                                res.getString(R.string.zm_sip_whisper_148065)
                            )
                        );
                        break;
                    case 3:
                        // 交谈
                        action1View.setImageResource(
                            permission
                                ? R.drawable.zm_sip_ic_barge
                                : R.drawable.zm_sip_ic_barge_disable
                        );
                        action1View.setContentDescription(
                            res.getString(
                                R.string.zm_accessibility_sip_call_keypad_44057,
                                res.getString(R.string.zm_sip_barge_131441)
                            )
                        );
                        break;
                    case 4:
                        // 接管
                        action1View.setImageResource(
                            permission
                                ? R.drawable.zm_sip_ic_take_over
                                : R.drawable.zm_sip_ic_take_over_disable
                        );
                        action1View.setContentDescription(
                            res.getString(
                                R.string.zm_accessibility_sip_call_keypad_44057,
                                res.getString(R.string.zm_sip_take_over_148065)
                            )
                        );
                        break;
                }
            }
        }
    }
}
