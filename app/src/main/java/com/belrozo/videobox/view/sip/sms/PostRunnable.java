package com.belrozo.videobox.view.sip.sms;

/**
 * Posts the save result back to the preview fragment.
 */
class PostRunnable implements Runnable {
    /**
     * The save outcome to deliver to the fragment.
     */
    final boolean result;
    final DownloadCallback outerRef;

    PostRunnable(DownloadCallback callback, boolean result) {
        outerRef = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Runs on the fragment's handler thread, where showSaveResult dismisses the wait dialog
        // and toasts.
        outerRef.fragment.showSaveResult(result);
    }
}
