package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.belrozo.videobox.view.mm.MMMessageItem;

import us.zoom.videomeetings.R;

/** The "N replies" chip under a thread's first message; a click opens the thread. */
public class MoreReplyView extends AppCompatTextView {

    public MoreReplyView(Context context) {
        super(context);
    }

    public MoreReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the number of replies, and the unread ones in brackets when there are any. */
    public void setData(@NonNull MMMessageItem item) {
        int count = Math.max(item.replyCount, item.getReplies().size());
        String text = getResources().getQuantityString(R.plurals.zm_lbl_comment_reply_title_88133, count, count);
        if (item.newReplyCount > 0) {
            text = text + " (" + item.newReplyCount + ")";
        }
        setText(text);
    }
}
