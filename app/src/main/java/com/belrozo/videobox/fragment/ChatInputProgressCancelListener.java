package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

final class ChatInputProgressCancelListener implements DialogInterface.OnCancelListener {
    final MMChatInputFragment fragment;

    ChatInputProgressCancelListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    public final void onCancel(DialogInterface dialog) {
        // A null or already cancelled pendingTask is left alone; otherwise it is cancelled before
        // finishPreprocess and refreshSendButton run.
        if (!(this.fragment.pendingTask == null || this.fragment.pendingTask.isCancelled())) {
            this.fragment.pendingTask.cancel(true);
        }
        MMChatInputFragment.finishPreprocess(this.fragment);
        MMChatInputFragment.refreshSendButton(this.fragment);
    }
}
