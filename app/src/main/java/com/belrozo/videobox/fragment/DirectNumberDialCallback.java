/*
 * Finishes the prompt started by DirectNumberDialAction: once askToCall reports a chosen number,
 * the action's fragment dials it.
 */
package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.NumberCallback;

/**
 * Passes the picked number unchanged to the owning fragment's dial.
 */
class DirectNumberDialCallback implements NumberCallback {

  /**
   * The action that created this callback. Only its fragment field is used.
   */
  final DirectNumberDialAction action;

  DirectNumberDialCallback(DirectNumberDialAction listener) {
    action = listener;
  }

  @Override
  public void onNumberSelected(@NonNull String number) {
    AddrBookItemDetailsFragment.dial(action.fragment, number);
  }
}
