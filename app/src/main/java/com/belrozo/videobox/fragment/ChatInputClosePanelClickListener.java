package com.belrozo.videobox.fragment;

import android.view.View;

final class ChatInputClosePanelClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputClosePanelClickListener(MMChatInputFragment mMChatInputFragment) {
        this.fragment = mMChatInputFragment;
    }

    @Override
    public final void onClick(View view) {
        MMChatInputFragment.onCloseClick(this.fragment);
    }
}
