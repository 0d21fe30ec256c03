/*
 * List item for one SIP call, shown in a list where calls can be picked for merging. init fills
 * cached fields from CmmSIPCallManager: the participants label, a fixed sub-label string, an
 * address book entry found from the call's redirect display number, and a mergeable flag from the
 * call's attestation values. The getters only return these cached fields, so init has to run
 * before they hold anything. getView binds the item into a reusable MergeSelectCallListItemView.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.view.sip.AttestLevelHelper;

import us.zoom.androidlib.widget.IZMSIPListItem;
import us.zoom.videomeetings.R;

public class SipCallListItem implements IZMSIPListItem, CallerActionListItem {
    private String callId;
    private boolean mergeable;
    @Nullable
    private String label;
    @Nullable
    private IMAddrBookItem addrBookItem;
    private String subLabel;


    public SipCallListItem(String callId) {
        this.callId = callId;
    }
    
    /**
     * The label is requested even when no call item exists for the id. The address book entry is
     * looked up only while it is still null, so repeated calls keep the first match. A null
     * redirect info passes a null number into the buddy search. If the call item is missing,
     * mergeable keeps its earlier value.
     */
    public void init(@NonNull Context context) {
        CmmSIPCallManager sipCallMgr = CmmSIPCallManager.getInstance();
        CmmSIPCallItem itemByCallId = sipCallMgr.getCallItemByCallId(callId);
        label = sipCallMgr.getParticipantsLabel(itemByCallId);
        subLabel = context.getString(R.string.zm_sip_call_on_hold_tap_to_merge_68975);

        if (itemByCallId != null) {
            if (addrBookItem == null) {
                PTAppProtos.CmmSIPCallRedirectInfoProto redirectInfo = itemByCallId.getRedirectInfo();
                String number = redirectInfo == null ? null : redirectInfo.getDisplayNumber();
                String screenName = PhoneSearchHelper.getInstance().getZoomBuddyJidByNumber(number);
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                ZoomBuddy buddy = zoomMessenger == null ? null : zoomMessenger.getBuddyWithJID(screenName);
                if (buddy != null) {
                    addrBookItem = IMAddrBookItem.fromZoomBuddy(buddy);
                }
            }
            mergeable = AttestLevelHelper.isMergeable(
                    itemByCallId.getAttestLevel(), 
                    itemByCallId.getAttestResult(), 
                    itemByCallId.getAttestCategory());
        }
    }

    @Override
    public String getId() {
        return this.callId;
    }

    @Override
    public @Nullable String getLabel() {
        return this.label;
    }

    @Override
    public String getSubLabel() {
        return this.subLabel;
    }

    public boolean isMergeable() {
        return this.mergeable;
    }

    @Override
    public boolean isSelected() {
        // Always false, so this item never reports itself as selected to the list.
        return false;
    }
    
    @Nullable
    public IMAddrBookItem getAddrBookItem() {
        return this.addrBookItem;
    }
    
    @Override
    public @Nullable MergeSelectCallListItemView getView(Context context, 
                                                            int position, 
                                                            View convertView, 
                                                            ViewGroup parent, final CallerActionListener actionListener) {
        // Reuses convertView when it already is a MergeSelectCallListItemView and otherwise
        // creates one, then binds this item together with the listener. position and parent are
        // not used.
        MergeSelectCallListItemView mergeSelectCallListItemView;
        if (convertView instanceof MergeSelectCallListItemView) {
            mergeSelectCallListItemView = (MergeSelectCallListItemView) convertView;
        } else {
            mergeSelectCallListItemView = new MergeSelectCallListItemView(context);
        }
        mergeSelectCallListItemView.bind(this, actionListener);
        return mergeSelectCallListItemView;
    }
}
