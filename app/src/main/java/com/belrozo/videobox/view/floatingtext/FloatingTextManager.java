/*
 * Shows a FloatingTextView over an activity's content. show() finds or creates one shared
 * FrameLayout wrapper, found by a fixed id inside the content view, and brings it to the front. It
 * then adds a new wrap-content floating view and passes it the builder, which carries the text and
 * duration. dismiss() removes only the view from the latest show call and leaves the wrapper in
 * place for reuse. attachToView needs show to have run first, because the floating view is created
 * there.
 */
package com.belrozo.videobox.view.floatingtext;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import us.zoom.videomeetings.R;

public class FloatingTextManager {
    private FloatingTextView floatingTextView;
    private Builder builder;
    private FrameLayout wrapper;

    public FloatingTextManager(Builder builder) {
        this.builder = builder;
    }

    public FloatingTextView show() {
        //find parent view
        ViewGroup parent = builder.getActivity().findViewById(android.R.id.content);

        //find or add a wrapper layout
        wrapper = builder.getActivity().findViewById(R.id.floatingViewWrapper);
        // Looking up by id lets repeated show calls share one wrapper instead of stacking new
        // ones.
        if (wrapper == null) {
            wrapper = new FrameLayout(builder.getActivity());
            wrapper.setId(R.id.floatingViewWrapper);
            parent.addView(wrapper);
        }

        //add the floating text view to the wrapper
        floatingTextView = new FloatingTextView(builder.getActivity());
        // Keeps the wrapper above sibling views that were added to the content view after it.
        wrapper.bringToFront();
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call adds a new view; the field tracks only the newest, so earlier views are not
        // removed by dismiss.
        wrapper.addView(floatingTextView, params2);

        //set data
        floatingTextView.setFloatingTextBuilder(builder);
        return floatingTextView;
    }

    public void dismiss() {
        // Returns without doing anything if show was never called.
        if (floatingTextView == null || builder == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) floatingTextView.getParent();
        if (parent != null) {
            parent.removeView(floatingTextView);
        }

    }

    public void attachToView(View view) {
        // floatingTextView is assigned only in show(), so that must be called first.
        floatingTextView.attachToView(view);
    }

    public static class Builder {
        /**
         * Stays 0 when setDuration is never called.
         */
        private int duration;
        private String text;
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public String getText() {
            return text;
        }

        public int getDuration() {
            return duration;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public FloatingTextManager build() {
            if (activity == null) {
                throw new RuntimeException("activity is null!");
            }
            // TextUtils.isEmpty rejects both null and "" text.
            if (TextUtils.isEmpty(text)) {
                throw new RuntimeException("text is empty!");
            }
            return new FloatingTextManager(this);
        }

    }
}
