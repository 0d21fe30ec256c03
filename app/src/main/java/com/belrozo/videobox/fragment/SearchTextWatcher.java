/*
 * Watches the fragment's search field: deletions that cover contact spans post an ItemSpanRemover,
 * and every change posts a SearchRefreshTask, both on the fragment's handler so they run after the
 * edit.
 */
package com.belrozo.videobox.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import us.zoom.proguard.ContactSpan;

class SearchTextWatcher implements TextWatcher {
    final MMSelectRecentSessionAndBuddyFragment fragment;

    SearchTextWatcher(MMSelectRecentSessionAndBuddyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // after < count means characters are removed, from start + after to start + count; e.g. a
        // backspace at 7 gives 7 to 8.
        if (after < count) {
            ContactSpan[] spans = this.fragment.searchEdit.getText().<ContactSpan>getSpans(start + after, start + count, ContactSpan.class);
            if (spans.length <= 0) {
                return;
            }
            this.fragment.handler.post(new ItemSpanRemover(this, spans));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.fragment.handler.post(new SearchRefreshTask(this));
    }
}
