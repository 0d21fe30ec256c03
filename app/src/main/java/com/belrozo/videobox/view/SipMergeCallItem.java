/*
 * List rows for a SIP merged call: the call itself, an optional supervisor entry and one row per
 * remote member. Each row shows a label, a sub-label and an attested flag. buildItems assembles
 * the list, and init fills the call's own row from the SIP call manager and the monitor state.
 * getView binds any row into a reused or new MergeCallListItemView.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.features.phone.PhoneNumberFormatter;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.monitor.CmmSIPLineManager;
import com.belrozo.videobox.sip.monitor.SipMonitorInfo;
import com.belrozo.videobox.sip.server.CallStateManager;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.sip.AttestLevelHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.IZMSIPListItem;
import us.zoom.videomeetings.R;

public class SipMergeCallItem implements IZMSIPListItem, CallerActionListItem {
    private String callId;
    @Nullable
    private String label;
    private String subLabel;
    private boolean attested;

    //for zoom buddy label
    @Nullable
    private IMAddrBookItem addrBookItem;

    /**
     * Row for a call found by id. label, subLabel and attested stay unset until init runs.
     */
    public SipMergeCallItem(String callId) {
        this.callId = callId;
    }

    /**
     * Row with fixed text and no call id, so getId returns null.
     */
    public SipMergeCallItem(@Nullable String label, String subLabel) {
        this.label = label;
        this.subLabel = subLabel;
    }

    /**
     * Returns null for a null call. Otherwise the call's own row comes first, after init with the
     * application context. A supervisor row follows only when monitoring is active, remote monitor
     * info exists and its monitor type is 3. Then one row per remote member is added, with the
     * manager's name for that member, the formatted number and an attested flag worked out with
     * status 0. With no remote members the list holds just those first rows.
     */
    @Nullable
    public static List<SipMergeCallItem> buildItems(Context context, CmmSIPCallItem callItem) {
        if (callItem == null) {
            return null;
        }
        List<SipMergeCallItem> items = new ArrayList<>();

        //add self first
        String callId = callItem.getCallId();
        SipMergeCallItem self = new SipMergeCallItem(callId);
        self.init(context.getApplicationContext());
        items.add(self);

        //for monitor
        boolean isMonitor = CmmSIPLineManager.getInstance().isMonitorActive(callId);
        if (isMonitor) {
            SipMonitorInfo monitorInfo = CallStateManager.getInstance().getCallMonitor(callId);
            if (monitorInfo != null && monitorInfo.getRemoteMonitorInfo() != null) {
                PhoneProtos.CmmSIPCallRemoteMonitorInfoProto supervisorInfo = monitorInfo.getRemoteMonitorInfo();
                if (supervisorInfo.getMonitorType() == 3) {
                    items.add(new SipMergeCallItem(supervisorInfo.getSupervisorName(), supervisorInfo.getSupervisorNumber()));
                }
            }
        }

        List<PTAppProtos.CmmSIPCallRemoteMemberProto> remoteMembers = callItem.getRemoteMembers();
        if (remoteMembers == null || remoteMembers.isEmpty()) {
            return items;
        }
        for (int i = 0; i < remoteMembers.size(); ++i) {
            PTAppProtos.CmmSIPCallRemoteMemberProto item = remoteMembers.get(i);
            SipMergeCallItem mergeCallItem = new SipMergeCallItem(CmmSIPCallManager.getInstance().getRemoteMemberName(item), PhoneNumberFormatter.formatPhoneNumber(item.getNumber()));
            mergeCallItem.attested = AttestLevelHelper.isAttested(item.getNumber(), item.getAttestLevel(), 0);
            items.add(mergeCallItem);
        }
        return items;
    }

    /**
     * Leaves every field unchanged when the call id no longer resolves to a call.
     */
    @Override
    public void init(@NonNull Context context) {
        final CmmSIPCallManager service = CmmSIPCallManager.getInstance();
        CmmSIPCallItem callItem = service.getCallItemByCallId(callId);
        if (callItem == null) {
            return;
        }

        // For a monitor call the row shows the customer's name and number. If the monitor info or
        // the customer info is missing, label and subLabel keep what they had.
        if (CmmSIPLineManager.getInstance().isMonitorCall(callItem)) {
            SipMonitorInfo info = CallStateManager.getInstance().getCallMonitor(callId);
            if (info != null) {
                SipMonitorInfo.CustomerInfo customerInfo = info.getCustomerInfo();
                if (customerInfo != null) {
                    label = customerInfo.getName();
                    subLabel = context.getString(R.string.zm_sip_merged_tap_to_end_call_93257, customerInfo.getNumber());
                }
            }

        } else {

            label = service.getDisplayName(callItem);
            String number = callItem.getPeerFormattedNumber();
            // Falls back to the raw peer number when the formatted one is empty.
            if (TextUtils.isEmpty(number)) {
                number = callItem.getPeerNumber();
            }
            subLabel = context.getString(R.string.zm_sip_merged_tap_to_end_call_93257, number);
        }

        // The contact lookup goes from the redirect display number to a buddy JID to a ZoomBuddy,
        // and runs only while no contact has been found. The first match therefore survives later
        // init calls.
        if (addrBookItem == null) {
            PTAppProtos.CmmSIPCallRedirectInfoProto redirect = callItem.getRedirectInfo();
            String redirectNumber = redirect == null ? null : redirect.getDisplayNumber();

            String buddyJid = PhoneSearchHelper.getInstance().getZoomBuddyJidByNumber(redirectNumber);
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            ZoomBuddy buddy = zoomMessenger == null ? null : zoomMessenger.getBuddyWithJID(buddyJid);
            if (buddy != null) {
                addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
            }
        }

        // Overwrites any attested value set before, using the peer number, attest level and attest
        // status.
        this.attested = AttestLevelHelper.isAttested(callItem.getPeerNumber(), callItem.getAttestLevel(), callItem.getAttestStatus());
    }

    @Override
    public String getId() {
        return callId;
    }

    @Nullable
    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getSubLabel() {
        return subLabel;
    }

   public boolean isAttested() {
        return attested;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    public @Nullable
    IMAddrBookItem getAddrBookItem() {
        return addrBookItem;
    }

    @Nullable
    @Override
    public MergeCallListItemView getView(Context context, int position, View convertView, ViewGroup parent, CallerActionListener itemActionListener) {
        MergeCallListItemView itemView;
        // Reuses convertView only when it already is a MergeCallListItemView, and binds this row
        // and the listener into it.
        if (convertView instanceof MergeCallListItemView) {
            itemView = (MergeCallListItemView) convertView;
        } else {
            itemView = new MergeCallListItemView(context);
        }
        itemView.bind(this, itemActionListener);
        return itemView;
    }
}
