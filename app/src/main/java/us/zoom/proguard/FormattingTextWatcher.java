/*
 * Reformats a TextView's text as a phone number after every edit, using
 * MeetingUtils.formatPhoneNumber with a format type, and then restores the cursor.
 * beforeTextChanged classifies the edit. afterTextChanged uses that classification to keep the
 * cursor from landing after a separator space the formatter inserted.
 */
package us.zoom.proguard;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.view.MeetingUtils;

public class FormattingTextWatcher implements TextWatcher {

    private TextView textView;
    private boolean appending = false;
    private boolean deleting = false;
    private boolean insertingMiddle = false;
    private int editStart = 0;
    /**
     * Stays 0 unless the two-argument constructor sets it; it is passed unchanged to the
     * formatter.
     */
    private int formatType = 0;

    public FormattingTextWatcher(@NonNull TextView textView) {
        this.textView = textView;
    }

    public FormattingTextWatcher(@NonNull TextView textView, int type) {
        this(textView);
        formatType = type;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        // Typing one character at the end of "123" gives start 3, count 0 and after 1, so
        // appending is true. Deleting one character gives count 1 and after 0, so deleting is
        // true. Replacing a selection with new text sets none of the three flags.
        appending = s.length() == start && count == 0;
        deleting = count > 0 && after == 0;
        insertingMiddle = s.length() > start && count == 0;
        editStart = start;
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        // The watcher is detached during formatting so the formatter's own edits do not trigger
        // afterTextChanged again; it is reattached at the end.
        textView.removeTextChangedListener(this);
        int start = Selection.getSelectionEnd(s);
        Editable editable = textView.getEditableText();
        MeetingUtils.formatPhoneNumber(editable, formatType);
        int selection = Selection.getSelectionEnd(editable);
        // This bounds check keeps charAt(selection - 1) inside the text.
        if(selection > 0 && selection <= editable.length()) {

            // keep the cursor before a separator space inserted by the formatter
            if (deleting && editable.charAt(selection - 1) == ' ' && s.charAt(start - 1) != ' ') {
                --selection;
            }

            if(insertingMiddle && editStart < selection && editable.charAt(selection - 1) == ' ')
                --selection;
        }

        Selection.setSelection(editable, selection);
        textView.addTextChangedListener(this);
    }
}
