package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * The path of one bullet emoji across the canvas: init picks where it starts on the canvas, paint
 * draws it at the time elapsed since it appeared, for an emoji of mEmojiSize pixels that lives
 * mEmojiDuration milliseconds.
 */
public abstract class ZmAbsBulletEmojiPainter {

    protected final int mEmojiSize;
    protected final long mEmojiDuration;

    protected ZmAbsBulletEmojiPainter(int emojiSize, long duration) {
        mEmojiSize = emojiSize;
        mEmojiDuration = duration;
    }

    public abstract void init(@NonNull Canvas canvas);

    public abstract void paint(@NonNull Canvas canvas, @NonNull Drawable drawable, long timeElapsed);
}
