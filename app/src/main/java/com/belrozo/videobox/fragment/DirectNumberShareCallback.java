/*
 * Finishes the prompt started by DirectNumberShareAction: once askToCall reports a chosen number,
 * the action's fragment dials it.
 */
package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.NumberCallback;

/**
 * Passes the picked number unchanged to the owning fragment's dial.
 */
class DirectNumberShareCallback implements NumberCallback {

  /**
   * The action that created this callback. Only its fragment field is used.
   */
  final DirectNumberShareAction share;

  DirectNumberShareCallback(DirectNumberShareAction listener) {
    share = listener;
  }

  @Override
  public void onNumberSelected(@NonNull String text) {
    AddrBookItemDetailsFragment.dial(share.fragment, text);
  }
}
