package com.belrozo.videobox.view.sip.sms;

/**
 * Shows progress while an image is saved and reports the result on the fragment's handler.
 */
class DownloadCallback implements FileTransferHelper.FileDownloader.DownloadListener {
    /**
     * Holds the fragment directly for the life of the download.
     */
    final PbxContentPreviewFragment fragment;

    DownloadCallback(PbxContentPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String sessionId, String fileId) {
        // Called on the downloader's calling thread, not posted.
        fragment.showProgressDialog();
    }

    @Override
    public void onDownloadComplete(String sessionId, String fileId, boolean success) {
        // The result is posted to the fragment's handler so the dialog and toast are handled on
        // that thread.
        fragment.handler.post(new PostRunnable(this, success));
    }
}
