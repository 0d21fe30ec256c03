/*
 * Holds the chat input fragment and passes every click, whatever view it came from, to the static
 * onCloseClick with that fragment.
 */
package com.belrozo.videobox.fragment;

import android.view.View;

final class ChatInputClosePanelClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputClosePanelClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MMChatInputFragment.onCloseClick(this.fragment);
    }
}
