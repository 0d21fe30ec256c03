/*
 * Represents one monitored call, an AgentStatus, as a child row under an agent in the shared-line
 * list. CallViewHolder shows the caller and callee names. While the call status is 3, it also
 * shows a running duration and listen and whisper buttons whose icons reflect the monitor types
 * MonitorLineManager reports as enabled. The owning agent item sets the last flag that decides the
 * bottom divider, and the call id serves as the row key.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.monitor.AgentStatus;
import com.belrozo.videobox.sip.monitor.MonitorAgent;
import com.belrozo.videobox.sip.monitor.MonitorLineManager;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder;
import us.zoom.videomeetings.R;

public final class SharedLineMonitorCallItem extends AbstractSharedLineItem {
    private static final String TAG = "SharedLineMonitorCallItem";
    private AgentStatus callInfo;
    /**
     * When this is blank, the callee line may switch to the zm_sip_for form; when it is set, the
     * callee line keeps the plain agent name.
     */
    @Nullable
    private String displayName;
    /**
     * Set by the owning agent item's refreshLastFlags and read only at bind time.
     */
    private boolean last;

    public static final class CallViewHolder extends BaseViewHolder {
        private TextView calleeNameView;
        private TextView callerNameView;
        private View bottomDivider;
        private TextView dividerView;
        private ImageView listenButton;
        private ImageView moreOptionsButton;
        private Chronometer durationView;
        private ImageView whisperButton;

        /**
         * One listener serves the row and the listen, whisper and more-options buttons, passing
         * the clicked view and the adapter position. With a null listener, clicks do nothing.
         */
        public CallViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);
            View.OnClickListener cliclListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, CallViewHolder.this.getAdapterPosition());
                    }
                }
            };
            itemView.setOnClickListener(cliclListener);
            this.callerNameView = (TextView) itemView.findViewById(R.id.tv_caller_user_name);
            this.calleeNameView = (TextView) itemView.findViewById(R.id.tv_callee_user_name);
            this.dividerView = (TextView) itemView.findViewById(R.id.tv_divider);
            this.durationView = (Chronometer) itemView.findViewById(R.id.tv_duration);
            this.listenButton = (ImageView) itemView.findViewById(R.id.iv_listen);
            this.listenButton.setOnClickListener(cliclListener);
            this.whisperButton = (ImageView) itemView.findViewById(R.id.iv_whisper);
            this.whisperButton.setOnClickListener(cliclListener);
            // bindCallItem never changes this button's visibility, so it stays as inflated.
            this.moreOptionsButton = (ImageView) itemView.findViewById(R.id.iv_more_options);
            this.moreOptionsButton.setOnClickListener(cliclListener);
            this.bottomDivider = itemView.findViewById(R.id.bottom_divider);
        }

        /**
         * The divider is updated before the call-info check, so it is correct even when a null
         * call info returns early. In that case the other views keep their previous binding.
         */
        private void bindCallItem(SharedLineMonitorCallItem item) {
            if (item == null) {
                return;
            }
            String calleeName;
            Context context = this.callerNameView.getContext();
            if (context == null) {
                return;
            }
            this.bottomDivider.setVisibility(item.isLast() ? View.VISIBLE : View.GONE);
            AgentStatus callInfo = item.getCallInfo();
            if (callInfo == null) {
                return;
            }
            this.callerNameView.setText(callInfo.getCallerName());
            // The agent name falls back to the nick name, and with neither, the callee text is empty. When
            // this item has no display name but the call has a callee name, the text becomes the
            // formatted zm_sip_for string of agent name and callee display name, with the display
            // name falling back to the callee number. Without a known agent, the callee text is
            // empty.
            MonitorAgent agent = MonitorLineManager.getInstance().findAgent(callInfo.getAgentId());
            if (agent != null) {
                String name = agent.getName();
                if (ZmStringUtils.isEmptyOrNull(name)) {
                    name = agent.getNickName();
                }
                if (ZmStringUtils.isEmptyOrNull(name)) {
                    calleeName = "";
                } else {
                    calleeName = name;
                    if (ZmStringUtils.isEmptyOrSpace(item.getDisplayName()) && !ZmStringUtils.isEmptyOrSpace(callInfo.getCalleeName())) {
                        name = callInfo.getCalleeDisplayName();
                        if (ZmStringUtils.isEmptyOrNull(name)) {
                            name = callInfo.getCalleeNumber();
                        }
                        // Example: an agent name N, an empty callee display name and callee number
                        // 200 give zm_sip_for formatted with N and 200. safeString guards both
                        // arguments.
                        calleeName = context.getResources().getString(R.string.zm_sip_for_210373, (Object[]) new Object[]{ZmStringUtils.safeString(calleeName), ZmStringUtils.safeString(name)});
                    }
                }
            } else {
                calleeName = "";
            }
            this.calleeNameView.setText(calleeName);
            int state = callInfo.getStatus();
            // Logs the status, start time and permission on every bind.
            ZMLog.i(SharedLineMonitorCallItem.TAG, "[updateCallDuration],status:%d,start:%d, permission:%d", Integer.valueOf(state), Long.valueOf(callInfo.getStartTime()), Long.valueOf(callInfo.getPermission()));
            // Only status code 3 shows the timer and the monitor buttons; any other status takes
            // the branch below.
            if (state == 3) {
                // Stopping before setBase and start lets a rebind restart the timer from the new
                // base. Example: a start time of 1,000 s and a current time of 1,030,000 ms give
                // 30,000 ms elapsed, so the base is elapsedRealtime minus 30,000 and the timer
                // reads 00:30.
                this.durationView.stop();
                // Shift the call's wall-clock start time (seconds) onto the elapsed-realtime clock.
                this.durationView.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - callInfo.getStartTime() * 1000L));
                this.durationView.start();
                this.durationView.setVisibility(View.VISIBLE);
                this.dividerView.setVisibility(View.VISIBLE);
                // Visibility follows the call's listen and whisper permissions. The icon shows
                // whether monitor type 1 (listen) or 2 (whisper) is enabled for this call id.
                this.listenButton.setVisibility(callInfo.canListen() ? View.VISIBLE : View.GONE);
                this.whisperButton.setVisibility(callInfo.canWhisper() ? View.VISIBLE : View.GONE);
                this.listenButton.setImageResource(MonitorLineManager.getInstance().isMonitorTypeEnabled(callInfo.getCallId(), 1) ? R.drawable.zm_sip_ic_listen : R.drawable.zm_sip_ic_listen_disable);
                this.whisperButton.setImageResource(MonitorLineManager.getInstance().isMonitorTypeEnabled(callInfo.getCallId(), 2) ? R.drawable.zm_sip_ic_whisper : R.drawable.zm_sip_ic_whisper_disable);
                return;
            }
            // Other statuses stop the timer so it does not keep ticking and clear its text. They
            // then hide the timer together with the divider text and both monitor buttons.
            this.durationView.stop();
            this.durationView.setText("");
            this.durationView.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
            this.listenButton.setVisibility(View.GONE);
            this.whisperButton.setVisibility(View.GONE);
        }
    }

    public final void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    public SharedLineMonitorCallItem(AgentStatus info) {
        this.callInfo = info;
    }

    private static BaseViewHolder createViewHolder(ViewGroup parent, OnItemClickListener clickListener) {
        return new CallViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_shared_line_monitor_call_item, parent, false), clickListener);
    }

    @Override
    public final int getViewType() {
        return SharedLineItemType.ITEM_MONITOR_CALL.ordinal();
    }

    @Override
    public final void bindViewHolder(BaseViewHolder baseViewHolder) {
        // Holders of another type are ignored.
        if (baseViewHolder instanceof CallViewHolder) {
            ((CallViewHolder) baseViewHolder).bindCallItem(this);
        }
    }

    @Override
    @Nullable
    public final String getItemKey() {
        // The key is the call id, or null when there is no call info.
        if (this.callInfo != null) {
            return this.callInfo.getCallId();
        }
        return null;
    }

    public final AgentStatus getCallInfo() {
        return this.callInfo;
    }

    public final boolean isLast() {
        return this.last;
    }

    public final void setLast(boolean last) {
        this.last = last;
    }

    /**
     * A new call info shows only at the next bind, and it also changes the item key.
     */
    public final void setCallInfo(AgentStatus callInfo) {
        this.callInfo = callInfo;
    }
}
