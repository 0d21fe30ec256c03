package com.belrozo.videobox.fragment;

import android.view.View;

/**
 * Forwards every click to the fragment's onPrimaryButtonClick, whichever view was clicked.
 */
final class ChatInputSendClickListener implements View.OnClickListener {
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputSendClickListener(MMChatInputFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.this$0.onPrimaryButtonClick();
    }
}
