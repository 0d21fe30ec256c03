/*
 * Represents one SIP call on hold in a list, identified by its call id. init reads display data
 * from CmmSIPCallManager: the label is the call's display name, and the sub-label depends on
 * whether a join-meeting request exists and on the call's inbound source. init also tries to match
 * the peer number to a messenger buddy to fill the address-book item. getView reuses a recycled
 * HoldCallListItemView when one is given and binds this item to it.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.widget.IZMSIPListItem;
import us.zoom.videomeetings.R;

public final class SipHoldCallListItem implements SipListItem, IZMSIPListItem {
  private String callId;
  private boolean isInitialized;
  @Nullable
  private String label;
  private String subLabel;
  @Nullable
  private IMAddrBookItem addrBookItem;
  
  public SipHoldCallListItem(String callId) {
    this.callId = callId;
  }
  
  @Override
  public void init(@NonNull Context context) {
    CmmSIPCallManager callManager = CmmSIPCallManager.getInstance();
    
    @Nullable
    CmmSIPCallItem call = callManager.getCallItemByCallID(callId);
    
    // getCallDisplayName is handed the call even when the lookup returned null.
    this.label = callManager.getCallDisplayName(call);
    // A pending join-meeting request takes priority over any inbound-source text.
    if (callManager.hasJoinMeetingRequest(callId)) {
      this.subLabel = context.getString(R.string.zm_sip_tap_to_join_meeting_53992);
    } else {
      // A missing call or a zero source type falls through to the plain on-hold hint. Source types
      // other than 1, 2, 3, 4 and 6 match no case and leave subLabel as it was. Example: type 2
      // formats the queue string with the on-hold text and the queue's source name.
      int callInBoundSrcType = call != null ? call.getInboundSourceType() : 0;
      if (call != null && callInBoundSrcType != 0) {
        switch (callInBoundSrcType) {
          case 1:
          case 3:
            this.subLabel = context.getString(R.string.zm_sip_call_assistant_61383, context.getString(R.string.zm_sip_call_on_hold_61381), call.getInboundSourceName());
            break;
          case 2:
            this.subLabel = context.getString(R.string.zm_sip_call_queue_61383, context.getString(R.string.zm_sip_call_on_hold_61381), call.getInboundSourceName());
            break;
          case 4:
            this.subLabel = context.getString(R.string.zm_sip_call_transfer_61383, context.getString(R.string.zm_sip_call_on_hold_61381), call.getInboundSourceName());
            break;
          case 6:
            this.subLabel = context.getString(R.string.zm_sip_forward_from_128889, context.getString(R.string.zm_sip_call_on_hold_61381), call.getInboundSourceName());
            break;
        }
      } else {
        this.subLabel = context.getString(R.string.zm_sip_on_hold_to_tap_61381);
      }
    }
    // Looked up only while addrBookItem is still null, so later init calls keep the first match.
    // The buddy jid is resolved from the peer number; a missing messenger or an unmatched buddy
    // leaves the item null.
    if (call != null && addrBookItem == null) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy myBuddy = messenger == null ? null
          : messenger.getBuddyWithJID(PhoneSearchHelper.getInstance().getZoomBuddyJidByNumber(call.getPeerNumber()));
      if (myBuddy != null) {
        addrBookItem = IMAddrBookItem.fromZoomBuddy(myBuddy);
      }
    }
    // Set even when no call was found for the id.
    isInitialized = true;
  }
  
  public boolean isInitialized() {
    return isInitialized;
  }
  
  private void markInitialized() {
    isInitialized = true;
  }
  
  @Nullable
  @Override
  public View getView(Context context, @Nullable View convertView, ItemActionListener actionListener) {
    return createItemView(context, convertView, actionListener);
  }
  
  @Override
  public boolean isSelected() {
    return false;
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
  
  @Nullable
  public IMAddrBookItem getAddrBookItem() {
    return addrBookItem;
  }
  
  @Nullable
  private HoldCallListItemView createItemView(Context context, @Nullable View convertView, ItemActionListener actionListener) {
    HoldCallListItemView itemView;
    // A recycled view of any other type is ignored and a new view is created.
    if (convertView instanceof HoldCallListItemView) {
      itemView = (HoldCallListItemView) convertView;
    } else {
      itemView = new HoldCallListItemView(context);
    }
    itemView.bind(this, actionListener);
    return itemView;
  }
  
}
