package com.belrozo.videobox.fragment;

import android.view.View;

/**
 * Calls pickImages on the fragment for every click; the view is not checked.
 */
final class ChatInputSendPictureClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputSendPictureClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MMChatInputFragment.pickImages(this.fragment);
    }
}
