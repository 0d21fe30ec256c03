/*
 * Builds a horizontal search bar in code. It holds a single-line field that takes the spare width,
 * a result label and a clear button, and the label and button start hidden. A text watcher and an
 * editor-action listener on the field pass every event to the one OnSearchBarListener, if one is
 * set. The watcher also shows the clear button only while the field holds text. Pressing clear
 * empties the field, hides the result label and then calls onClearSearch.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * A search field: the text, a count of matches ("2/5") and a button that clears the search.
 */
public class ZMSearchBar extends LinearLayout {

    /** Text changes, the keyboard's search key and the clear button; each listener picks what it needs. */
    public interface OnSearchBarListener {
        default void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        default void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        default void afterTextChanged(@NonNull Editable s) {
        }

        /**
         * Returning false leaves the key to the field's default handling.
         */
        default boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            return false;
        }

        default void onClearSearch() {
        }
    }

    /** The same listener under the name the chat search screens use. */
    public interface SearchBarListener extends OnSearchBarListener {
    }

    @NonNull
    private final EditText editText;
    @NonNull
    private final TextView resultText;
    @NonNull
    private final Button clearButton;
    @Nullable
    private OnSearchBarListener listener;

    public ZMSearchBar(Context context) {
        this(context, null);
    }

    public ZMSearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint(R.string.zm_hint_search);
        // Width 0 with weight 1 makes the field take whatever width the label and the button leave
        // over.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        resultText = new TextView(context);
        resultText.setVisibility(GONE);
        addView(resultText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        clearButton = new Button(context);
        clearButton.setText(R.string.zm_btn_clear_search);
        clearButton.setVisibility(GONE);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field first fires the watcher, so the listener gets onTextChanged
                // with empty text, and the button hides, all before onClearSearch is called.
                editText.setText("");
                clearSearchResult();
                if (listener != null) {
                    listener.onClearSearch();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change, including ones made by setText or the clear button.
                // For example, typing "a" shows the button, and deleting back to empty hides it
                // again.
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null) {
                    listener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.afterTextChanged(s);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With no listener set this returns false, so the keyboard's search key falls back
                // to the field's default handling.
                return listener != null && listener.onEditorAction(v, actionId, event);
            }
        });
    }

    public void setOnSearchBarListener(@Nullable OnSearchBarListener listener) {
        this.listener = listener;
    }

    @NonNull
    public EditText getEditText() {
        return editText;
    }

    @NonNull
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(@Nullable String text) {
        // The change fires the watcher just as typing would, so the listener hears about it too.
        editText.setText(text);
        if (text != null) {
            // The cursor moves to the end so that typing continues after the set text. A null text
            // empties the field and leaves the cursor alone.
            editText.setSelection(text.length());
        }
    }

    /** Shows which match of how many is current, such as 2/5. */
    public void setSearchResult(int current, int total) {
        // The label stays visible until clearSearchResult or the clear button hides it again.
        resultText.setText(getContext().getString(R.string.zm_lbl_search_result_count, current, total));
        resultText.setVisibility(VISIBLE);
    }

    public void clearSearchResult() {
        resultText.setText("");
        resultText.setVisibility(GONE);
    }

    /** Light text for a dark background. */
    public void setOnDark(boolean onDark) {
        // Only the field's text and the result label change color; the clear button keeps its own.
        int color = onDark ? Color.WHITE : Color.BLACK;
        editText.setTextColor(color);
        resultText.setTextColor(color);
    }
}
