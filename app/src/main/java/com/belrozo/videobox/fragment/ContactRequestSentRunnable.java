/*
 * Runs on the UI thread after ContactRequestTask fires. If the fragment still holds an address
 * book item, it closes the search waiting dialog and toasts that a contact request was sent to the
 * item's screen name.
 */
package com.belrozo.videobox.fragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

class ContactRequestSentRunnable implements Runnable {

  final ContactRequestTask task;

  ContactRequestSentRunnable(ContactRequestTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // Cleared first, so the fragment sees no pending timer even when addrBookItem is null.
    task.fragment.addContactTimerTask = null;
    if (task.fragment.addrBookItem != null) {
      String name = task.fragment.addrBookItem.getScreenName();
      ZmDialogUtils.dismissWaitingDialog(((ZMDialogFragment) task.fragment).getFragmentManager(),
          "search_key_waiting_dialog");
      ZMToast.show(((ZMDialogFragment) task.fragment).getActivity(),
          ((ZMDialogFragment) task.fragment).getString(R.string.zm_mm_msg_add_contact_request_sent_150672,
              new Object[]{name}), 1);
    }
  }
}
