/*
 * Handles a click in the slash-command popup. It records the clicked position on the chat input
 * fragment, passes the item's prefix, derived text and jid to applyCommandText, then closes the
 * popup.
 */
package com.belrozo.videobox.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.mm.SlashCommandPopupView;

final class ChatInputCommandClickListener implements SlashCommandPopupView.OnCommandClickListener {
    final MMChatInputFragment fragment;

    ChatInputCommandClickListener(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCommandClick(@Nullable Object item, int triggerPosition) {
        if (item instanceof SlashCommandPopupView.SlashCommandItem) {
            SlashCommandPopupView.SlashCommandItem slashCommandItem = (SlashCommandPopupView.SlashCommandItem) item;
            if (slashCommandItem.getCommand() != null && slashCommandItem.getPrefix() != null) {
                this.fragment.selectedPosition = triggerPosition;
                // For type 5 only the text after the prefix is passed. For example, prefix "/poll"
                // with command " /poll vote " gives "vote", and command "/poll" alone gives an
                // empty string.
                if (slashCommandItem.getType() == 5) {
                    String command = slashCommandItem.getCommand().getCommand().trim();
                    String text = "";
                    if (!TextUtils.equals(command, slashCommandItem.getPrefix().trim())) {
                        if (command.startsWith(slashCommandItem.getPrefix())) {
                            // replace removes every occurrence of the prefix, not only the leading
                            // one.
                            text = command.replace(slashCommandItem.getPrefix(), "").trim();
                        } else {
                            text = command;
                        }
                    }
                    MMChatInputFragment.applyCommandText(this.fragment, slashCommandItem.getPrefix(), text, slashCommandItem.getJid());
                } else {
                    MMChatInputFragment.applyCommandText(this.fragment, slashCommandItem.getPrefix(), slashCommandItem.getCommand().getCommand().trim(), slashCommandItem.getJid());
                }
            }
            // Runs even when the command or prefix is null, so the popup closes without applying
            // any text.
            MMChatInputFragment.dismissPopup(this.fragment);
        }
    }
}
