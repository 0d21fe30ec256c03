/*
 * Holds one instance, created when the class loads, that hands out three reaction controllers:
 * video emoji, bullet emoji and emoji drawable. Each getter creates its controller on the first
 * call and returns that same object on every later call. It also packs an emoji type and a skin
 * tone into one int key.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>
 * The reaction with emoji
 *
 *
 */
public class ZmEmojiReactionMgr {
    private static final String TAG = "ZmEmojiReactionMgr";

    /**
     * The constructor is private, so getInstance is the only way to reach this object and the
     * controllers it caches.
     */
    private static final ZmEmojiReactionMgr ourInstance = new ZmEmojiReactionMgr();

    public static ZmEmojiReactionMgr getInstance() {
        return ourInstance;
    }

    private ZmEmojiReactionMgr() {
    }

    @Nullable
    private ZmVideoEmojiController mVideoEmojiCtrl;

    @Nullable
    private ZmBulletEmojiController mBulletEmojiCtrl;

    @Nullable
    private ZmEmojiDrawableController mEmojiDrawableCtrl;

    @NonNull
    public ZmVideoEmojiController getVideoEmojiCtrl() {
        if (mVideoEmojiCtrl == null) {
            mVideoEmojiCtrl = new ZmVideoEmojiController();
        }
        return mVideoEmojiCtrl;
    }

    @NonNull
    public ZmBulletEmojiController getBulletEmojiCtrl() {
        if (mBulletEmojiCtrl == null) {
            mBulletEmojiCtrl = new ZmBulletEmojiController();
        }
        return mBulletEmojiCtrl;
    }

    @NonNull
    public ZmEmojiDrawableController getEmojiDrawableCtrl() {
        if (mEmojiDrawableCtrl == null) {
            mEmojiDrawableCtrl = new ZmEmojiDrawableController();
        }
        return mEmojiDrawableCtrl;
    }

    /** The key of an emoji type in a skin tone, as bullet items count and cache them. */
    public int makeEmojiKey(int emojiType, int skinTone) {
        // The type is shifted into the upper 16 bits and the tone is added into the lower bits.
        // For example, type 2 with tone 3 gives 2 * 65536 + 3 = 131075. A tone of 65536 or more
        // would carry into the type bits.
        return (emojiType << 16) + skinTone;
    }
}
