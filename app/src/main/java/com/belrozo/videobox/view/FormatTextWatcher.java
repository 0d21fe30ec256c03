/*
 * Formats a TextView's text as a phone number after every edit, then moves the cursor so it does
 * not stop just after a separator space. beforeTextChanged records what kind of edit happened.
 * afterTextChanged detaches the watcher, formats the text with formatFlag, adjusts the selection
 * and reattaches.
 */
package com.belrozo.videobox.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class FormatTextWatcher implements TextWatcher {

    private TextView textView;

    private boolean isUnchanged = false;

    private boolean isDeleting = false;

    private boolean isInserting = false;

    private int changeStart = 0;

    private int formatFlag = 0;

    public FormatTextWatcher(@NonNull TextView textView) {
        this.textView = textView;
    }

    public FormatTextWatcher(@NonNull TextView textView, int formatFlag) {
        this(textView);
        this.formatFlag = formatFlag;
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        isUnchanged = s.length() == start && count == 0;
        // isDeleting means characters were removed and none added. isInserting requires start
        // before the end with nothing removed, so typing at the end of the text is not counted as
        // an insertion.
        isDeleting = count > 0 && after == 0;
        isInserting = s.length() > start && count == 0;
        changeStart = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        // Detached while formatting so that the formatter's own edits do not call this method
        // again.
        textView.removeTextChangedListener(this);
        int selectionStart = Selection.getSelectionEnd(s);
        Editable e = textView.getEditableText();
        MeetingUtils.formatPhoneNumber(e, formatFlag);
        int selectionEnd = Selection.getSelectionEnd(e);
        if (selectionEnd > 0 && selectionEnd <= e.length()) {
            if (isDeleting) {
                if (e.charAt(selectionEnd - 1) == ' ' && s.charAt(selectionStart - 1) != ' ') {
                    // 删除的时候若删完前一个字符后光标前一个字符是空格，则划过该空格
                    --selectionEnd;
                }
            }
            if (isInserting && changeStart < selectionEnd) {
                if (e.charAt(selectionEnd - 1) == ' ') {
                    // 插入的时候来个数字如果是在新增的空格后面则认为划过空格
                    --selectionEnd;
                }
            }
        }
        Selection.setSelection(e, selectionEnd);
        textView.addTextChangedListener(this);
    }

}
