package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ChatInputReadyFilesSender implements Consumer<List<String>> {
    final /* synthetic */ MMChatInputFragment.SendRequest val$request;
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputReadyFilesSender(MMChatInputFragment fragment, MMChatInputFragment.SendRequest sendRequest) {
        this.this$0 = fragment;
        this.val$request = sendRequest;
    }

    /**
     * Mirror of ChatInputReadyImagesSender: the result goes in the first list slot, with null in
     * the second.
     */
    public final void accept(List<String> res) throws Exception {
        MMChatInputFragment.access$152400(this.this$0, this.val$request, res, null);
    }
}
