/*
 * Phone action that asks the fragment to confirm a call to the item captured at construction,
 * using its number and label. SipCallCallback then chooses between dial and callNumber.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem;
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem.PhoneActionListener;

class SipCallAction implements PhoneActionListener {

  final PhoneActionItem item;
  final AddrBookItemDetailsFragment fragment;

  SipCallAction(AddrBookItemDetailsFragment fragment, PhoneActionItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onAction(PhoneActionItem item) {
    // Reads this.item, not the onAction argument.
    AddrBookItemDetailsFragment.askToCall(this.fragment,
        new SipCallCallback(this), this.item.number, this.item.label);

  }
}
