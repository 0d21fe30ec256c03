package com.belrozo.videobox.fragment;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.SlashCommandPopupView;

final class ChatInputMentionClickListener implements SlashCommandPopupView.OnCommandClickListener {
    final MMChatInputFragment fragment;

    ChatInputMentionClickListener(MMChatInputFragment mMChatInputFragment) {
        this.fragment = mMChatInputFragment;
    }

    @Override
    public final void onCommandClick(@Nullable Object obj, int i) {
        // Any contact item is accepted without further checks. Other objects are ignored, and the
        // popup stays open.
        if (obj instanceof IMAddrBookItem) {
            IMAddrBookItem iMAddrBookItem = (IMAddrBookItem) obj;
            this.fragment.selectedPosition = i;
            this.fragment.onSelectContact(iMAddrBookItem);
            MMChatInputFragment.dismissPopup(this.fragment);
        }
    }
}
