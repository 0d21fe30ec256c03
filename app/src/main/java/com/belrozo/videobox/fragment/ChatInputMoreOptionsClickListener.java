package com.belrozo.videobox.fragment;

import android.view.View;

/**
 * Forwards every click to the fragment's onSecondaryButtonClick, whichever view was clicked.
 */
final class ChatInputMoreOptionsClickListener implements View.OnClickListener {
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputMoreOptionsClickListener(MMChatInputFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.this$0.onSecondaryButtonClick();
    }
}
