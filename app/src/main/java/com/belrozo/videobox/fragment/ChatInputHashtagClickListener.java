/*
 * Handles a pick in the slash-command popup when the picked item is an MMZoomGroup. It stores the
 * trigger position on the fragment, passes the group id to onSelectGroup, and then dismisses the
 * popup. Items of any other type are ignored and leave the popup open.
 */
package com.belrozo.videobox.fragment;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.MMZoomGroup;
import com.belrozo.videobox.view.mm.SlashCommandPopupView;

import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputHashtagClickListener implements SlashCommandPopupView.OnCommandClickListener {
    final MMChatInputFragment fragment;

    ChatInputHashtagClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCommandClick(@Nullable Object item, int triggerPosition) {
        if (item instanceof MMZoomGroup) {
            MMZoomGroup group = (MMZoomGroup) item;
            // A group without an id leaves selectedPosition unchanged and is not selected, but the
            // popup still closes.
            if (!ZmStringUtils.isEmptyOrNull(group.getGroupId())) {
                // Set before onSelectGroup is called, so that method sees the position of this
                // pick.
                this.fragment.selectedPosition = triggerPosition;
                this.fragment.onSelectGroup(group.getGroupId());
            }
            MMChatInputFragment.dismissPopup(this.fragment);
        }
    }
}
