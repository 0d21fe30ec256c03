/*
 * Holds the chat input fragment and passes every click, whatever view it came from, to the static
 * onAddClick with that fragment.
 */
package com.belrozo.videobox.fragment;

import android.view.View;

final class ChatInputAddAttachmentClickListener implements View.OnClickListener {
    final MMChatInputFragment fragment;

    ChatInputAddAttachmentClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MMChatInputFragment.onAddClick(this.fragment);
    }
}
