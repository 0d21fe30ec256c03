package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

/**
 * Every button wired to this listener confirms the position captured at construction, whichever
 * index is clicked.
 */
final class ChatInputRemoveAttachmentListener implements DialogInterface.OnClickListener {
    final MMChatInputFragment fragment;
    final int position;

    ChatInputRemoveAttachmentListener(MMChatInputFragment mMChatInputFragment, int i) {
        this.fragment = mMChatInputFragment;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MMChatInputFragment.onConfirmAt(this.fragment, this.position);
    }
}
