package com.belrozo.videobox.fragment;

/**
 * Runnable that calls the fragment's runScheduledTask each time it runs.
 */
final class ChatInputScheduledSendRunnable implements Runnable {
    final /* synthetic */ MMChatInputFragment this$0;

    ChatInputScheduledSendRunnable(MMChatInputFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void run() {
        this.this$0.runScheduledTask();
    }
}
