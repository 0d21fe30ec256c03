/*
 * Turns plain text and TextViews into clickable content. Some methods inflate dialog-styled views
 * whose HTML-formatted message links go through WebLinkUtil. The linkify methods scan a TextView's
 * text with regular expressions and attach URLSpan subclasses that forward clicks to a
 * LinkClickListener. linkifyUrlsInText builds a new spanned copy with http/https links coloured
 * and wrapped in SafeUrlSpan. The phone routines share TextRange and PhoneMatch to remember
 * matched regions, and they make the view's text Spannable first because spans can only be
 * attached to a Spannable buffer.
 */
package com.belrozo.videobox.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.utils.chat.ChatAbilityHelper;
import com.belrozo.videobox.view.LinkClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmLanguageUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * A helper class that can be used to format some text content
 */
public final class TextLinkUtil {
    /**
     * Lower-case scheme prefixes searched by findLastUrlPrefixIndex and normalizeUrlPrefix;
     * matching is done on lower-cased text, so the entries must stay lower case.
     */
    @NonNull
    public static final List<String> urlPrefixes = Arrays.asList("http://", "https://");

    /**
     * Create a tip text view for a link with a button of a URL link
     *
     * @return null if activity is null
     */
    @Nullable
    public static View createPolicyLinkView(@Nullable final ZMActivity activity,
            @Nullable String text, @Nullable String linkText, @Nullable final String url) {
        // The layout is inflated through a dialog-themed wrapper so it takes the dialog styling
        // even outside a dialog.
        if (activity == null) {
            return null;
        }


        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, R.style.ZMDialog_Material);
        final View view = View.inflate(contextThemeWrapper, R.layout.zm_link_layout, null);
        TextView txtMessage = view.findViewById(R.id.txtMessage);
        TextView btnLink = view.findViewById(R.id.btnPolicy);

        // Empty text leaves the message view with whatever the layout defines.
        if (!ZmStringUtils.isEmptyOrNull(text)) {
            txtMessage.setText(text);
        }

