/*
 * RxJava consumer that forwards each non-empty string it receives to the fragment's
 * onTextReceived.
 */
package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputShareTextConsumer implements Consumer<String> {
    final MMChatInputFragment fragment;

    ChatInputShareTextConsumer(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(String text) throws Exception {
        // Null or empty strings are dropped here, so the fragment never receives them.
        if (ZmStringUtils.isEmptyOrNull(text)) {
            return;
        }
        this.fragment.onTextReceived(text);
    }
}
