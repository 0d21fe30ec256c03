package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

final class ChatInputScheduleSendListener implements DialogInterface.OnClickListener {
    final MMChatInputFragment fragment;
    final String val$jid;
    final long val$timestamp;

    ChatInputScheduleSendListener(MMChatInputFragment mMChatInputFragment, String str, long j) {
        this.fragment = mMChatInputFragment;
        this.val$jid = str;
        this.val$timestamp = j;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MMChatInputFragment.onConfirmWith(this.fragment, this.val$jid, this.val$timestamp);
    }
}
