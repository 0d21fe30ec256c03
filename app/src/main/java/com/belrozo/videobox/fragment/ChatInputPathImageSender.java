/*
 * RxJava consumer that takes one prepared image path, logs it and passes it to the fragment's
 * sendImageFile.
 */
package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputPathImageSender implements Consumer<String> {
    final MMChatInputFragment fragment;

    ChatInputPathImageSender(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    public final void accept(String compressedPath) throws Exception {
        ZMLog.d("MMChatInputFragment", "sendImageByPath() -> accept() called with: path = [" + compressedPath + "]");
        // Empty paths are ignored, and nothing is sent once the hosting activity is destroyed, so
        // emissions that arrive after it closes are dropped.
        if (!ZmStringUtils.isEmptyOrNull(compressedPath) && !ZMActivity.isActivityDestroyed(this.fragment.getActivity())) {
            this.fragment.sendImageFile(compressedPath);
        }
    }
}
