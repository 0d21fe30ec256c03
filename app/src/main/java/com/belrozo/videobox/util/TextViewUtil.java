package com.belrozo.videobox.util;

import android.text.util.Linkify;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Makes the web addresses, e-mail addresses and phone numbers in a text view's text tappable. The
 * view keeps the movement method it was given when that is a link movement method (the in-meeting
 * lists give ZMTextView.LocalLinkMovementMethod).
 */
public final class TextViewUtil {

    private static final int LINK_MASK = Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS;

    private TextViewUtil() {
    }

    /** Q&A answers: links the answer text. */
    public static void setupLinks(@Nullable TextView textView) {
        addLinks(textView);
    }

    public static void addLinks(@Nullable TextView textView) {
        if (textView == null) {
            return;
        }
        Linkify.addLinks(textView, LINK_MASK);
    }

    /** Chat messages in the waiting room: the message text gets its links. */
    public static void applyTextStyle(@Nullable TextView textView) {
        addLinks(textView);
    }
}
