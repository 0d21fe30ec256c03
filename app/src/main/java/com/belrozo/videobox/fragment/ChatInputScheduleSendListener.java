package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

final class ChatInputScheduleSendListener implements DialogInterface.OnClickListener {
    final MMChatInputFragment fragment;
    final String jid;
    final long timestamp;

    ChatInputScheduleSendListener(MMChatInputFragment mMChatInputFragment, String str, long j) {
        this.fragment = mMChatInputFragment;
        this.jid = str;
        this.timestamp = j;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MMChatInputFragment.onConfirmWith(this.fragment, this.jid, this.timestamp);
    }
}
