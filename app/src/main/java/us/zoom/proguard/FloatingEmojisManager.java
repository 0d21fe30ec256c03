/*
 * Overlays animated emoji views on an activity's content area. The Builder collects the activity
 * and drawables, and build() rejects a missing activity or an empty list. show() places a
 * full-size FloatingEmojisView inside a wrapper FrameLayout under android.R.id.content, reusing
 * any wrapper found by its id, and feeds the view every drawable. hide() stops and releases the
 * view and clears both references; pause() needs an earlier show().
 */
package us.zoom.proguard;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.view.FloatingEmojisView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class FloatingEmojisManager {

    /**
     * Set by show() and cleared by hide(). pause() dereferences it without a null check, so
     * pause() may only be called while the view is shown.
     */
    private FloatingEmojisView emojisView;
    private FrameLayout wrapper;
    private Builder builder;

    public FloatingEmojisManager(Builder builder) {
        this.builder = builder;
    }

    public FloatingEmojisView show() {
        ViewGroup viewGroup = builder.getActivity().findViewById(android.R.id.content);
        // Looked up by id first, so repeated show() calls add views into one shared wrapper
        // instead of creating several.
        wrapper = builder.getActivity().findViewById(R.id.floatingEmojisViewWrapper);
        if (wrapper == null) {
            wrapper = new FrameLayout(builder.getActivity());
            wrapper.setId(R.id.floatingEmojisViewWrapper);
            viewGroup.addView(wrapper);
        }
        emojisView = new FloatingEmojisView(builder.getActivity());
        // Raises the wrapper above its siblings in the content view, so the emojis draw over the
        // rest of the layout.
        wrapper.bringToFront();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wrapper.addView(emojisView, layoutParams);
        if (builder != null && builder.getDrawables() != null) {
            for (Drawable drawable : builder.getDrawables()) {
                emojisView.addEmoji(drawable);
            }
        }
        return emojisView;
    }

    public void hide() {
        if (emojisView != null && builder != null) {
            emojisView.stopAnimation();
            emojisView.release();
            ViewGroup viewGroup = builder.getActivity().findViewById(android.R.id.content);
            viewGroup.removeView(emojisView);
            viewGroup.removeView(wrapper);
            wrapper = null;
            emojisView = null;
        }
    }

    public void pause() {
        emojisView.pauseAnimation();
    }

    public static class Builder {
        private List<Drawable> drawables = new ArrayList<>();
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Activity getActivity() {
            return activity;
        }

        public List<Drawable> getDrawables() {
            return drawables;
        }

        public Builder addDrawableRes(@DrawableRes int drawableRes) {
            // The resource is resolved immediately against the activity, so the stored list holds
            // Drawables, not resource ids.
            drawables.add(ContextCompat.getDrawable(activity, drawableRes));
            return this;
        }

        public Builder addDrawable(Drawable drawable) {
            drawables.add(drawable);
            return this;
        }

        public FloatingEmojisManager build() {
            if (activity == null) throw new RuntimeException("activity is null!");
            // An empty drawable list is refused here, so a manager cannot be built without emojis.
            if (drawables == null || drawables.isEmpty()) throw new RuntimeException("no emojis!");
            return new FloatingEmojisManager(this);
        }
    }
}
