package com.belrozo.videobox.fragment;

import android.view.View;

/**
 * Calls capturePhoto on the fragment for every click; the view is not checked.
 */
final class ChatInputTakePhotoClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputTakePhotoClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MMChatInputFragment.capturePhoto(this.fragment);
    }
}
