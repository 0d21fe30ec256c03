package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputShareTextConsumer implements Consumer<String> {
    final MMChatInputFragment fragment;

    ChatInputShareTextConsumer(MMChatInputFragment mMChatInputFragment) {
        this.fragment = mMChatInputFragment;
    }

    @Override
    public final void accept(String str) throws Exception {
        // Null or empty strings are dropped, so onTextReceived only receives non-empty text.
        if (ZmStringUtils.isEmptyOrNull(str)) {
            return;
        }
        this.fragment.onTextReceived(str);
    }
}
