/*
 * Dialog button listener that removes the attachment at a position fixed when the listener was
 * built, using the fragment's static removeAttachmentAt.
 */
package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

final class ChatInputRemoveAttachmentListener implements DialogInterface.OnClickListener {
    final MMChatInputFragment fragment;
    final int position;

    ChatInputRemoveAttachmentListener(MMChatInputFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button (which) is ignored.
        MMChatInputFragment.removeAttachmentAt(this.fragment, this.position);
    }
}
