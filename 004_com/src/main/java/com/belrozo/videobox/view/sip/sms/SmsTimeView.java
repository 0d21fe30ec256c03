/*
 * Shows a message item's timestamp as date text: setSmsItem formats the item's timestamp with the
 * application context and writes the result into the text view inherited from SmsSystemView.
 */
package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.utils.ZmTimeUtils;

/**
 * message item view for the date type
 */
public class SmsTimeView extends SmsSystemView {

    public SmsTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmsTimeView(Context context) {
        super(context);
    }



    @Override
    public void setSmsItem(@NonNull MessageSenderInfo item) {
        String text = ZmTimeUtils.formatStyleV2(VideoBoxApplication.getNonNullInstance(), item.getTimestamp());
        if (text.contains("null")) {
            // show no time when the time can't be formatted
            text = "";
        }
        // textView comes from SmsSystemView and may be null; in that case the formatted text is
        // computed but not shown anywhere.
        if (textView != null) {
            textView.setText(text);
        }
    }
}
