/*
 * Builds the footer row of a chat search as a single padded TextView whose text is rebuilt from
 * three settings. Each setter stores its value and calls update, so the text always matches the
 * latest combination. Either onlyContact or hideContent selects the contacts-only wording;
 * otherwise the wording includes messages, and the typed text is inserted into either string.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * The last row of a chat search's results: it offers to search the typed text further, in
 * contacts only, or in contacts and messages. With hideContent the offer names no messages.
 */
public class MMChatListFooterView extends LinearLayout {
    private final TextView textView;
    @Nullable
    private String searchInclude;
    private boolean onlyContact;
    private boolean hideContent;

    public MMChatListFooterView(Context context) {
        this(context, null);
    }

    public MMChatListFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        // The padding is 16 dp converted to pixels, so it keeps the same physical size on any
        // screen density.
        int padding = ZmUIUtils.dip2px(context, 16);
        textView.setPadding(padding, padding, padding, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The text is set here too, so the footer shows the empty-search wording before any setter
        // is called.
        update();
    }

    public void setSearchInclude(@Nullable String searchInclude) {
        this.searchInclude = searchInclude;
        update();
    }

    public void setOnlyContact(boolean onlyContact) {
        this.onlyContact = onlyContact;
        update();
    }

    public void setHideContent(boolean hideContent) {
        this.hideContent = hideContent;
        update();
    }

    private void update() {
        // A null search string is formatted as empty text.
        String text = searchInclude == null ? "" : searchInclude;
        // Example: onlyContact false and hideContent true still choose the contacts-only string.
        int res = onlyContact || hideContent ? R.string.zm_lbl_search_in_contacts_chat
                : R.string.zm_lbl_search_in_contacts_and_messages_chat;
        textView.setText(getContext().getString(res, text));
    }
}
