package com.belrozo.videobox.fragment;

import android.view.View;

final class MMChatInputFragment$8 implements View.OnClickListener {
    final MMChatInputFragment fragment;

    MMChatInputFragment$8(MMChatInputFragment mMChatInputFragment) {
        this.fragment = mMChatInputFragment;
    }

    @Override
    public final void onClick(View view) {
        MMChatInputFragment.onAddClick(this.fragment);
    }
}
