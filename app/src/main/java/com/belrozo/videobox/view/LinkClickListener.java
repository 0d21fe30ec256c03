package com.belrozo.videobox.view;

/**
 * Clicks on the links that TextLinkUtil puts into a message's text: web and meeting links, meeting
 * numbers and phone numbers.
 */
public interface LinkClickListener {
    void onClickUrl(String url);

    void onClickMeetingNumber(String meetingNumber);

    void onClickPhoneNumber(String phoneNumber);

    /** A link the chat handles itself; it opens as any other link. */
    default void onLinkClick(String url) {
        onClickUrl(url);
    }

    /** A meeting's join link; the link handler joins the meeting. */
    default void onMeetingUrlClick(String url) {
        onClickUrl(url);
    }

    default void onPhoneNumberClick(String phoneNumber) {
        onClickPhoneNumber(phoneNumber);
    }
}
