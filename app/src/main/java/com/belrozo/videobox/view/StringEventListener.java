/*
 * Callback contract receiving the new text for title changes and for text changes.
 */
package com.belrozo.videobox.view;

public interface StringEventListener {
    void onTitleChanged(String text);

    void onTextChanged(String text);
}
