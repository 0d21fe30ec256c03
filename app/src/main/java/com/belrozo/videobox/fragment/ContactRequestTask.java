/*
 * Timer task that moves work onto the fragment's activity UI thread; when the fragment has no
 * activity nothing runs, and addContactTimerTask is not cleared.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;

import java.util.TimerTask;

import us.zoom.androidlib.app.ZMDialogFragment;

class ContactRequestTask extends TimerTask {

  final AddrBookItemDetailsFragment fragment;

  ContactRequestTask(AddrBookItemDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    Activity activity = ((ZMDialogFragment) fragment).getActivity();
    if (activity != null) {
      activity.runOnUiThread(new ContactRequestSentRunnable(this));
    }
  }
}
