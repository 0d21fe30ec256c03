/*
 * Immutable holder built once with the notice text and its three links, which the getters hand
 * back unchanged; nothing is checked, so any field may be null.
 */
package us.zoom.sdk;

/**
 * The legal notice of a webinar's registration: its text and the links it names.
 */
public class WebinarRegistLegalNoticeContent {
    private final String content;
    private final String accountOwnerLink;
    private final String termsLink;
    private final String privacyPolicyLink;

    /**
     * Stored as given, in the order text, account owner link, terms link, privacy link; since all
     * four are strings, swapped arguments would go unnoticed.
     */
    public WebinarRegistLegalNoticeContent(String content, String accountOwnerLink, String termsLink,
                                           String privacyPolicyLink) {
        this.content = content;
        this.accountOwnerLink = accountOwnerLink;
        this.termsLink = termsLink;
        this.privacyPolicyLink = privacyPolicyLink;
    }

    public String getContent() {
        return content;
    }

    public String getAccountOwnerLink() {
        return accountOwnerLink;
    }

    public String getTermsLink() {
        return termsLink;
    }

    public String getPrivacyPolicyLink() {
        return privacyPolicyLink;
    }
}
