/*
 * Dialog click listener that forwards any button press, whatever its index, to the fragment's
 * onDialogConfirmed callback.
 */
package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

final class ChatInputAtAllConfirmListener implements DialogInterface.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputAtAllConfirmListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.onDialogConfirmed();
    }
}
