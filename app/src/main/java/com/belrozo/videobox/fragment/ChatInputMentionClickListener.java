/*
 * Handles a pick in the slash-command popup when the picked item is a contact. It records the
 * trigger position in the fragment's selectedPosition, hands the contact to onSelectContact, and
 * then dismisses the popup.
 */
package com.belrozo.videobox.fragment;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.SlashCommandPopupView;

final class ChatInputMentionClickListener implements SlashCommandPopupView.OnCommandClickListener {
    final MMChatInputFragment fragment;

    ChatInputMentionClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCommandClick(@Nullable Object item, int triggerPosition) {
        // Any contact item is accepted without further checks. Other objects are ignored, and the
        // popup stays open.
        if (item instanceof IMAddrBookItem) {
            IMAddrBookItem contact = (IMAddrBookItem) item;
            // Set before onSelectContact runs, so that method can read the position of the current
            // pick.
            this.fragment.selectedPosition = triggerPosition;
            this.fragment.onSelectContact(contact);
            MMChatInputFragment.dismissPopup(this.fragment);
        }
    }
}
