/*
 * Turns text shown in TextViews into forms meant to be read aloud. Digit strings become characters
 * joined with commas, and colon-separated durations are spelled out with unit labels. A null view,
 * a hidden view or empty text gives an empty string.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class SipAccessibilityHelper {
    /**
     * 拼读一串数字，分隔符为","
     *
     * @param targetNumberView
     * @return 可拼读的内容。
     */
    public static String spellDigitsOfView(@Nullable TextView targetNumberView) {
        if (targetNumberView == null) {
            return "";
        }
        CharSequence number = targetNumberView.getText();
        return spellDigitsInContext(targetNumberView.getContext(), number.toString());
    }

    public static String spellDigitsInContext(Context context, @NonNull String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return "";
        }
        // split("") breaks the text into one-character strings, and digitJoin joins them with
        // commas.
        String[] digitsStr = numberStr.split("");
        return ZmStringUtils.digitJoin(digitsStr, ",");
    }

    @NonNull
    public static String getVisibleDurationText(@Nullable TextView targetTextView) {
        if (targetTextView == null) {
            return "";
        }
        if (targetTextView.getVisibility() != View.VISIBLE) {
            return "";
        }
        String content = targetTextView.getText().toString();

        return formatDuration(targetTextView.getContext(), content);
    }

    @NonNull
    public static String formatDuration(@NonNull Context context, @Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        String content = text;

        // Dashes are removed before parsing, so "-01:05" is treated as "01:05".
        if (content.contains("-")) {
            content = content.replaceAll("-","");
        }

        // Text without a colon is returned as it is, without unit labels.
        if (!content.contains(":")) {
            return content;
        }
        String[] texts = content.split(":");
        // Only the segments before the last one must be digits; if any of them is not, the
        // dash-free text is returned unchanged.
        for (int i = 0; i < texts.length - 1; i++) {
            if (!TextUtils.isDigitsOnly(texts[i])) {
                return content;
            }
        }
        //倒序处理key
        String[] timeStrArr = ZmStringUtils.reverseArray(texts);

        StringBuilder sb = new StringBuilder();

        if (timeStrArr == null) {
            return "";
        }
        // Cases fall through from days down to minutes and seconds. Example: "01:02:03" reverses
        // to [03,02,01] and gives 01 with the hour label, then 02 with the minute label, then 03
        // with the second label. "00:07" gives only 07 with the second label. Any other length
        // matches no case and yields an empty string.
        switch (timeStrArr.length) {
            case 4://拼天
                sb.append(timeStrArr[3]).append(context.getString(R.string.zm_sip_accessbility_day_67408));
            case 3://拼时
                sb.append(timeStrArr[2]).append(context.getString(R.string.zm_sip_accessbility_hour_67408));
            case 2://拼分和秒
                if ("00".equals(timeStrArr[1])) {
                    sb.append(timeStrArr[0]).append(context.getString(R.string.zm_sip_accessbility_second_67408));
                } else {
                    sb.append(timeStrArr[1]).append(context.getString(R.string.zm_sip_accessbility_minute_67408))
                            .append(timeStrArr[0]).append(context.getString(R.string.zm_sip_accessbility_second_67408));
                }
        }

        return sb.toString();
    }

    /**
     * 拼读TextView或者其子类内容中的数字，分隔符为","
     *
     * @return 可拼读的内容。
     */
    public static String spellDigitsOfText(@Nullable TextView targetTextView) {
        if (targetTextView == null) {
            return "";
        }
        CharSequence digitsStr = targetTextView.getText();
        return spellDigits(digitsStr.toString());
    }

    public static String spellDigits(@Nullable String numberStr) {
        // Null or empty text gives an empty string; otherwise the text is split and joined the
        // same way as in spellDigitsInContext.
        if (TextUtils.isEmpty(numberStr)) {
            return "";
        }
        return ZmStringUtils.digitJoin(numberStr.split(""), ",");
    }
}
