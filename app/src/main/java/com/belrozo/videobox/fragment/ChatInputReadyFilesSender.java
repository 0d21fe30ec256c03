package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ChatInputReadyFilesSender implements Consumer<List<String>> {
    final MMChatInputFragment.SendRequest request;
    final MMChatInputFragment fragment;

    ChatInputReadyFilesSender(MMChatInputFragment fragment, MMChatInputFragment.SendRequest sendRequest) {
        this.fragment = fragment;
        this.request = sendRequest;
    }

    /**
     * Mirror of ChatInputReadyImagesSender: the result goes in the first list slot, with null in
     * the second.
     */
    public final void accept(List<String> res) throws Exception {
        MMChatInputFragment.sendPrepared(this.fragment, this.request, res, null);
    }
}
