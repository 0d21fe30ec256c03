/*
 * View click listener that forwards every click, whichever view it comes from, to the fragment's
 * onPrimaryButtonClick handler.
 */
package com.belrozo.videobox.fragment;

import android.view.View;

final class ChatInputSendClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputSendClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onPrimaryButtonClick();
    }
}
