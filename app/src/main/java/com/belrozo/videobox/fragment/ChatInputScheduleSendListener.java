/*
 * A dialog button listener that ignores which button was pressed and passes the fragment, and the
 * jid and timestamp fixed at construction, to MMChatInputFragment.scheduleSend.
 */
package com.belrozo.videobox.fragment;

import android.content.DialogInterface;

final class ChatInputScheduleSendListener implements DialogInterface.OnClickListener {
    final MMChatInputFragment fragment;
    final String jid;
    final long timestamp;

    ChatInputScheduleSendListener(MMChatInputFragment fragment, String jid, long timestamp) {
        this.fragment = fragment;
        this.jid = jid;
        this.timestamp = timestamp;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MMChatInputFragment.scheduleSend(this.fragment, this.jid, this.timestamp);
    }
}
