/*
 * A list-row model and view holder for one call on a shared line. The item keeps only two ids and
 * looks up line-call info from SipLineManager and the local call from CmmSIPCallManager on every
 * read, so its getters and each bind follow the managers' current state. bind draws the row:
 * shared line calls go through bindCallActions, other calls through bindStatusIcon and then
 * bindMonitorStatus; after that come duration, buttons, names, colors and dividers. The status
 * icon must be bound before the monitor buttons, because bindActionButtons shows them only while
 * the status icon is hidden. Row and button clicks go to the OnItemActionListener with the adapter
 * position.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.SipCallSupport;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CmmSIPLineCallItem;
import com.belrozo.videobox.sip.server.SipLineCallInfo;
import com.belrozo.videobox.sip.server.SipLineInfo;
import com.belrozo.videobox.sip.server.SipLineManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

public class SharedLineCallItem extends SharedLineSubItem {

    /**
     * Holds the call info's line id; isMonitored uses it to find the owning line.
     */
    private String callKey;
    private boolean showBottomDivider;
    /**
     * Holds the line-call id: it is the item id, the key for every line-call info lookup, and what
     * a local call's monitor id is compared against.
     */
    private String lineId;

    /**
     * Only ids are kept, so the item stays usable while the call changes, and lookups return null
     * or defaults once the call is gone.
     */
    public SharedLineCallItem(@NonNull SipLineCallInfo callInfo) {
        this.callKey = callInfo.getLineId();
        this.lineId = callInfo.getLineCallId();
    }

    /**
     * Inflates without attaching to the parent; the same listener reaches every click the holder
     * wires.
     */
    public static BaseRecyclerViewAdapter.BaseViewHolder createViewHolder(ViewGroup parent, @Nullable OnItemActionListener listener){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.zm_shared_line_call_item, parent, false);
        return new SharedLineCallViewHolder(view, listener);
    }

    @Override
    public int getViewType() {
        // SharedLineItemType.ITEM_SHARED_LINE_CALL
        return 1;
    }

    @Override
    public void bindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder viewHolder, @Nullable List<Object> payloads) {
        // Holders of any other type are left untouched.
        if(viewHolder instanceof SharedLineCallViewHolder) {
            ((SharedLineCallViewHolder)viewHolder).bind(this);
        }
    }

    @Override
    @Nullable
    public String getItemId() {
        return this.lineId;
    }

    /**
     * Gives 0 when the line call can no longer be found, the same status for which bind draws
     * nothing.
     */
    public int  getCallStatus() {
        SipLineCallInfo lineCallInfo = getLineInfo();
        if (lineCallInfo == null) {
            return 0;
        }
        return lineCallInfo.getStatus();
    }

    /**
     * False when the owning line is unknown; otherwise the line's own pick-up flag decides.
     */
    public boolean isMonitored(){
        SipLineInfo lineInfo = SipLineManager.getInstance().findLineInfo(this.callKey);
        return lineInfo == null?false : lineInfo.isCanPickUp();
    }

    public SipLineCallInfo getLineInfo() {
        // Fresh lookup on every call; null once the manager no longer knows this line call.
        return SipLineManager.getInstance().getLineCallInfo(this.lineId);
    }

    public String getLineId() {
        return this.lineId;
    }

    @Nullable
    public String getCallId() {
        // Null when the line call is gone; otherwise the related local call id, which may still
        // match no local call.
        SipLineCallInfo lineInfo = getLineInfo();
        if (lineInfo != null) {
            return lineInfo.getRelatedLocalCallId();
        }
        return null;
    }

    @Nullable
    public CmmSIPCallItem getCallItem() {
        SipLineCallInfo lineInfo = getLineInfo();
        if (lineInfo != null) {
            CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
            // The manager may return null even when line info exists, for example when no local
            // call carries that id.
            return sipCallManager.getCallItemByCallId(lineInfo.getRelatedLocalCallId());
        }
        return null;
    }

    public String getCallKey(){
        return this.callKey;
    }


    public boolean isShowBottomDivider() {
        return showBottomDivider;
    }

    /**
     * Read only during bind, so a change shows after the row is bound again.
     */
    public void setShowBottomDivider(boolean showBottomDivider) {
        this.showBottomDivider = showBottomDivider;
    }

    public static class SharedLineCallViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        @Nullable
        private OnItemActionListener clickListener;

        private TextView callerName;
        private TextView calleeName;
        private TextView divider;
        private Chronometer duration;
        private Button acceptButton;
        private Button hangUpButton;
        private ImageView statusIcon;
        private ImageView moreOptionsIcon;
        private View bottomDividerView;
        private final ImageView action1Icon;
        private final ImageView action2Icon;

        private ImageView lockedIcon;

        private ImageView e2eeIcon;

        /**
         * Overwritten on every bind, including with null, before any early return.
         */
        private SharedLineCallItem currentItem;

        public SharedLineCallViewHolder(View itemView, @Nullable OnItemActionListener listener) {
            super(itemView);
            this.clickListener = listener;
            // One listener serves the row and its four controls; it passes the clicked view and
            // adapter position, so the receiver tells controls apart by the view. Without a
            // listener clicks do nothing.
            View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            };

            View.OnClickListener lineCallActionListener = listener1;
            itemView.setOnClickListener(listener1);
            callerName = itemView.findViewById(R.id.tv_caller_user_name);
            calleeName = itemView.findViewById(R.id.tv_callee_user_name);
            divider = (TextView) itemView.findViewById(R.id.tv_divider);
            duration = (Chronometer) itemView.findViewById(R.id.tv_duration);
            acceptButton = (Button) itemView.findViewById(R.id.btn_accept);
            acceptButton.setOnClickListener(lineCallActionListener);
            hangUpButton = (Button) itemView.findViewById(R.id.btn_hang_up);
            hangUpButton.setOnClickListener(lineCallActionListener);
            statusIcon = itemView.findViewById(R.id.iv_call_status);
            statusIcon.setOnClickListener(lineCallActionListener);
            moreOptionsIcon = itemView.findViewById(R.id.iv_more_options);
            moreOptionsIcon.setOnClickListener(lineCallActionListener);
            bottomDividerView = itemView.findViewById(R.id.bottom_divider);
            action1Icon = itemView.findViewById(R.id.iv_action1);
            action2Icon = itemView.findViewById(R.id.iv_action2);
            e2eeIcon = itemView.findViewById(R.id.iv_e2ee);
            lockedIcon = itemView.findViewById(R.id.iv_call_locked);
        }

        private void bind(SharedLineCallItem item){
            currentItem = item;
            // Every early return below leaves the views as a previous bind left them.
            if (item == null) {
                return;
            }

            SipLineCallInfo lineCallInfo = item.getLineInfo();
            if (lineCallInfo == null) {
                return;
            }

            CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
            CmmSIPCallItem callItem = sipCallManager.getCallItemByCallId(lineCallInfo.getRelatedLocalCallId());
            int status = lineCallInfo.getStatus();
            // Status 0 means nothing to draw; getCallStatus also yields 0 for a missing line call.
            if (status == 0) {
                return;
            }

            boolean isBelongToMe = lineCallInfo.isBelongToMe();
            // A call of mine needs its local call item for status and labels; without it the row
            // is not redrawn.
            if (isBelongToMe && callItem == null) {
                return;
            }
            SipLineManager lineMgr = SipLineManager.getInstance();
            CmmSIPLineCallItem lineCallItem = lineMgr.getLineCallItem(lineCallInfo.getLineCallId());
            // Shared line calls show the lock icon and may be monitor-only rows; other calls hide
            // the lock and bind the status icon before the monitor buttons that depend on its
            // visibility.
            if (lineCallItem != null && lineCallItem.isShared()) {
                bindCallActions(item, lineCallInfo, callItem);
            } else {
                lockedIcon.setVisibility(View.GONE);
                bindStatusIcon(item, lineCallInfo, callItem);
                bindMonitorStatus(item, lineCallInfo);
            }

            // Runs before the status block so that for status 1 the chronometer it made visible is
            // stopped and hidden again.
            bindCallDuration(lineCallInfo);

            // Status 1 shows only accept and hang-up and also hides the status icon chosen above;
            // every other status shows divider, duration and more options and keeps that icon as
            // bound.
            if (status == 1) {
                acceptButton.setVisibility(View.VISIBLE);
                hangUpButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                duration.stop();
                duration.setVisibility(View.GONE);
                statusIcon.setVisibility(View.GONE);
                moreOptionsIcon.setVisibility(View.GONE);
            } else {
                acceptButton.setVisibility(View.GONE);
                hangUpButton.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                duration.setVisibility(View.VISIBLE);
                moreOptionsIcon.setVisibility(View.VISIBLE);
            }

            // The participants label wins; the peer display name is used only when the label is
            // null or empty.
            String participants = sipCallManager.getParticipantsLabel(callItem);
            String callerNameLabel = TextUtils.isEmpty(participants) ? lineCallInfo.getPeerDisplayName()
                    : participants;
            // For my calls the second line reads the unknown-call text while status is 1 and "you"
            // otherwise; for others' calls it shows the line owner.
            if (isBelongToMe) {
                if (status == 1) {
                    this.callerName.setText(callerNameLabel);
                    this.calleeName.setText(R.string.zm_mm_unknow_call_35364);
                } else {
                    this.callerName.setText(callerNameLabel);
                    this.calleeName.setText(R.string.zm_qa_you);
                }
            } else {
                // Contact lookup by owner number comes first; the owner name from the line info is
                // the fallback when that lookup is null or empty.
                String ownerDisplayName = PhoneSearchHelper.getInstance().getDisplayName(lineCallInfo.getOwnerNumber());
                if (ZmStringUtils.isEmptyOrNull(ownerDisplayName)) {
                    ownerDisplayName = lineCallInfo.getOwnerName();
                }
                this.callerName.setText(callerNameLabel);
                this.calleeName.setText(ownerDisplayName);
            }

            Context context = super.itemView.getContext();
            // Only my call in status 3 uses the action color on all four texts; every other case
            // resets to primary and secondary colors, so a reused row loses a highlight.
            if (isBelongToMe && status == 3) {
                int textColor = context.getResources().getColor(R.color.zm_v2_txt_action);
                callerName.setTextColor(textColor);
                calleeName.setTextColor(textColor);
                divider.setTextColor(textColor);
                duration.setTextColor(textColor);
            } else {
                int titleTextColor = context.getResources().getColor(R.color.zm_v2_txt_primary_color);
                int subtitleColor = context.getResources().getColor(R.color.zm_v2_txt_secondary);

                callerName.setTextColor(titleTextColor);
                calleeName.setTextColor(subtitleColor);
                divider.setTextColor(titleTextColor);
                duration.setTextColor(subtitleColor);
            }

            // Both are set on every full bind, so a reused row never keeps another call's divider
            // or encryption icon.
            bottomDividerView.setVisibility(item.showBottomDivider ? View.VISIBLE : View.GONE);
            e2eeIcon.setVisibility(lineCallInfo.isE2EEncrypted() ? View.VISIBLE : View.GONE);
        }

        /**
         * Every branch below sets the status icon's visibility. The icon is enabled first and
         * disabled only in the pick-up branch.
         */
        private void bindStatusIcon(
                SharedLineCallItem item,
                                    SipLineCallInfo lineCallInfo,
                                    CmmSIPCallItem callItem) {
            // Reset before the early returns so a holder reused after an encrypted pick-up row is
            // tappable again.
            statusIcon.setEnabled(true);
            if (item == null || lineCallInfo == null) {
                return;
            }

            CmmSIPCallManager sipCallManager = CmmSIPCallManager.getInstance();
            int status = lineCallInfo.getStatus();
            boolean isBelongToMe = lineCallInfo.isBelongToMe();
            // Without my local call item the icon keeps its previous visibility.
            if (isBelongToMe && callItem == null) {
                return;
            }

            boolean isMergePending = callItem != null && callItem.isMergePending();
            boolean hasPendingRequest =
                    sipCallManager.hasPendingRequest(lineCallInfo.getRelatedLocalCallId());

            Context context = super.itemView.getContext();
            boolean isCallMeetingCapable =
                    sipCallManager.isCallMeetingCapable(sipCallManager.getCurrentCallId());
            // Multi-call handling applies only when the current call is not meeting-capable, the
            // call is mine and more than one call exists; there a join request wins, then status 2
            // hold, then merge.
            if (!isCallMeetingCapable && isBelongToMe && sipCallManager.hasMultipleCalls()) {
                boolean isCurrentCallLinked = sipCallManager.hasActiveCall();
                boolean thisCallHasTalking = sipCallManager.isLinkedInCall(callItem);
                boolean hasJoinRequest =
                        sipCallManager.hasJoinMeetingRequest(callItem.getCallId());
                CmmSIPCallItem otherCallItem =
                        sipCallManager.findOtherCallItem(callItem, thisCallHasTalking);
                // With no other call an empty id is checked, which the manager is asked about like
                // any other id.
                boolean otherCallHasJoinRequest =
                        sipCallManager.hasJoinMeetingRequest(
                                otherCallItem != null ? otherCallItem.getCallId() : "");
                if (hasJoinRequest) {
                    statusIcon.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.drawable.zm_sip_btn_join_meeting_request_inline);
                    statusIcon.setContentDescription(
                            context.getString(
                                    R.string.zm_accessbility_sip_join_meeting_action_53992));
                } else if (status == 2) {
                    int localCallStatus = callItem.getStatus();
                    // Hold icon only with no pending request and local status 27 or 31; local
                    // status 27 with a pending request hides it.
                    if (!hasPendingRequest
                            && (localCallStatus == 27
                            || localCallStatus == 31)) {
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setImageResource(R.drawable.zm_ic_shared_line_hold);
                        statusIcon.setContentDescription(
                                context.getString(R.string.zm_sip_on_hold_61381));
                    } else {
                        statusIcon.setVisibility(View.GONE);
                    }
                } else
                    if (!isMergePending
                        && !hasPendingRequest
                        && !isCurrentCallLinked
                        && !thisCallHasTalking
                        && !otherCallHasJoinRequest
                        && !SipCallSupport.isMergeCallDisabled()) {
                    String callId = lineCallInfo.getRelatedLocalCallId();
                    List<String> callIds = sipCallManager.getCallIdsExcluding(callId);
                    // Also needs at least one other call id and a call to switch with; otherwise
                    // the icon is hidden.
                    if (!callIds.isEmpty() && sipCallManager.hasSwitchableCalls(callId)) {
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setImageResource(R.drawable.zm_sip_btn_merge_call);
                        statusIcon.setContentDescription(
                                context.getString(R.string.zm_accessbility_btn_merge_call_14480));
                    } else {
                        statusIcon.setVisibility(View.GONE);
                    }
                } else {
                    statusIcon.setVisibility(View.GONE);
                }
            } else if (status == 2) {
                // Same hold rule as the multi-call branch for my call.
                if (isBelongToMe) { // it's my call
                    int localCallStatus = callItem.getStatus();
                    if (!hasPendingRequest
                            && (localCallStatus == 27
                            || localCallStatus == 31)) {
                        statusIcon.setVisibility(View.VISIBLE);
                        statusIcon.setImageResource(R.drawable.zm_ic_shared_line_hold);
                        statusIcon.setContentDescription(
                                context.getString(R.string.zm_sip_on_hold_61381));
                    } else {
                        statusIcon.setVisibility(View.GONE);
                    }
                } else { // call on a monitored line, offer pick up
                    // Someone else's held call shows a pick-up icon, reusing the hold drawable,
                    // only on a line that allows pick-up and with no pending request; it stays
                    // visible but disabled for encrypted calls.
                    if (!hasPendingRequest && item.isMonitored()) {
                            statusIcon.setVisibility(View.VISIBLE);
                            statusIcon.setImageResource(R.drawable.zm_ic_shared_line_hold);
                            statusIcon.setContentDescription(
                                    context.getString(R.string.zm_sip_sla_accessibility_pick_up_button_82852));
                            statusIcon.setEnabled(!lineCallInfo.isE2EEncrypted());
                    } else {
                            statusIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any status other than 2 hides the icon on this path.
                statusIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Finds the local call, if any, that monitors this row and hands its id to
         * bindActionButtons.
         */
        private void bindMonitorStatus(SharedLineCallItem item, @NonNull SipLineCallInfo lineCallInfo) {

            String localCallItem = null;

            // Iterates a new list built from the call stack; the first call whose monitor id
            // equals this item's id and that the line manager reports as a monitor call wins.
            List<String> stackCopy = new ArrayList<>(CmmSIPCallManager.getInstance().copyCallStack());
            if (!ZmCollectionsUtils.isListEmpty(stackCopy)) {
                for (String id : stackCopy) {
                    CmmSIPCallItem itemNum = CmmSIPCallManager.getInstance().getCallItemByCallId(id);
                    if (itemNum != null) {
                        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo = itemNum.getMonitorInfo();
                        if (monitorInfo != null) {
                            if (ZmStringUtils.isSameString(item.getItemId(), monitorInfo.getMonitorId()) &&
                                    CmmSIPLineManager.getInstance().isMonitorCall(itemNum)) {
                                localCallItem = id;
                                break;
                            }
                        }
                    }
                }
            }

            // A null id makes bindActionButtons fall back to the row's related local call id.
            bindActionButtons(lineCallInfo, localCallItem);
        }

        private void bindActionButtons(SipLineCallInfo lineCallInfo, @Nullable String localCallItem) {
            //隐藏所有监听相关按钮
            action1Icon.setVisibility(View.GONE);
            // Listeners are cleared along with visibility so a hidden icon cannot fire a previous
            // row's action.
            action1Icon.setOnClickListener(null);
            action2Icon.setVisibility(View.GONE);
            action2Icon.setOnClickListener(null);
            // Buttons appear only for ringing incoming calls and only when the status icon is
            // hidden.
            boolean bCanShowMonitorActionButton = lineCallInfo.isRingingIncoming()
                    && statusIcon.getVisibility() == View.GONE;//监控icon不存在时才显示
            if (!bCanShowMonitorActionButton) {
                return;
            }
            //根据能力匹配监听相关按钮显示及绑定相关按钮点击事件
            int[] monitorTypesLimited = lineCallInfo.getMonitorTypesLimited();
            ContextWrapper contextWrapper = VideoBoxApplication.getNonNullInstance();
            final Resources res = contextWrapper.getResources();
            // Types [1, 3] put the first on action1 and the last on action2; a single type lands
            // on action2 and leaves action1 hidden; an empty array shows nothing.
            for (int i = 0; i < monitorTypesLimited.length; i++) {
                final int monitorType = monitorTypesLimited[i];
                // the last monitor type always goes to the second button
                ImageView action = i == monitorTypesLimited.length - 1 ? action2Icon : action1Icon;
                action.setVisibility(View.VISIBLE);
                // Each click builds an action with the position at click time and the type
                // captured for this button.
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            SimpleActionItem item = new SimpleActionItem(getAdapterPosition(), monitorType);
                            clickListener.onItemAction(view, item);
                        }
                    }
                });
                // A monitoring local call found by the caller takes precedence over the row's
                // related local call.
                String monitorCallId = ZmStringUtils.isEmptyOrNull(localCallItem) ? lineCallInfo.getRelatedLocalCallId() : localCallItem;
                // The result picks the normal or the disabled drawable for the button.
                boolean bIsMonitorTypeUsed = CmmSIPLineManager.getInstance().checkMonitorTypeByCallId(monitorCallId, monitorType);
                // 1 to 4 map to listen, whisper, barge and take over; other values leave the
                // icon's image and description unchanged.
                switch (monitorType) {
                    case 1:
                        action.setImageResource(bIsMonitorTypeUsed ? R.drawable.zm_sip_ic_listen :
                                R.drawable.zm_sip_ic_listen_disable);
                        action.setContentDescription(res.getString(R.string.zm_accessibility_sip_call_keypad_44057,
                                res.getString(R.string.zm_btn_sip_listen_131441)));
                        break;
                    case 2:
                        action.setImageResource(bIsMonitorTypeUsed ? R.drawable.zm_sip_ic_whisper :
                                R.drawable.zm_sip_ic_whisper_disable);
                        action.setContentDescription(res.getString(R.string.zm_accessibility_sip_call_keypad_44057,
                                res.getString(R.string.zm_sip_whisper_148065)));
                        break;
                    case 3:
                        action.setImageResource(bIsMonitorTypeUsed ? R.drawable.zm_sip_ic_barge :
                                R.drawable.zm_sip_ic_barge_disable);
                        action.setContentDescription(res.getString(R.string.zm_accessibility_sip_call_keypad_44057,
                                res.getString(R.string.zm_sip_barge_131441)));
                        break;
                    case 4:
                        action.setImageResource(bIsMonitorTypeUsed ? R.drawable.zm_sip_ic_take_over :
                                R.drawable.zm_sip_ic_take_over_disable);
                        action.setContentDescription(res.getString(R.string.zm_accessibility_sip_call_keypad_44057,
                                res.getString(R.string.zm_sip_take_over_148065)));
                        break;
                }
            }
        }

        private void bindCallDuration(@NonNull SipLineCallInfo lineCallInfo) {
            // Logs the start time value under the duration label.
            int status = lineCallInfo.getStatus();
            ZMLog.i("SharedLineCallItem", "[updateCallDuration],status:%d,duration:%d",
                    status, lineCallInfo.getStartTime());

            // Always made visible here; bind hides it again for status 1.
            duration.setVisibility(View.VISIBLE);
            // Status 2 stops the timer and shows the hold text; statuses other than 2 and 3 keep
            // the previous text and base.
            if (status == 2) {
                duration.stop();
                duration.setText(R.string.zm_sip_sla_hold_82852);
            } else if (status == 3) {
                duration.stop();

                // Start time is in epoch milliseconds: started 90 s ago gives 90000, so base is
                // elapsedRealtime minus 90000 and the chronometer shows 01:30 and counts on.
                long localCreateTime = System.currentTimeMillis() - (lineCallInfo.getStartTime());
                long base = SystemClock.elapsedRealtime() - localCreateTime;

                //开始时间
                duration.setBase(base);
                //开始跳动
                duration.start();
            }
        }


        /**
         * Binds shared line calls; the lock icon is shown for every one of them.
         */
        public void bindCallActions(SharedLineCallItem item,
                                     @NonNull SipLineCallInfo lineCallInfo, @Nullable CmmSIPCallItem currentCallItem) {
            lockedIcon.setVisibility(View.VISIBLE);

            String localCallItemId = null;
                // My own shared call binds exactly like a non-shared call.
                if (lineCallInfo.isBelongToMe()) { // it's my call
                    bindStatusIcon(item, lineCallInfo, currentCallItem);
                    bindMonitorStatus(item, lineCallInfo);
                } else { // not mine call item, must in monitor mode
                    // For someone else's call, monitorType stays 0 unless a local call monitoring
                    // this row is found in the call stack.
                    int monitorType = 0;
                    List<String> stackCopy = new ArrayList<>(CmmSIPCallManager.getInstance().copyCallStack());
                    if (!ZmCollectionsUtils.isListEmpty(stackCopy)) {
                        for (String id : stackCopy) {
                            CmmSIPCallItem item_num = CmmSIPCallManager.getInstance().getCallItemByCallId(id);
                            if (item_num != null) {
                                PhoneProtos.CmmSIPCallMonitorInfoProto info = item_num.getMonitorInfo();
                                if (info != null) {
                                    if (ZmStringUtils.isSameString(item.getItemId(), info.getMonitorId()) &&
                                            CmmSIPLineManager.getInstance().isMonitorCall(item_num)) {
                                        monitorType = info.getMonitorType();
                                        localCallItemId = id;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // With no monitoring call all three icons are hidden.
                    if (monitorType == 0) { // not monitored
                        action1Icon.setVisibility(View.GONE);
                        action2Icon.setVisibility(View.GONE);
                        statusIcon.setVisibility(View.GONE);
                    } else {
                        // Hiding the status icon first lets bindActionButtons pass its visibility
                        // check, though buttons still need a ringing incoming call.
                        statusIcon.setVisibility(View.GONE);
                        bindActionButtons(lineCallInfo,localCallItemId);
                    }
                }

        }
    }
}
