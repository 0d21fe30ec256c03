/*
 * Places a full-screen FloatingEmojisView over an activity's content and fills it with the
 * drawables gathered by the nested Builder. Builder collects an activity and drawables, and build
 * refuses to create an overlay without both. show then finds or creates a wrapper FrameLayout
 * under android.R.id.content, adds a new emoji view to it and gives it each drawable. The overlay
 * keeps the wrapper and emoji view as fields so hide can stop, clear and detach them, and stop
 * relies on show having set the emoji view.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class EmojiOverlay {
    private Builder builder;
    private FrameLayout wrapper;
    private FloatingEmojisView emojisView;

    public EmojiOverlay(Builder builder) {
        this.builder = builder;
    }

    public FloatingEmojisView show() {
        ViewGroup contentView = builder.getActivity().findViewById(android.R.id.content);

        // Looking the wrapper up by id first means repeated show calls reuse one wrapper, so each
        // call adds another emoji view to it rather than another wrapper.
        wrapper = builder.getActivity().findViewById(R.id.floatingEmojisViewWrapper);
        if (wrapper == null) {
            wrapper = new FrameLayout(builder.getActivity());
            wrapper.setId(R.id.floatingEmojisViewWrapper);
            contentView.addView(wrapper);
        }

        emojisView = new FloatingEmojisView(builder.getActivity());
        // Moving the wrapper to the end of its parent's children draws the emojis above content
        // views added after it.
        wrapper.bringToFront();

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        wrapper.addView(emojisView, params);

        if (builder != null && builder.getDrawables() != null) {
            for (Drawable drawable : builder.getDrawables()) {
                emojisView.addEmoji(drawable);
            }
        }
        return emojisView;
    }

    public void hide() {
        if (emojisView == null || builder == null) {
            return;
        }

        emojisView.stopAnimation();
        emojisView.clearEmojis();

        ViewGroup contentView = builder.getActivity().findViewById(android.R.id.content);
        contentView.removeView(emojisView);
        contentView.removeView(wrapper);
        // Clearing both fields makes a second hide return early until show runs again.
        wrapper = null;
        emojisView = null;
    }

    public void stop() {
        emojisView.stopDropping();
    }

    public static class Builder {
        private Activity activity;
        private List<Drawable> drawables = new ArrayList<>();


        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        public List<Drawable> getDrawables() {
            return drawables;
        }

        public Builder addDrawableRes(@DrawableRes int drawable) {
            this.drawables.add(ContextCompat.getDrawable(activity, drawable));
            return this;
        }

        public Builder addDrawable(Drawable drawable) {
            this.drawables.add(drawable);
            return this;
        }

        /**
         * Fails fast: the overlay needs the activity for view lookups and at least one drawable to
         * float.
         */
        public EmojiOverlay build() {
            if (activity == null) {
                throw new RuntimeException("activity is null!");
            }
            if (drawables == null || drawables.isEmpty()) {
                throw new RuntimeException("no emojis!");
            }
            return new EmojiOverlay(this);
        }
    }
}
