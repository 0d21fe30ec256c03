/*
 * Watches the selection edit text. When an edit will delete text covered by contact tokens, it
 * posts a SpanCheckTask with those spans. After every change it posts a SearchUpdateTask. Both run
 * later on the fragment's handler, once the edit has finished.
 */
package com.belrozo.videobox.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrozo.videobox.view.SelectContactsListItemHolder;

class SearchTextWatcher implements TextWatcher {

    final RecentSessionAndBuddySelectFragment fragment;

    SearchTextWatcher(RecentSessionAndBuddySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // The condition after < count means characters are being removed, and the range
        // start+after to start+count is the part that disappears. For example, deleting 3
        // characters at 5 with nothing inserted checks the range 5 to 8.
        if (after < count) {
            SelectContactsListItemHolder[] spans = fragment.editText.getText()
                    .getSpans(start + after, start + count, SelectContactsListItemHolder.class);
            if (spans.length <= 0) {
                return;
            }
            fragment.handler.post(new SpanCheckTask(this, spans));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.handler.post(new SearchUpdateTask(this));
    }

}
