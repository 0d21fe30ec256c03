/*
 * Finishes the prompt started by DirectNumberPicker: once askToCall reports a chosen number, the
 * picker's fragment dials it.
 */
package com.belrozo.videobox.fragment;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.AddrBookItemDetailsFragment.NumberCallback;

/**
 * Passes the picked number unchanged to the owning fragment's dial.
 */
class DirectNumberPickerCallback implements NumberCallback {

  /**
   * The picker that created this callback. Only its fragment field is used.
   */
  final DirectNumberPicker picker;

  DirectNumberPickerCallback(DirectNumberPicker listener) {
    picker = listener;
  }

  @Override
  public void onNumberSelected(@NonNull String number) {
    AddrBookItemDetailsFragment.dial(picker.fragment, number);
  }
}
