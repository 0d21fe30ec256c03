/*
 * When run, reports an updated page number to the adapter's page listener, doing nothing if no
 * listener is set.
 */
package com.belrozo.videobox.pdf;

class PageUpdatedTask implements Runnable {

    final PageEventPoster poster;
    final int page;

    PageUpdatedTask(PageEventPoster poster, int page) {
        this.poster = poster;
        this.page = page;
    }

    public void run() {
        if(poster.adapter.listener != null) {
            poster.adapter.listener.onPageUpdated(page);
        }
    }

}
