/*
 * Runs after a text change while the fragment is resumed. It moves stray text behind the tokens,
 * then restarts the 300 ms delay for searchRunnable so only the last change in a burst filters the
 * list.
 */
package com.belrozo.videobox.fragment;

class SearchUpdateTask implements Runnable {

    final SearchTextWatcher watcher;

    SearchUpdateTask(SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (!watcher.fragment.isResumed()) {
            return;
        }
        watcher.fragment.reorderSpans();

        String searchText = watcher.fragment.getSearchText();
        watcher.fragment.handler.removeCallbacks(watcher.fragment.searchRunnable);
        watcher.fragment.handler.postDelayed(watcher.fragment.searchRunnable, 300);
    }

}