        // The link button is shown and underlined only when linkText is non-empty; it is clickable
        // only when url is also non-empty, otherwise it shows the text without a click handler.
        if (!ZmStringUtils.isEmptyOrNull(linkText)) {
            btnLink.setVisibility(View.VISIBLE);
            // underline the text view
            btnLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            btnLink.getPaint().setAntiAlias(true);

            btnLink.setText(linkText);
            btnLink.setContentDescription(
                    activity.getString(R.string.zm_accessibility_link_99842, linkText)
            );
            if (!ZmStringUtils.isEmptyOrNull(url)) {
                btnLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebLinkUtil.handleLinkClick(activity, url, linkText);
                    }
                });
            }
        } else {
            btnLink.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Create a tip text view for a link with a real name of a URL link
     *
     * @return null if activity is null
     */
    @Nullable
    public static View createRealNameView(@Nullable final ZMActivity activity, int resId,
            @Nullable final String realName, final String url) {
        // The resId string is a format that receives realName and is parsed as HTML. Any link
        // inside it calls WebLinkUtil with the clicked link and this method's url argument.
        if (activity == null) {
            return null;
        }


        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, R.style.ZMDialog_Material);
        final View view = View.inflate(contextThemeWrapper, R.layout.zm_real_name_layout, null);
        TextView txtMessage = view.findViewById(R.id.txtMsgContent);

        String msgContent =
                activity.getString(resId, realName);
        // LinkMovementMethod is what lets taps reach the HTML link spans inside the TextView.
        txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
        txtMessage.setText(ZMHtmlUtil.fromHtml(activity, msgContent,
                (widget, linkUrl, title) -> WebLinkUtil.handleLinkClick(activity, linkUrl, url)));

        txtMessage.setContentDescription(
                activity.getString(R.string.zm_accessibility_link_99842, txtMessage.getText())
        );
        // With spoken feedback on, tapping anywhere on the text opens realName with url, because
        // screen-reader users cannot easily hit a single inline span.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
            txtMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebLinkUtil.handleLinkClick(activity, realName, url);
                }
            });
        } else {
            txtMessage.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Create a tip text view for a link with a link of the company privacy policy
     *
     * @return null if activity is null
     */
    @Nullable
    public static View createPrivacyPolicyView(@Nullable ZMActivity activity, int resId) {
        // The link URL type depends on whether the UI language is Chinese. safeString turns a
        // missing URL into a non-null string before it is used as the format argument. Note the
        // argument order: the URL goes in the realName slot and the privacy title in the url slot.
        if (activity == null) {
            return null;
        }

        String url = PTApp.getInstance().getURLByType(ZmLanguageUtils.isChineseLanguage() ? 20 : 21);
        url = ZmStringUtils.safeString(url);
        return createRealNameView(activity, resId, url, activity.getString(R.string.zm_title_privacy_policy));
    }

    public static void setPrivacyPolicyText(ZMActivity context, TextView textView, int msgId) {
        // Same URL choice as createPrivacyPolicyView, but the result is applied to an existing
        // TextView through setLinkedText.
        String url = PTApp.getInstance().getURLByType(ZmLanguageUtils.isChineseLanguage() ? 20 : 21);
        url = ZmStringUtils.safeString(url);
        setLinkedText(context, textView, msgId, context.getString(R.string.zm_title_privacy_policy), url);
    }

    /**
     * Does nothing for a null context or view, or a zero resource id. Otherwise msgId is formatted
     * with webPageURL, parsed as HTML and made tappable. With spoken feedback on, a tap on the
     * whole view opens webPageURL with webPageTitle.
     */
    public static void setLinkedText(ZMActivity context, TextView textView, int msgId, String webPageTitle, String webPageURL) {
        if (context == null || textView == null) {
            return;
        }
        if (msgId == 0) {
            return;
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ZMHtmlUtil.fromHtml(context, context.getString(msgId, webPageURL), (view, url, title) -> WebLinkUtil.handleLinkClick(context, url, title)));
        textView.setContentDescription(
                context.getString(R.string.zm_accessibility_link_99842, textView.getText())
        );
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
            textView.setOnClickListener(v -> WebLinkUtil.handleLinkClick(context, webPageURL, webPageTitle));
            textView.setContentDescription(
                    context.getString(R.string.zm_accessibility_link_99842, textView.getText())
            );
        } else {
            textView.setOnClickListener(null);
        }
    }

    /**
     * Drops every phone match lying fully inside [startSpan, endSpan], so text already covered by
     * a link is not linkified twice. A negative start, which getSpanStart reports for a span no
     * longer attached, or an empty range is ignored.
     */
    private static void removeOverlappingRanges(@Nullable List<PhoneMatch> phones, int startSpan, int endSpan) {
        if (ZmCollectionsUtils.isListEmpty(phones)) {
            return;
        }
        if (startSpan < 0 || startSpan >= endSpan) {
            return;
        }
        for (int i = 0; i < phones.size(); i++) {
            PhoneMatch phone = phones.get(i);
            if (phone.start >= startSpan && phone.end <= endSpan) {
                // Stepping i back after removal keeps the element that slid into slot i from being
                // skipped.
                phones.remove(i);
                i--;
                continue;
            }
        }
    }

    /**
     * Half-open [start, end) range in the same convention as Matcher.start/end.
     */
    static final class TextRange {
        public int start;
        public int end;
    }

    /**
     * A phone candidate: text is the matched string, digits is that string without dashes and
     * spaces, and start/end bound the match in the source text.
     */
    static final class PhoneMatch {
        public String text;
        public String digits;
        public int start;
        public int end;
    }

    /**
     * Replaces meeting and chat link spans of the text view with clickable spans and
     * linkifies phone numbers that are not part of a dial-in string or an existing link.
     */
    public static void linkifyPhoneAndMeetingNumbers(@Nullable TextView textView,
            @Nullable final LinkClickListener listener) {
        if (textView == null)
            return;

        // Runs in three passes: collect dial-in (DTMF) ranges, collect phone matches outside them,
        // then rewrite link spans and attach phone spans.
        CharSequence src = textView.getText();

        //first deal with meeting number sections in text.

        String dtmfRegex = "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?";
        // Matches dial strings like "+1234567890,,987654321#": 6–13 digits, one or more commas, a
        // 9–11 digit meeting number and '#', plus an optional ",,digits#,,6–11 digits#" tail.
        Pattern dtmfPattern = Pattern.compile(dtmfRegex);
        Matcher dtmfMatcher = dtmfPattern.matcher(src);
        //store the text range that has had linkified to be dtmf meeting number.
        List<TextRange> ranges = new ArrayList<>();
        while (dtmfMatcher.find()) {
            int s = dtmfMatcher.start();
            int e = dtmfMatcher.end();
            if (s < 0 || e <= s) {
                continue;
            }
            TextRange range = new TextRange();
            range.start = s;
            range.end = e;
            ranges.add(range);
        }

        // Five shapes, each fenced by digit lookarounds so a longer digit run is not cut into a
        // match: 9–11 plain digits, 3-3-(3..5) and 3-4-(3..4) groups, each with either dashes or
        // spaces. For example "123-456-7890" yields digits "1234567890".
        String regex = "(?<!\\d)(?:([0-9]{9,11}))(?!\\d)|"
                + "(?<!\\d)(?:([0-9]{3})-([0-9]{3})-([0-9]{3,5}))(?!\\d)|"
                + "(?<!\\d)(?:([0-9]{3}) ([0-9]{3}) ([0-9]{3,5}))(?!\\d)|"
                + "(?<!\\d)(?:([0-9]{3})-([0-9]{4})-([0-9]{3,4}))(?!\\d)|"
                + "(?<!\\d)(?:([0-9]{3}) ([0-9]{4}) ([0-9]{3,4}))(?!\\d)";

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(src);
        List<PhoneMatch> phoneMatches = new ArrayList<>();
        PhoneMatch phoneMatch;
        while (matcher.find()) {
            boolean handled = false;
            // A phone match lying fully inside a dial-in range is skipped; in
            // "+1234567890,,987654321#" the plain "1234567890" match is dropped this way.
            for (TextRange range : ranges) {
                if (matcher.start() >= range.start
                        && matcher.end() <= range.end) {
                    handled = true;
                    break;
                }
            }
            if (handled)
                continue;
            phoneMatch = new PhoneMatch();
            phoneMatch.end = matcher.end();
            phoneMatch.start = matcher.start();
            phoneMatch.text = matcher.group();
            phoneMatch.digits = phoneMatch.text.replace("-", "").replace(" ", "");
            phoneMatches.add(phoneMatch);
        }

        // The text is re-read after setText because spans must be attached to the buffer the
        // TextView actually holds.
        if (phoneMatches.size() > 0 && !(src instanceof Spannable)) {
            src = new SpannableString(src);
            textView.setText(src, TextView.BufferType.SPANNABLE);
            src = textView.getText();
        }

        if (src instanceof Spannable) {
            Spannable spannable = (Spannable) src;
            //search the url spans set for the text
            URLSpan[] urlSpans = textView.getUrls();
            // Nothing to link and no existing link spans: the text is left untouched.
            if ((urlSpans == null || urlSpans.length <= 0) && phoneMatches.size() == 0)
                return;
            if (urlSpans != null && urlSpans.length > 0) {
                for (int i = 0; i < urlSpans.length; ++i) {
                    URLSpan span = urlSpans[i];
                    String url = span.getURL();
                    if (url.startsWith("http://https://") || url.startsWith("http://http://")) {
                        url = url.substring("http://".length());
                    } else if (url.startsWith("tel:")) {
                        url = url.substring("tel:".length());
                    }
                    // Meeting join links are re-created as spans that call onMeetingUrlClick with
                    // the cleaned URL, keeping the original span's range and flags. Phone matches
                    // inside them are dropped, since the span is rewritten before any phone spans
                    // are added.
                    if (url.matches("https?://.+\\.zoom\\.us/[j|w]/.+")) {
                        String meetingUrl = url;
                        URLSpan newSpan = new URLSpan(meetingUrl) {
                            @Override
                            public void onClick(View widget) {
                                if (listener != null) {
                                    listener.onMeetingUrlClick(meetingUrl);
                                }
                            }
                        };
                        int start = spannable.getSpanStart(span);
                        int end = spannable.getSpanEnd(span);
                        int flags = spannable.getSpanFlags(span);
                        if (start >= 0 && end > start) {
                            spannable.removeSpan(span);
                            spannable.setSpan(newSpan, start, end, flags);
                        }
                        removeOverlappingRanges(phoneMatches, start, end);
                    } else if (ChatAbilityHelper.isChatAbilityUrl(url)) {
                        String linkUrl = url;
                        URLSpan newSpan = new URLSpan(url) {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (listener != null) {
                                    listener.onLinkClick(linkUrl);
                                }
                            }
                        };
                        int start = spannable.getSpanStart(span);
                        int end = spannable.getSpanEnd(span);
                        int flags = spannable.getSpanFlags(span);
                        if (start >= 0 && end > start) {
                            spannable.removeSpan(span);
                            spannable.setSpan(newSpan, start, end, flags);
                        }
                        removeOverlappingRanges(phoneMatches, start, end);
                    }
                }
            }
            // The surviving phone matches become spans that report their digits through
            // onLinkClick.
            for (PhoneMatch pm : phoneMatches) {
                URLSpan span = new URLSpan(pm.digits) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.onLinkClick(pm.digits);
                        }
                    }
                };
                if (pm.start >= 0 && pm.end > pm.start) {
                    spannable.setSpan(span, pm.start, pm.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Adds clickable spans for phone numbers in the text that are not covered by an existing URL span.
     */
    public static void linkifyPhoneNumbers(@Nullable TextView textView, @Nullable final LinkClickListener listener) {
        // Unlike the combined method, this one always switches the view to a Spannable buffer,
        // even when nothing matches.
        if (textView == null)
            return;

        CharSequence src = textView.getText();
        if (!(src instanceof Spannable)) {
            textView.setText(src, TextView.BufferType.SPANNABLE);
            src = textView.getText();
        }
        Spannable spannable = (Spannable) src;
        // Alternatives, in order: a dial-in string, an international number such as "+1 (555)
        // 123-4567", a short "123-4567" or "1234 5678" form, and a number starting with 0 that
        // only matches at the very start of the text because ^ is used without multiline mode.
        String regex = "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?"
                + "|\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}" + "|\\d{3,4}(?:\\s*|-)\\d{4}"
                + "|(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?!\\d)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(src);
        URLSpan[] urlSpans = textView.getUrls();
        boolean hasLinkString = (urlSpans != null && urlSpans.length > 0);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Matches lying entirely within an existing URL span are skipped so existing links
            // keep their meaning.
            if (hasLinkString) {
                boolean covered = false;
                for (int i = 0; i < urlSpans.length; ++i) {
                    if (start >= spannable.getSpanStart(urlSpans[i]) && end <= spannable.getSpanEnd(urlSpans[i])) {
                        covered = true;
                        break;
                    }
                }
                if (covered)
                    continue;
            }
            String span = matcher.group();
            // For "+1 (555) 123-4567" the click reports "15551234567", while the span's own URL
            // keeps the matched text as written.
            String digits = span.replace("-", "").replace("+", "").replace(" ", "").replace("(", "").replace(")", "");
            URLSpan clickableSpan = new URLSpan(span) {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onPhoneNumberClick(digits);
                    }
                }
            };
            if (start >= 0 && end > start) {
                spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Make URLs clickable in limited scope without including too much content to be clicked
     */
    public static CharSequence linkifyUrlsInText(@Nullable CharSequence text) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // Scanning uses a lower-cased copy so prefixes match in any case. Words break at non-ASCII
        // characters, newline, carriage return, comma and space, so a link ends at the first of
        // these.
        String strText = text.toString().toLowerCase();
        // Split the text into words
        final String[] words = strText.split("[^\\x00-\\x7F]|[\n, \r]");
        if (words == null) {
            return text;
        }

        List<TextRange> textRanges = new ArrayList<>();
        int findPosition = 0;
        for (final String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }

            // Check for URL prefixes
            int prefixIndex = findLastUrlPrefixIndex(word);
            if (prefixIndex == -1) {
                continue;
            }

            int urlPosition = strText.indexOf(word, findPosition);
            int urlEnd = urlPosition + word.length();
            if (urlPosition < 0) {
                continue;
            }

            TextRange urlSpanRange = new TextRange();
            urlSpanRange.start = urlPosition + prefixIndex;
            urlSpanRange.end = urlEnd;
            textRanges.add(urlSpanRange);
            findPosition = urlEnd;
        }

        String content = text.toString();
        SpannableStringBuilder spannedText = new SpannableStringBuilder(text);
        // Add links to the spannable
        int actionColor = VideoBoxApplication.getNonNullInstance()
                .getResources().getColor(us.zoom.androidlib.R.color.zm_v2_txt_action);
        for (final TextRange range : textRanges) {
            // Ranges that are empty or reach past the original text's length are skipped rather
            // than applied.
            if (range.start >= range.end || range.end > content.length()) {
                continue;
            }

            String originalStr = content.substring(range.start, range.end);
            spannedText.setSpan(new SafeUrlSpan(
                            normalizeUrlPrefix(originalStr)),
                    range.start,
                    range.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(actionColor);
            spannedText.setSpan(foregroundColorSpan, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannedText;
    }

    private static int findLastUrlPrefixIndex(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        int lastPrefixIndex = -1;
        for (String prefix : urlPrefixes) {
            int prefixIndex = url.lastIndexOf(prefix);
            if (prefixIndex == -1) {
                continue;
            }
            if (lastPrefixIndex >= 0) {
                //just in case that there's more than one prefix
                lastPrefixIndex = Math.max(prefixIndex, lastPrefixIndex);
            } else {
                lastPrefixIndex = prefixIndex;
            }
        }

        return lastPrefixIndex;
    }

    /**
     * Only the scheme is lower-cased; the rest of the URL keeps its case. Null or empty input
     * gives "", and a URL without a known prefix is returned unchanged.
     */
    private static String normalizeUrlPrefix(@Nullable String url) {
        if (ZmStringUtils.isEmptyOrNull(url)) {
            return "";
        }
        String normalized = url;
        for (String prefix : urlPrefixes) {
            if (url.toLowerCase().startsWith(prefix)) {
                normalized = prefix + url.substring(prefix.length());
                break;
            }
        }
        return normalized;
    }

    @Nullable
    public static ZMActivity getActivityFromView(@NonNull View view) {
        Context context = view.getContext();
        if (context == null) {
            return null;
        }

        if (context instanceof ZMActivity) {
            return (ZMActivity) context;
        }

        throw new NullPointerException("context="+ context);
    }

    /**
     * Plain URLSpan whose click is dropped, rather than thrown, when no app can open the link.
     */
    static final class SafeUrlSpan extends URLSpan {

        public SafeUrlSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(@NonNull View widget) {
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException e) {
                // no activity can open the link; ignore the click
            }
        }
    }
}
