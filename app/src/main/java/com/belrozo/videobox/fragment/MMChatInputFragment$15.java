package com.belrozo.videobox.fragment;

import android.view.View;

/**
 * Calls access$151200 on the fragment for every click; the view is not checked.
 */
final class MMChatInputFragment$15 implements View.OnClickListener {
    final /* synthetic */ MMChatInputFragment this$0;

    MMChatInputFragment$15(MMChatInputFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(View v) {
        MMChatInputFragment.access$151200(this.this$0);
    }
}
