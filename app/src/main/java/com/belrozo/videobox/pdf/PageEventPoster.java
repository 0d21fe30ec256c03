package com.belrozo.videobox.pdf;

// Forwards document callbacks to the adapter's listener on the main thread.
class PageEventPoster implements PdfDocument.PdfDocumentListener {

    final PdfStatePagerAdapter adapter;

    PageEventPoster(PdfStatePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageRendered(int page) {
        // Runs later on mainHandler's thread, so whichever listener is set at that moment receives
        // it.
        this.adapter.mainHandler.post(new PageRenderedTask(this, page));
    }

    @Override
    public void onPageUpdated(int page) {
        this.adapter.mainHandler.post(new PageUpdatedTask(this, page));
    }

}
