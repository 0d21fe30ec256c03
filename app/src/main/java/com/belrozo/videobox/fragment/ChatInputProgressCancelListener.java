package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

final class ChatInputProgressCancelListener implements DialogInterface.OnCancelListener {
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputProgressCancelListener(MMChatInputFragment fragment) {
        this.this$0 = fragment;
    }

    public final void onCancel(DialogInterface dialog) {
        // A null or already cancelled pendingTask is left alone; otherwise it is cancelled before
        // access$152900 and access$153000 run.
        if (!(this.this$0.pendingTask == null || this.this$0.pendingTask.isCancelled())) {
            this.this$0.pendingTask.cancel(true);
        }
        MMChatInputFragment.access$152900(this.this$0);
        MMChatInputFragment.access$153000(this.this$0);
    }
}
