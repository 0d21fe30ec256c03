/*
 * RxJava consumer for the URI-based image chain; it logs each prepared path and passes it to the
 * fragment's sendImageFile.
 */
package com.belrozo.videobox.fragment;

import io.reactivex.functions.Consumer;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

final class ChatInputUriImageSender implements Consumer<String> {
    final MMChatInputFragment fragment;

    ChatInputUriImageSender(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    public final void accept(String compressedPath) throws Exception {
        ZMLog.d("MMChatInputFragment", "sendImageByUri() -> accept() called with: path = [" + compressedPath + "]");
        // Same guard as the path-based sender: empty results, and results that arrive after the
        // activity is destroyed, are logged above but never sent.
        if (!ZmStringUtils.isEmptyOrNull(compressedPath) && !ZMActivity.isActivityDestroyed(this.fragment.getActivity())) {
            this.fragment.sendImageFile(compressedPath);
        }
    }
}
