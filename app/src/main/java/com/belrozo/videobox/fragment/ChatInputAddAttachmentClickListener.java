package com.belrozo.videobox.fragment;

import android.view.View;

final class ChatInputAddAttachmentClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputAddAttachmentClickListener(MMChatInputFragment mMChatInputFragment) {
        this.fragment = mMChatInputFragment;
    }

    @Override
    public final void onClick(View view) {
        MMChatInputFragment.onAddClick(this.fragment);
    }
}
