package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.NumberCallback;

/**
 * Passes the picked number unchanged to access$157100 on the owning fragment.
 */
class ExtensionCallback implements NumberCallback {

  final ExtensionAction action;

  ExtensionCallback(ExtensionAction listener) {
    action = listener;
  }

  @Override
  public void onNumberSelected(@NonNull String number) {
    AddrBookItemDetailsFragment.access$157100(action.fragment, number);
  }
}
