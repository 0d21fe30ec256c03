package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

/**
 * Ignores which button was pressed, so every button using it calls onDialogConfirmed.
 */
final class ChatInputAtAllConfirmListener implements DialogInterface.OnClickListener {
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputAtAllConfirmListener(MMChatInputFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.this$0.onDialogConfirmed();
    }
}
