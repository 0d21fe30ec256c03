/*
 * Builds or reuses a chat list footer view and applies this factory's stored search text and
 * contact-only flags to it on every call. A passed-in view that is already the footer type is
 * reused; any other view, including null, leads to a new footer.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.MMChatListFooterView;

public class ChatListFooterFactory {

    private String searchInclude;
    private boolean onlyContact;
    private boolean hideContent;

    /**
     * The hide flag copies onlyContact, so (text, true) yields hideContent true and (text, false)
     * yields false.
     */
    public ChatListFooterFactory(String searchInclude, boolean onlyContact) {
        this(searchInclude, onlyContact, onlyContact);
    }

    public ChatListFooterFactory(String searchInclude, boolean onlyContact, boolean hideContent) {
        this.searchInclude = searchInclude;
        this.onlyContact = onlyContact;
        this.hideContent = hideContent;
    }

    @Nullable
    public View createFooterView(Context context, View view, ViewGroup viewGroup) {
        View footerView;
        if (view instanceof MMChatListFooterView) {
            footerView = (MMChatListFooterView) view;
        } else {
            footerView = new MMChatListFooterView(context);
        }
        // This cast cannot fail because both branches above produce the footer type.
        MMChatListFooterView chatListFooterView = (MMChatListFooterView) footerView;
        chatListFooterView.setSearchInclude(this.searchInclude);
        chatListFooterView.setOnlyContact(this.onlyContact);
        // Hiding content only applies when not restricted to contacts
        if (!this.onlyContact) {
            chatListFooterView.setHideContent(this.hideContent);
        }
        return footerView;
    }
}
