/*
 * Inflates its own row layout once in either constructor and fills it from a session item on each
 * bind.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * A row of the chats list: the chat's name, the time of its last activity, and its unread count
 * (hidden when nothing is unread).
 */
public class MMChatsListItemView extends LinearLayout {
    private TextView mTxtTitle;
    private TextView mTxtTime;
    private TextView mTxtUnreadCount;

    public MMChatsListItemView(@NonNull Context context) {
        super(context);
        init();
    }

    public MMChatsListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.zm_mm_chats_list_item, this);
        mTxtTitle = findViewById(R.id.txtTitle);
        mTxtTime = findViewById(R.id.txtTime);
        mTxtUnreadCount = findViewById(R.id.txtUnreadCount);
    }

    public void bindSession(@NonNull SessionGroupItem item) {
        String title = item.getTitle();
        // A chat with no title, null or empty, shows its session id instead.
        mTxtTitle.setText(title == null || title.isEmpty() ? item.getSessionId() : title);
        long time = item.getSortTime();
        // A time of zero or less shows blank; otherwise it shows a phrase relative to now, to the
        // minute.
        mTxtTime.setText(time > 0 ? DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS) : "");
        int unread = item.getUnreadCount();
        // An unread count of zero or less hides the badge, though its text is still set.
        mTxtUnreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped in the text: 150 shows "99+", 42 shows "42".
        mTxtUnreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }
}
