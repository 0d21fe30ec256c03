/*
 * Runnable that calls the fragment's runScheduledTask each time it is run, on whichever thread
 * runs it.
 */
package com.belrozo.videobox.fragment;

final class ChatInputScheduledSendRunnable implements Runnable {
    final MMChatInputFragment fragment;

    ChatInputScheduledSendRunnable(MMChatInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.runScheduledTask();
    }
}
