package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ChatInputReadyImagesSender implements Consumer<List<String>> {
    final MMChatInputFragment.SendRequest request;
    final MMChatInputFragment fragment;

    ChatInputReadyImagesSender(MMChatInputFragment fragment, MMChatInputFragment.SendRequest sendRequest) {
        this.fragment = fragment;
        this.request = sendRequest;
    }

    /**
     * Passes the result as the last list argument with null in the other slot;
     * ChatInputReadyFilesSender does the reverse.
     */
    public final void accept(List<String> res) throws Exception {
        MMChatInputFragment.sendPrepared(this.fragment, this.request, null, res);
    }
}
