/*
 * Runs after text covering contact tokens was deleted. While the fragment is resumed, it unselects
 * each deleted token's contact item in the list, so list selection matches the remaining tokens.
 * Spans without an item are skipped.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.view.SelectContactsListItemHolder;
import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

class SpanCheckTask implements Runnable {

    final SearchTextWatcher watcher;
    final SelectContactsListItemHolder[] spans;

    SpanCheckTask(SearchTextWatcher watcher, SelectContactsListItemHolder[] spans) {
        this.watcher = watcher;
        this.spans = spans;
    }

    @Override
    public void run() {
        if (!watcher.fragment.isResumed()) {
            return;
        }
        for (SelectContactsListItemHolder span : spans) {
            MMSelectContactsListItem contactsItem = span.getContactsItem();
            if (contactsItem == null) {
                continue;
            }
            watcher.fragment.sessionListView.unselectItem(contactsItem);
        }
    }

}
