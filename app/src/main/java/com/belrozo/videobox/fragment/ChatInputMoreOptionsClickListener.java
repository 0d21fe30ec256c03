/*
 * View click listener that routes every click, whichever view it comes from, to the fragment's
 * onSecondaryButtonClick handler.
 */
package com.belrozo.videobox.fragment;

import android.view.View;

final class ChatInputMoreOptionsClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputMoreOptionsClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onSecondaryButtonClick();
    }
}
