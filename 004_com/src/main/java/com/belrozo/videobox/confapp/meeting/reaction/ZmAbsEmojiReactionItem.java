/*
 * Base for an emoji reaction whose state lives in mStatus and is read by the two predicates below,
 * so a consumer can tell whether an item still needs init or is finished and ready for release.
 */
package com.belrozo.videobox.confapp.meeting.reaction;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * Emoji reaction item
 */
public abstract class ZmAbsEmojiReactionItem {
    private static final String TAG = "ZmAbsEmojiReactionItem";

    protected enum Status {
        UNINITIALLIED,
        UNDRAWN,
        DRAWING,
        DRAWN,
        RELEASED
    }

    protected Status mStatus = Status.UNINITIALLIED;

    @WorkerThread
    public abstract void draw(@NonNull Canvas canvas);

    @WorkerThread
    public abstract boolean init();

    @WorkerThread
    public abstract void release();

    /**
     * True for every state after UNINITIALLIED, including DRAWN and RELEASED.
     */
    public boolean isInitialized() {
        return mStatus != Status.UNINITIALLIED;
    }


    public boolean isDrawn() {
        return mStatus == Status.DRAWN;
    }
}
