package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ChatInputReadyImagesSender implements Consumer<List<String>> {
    final /* synthetic */ MMChatInputFragment.SendRequest val$request;
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputReadyImagesSender(MMChatInputFragment fragment, MMChatInputFragment.SendRequest sendRequest) {
        this.this$0 = fragment;
        this.val$request = sendRequest;
    }

    /**
     * Passes the result as the last list argument with null in the other slot;
     * ChatInputReadyFilesSender does the reverse.
     */
    public final void accept(List<String> res) throws Exception {
        MMChatInputFragment.access$152400(this.this$0, this.val$request, null, res);
    }
}
