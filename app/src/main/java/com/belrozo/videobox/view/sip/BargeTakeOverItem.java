/*
 * A list row for one monitor action on a call, either barge or take over, chosen by the action
 * type. refresh asks the line manager whether the action is allowed for this call, then fills in
 * the label, the two icon ids and the action code; init runs refresh with no current call. getView
 * hands this item and the click listener to a MonitorCallCallerActionListItemView, reusing the one
 * passed in when it has that type. The getters are what that view reads.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.SipLineCallInfo;
import com.belrozo.videobox.sip.server.SipLineManager;
import com.belrozo.videobox.view.CallerActionListItem;

import us.zoom.androidlib.widget.IZMListItem;
import us.zoom.videomeetings.R;

public class BargeTakeOverItem implements IZMListItem, CallerActionListItem {
    private final String callId;
    private final int actionType;
    private final String actionKey;

    private String label;
    private int iconRes;
    private int disabledIconRes;
    private int actionCode;
    private boolean allowed;
    /**
     * Fixed at construction, unlike the fields above it, which refresh recomputes on each call.
     */
    private final boolean visible;

    public BargeTakeOverItem(String callId, int actionType, String actionKey, boolean visible) {
        this.callId = callId;
        this.actionType = actionType;
        this.actionKey = actionKey;
        this.visible = visible;
    }

    @Override
    @Nullable
    public View getView(Context context, int position, View convertView, ViewGroup parent, CallerActionListener listener) {
        MonitorCallCallerActionListItemView itemView;
        // A recycled view of another type can't be reused, so a new view is created instead.
        if (convertView instanceof MonitorCallCallerActionListItemView) {
            itemView = (MonitorCallCallerActionListItemView) convertView;
        } else {
            itemView = new MonitorCallCallerActionListItemView(context);
        }
        // The item's label and icons are null and 0 until init or refresh has run, so one of them
        // must come before the view is drawn.
        itemView.update(this, listener);
        return itemView;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCallId() {
        return callId;
    }

    public String getActionKey() {
        return actionKey;
    }

    @Override
    public void init(Context context) {
        refresh(context, null);
    }

    public void refresh(Context context, @Nullable CmmSIPCallItem currentCallItem) {
        // For a line call, the permission check needs the local call id, not callId itself.
        if ("MONITOR_ACTION_FROM_LINE_CALL".equals(actionKey)) {
            String localCallId = null;
            // The current call's id wins when given; otherwise the line call info for callId
            // supplies its related local call id, and if there is no such info the check gets a
            // null id.
            if (currentCallItem != null) {
                localCallId = currentCallItem.getCallId();
            } else {
                SipLineCallInfo sipLineCallInfo = SipLineManager.getInstance().getLineCallInfo(callId);
                if (sipLineCallInfo != null) {
                    localCallId = sipLineCallInfo.getRelatedLocalCallId();
                }
            }
            allowed = CmmSIPLineManager.getInstance().checkMonitorTypeByCallId(localCallId, actionType);
        } else {
            // Any other key treats callId directly as the monitor id.
            allowed = CmmSIPLineManager.getInstance().checkMonitorTypeByMonitorId(callId, actionType);
        }
        // Only type 3 gives barge with action code 5; every other value, for example 4, falls
        // through to take over with action code 6.
        if (actionType == 3) {
            label = context.getString(R.string.zm_sip_barge_131441);
            iconRes = R.drawable.zm_sip_ic_barge;
            disabledIconRes =  R.drawable.zm_sip_ic_barge_disable;
            actionCode = 5;
        } else {
            label = context.getString(R.string.zm_sip_take_over_148065);
            iconRes = R.drawable.zm_sip_ic_take_over;
            disabledIconRes = R.drawable.zm_sip_ic_take_over_disable;
            actionCode = 6;
        }
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Nullable
    @Override
    public String getSubLabel() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getDisabledIconRes() {
        return disabledIconRes;
    }

    public int getActionCode() {
        return actionCode;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isVisible() {
        return visible;
    }
}
