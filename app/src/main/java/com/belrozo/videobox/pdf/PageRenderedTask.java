/*
 * Runs on the main thread once posted. It passes a rendered page number to the adapter's page
 * listener, or does nothing without one.
 */
package com.belrozo.videobox.pdf;

class PageRenderedTask implements Runnable {

    final PageEventPoster poster;
    final int page;

    PageRenderedTask(PageEventPoster poster, int page) {
        this.poster = poster;
        this.page = page;
    }

    public void run() {
        if(this.poster.adapter.listener != null) {
            this.poster.adapter.listener.onPageRendered(page);
        }
    }

}
