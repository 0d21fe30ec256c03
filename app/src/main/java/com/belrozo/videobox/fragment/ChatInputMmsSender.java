/*
 * RxJava consumer at the end of the MMS image chain. It receives the prepared image paths along
 * with the message text captured at construction. When the list has entries, it logs them and
 * calls the fragment's static sendPbxMessage.
 */
package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;

final class ChatInputMmsSender implements Consumer<List<String>> {
    final String text;
    final MMChatInputFragment fragment;

    ChatInputMmsSender(MMChatInputFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    public final void accept(List<String> compressedPaths) throws Exception {
        // A null or empty list sends nothing, not even the text.
        if (compressedPaths != null && compressedPaths.size() != 0) {
            ZMLog.d("MMChatInputFragment", "sendPbxMMSImages accept, text:" + this.text);
            for (String path : compressedPaths) {
                ZMLog.d("MMChatInputFragment", "sendPbxMMSImages accept, filePath:" + path);
            }
            // The text and every path have been logged before sendPbxMessage receives them.
            MMChatInputFragment.sendPbxMessage(this.fragment, this.text, compressedPaths);
        }
    }
}
