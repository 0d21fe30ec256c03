package com.belrozo.videobox.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.belrozo.videobox.buddy.IMUtils;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.StringEventListener;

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
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class TextLinkUtils {
    /**
     * Fixed-size list from Arrays.asList; entries are lowercase, and the token scanning in
     * linkifyUrls compares them against lowercased text.
     */
    @NonNull
    public static final List<String> urlPrefixes = Arrays.asList(new String[]{"http://", "https://"});

    /* 描述文本框中一个词的位置，start，end分别是开头和结尾的下标 */
    static class WordRange {
        /**
         * start is inclusive and end is exclusive, matching String.substring and Spannable.setSpan
         * in linkifyUrls.
         */
        public int start;
        public int end;
    }

    /**
     * 判断当前view是否是ZMActivity，如果是，则返回，否则返回null
     */
    @Nullable
    public static ZMActivity findActivity(@NonNull View view) {
        // Returns null both when the view has no activity and when the activity is not the
        // required subclass, so callers treat both the same way.
        Activity activity = ZmUIUtils.getActivityFromView(view);
        if (activity instanceof ZMActivity) {
            return (ZMActivity) activity;
        }
        return null;
    }

    /**
     * Returns null when no activity is given; otherwise a new, unattached view that the caller
     * places, for example in a dialog.
     */
    @Nullable
    public static View createLinkView(@Nullable final ZMActivity fragment, @Nullable CharSequence title,
                                      @Nullable final String policyTitle, @Nullable final String policyLink,
                                      boolean spanUrl) {
        if (fragment == null) {
            return null;
        }
        // Inflating through the dialog theme wrapper makes the layout pick up dialog styling, not
        // the activity's own theme.
        ContextThemeWrapper themeContext = new ContextThemeWrapper(fragment, R.style.ZMDialog_Material);
        View linkLayout = View.inflate(themeContext, R.layout.zm_link_layout, null);
        View switchView = linkLayout;
        TextView textView = (TextView) switchView.findViewById(R.id.txtMessage);
        TextView txtBtnPolicy = (TextView) switchView.findViewById(R.id.btnPolicy);
        // An empty or null title leaves whatever text the layout defines.
        if (!ZmStringUtils.isEmptyOrNull(title)) {
            textView.setText(title);
        }
        // Without LinkMovementMethod, spans inside the title render but do not react to taps.
        if (spanUrl) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The policy button is shown only with a non-empty label; with a label but no link it is
        // visible and underlined yet has no click listener.
        if (!ZmStringUtils.isEmptyOrNull(policyTitle)) {
            txtBtnPolicy.setVisibility(View.VISIBLE);
            txtBtnPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            txtBtnPolicy.getPaint().setAntiAlias(true);// 抗锯齿
            txtBtnPolicy.setText(policyTitle);
            txtBtnPolicy.setContentDescription(fragment.getString(R.string.zm_accessibility_link_99842,
                    policyTitle));
            if (!ZmStringUtils.isEmptyOrNull(policyLink)) {
                txtBtnPolicy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LinkOpener.open(fragment, policyLink, policyTitle);
                    }
                });
            }
        } else {
            txtBtnPolicy.setVisibility(View.GONE);
        }
        return switchView;
    }

    /**
     * 创建实名认证view
     */
    @Nullable
    public static View createRealNameView(@Nullable final ZMActivity fragment, int stringResId,
                                          @Nullable final String url, final String linkTitle) {
        // The string resource is formatted with url as its argument, then parsed as HTML; each
        // link span opens its own target with linkTitle as the title.
        if (fragment == null) {
            return null;
        }
        ContextThemeWrapper themeContext = new ContextThemeWrapper(fragment, R.style.ZMDialog_Material);
        View linkLayout = View.inflate(themeContext, R.layout.zm_real_name_layout, null);
        String tempStr =  fragment.getString(stringResId, url);
        TextView textMsgContent = (TextView) linkLayout.findViewById(R.id.txtMsgContent);
        TextView acceptView = textMsgContent;
        acceptView.setMovementMethod(LinkMovementMethod.getInstance());
        acceptView.setText(ZMHtmlUtil.fromHtml(fragment, tempStr,
                new ZMHtmlUtil.OnURLSpanClickListener() {
                    @Override
                    public void onClick(View view, String linkUrl, String urlContent) {
                        LinkOpener.open(fragment, linkUrl, linkTitle);
                    }
                }));
        acceptView.setContentDescription(fragment.getString(R.string.zm_accessibility_link_99842,
                textMsgContent.getText()));
        // With spoken feedback on, tapping anywhere on the text opens url, giving screen-reader
        // users one target; otherwise any earlier listener is cleared so a reused view does not
        // keep it.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(fragment)) {
            acceptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkOpener.open(fragment, url, linkTitle);
                }
            });
        } else {
            acceptView.setOnClickListener(null);
        }
        return linkLayout;
    }

    @Nullable
    public static View createPrivacyPolicyView(@Nullable ZMActivity fragment, int stringResId) {
        if (fragment == null) {
            return null;
        }
        // Picks the policy URL by language, then delegates to createRealNameView with the
        // localized privacy policy title.
        final PTApp ptApp = PTApp.getInstance();
        // URL type 20: Chinese privacy policy, 21: other languages
        String url = ZmStringUtils.safeString(ptApp.getURLByType(
                ZmLanguageUtils.isChineseLanguage() ? 20 : 21));
       // safeString keeps url non-null, so the formatted resource never receives a null argument
       // from getURLByType.
       return createRealNameView(fragment ,stringResId,url,fragment.getString(R.string.zm_title_privacy_policy));
    }

    /**
     * Same URL choice as createPrivacyPolicyView, but fills an existing TextView instead of
     * inflating a layout.
     */
    public static void setPrivacyPolicyLink(ZMActivity fragment, TextView acceptView,
                                             int stringResId) {
        final PTApp ptApp = PTApp.getInstance();
        final String url = ZmStringUtils.safeString(ptApp.getURLByType(
                ZmLanguageUtils.isChineseLanguage() ? 20
                        : 21));
        setHtmlWithLinks(fragment, acceptView, stringResId,
                fragment.getString(R.string.zm_title_privacy_policy), url);
    }

    public static void setHtmlWithLinks(final ZMActivity fragment, TextView acceptView,
                                         int stringResId, final String urlName, final String url) {
        // A null activity or view, or resource id 0, makes this a no-op, leaving the view's text
        // unchanged.
        if (fragment == null || acceptView == null || stringResId == 0) {
            return;
        }
        acceptView.setMovementMethod(LinkMovementMethod.getInstance());
        acceptView.setText(ZMHtmlUtil.fromHtml(fragment,
                fragment.getString(stringResId, url),
                new ZMHtmlUtil.OnURLSpanClickListener() {
                    @Override
                    public void onClick(View view, String linkUrl, String urlContent) {
                        // Span taps use the link's visible text as the title, while the whole-view
                        // tap in spoken feedback mode uses urlName.
                        LinkOpener.open(fragment, linkUrl, urlContent);
                    }
                }));
        acceptView.setContentDescription(fragment.getString(R.string.zm_accessibility_link_99842,
                acceptView.getText()));
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(fragment)) {
            acceptView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LinkOpener.open(fragment, url, urlName);
                }
            });
            acceptView.setContentDescription(fragment.getString(R.string.zm_accessibility_link_99842,
                    acceptView.getText()));
        } else {
            acceptView.setOnClickListener(null);
        }
    }


    /**
     * 描述电话号，保存了电话号和其在文件中的位置
     */
    static class NumberMatch {
        /**
         * normalizedNumber is rawText with separators stripped and becomes the span URL and
         * listener value; start is inclusive and end exclusive, taken from the Matcher.
         */
        public String normalizedNumber;
        public String rawText;
        public int start;
        public int end;
    }

    /**
     * 去除list里位于[start, end]范围内的元素。
     * 目的是让手机号不要覆盖掉已经链接过了的url。
     */
    private static void removeRangesWithin(@Nullable List<NumberMatch> list, int start, int end) {
        // Only matches lying entirely inside [start, end] are dropped; a match that only overlaps
        // the range stays in the list.
        if (ZmCollectionsUtils.isListEmpty(list)) {
            return;
        }
        if (start < 0 || start >= end) {
            return;
        }
        // Removing shifts later entries left, so i is decremented to re-check the element that
        // moved into slot i.
        for (int i = 0; i < list.size(); i++) {
            NumberMatch word = list.get(i);
            if (word.start >= start && word.end <= end) {
                list.remove(i);
                i--;
            }
        }
    }

    /**
     * 处理各种连接，包括URL、电话号、ID。
     * 遍历url，对于合法url的ID、会议链接用URLSpan遮盖。
     * 然后利用正则表达式找到所有的电话号码，用URLSpan遮盖。若电话号码是已经链接相关的，
     * 则把链接的工作交给相关url处理。
     */
    public static void linkifyText(@Nullable final TextView contentTxt, @Nullable final StringEventListener onTextChangedListener) {
        // A null view is ignored; the listener may be null, in which case the created spans do
        // nothing when tapped.
        if (contentTxt == null) {
            return;
        }
        CharSequence text = contentTxt.getText();
        // Numbers already inside an existing URL span are left out here, so this list holds only
        // free-standing matches of the broader phone pattern.
        List<NumberMatch> oldList = findPhoneNumbers(contentTxt);
        // Matches a 9 to 11 digit run, or three digit groups joined by single hyphens or spaces,
        // and never starts or ends next to another digit.
        Pattern interPattern = Pattern.compile(
                "(?<!\\d)(?:([0-9]{9,11}))(?!\\d)|(?<!\\d)(?:([0-9]{3})-([0-9]{3})-([0-9]{3,5}))(?!\\d)|(?<!\\d)(?:([0-9]{3}) ([0-9]{3}) ([0-9]{3,5}))(?!\\d)|(?<!\\d)(?:([0-9]{3})-([0-9]{4})-([0-9]{3,4}))(?!\\d)|(?<!\\d)(?:([0-9]{3}) ([0-9]{4}) ([0-9]{3,4}))(?!\\d)");
        Matcher interMatcher = interPattern.matcher(text);
        List<NumberMatch> newList = new ArrayList<>();
        while (interMatcher.find()) {
            boolean inUrl = false;
            // A match contained in a range already found by findPhoneNumbers is skipped. Example:
            // for 12345678901 both patterns match offsets 0 to 11, so the number is added once.
            for (NumberMatch word : oldList) {
                if (interMatcher.start() >= word.start
                        && interMatcher.end() <= word.end) {
                    inUrl = true;
                    break;
                }
            }
            if (!inUrl) {
                NumberMatch word = new NumberMatch();
                word.end = interMatcher.end();
                word.start = interMatcher.start();
                word.rawText = interMatcher.group();
                word.normalizedNumber = word.rawText
                        .replace("-", "").replace(" ", "");
                newList.add(word);
            }
        }
        newList.addAll(oldList);
        CharSequence mSpannableContent;
        // Text is wrapped as a SpannableString only when there are numbers to span; text that is
        // already Spannable is edited in place.
        if (newList.size() > 0 && !(text instanceof Spannable)) {
            mSpannableContent = new SpannableString(text);
            contentTxt.setText(mSpannableContent);
        } else {
            mSpannableContent = text;
        }
        if (mSpannableContent instanceof Spannable) {
            Spannable sp = (Spannable) mSpannableContent;
            URLSpan[] urlSpans = contentTxt.getUrls();
            // Nothing to do when there are neither URL spans nor numbers.
            if ((urlSpans == null || urlSpans.length < 1) && newList.size() == 0) {
                return;
            }
            if (urlSpans != null && urlSpans.length > 0) {
                for (int i = 0; i < urlSpans.length; i++) {
                    URLSpan urlSpan = urlSpans[i];
                    String url = urlSpan.getURL();
                    if (url.startsWith("http://https://")
                            || url.startsWith("http://http://")) {
                        url = url.substring("http://".length());
                    } else if (url.startsWith("tel:")) {
                        url = url.substring("tel:".length());
                    }

                    // A join-meeting link keeps its span range and flags but its tap goes to
                    // onTitleChanged instead of opening the URL.
                    if (IMUtils.isValidJoinMeetingLink(url)) {
                        final String meetingNumStr = url;
                        URLSpan newUrlSpan = new URLSpan(url) {
                            public void onClick(View widget) {
                                if (onTextChangedListener != null) {
                                    onTextChangedListener.onTitleChanged(meetingNumStr);
                                }
                            }
                        };
                        int start = sp.getSpanStart(urlSpan);
                        int end = sp.getSpanEnd(urlSpan);
                        int flags = sp.getSpanFlags(urlSpan);
                        if (start >= 0 && end > start) {
                            sp.removeSpan(urlSpan);
                            sp.setSpan(newUrlSpan, start, end, flags);
                        }
                        // Numbers inside a meeting link or meeting ID span are dropped so they do
                        // not get a second, competing span over the same text.
                        removeRangesWithin(newList, start, end);
                    } else if (IMUtils.isMeetingIdFormat(url)) {
                        final String meetingIDStr = url;
                        URLSpan newUrlSpan = new URLSpan(url) {
                            public void onClick(View widget) {
                                if (onTextChangedListener != null) {
                                    onTextChangedListener.onTextChanged(meetingIDStr);
                                }
                            }
                        };
                        int start = sp.getSpanStart(urlSpan);
                        int end = sp.getSpanEnd(urlSpan);
                        int flags = sp.getSpanFlags(urlSpan);
                        if (start >= 0 && end > start) {
                            sp.removeSpan(urlSpan);
                            sp.setSpan(newUrlSpan, start, end, flags);
                        }
                        // Let handled by urlSpan, no need edit number span
                        removeRangesWithin(newList, start, end);
                    }
                }
            }

            // Every remaining number gets a span whose tap passes the normalized number to
            // onTextChanged; exclusive flags keep the span from growing when text is typed at its
            // edges.
            for (NumberMatch phone : newList) {
                final String phoneStr = phone.normalizedNumber;
                URLSpan phoneSpan = new URLSpan(phoneStr) {
                    public void onClick(View widget) {
                        if (onTextChangedListener != null) {
                            onTextChangedListener.onTextChanged(phoneStr);
                        }
                    }
                };
                int start = phone.start;
                int end = phone.end;
                if (start >= 0 && end > start) {
                    sp.setSpan(phoneSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Applies the url click handler to the provided text view.
     * 如果整个文本就是会议链接，则替换成可点击的URLSpan；否则去除URL和前景色样式。
     */
    public static void applyUrlClickHandler(@Nullable final TextView contentTxt, @Nullable final StringEventListener onTextChangedListener) {
        // Null views and empty text are ignored; when the text has no URL spans, colors are left
        // untouched too.
        if (contentTxt == null) {
            return;
        }

        CharSequence mContent = contentTxt.getText();
        if (ZmStringUtils.isEmptyOrNull(mContent)) {
            return;
        }

        Spannable mSpannableContent = null;
        // For non-Spannable text a new SpannableString is built, and spans are then looked up on
        // it.
        if (!(mContent instanceof Spannable)) {
            mSpannableContent = new SpannableString(mContent);
        } else {
            mSpannableContent = (Spannable) mContent;
        }

        // 如果文本已包括URL。
        URLSpan[] spans = contentTxt.getUrls();

        if (spans == null || spans.length < 1) {
            return;
        }

        // Spans are handled in order; the first whose URL equals the whole trimmed text ends the
        // method, keeping all other spans and colors.
        for (int j = 0; j < spans.length; j++) {
            URLSpan span = spans[j];
            String validUrl = span.getURL();
            if (validUrl.startsWith("http://https://")
                    || validUrl.startsWith("http://http://")) {
                validUrl = validUrl.substring("http://".length());
            }
            //Check if the whole text is this url
            if (TextUtils.equals(mContent.toString().trim(), validUrl.trim())) {
                if (IMUtils.isValidJoinMeetingLink(validUrl)) {
                    final String meetingNumStr = validUrl;
                    URLSpan newUrlSpan = new URLSpan(validUrl) {
                        public void onClick(View widget) {
                            if (onTextChangedListener != null) {
                                onTextChangedListener.onTitleChanged(meetingNumStr);
                            }
                        }
                    };
                    Spannable sp = mSpannableContent;
                    int start = sp.getSpanStart(span);
                    int end = sp.getSpanEnd(span);
                    int flags = sp.getSpanFlags(span);
                    if (start >= 0 && end > start) {
                        sp.removeSpan(span);
                        sp.setSpan(newUrlSpan, start, end, flags);
                    }
                }
                // Returns here even when the whole-text URL is not a join link, so that span stays
                // as it was.
                return;
            }
            // Otherwise remove the url span
            mSpannableContent.removeSpan(span);
        }

        // Reached only when no span covered the whole text; all foreground colors are then removed
        // as well, not just those on former link text.
        ForegroundColorSpan[] colorSpans = mSpannableContent.getSpans(0, mSpannableContent.length(),
                ForegroundColorSpan.class);
        if (colorSpans != null) {
            for (ForegroundColorSpan colorSpan : colorSpans) {
                mSpannableContent.removeSpan(colorSpan);
            }
        }
    }

    /*
     * 通过正则表达式找电话号
     */
    private static @NonNull List<NumberMatch> findPhoneNumbers(@Nullable TextView contentTxt) {
        // Returns an empty list for a null view, never null.
        List<NumberMatch> words = new ArrayList<>();
        if (contentTxt == null) {
            return words;
        }
        CharSequence text = contentTxt.getText();
        Spannable mSpannableContent;
        if (!(text instanceof Spannable)) {
            mSpannableContent = new SpannableString(text);
        } else {
            mSpannableContent = (Spannable) text;
        }
        // Alternatives cover dial strings with commas and # separators, +country numbers with
        // optional area parentheses, 3 to 4 digit groups with optional space or hyphen, and a
        // leading 0 area code at the start of the text.
        Pattern p = Pattern.compile(
                "\\+*\\d{6,13}(,+)\\d{9,11}#((,+)\\d+?#(,+)\\d{6,11}#)?|\\+\\d{1,3}\\s*\\(?\\d{3}\\)?\\s*\\d{3}(?:\\s*|-)\\d{4}|\\(?\\d{3,4}\\)?\\s*\\d{3,4}(?:\\s*|-)\\d{4}|\\d{3,4}(?:\\s*|-)\\d{4}|(?<!\\d)(?:^0\\d{2,3}(?:\\s*|-)\\d{7,8})(?!\\d)");
        Matcher m = p.matcher(mSpannableContent);
        URLSpan[] urlSpans = contentTxt.getUrls();
        boolean hasExistLink = false;
        if (urlSpans != null && urlSpans.length > 0) {
            hasExistLink = true;
        }
        // Matches fully inside any existing URL span are skipped, so numbers that are already
        // links are not spanned again.
        while (m.find()) { // 遍历所有找到的电话号
            int start = m.start();
            int end = m.end();
            if (hasExistLink) {
                boolean inSpan = false;
                for (int i = 0; i < urlSpans.length; i++) {
                    int spanStart = mSpannableContent.getSpanStart(urlSpans[i]);
                    int spanEnd = mSpannableContent.getSpanEnd(urlSpans[i]);
                    if (start >= spanStart && end <= spanEnd) {
                        // 已经在链接里的号码不再重复处理
                        inSpan = true;
                        break;
                    }
                }
                if (inSpan) {
                    continue;
                }
            }
            NumberMatch word = new NumberMatch();
            word.rawText = m.group();
            // Hyphens, spaces and parentheses are stripped, for example (123) 4567-8901 becomes
            // 12345678901; plus signs and commas are kept.
            word.normalizedNumber = word.rawText.replace("-", "")
                    .replace(" ", "").replace("(", "").replace(")", "");
            word.start = start;
            word.end = end;
            words.add(word);
        }
        return words;
    }

    /**
     * Finds the words that contain http:// or https:// and marks them
     * with a URL span and the action text color.
     */
    public static CharSequence linkifyUrls(@Nullable CharSequence contentTxt) {
        // Null or empty input is returned as given; otherwise the result is a new
        // SpannableStringBuilder and the input is not modified.
        if (TextUtils.isEmpty(contentTxt)) {
            return contentTxt;
        }

        // Lowercasing lets prefixes be found regardless of case; offsets found in this string are
        // applied to the original text.
        String message = contentTxt.toString().toLowerCase();
        // Tokens are split at any non-ASCII character, newline, comma, space or carriage return,
        // so a URL ends at the first such character.
        String[] mightBeUrls = message.split("[^\\x00-\\x7F]|[\n, \r]");
        if (mightBeUrls == null) {
            return contentTxt;
        }
        List<WordRange> containUrls = new ArrayList<>();
        int searchBeginIndex = 0;
        for (String url : mightBeUrls) {
            if (!TextUtils.isEmpty(url)) {
                int lastDelimToKeep = TextLinkUtils.lastPrefixIndex(url);
                if (lastDelimToKeep != -1) {
                    // Searching from searchBeginIndex maps repeated identical tokens to successive
                    // positions instead of all to the first one.
                    int range_start_tmp = message.indexOf(url, searchBeginIndex);
                    if (range_start_tmp >= 0) {
                        searchBeginIndex = range_start_tmp + url.length();
                        WordRange wordRange = new WordRange();
                        wordRange.start = range_start_tmp + lastDelimToKeep;
                        wordRange.end = range_start_tmp + url.length();
                        containUrls.add(wordRange);
                    }
                }
            }
        }
        String urlstring = contentTxt.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(contentTxt);
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(VideoBoxApplication.getNonNullInstance().getResources().getColor(us.zoom.androidlib.R.color.zm_v2_txt_action));
        for (WordRange wordRange : containUrls) {

            // Ranges outside the original text's length are skipped before substring is called.
            if (wordRange.start < wordRange.end
                    && wordRange.end <= urlstring.length()) {
                String url = urlstring.substring(wordRange.start, wordRange.end);
                ssb.setSpan(new SafeURLSpan(normalizeUrlPrefix(url)), wordRange.start, wordRange.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A fresh color span is made per range because one span object can be attached to
                // a Spannable only once; foreSpan only supplies the color.
                ssb.setSpan(new ForegroundColorSpan(foreSpan.getForegroundColor()), wordRange.start, wordRange.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    //go to the last prefix in the word, in case there is name.com such before the https
    private static int lastPrefixIndex(@Nullable final String word) {
        if (TextUtils.isEmpty(word)) {
            return -1;
        }
        int last = -1;
        for (String prefix : urlPrefixes) {

            int index = word.lastIndexOf(prefix);

            if (index == -1) {
                continue;
            }

            //make the last check as smaller so we keep the smallest url.
            if (last >= 0) {
                index = Math.max(index, last);
            }
            last = index;
        }
        return last;
    }

    /**
     * 把URL开头的协议前缀统一成urlPrefixes中的小写形式
     */
    public static String normalizeUrlPrefix(@Nullable String urlString) {
        // Null or empty input yields an empty string, never null.
        if (ZmStringUtils.isEmptyOrNull(urlString)) {
            return "";
        }
        for (String protocol : urlPrefixes) {
            if (urlString.toLowerCase().startsWith(protocol)) {
                String path = urlString.substring(protocol.length());
                urlString = protocol + path;
                break;
            }
        }
        return urlString;
    }

    /**
     * URLSpan whose click ignores ActivityNotFoundException, so tapping a link no installed app
     * can handle does nothing instead of throwing.
     */
    static class SafeURLSpan extends URLSpan {
        public SafeURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
