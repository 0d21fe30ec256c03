/*
 * Phone action for a listed number: asks the fragment to confirm calling the tapped item's number
 * under its label, and PhoneNumberCallback then dials the chosen number.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem;
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem.PhoneActionListener;

class PhoneNumberAction implements PhoneActionListener {

  final AddrBookItemDetailsFragment fragment;

  PhoneNumberAction(AddrBookItemDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(PhoneActionItem item) {
    AddrBookItemDetailsFragment.askToCall(fragment,
        new PhoneNumberCallback(this), item.number, item.label);
  }
}
