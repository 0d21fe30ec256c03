/*
 * Deselects, in the fragment's list view, the contact item of each span deleted from the search
 * field; SearchTextWatcher posts it on the fragment's handler so it runs after the edit.
 */
package com.belrozo.videobox.fragment;

import com.belrozo.videobox.view.mm.MMSelectContactsListItem;

import us.zoom.proguard.ContactSpan;

class ItemSpanRemover implements Runnable {
    final ContactSpan[] span;
    final SearchTextWatcher watcher;

    ItemSpanRemover(SearchTextWatcher watcher, ContactSpan[] spans) {
        this.watcher = watcher;
        this.span = spans;
    }

    @Override
    public void run() {
        // Does nothing once the fragment is no longer resumed, and spans without a contact item
        // are passed over.
        if (!this.watcher.fragment.isResumed()) {
            return;
        }
        for (ContactSpan c : span) {
            MMSelectContactsListItem selectContactsListItem = c.getContactItem();
            if (selectContactsListItem != null) {
                this.watcher.fragment.listView.onItemDeselected(selectContactsListItem);
            }
        }
    }
}
