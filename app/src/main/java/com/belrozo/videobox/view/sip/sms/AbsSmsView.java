package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One row of an SMS conversation: shows a message, and tells where the message stands on screen
 * (a context menu is placed by it).
 */
public abstract class AbsSmsView extends LinearLayout {

    public AbsSmsView(Context context) {
        super(context);
    }

    public AbsSmsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setSmsItem(@NonNull MessageHeader smsItem);

    @Nullable
    public abstract MessageHeader getSmsItem();

    @Nullable
    public abstract Rect getMessageLocationOnScreen();
}
