/*
 * A SIP call entry for a list, built from a call id and shown as a MergeSelectCallListItemView.
 * init looks up the call in CmmSIPCallManager, takes its display name as the label and a fixed
 * on-hold string as the sub-label, tries to match a buddy through the redirect display number, and
 * computes mergeable with VerifiedIconHelper.isNormalStatus. Until init runs, every field except
 * the id keeps its default value.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.PhoneSearchHelper;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

import us.zoom.androidlib.widget.IZMSIPListItem;
import us.zoom.proguard.VerifiedIconHelper;
import us.zoom.videomeetings.R;

public class SipCallListItem implements IZMSIPListItem, IZMListItemView {

  /**
   * The key for every lookup in init, and the value returned by getId.
   */
  private String callId;
  @Nullable
  private String labelText;
  private String subLabelText;
  /**
   * Stays false until init finds the call item.
   */
  private boolean mergeable;

  @Nullable
  private IMAddrBookItem buddyItem;

  public SipCallListItem(@NonNull String callId) {
    this.callId = callId;
  }

  @Override
  public void init(@NonNull Context context) {
    CmmSIPCallManager callManager = CmmSIPCallManager.getInstance();
    // callItem may be null. The label and sub-label are still set, but the buddy and mergeable
    // steps are skipped.
    CmmSIPCallItem callItem = callManager.getCallItemByCallId(callId);
    labelText = callManager.getCallDisplayName(callItem);
    subLabelText =
        context.getString(R.string.zm_sip_call_on_hold_tap_to_merge_68975);

    if (callItem != null) {
      // The buddy is resolved only once. A match is kept across later init calls, and a miss is
      // tried again on the next init.
      if (buddyItem == null) {
        PhoneProtos.CmmSIPCallRedirectInfoProto callRedirectInfoProto = callItem
            .getRedirectInfo();
        // Missing redirect info gives a null number, which is passed on to the jid lookup.
        String phoneNumber =
            callRedirectInfoProto == null ? null : callRedirectInfoProto.getDisplayNumber();
        String jid = PhoneSearchHelper.getInstance().getZoomBuddyJidByNumber(phoneNumber);

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger, or when no buddy has that jid, buddyItem stays null.
        ZoomBuddy buddy = zoomMessenger == null ? null : zoomMessenger.getBuddyWithJID(jid);
        if (buddy != null) {
          buddyItem = IMAddrBookItem.fromZoomBuddy(buddy);
        }
      }

      mergeable = VerifiedIconHelper.isNormalStatus(callItem.getCallStatus(), callItem.getCallSubStatus(),
          callItem.getCallFlags());
    }
  }

  @Override
  public String getId() {
    return callId;
  }

  @Nullable
  @Override
  public String getLabel() {
    return labelText;
  }

  @Override
  public String getSubLabel() {
    return subLabelText;
  }

  public boolean isMergeable() {
    return mergeable;
  }

  @Override
  public boolean isSelected() {
    // The selected state is always reported as false.
    return false;
  }

  @Nullable
  public IMAddrBookItem getBuddyItem() {
    return buddyItem;
  }

  @Nullable
  public MergeSelectCallListItemView obtainItemView(Context context, int position, View convertView,
      ViewGroup parent,
      IZMListItemView.OnItemActionListener listener) {
    // Reuses convertView when it is already a MergeSelectCallListItemView, and creates one
    // otherwise. Either way, bindItem refreshes it with this item and the listener.
    MergeSelectCallListItemView itemView;
    if (convertView instanceof MergeSelectCallListItemView) {
      itemView = (MergeSelectCallListItemView) convertView;
    } else {
      itemView = new MergeSelectCallListItemView(context);
    }
    itemView.bindItem(this, listener);

    return itemView;
  }

  @Nullable
  @Override
  public View getView(Context context, int position, View convertView, ViewGroup parent,
      IZMListItemView.OnItemActionListener listener) {
    return obtainItemView(context, position, convertView, parent, listener);
  }
}
