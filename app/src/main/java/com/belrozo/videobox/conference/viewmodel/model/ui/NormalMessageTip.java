/*
 * An immutable tip built in two steps. A NormalMessageTipBuilder takes the tag, and optionally the
 * duration, in its constructor, and collects the optional parts through chained setters. build()
 * then copies every builder field into a new tip, whose fields are final and are only read back
 * through getters. The tip's constructor is private, so the builder is the only way to make a tip,
 * and later changes to a builder do not reach a tip already built.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A plain message tip of the meeting screen, shown under its tag (a TipMessageType name): the
 * words, an optional icon of the given size with its accessibility text, the view it points at
 * with the arrow's side, and how long it stays (0 until dismissed).
 */
public class NormalMessageTip {

    /**
     * Both builder constructors take the tag, so every tip is built with one, though the
     * annotation alone does not reject null.
     */
    @NonNull
    private final String tag;
    /**
     * Fixed when the builder is made: the one-argument builder constructor passes 0, and no setter
     * changes it afterwards.
     */
    private final long duration;
    @Nullable
    private final String message;
    @Nullable
    private final String accText;
    /**
     * Stays 0 when setIconRes is never called, since the builder field keeps Java's default;
     * width, height, anchorId and position default to 0 the same way.
     */
    @DrawableRes
    private final int iconRes;
    private final int width;
    private final int height;
    @IdRes
    private final int anchorId;
    private final int position;

    /**
     * Copies each builder field as it is, with no checks, so an unset message or accessibility
     * text arrives as null and an unset icon or anchor as 0.
     */
    private NormalMessageTip(@NonNull NormalMessageTipBuilder builder) {
        tag = builder.tag;
        duration = builder.duration;
        message = builder.message;
        accText = builder.accText;
        iconRes = builder.iconRes;
        width = builder.width;
        height = builder.height;
        anchorId = builder.anchorId;
        position = builder.position;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    public long getDuration() {
        return duration;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Nullable
    public String getAccText() {
        return accText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAnchorId() {
        return anchorId;
    }

    /** The side of the arrow towards the anchor, a ZMTip.ARROW_ value. */
    public int getPosition() {
        return position;
    }

    /**
     * Tag and duration are final here and come only from a constructor; every other field is
     * optional, and its setter returns this same builder so calls chain, e.g. new
     * NormalMessageTipBuilder(tag, duration).setMessage(text).setAnchorId(id).build().
     */
    public static class NormalMessageTipBuilder {
        @NonNull
        private final String tag;
        private final long duration;
        @Nullable
        private String message;
        @Nullable
        private String accText;
        private int iconRes;
        private int width;
        private int height;
        private int anchorId;
        private int position;

        public NormalMessageTipBuilder(@NonNull String tag) {
            // Delegates with duration 0, the value the tip treats as staying until dismissed.
            this(tag, 0);
        }

        public NormalMessageTipBuilder(@NonNull String tag, long duration) {
            this.tag = tag;
            this.duration = duration;
        }

        @NonNull
        public NormalMessageTipBuilder setMessage(@Nullable String message) {
            this.message = message;
            return this;
        }

        @NonNull
        public NormalMessageTipBuilder setAccText(@Nullable String accText) {
            this.accText = accText;
            return this;
        }

        @NonNull
        public NormalMessageTipBuilder setIconRes(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        @NonNull
        public NormalMessageTipBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        @NonNull
        public NormalMessageTipBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        @NonNull
        public NormalMessageTipBuilder setAnchorId(@IdRes int anchorId) {
            this.anchorId = anchorId;
            return this;
        }

        @NonNull
        public NormalMessageTipBuilder setPosition(int position) {
            this.position = position;
            return this;
        }

        @NonNull
        public NormalMessageTip build() {
            // Each call makes a new tip from the builder's current values, so the builder can be
            // changed and built again without affecting earlier tips.
            return new NormalMessageTip(this);
        }
    }
}
