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

    public AbsSmsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A tap on image index of the message's images. */
    public interface OnClickImageListener {
        void onClickImage(@NonNull MessageHeader smsItem, int index);
    }

    public interface OnShowImageContextMenuListener {
        void onShowImageContextMenu(@NonNull MessageHeader smsItem, int index);
    }

    /** A tap on file index of the message's other files. */
    public interface OnClickFileListener {
        void onClickFile(@NonNull MessageHeader smsItem, int index);
    }

    public interface OnShowFileContextMenuListener {
        void onShowFileContextMenu(@NonNull MessageHeader smsItem, int index);
    }

    public abstract void setSmsItem(@NonNull MessageHeader smsItem);

    @Nullable
    public abstract MessageHeader getSmsItem();

    @Nullable
    public abstract Rect getMessageLocationOnScreen();
}
