package com.belrozo.videobox.fragment;

import android.view.View;

final class MMChatInputFragment$9 implements View.OnClickListener {
    final MMChatInputFragment fragment;

    MMChatInputFragment$9(MMChatInputFragment mMChatInputFragment) {
        this.fragment = mMChatInputFragment;
    }

    @Override
    public final void onClick(View view) {
        MMChatInputFragment.onCloseClick(this.fragment);
    }
}
