package com.belrozo.videobox.confapp;

import android.graphics.drawable.Drawable;

/**
 * Java side of the native EmojiInfo object.
 */
public class EmojiInfo {

    private Object mObject;
    private Drawable mEmojiDrawable;
    private int mCount;

    public EmojiInfo(Object object) {
        mObject = object;
    }

    public EmojiInfo(Drawable emojiDrawable, int count) {
        mEmojiDrawable = emojiDrawable;
        mCount = count;
    }

    public int code;
    public boolean count;
    public Drawable drawable;
}
