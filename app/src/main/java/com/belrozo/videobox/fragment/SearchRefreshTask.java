/*
 * Posted by SearchTextWatcher after each edit; while the fragment is resumed it moves stray text
 * behind the contact spans and schedules the list filter.
 */
package com.belrozo.videobox.fragment;

class SearchRefreshTask implements Runnable {
    final SearchTextWatcher watcher;

    SearchRefreshTask(SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (!this.watcher.fragment.isResumed()) {
            return;
        }
        this.watcher.fragment.moveSpansToEnd();
        String search = this.watcher.fragment.getSearchText();
        // Removing the pending run first restarts the 300 ms wait, so a burst of keystrokes
        // filters once.
        this.watcher.fragment.handler.removeCallbacks(this.watcher.fragment.searchRunnable);
        this.watcher.fragment.handler.postDelayed(this.watcher.fragment.searchRunnable, 300L);
    }
}
