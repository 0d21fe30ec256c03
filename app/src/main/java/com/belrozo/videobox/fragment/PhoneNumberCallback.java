package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.NumberCallback;

/**
 * Passes the picked number unchanged to the owning fragment's dial.
 */
class PhoneNumberCallback implements NumberCallback {

  final PhoneNumberAction action;

  PhoneNumberCallback(PhoneNumberAction listener) {
    action = listener;
  }

  @Override
  public void onNumberSelected(@NonNull String number) {
    AddrBookItemDetailsFragment.dial(action.fragment, number);
  }
}
