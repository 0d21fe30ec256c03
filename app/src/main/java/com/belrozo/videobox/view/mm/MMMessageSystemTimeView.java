/*
 * Shows a system message row whose only text is the message's send time, formatted as a date-time
 * into the inherited messageView.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.TimeFormatUtil;

public class MMMessageSystemTimeView extends MMMessageSystemView {
    public MMMessageSystemTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MMMessageSystemTimeView(Context context) {
        super(context);
    }

    @Override
    public void setMessageItem(@Nullable MMMessageItem messageItem) {
        // A null item returns without clearing the text, so a reused row keeps its earlier time.
        if (messageItem == null) {
            return;
        }

        String time = TimeFormatUtil.formatDateTime(
                VideoBoxApplication.getGlobalContext(), messageItem.messageTime, false);
        // A formatter result that is null or contains "null" is not shown.
        if (time == null || time.contains("null")) {
            time = "";
        }

        if (messageView != null) {
            messageView.setText(time);
        }
    }
}
