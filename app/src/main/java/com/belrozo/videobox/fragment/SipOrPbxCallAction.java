/*
 * Selection listener that asks the fragment to confirm a call to the item captured at
 * construction, using its number and label. SipOrPbxCallCallback then picks dial or callNumber.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem;
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem.PhoneActionSelectionListener;

class SipOrPbxCallAction implements PhoneActionSelectionListener {

  final PhoneActionItem item;
  final AddrBookItemDetailsFragment fragment;

  SipOrPbxCallAction(AddrBookItemDetailsFragment fragment, PhoneActionItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public void onSelect(PhoneActionItem item) {
    // Reads this.item, not the onSelect argument.
    AddrBookItemDetailsFragment.askToCall(this.fragment,
        new SipOrPbxCallCallback(this), this.item.number, this.item.label);
  }
}
