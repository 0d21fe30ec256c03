package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.NumberCallback;

/**
 * Passes the picked number unchanged to access$157100 on the owning fragment.
 */
class DirectNumberShareCallback implements NumberCallback {

  final DirectNumberShareAction share;

  DirectNumberShareCallback(DirectNumberShareAction listener) {
    share = listener;
  }

  @Override
  public void onNumberSelected(@NonNull String text) {
    AddrBookItemDetailsFragment.access$157100(share.fragment, text);
  }
}
