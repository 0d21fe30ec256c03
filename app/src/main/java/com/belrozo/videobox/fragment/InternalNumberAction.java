/*
 * Phone action for the contact's internal number: asks the fragment to confirm a call, and
 * InternalNumberCallback acts on the choice.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem;
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem.PhoneActionListener;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

class InternalNumberAction implements PhoneActionListener {

  final AddrBookItemDetailsFragment fragment;

  InternalNumberAction(AddrBookItemDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(PhoneActionItem item) {
    // The tapped item is ignored here. The number comes from addrBookItem's SIP number, so
    // addrBookItem must be non-null.
    AddrBookItemDetailsFragment.askToCall(fragment,
        new InternalNumberCallback(this), fragment.addrBookItem.getSipPhoneNumber(),
        ((ZMDialogFragment) fragment).getString(R.string.zm_lbl_internal_number_14480));
  }
}
