package com.belrozo.videobox.confapp;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * One emoji reaction and how many participants sent it: either the emoji's code from the
 * meeting's statistics, or a drawable shown for it.
 */
public class EmojiInfo {

    @Nullable
    public String code;
    public int count;
    @Nullable
    public Drawable drawable;

    public EmojiInfo(@Nullable Drawable drawable, int count) {
        this.drawable = drawable;
        this.count = count;
    }

    /**
     * An entry of the meeting's emoji statistics, which names the emoji by its code.
     */
    public EmojiInfo(@Nullable String code) {
        this.code = code;
    }
}
