package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The "N more replies" row under a thread in the comments list: the count, a dot that shows
 * while the thread has unread replies, and the counts of unread replies and of those that mention
 * everyone or the user. The list sets the thread's root message on it and answers
 * its click by loading the thread's replies.
 */
public class MMCommentMoreReplyView extends LinearLayout {

    @Nullable
    public MMMessageItem message;
    public TextView replyCountView;
    public View normalIndicator;
    @Nullable
    public View unreadIndicator;
    @Nullable
    public TextView unreadCountView;
    @Nullable
    public TextView atAllCountView;
    @Nullable
    public TextView atMeCountView;

    public MMCommentMoreReplyView(Context context) {
        this(context, null);
    }

    public MMCommentMoreReplyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.zm_mm_comment_more_reply, this);
        replyCountView = findViewById(R.id.txtReplyCount);
        normalIndicator = findViewById(R.id.imgNormalIndicator);
        unreadIndicator = findViewById(R.id.imgUnreadIndicator);
        unreadCountView = findViewById(R.id.txtUnreadCount);
        atAllCountView = findViewById(R.id.txtAtAllCount);
        atMeCountView = findViewById(R.id.txtAtMeCount);
    }
}
