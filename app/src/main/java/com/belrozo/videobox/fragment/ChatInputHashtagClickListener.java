package com.belrozo.videobox.fragment;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMZoomGroup;
import com.belrozo.videobox.view.mm.SlashCommandPopupView;

import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputHashtagClickListener implements SlashCommandPopupView.OnCommandClickListener {
    final MMChatInputFragment fragment;

    ChatInputHashtagClickListener(MMChatInputFragment mMChatInputFragment) {
        this.fragment = mMChatInputFragment;
    }

    @Override
    public final void onCommandClick(@Nullable Object obj, int i) {
        if (obj instanceof MMZoomGroup) {
            MMZoomGroup mMZoomGroup = (MMZoomGroup) obj;
            // A group without an id leaves selectedPosition unchanged and is not selected, but the
            // popup still closes.
            if (!ZmStringUtils.isEmptyOrNull(mMZoomGroup.getGroupId())) {
                this.fragment.selectedPosition = i;
                this.fragment.onSelectGroup(mMZoomGroup.getGroupId());
            }
            MMChatInputFragment.dismissPopup(this.fragment);
        }
    }
}
