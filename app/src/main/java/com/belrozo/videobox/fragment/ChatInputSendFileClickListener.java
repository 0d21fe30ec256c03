package com.belrozo.videobox.fragment;

import android.view.View;

/**
 * Calls access$151100 on the fragment for every click; the view is not checked.
 */
final class ChatInputSendFileClickListener implements View.OnClickListener {
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputSendFileClickListener(MMChatInputFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(View v) {
        MMChatInputFragment.access$151100(this.this$0);
    }
}
