/*
 * Builds one selectable call-monitoring action row for a list. The constructor fixes the call id,
 * action type, source and permission flag. init or updateMonitorState must then run before the
 * getters return a label, icons or action code, which stay null or zero until then.
 * updateMonitorState asks the line manager whether the action is already in effect and fills the
 * display data from the action type, and getView binds the item into a reused or new row view.
 */
package us.zoom.proguard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.SipAccountManager;
import com.belrozo.videobox.view.IZMListItemView;
import com.belrozo.videobox.view.sip.MonitorCallCallerActionListItemView;

import us.zoom.androidlib.widget.IZMListItem;
import us.zoom.videomeetings.R;

public class SipMonitorActionItem implements IZMListItem, IZMListItemView {

    private final int actionType;

    /**
     * For line-call sources this is the id used to look up line call info; for other sources it is
     * passed as the monitor id.
     */
    private final String callId;

    private final String actionSource;

    private String label;

    private int iconRes;

    private int disabledIconRes;

    private int actionCode;

    /**
     * Recomputed on every updateMonitorState call, unlike allowed, which is fixed at construction.
     */
    private boolean monitoring;

    private final boolean allowed;

    public SipMonitorActionItem(String callId, int actionType, String actionSource, boolean allowed) {
        super();
        this.callId = callId;
        this.actionType = actionType;
        this.actionSource = actionSource;
        this.allowed = allowed;
    }

    @Override
    @Nullable
    public View getView(Context ctx, int position, View convertView, ViewGroup parent, Callback helper) {
        MonitorCallCallerActionListItemView view;
        // Recycles the row only when it is already the matching view type; any other convertView,
        // including null, gets a new row.
        if (convertView instanceof MonitorCallCallerActionListItemView) {
            view = (MonitorCallCallerActionListItemView) convertView;
        } else {
            view = new MonitorCallCallerActionListItemView(ctx);
        }
        view.bindItem(this, helper);
        return view;
    }

    public int getActionType() {
        return actionType;
    }

    public String getCallId() {
        return callId;
    }

    public String getActionSource() {
        return actionSource;
    }

    @Override
    public void init(Context context) {
        // Passes no call item, so a line-call source looks up its local call id through the
        // account manager instead.
        updateMonitorState(context, null);
    }

    public void updateMonitorState(Context context, @Nullable CmmSIPCallItem callItem) {
        String lineCallId = null;
        // For line-call sources, the local call id comes from the given call item, or else from
        // the line call info. It can remain null and is still passed to checkMonitorTypeByCallId.
        if ("MONITOR_ACTION_FROM_LINE_CALL".equals(actionSource)) {
            if (callItem != null) {
                lineCallId = callItem.getCallId();
            } else {
                SipLineCallInfo info = SipAccountManager.getInstance().getLineCallInfo(callId);
                if (info != null) {
                    lineCallId = info.getRelatedLocalCallId();
                }
            }
            monitoring = CmmSIPLineManager.getInstance().checkMonitorTypeByCallId(lineCallId, actionType);
        } else {
            // Non-line sources check by monitor id, using the stored call id directly.
            monitoring = CmmSIPLineManager.getInstance().checkMonitorTypeByMonitorId(callId, actionType);
        }

        // action type 3 is barge, anything else is take over
        if (actionType == 3) {
            label = context.getString(R.string.zm_sip_barge_131441);
            iconRes = R.drawable.zm_sip_ic_barge;
            disabledIconRes = R.drawable.zm_sip_ic_barge_disable;
            // The action code is 5 for type 3 and 6 for every other type, so type 4, for example,
            // gets the take-over resources and code 6.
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

    public boolean isMonitoring() {
        return monitoring;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
