package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The "Reply" row under a thread in the comments list. The list sets the thread's root message on
 * it and answers its click by opening the reply input for that message.
 */
public class MMCommentAddReplyView extends LinearLayout {

    @Nullable
    public MMMessageItem message;

    public MMCommentAddReplyView(Context context) {
        this(context, null);
    }

    public MMCommentAddReplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.zm_mm_comment_add_reply, this);
    }
}
