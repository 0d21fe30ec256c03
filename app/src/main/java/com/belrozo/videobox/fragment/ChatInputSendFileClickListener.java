package com.belrozo.videobox.fragment;

import android.view.View;

/**
 * Calls pickFiles on the fragment for every click; the view is not checked.
 */
final class ChatInputSendFileClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputSendFileClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MMChatInputFragment.pickFiles(this.fragment);
    }
}
