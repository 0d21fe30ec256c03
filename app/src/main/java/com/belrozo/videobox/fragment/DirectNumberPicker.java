/*
 * Turns a tapped phone action into a call prompt. It asks the owning fragment to confirm a call to
 * the item's number, and a DirectNumberPickerCallback tied to this listener takes the number the
 * user picks.
 */
package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem;
import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.PhoneActionItem.PhoneActionListener;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The picker is titled with the direct-number string rather than the item's label.
 */
class DirectNumberPicker implements PhoneActionListener {

  /**
   * The owning fragment. It is read back by the callback, and it must be a ZMDialogFragment for
   * the title lookup to succeed.
   */
  final AddrBookItemDetailsFragment fragment;

  DirectNumberPicker(AddrBookItemDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAction(@NonNull PhoneActionItem item) {
    // The callback keeps this listener rather than the fragment, so the number is dialled through
    // the same fragment that showed the prompt.
    AddrBookItemDetailsFragment.askToCall(fragment,
        new DirectNumberPickerCallback(this), item.number,
        ((ZMDialogFragment) fragment).getString(R.string.zm_title_direct_number_31439));
  }
}
