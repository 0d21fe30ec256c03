/*
 * Attaches a FloatingEmojisView, filled with the builder's drawables, over an activity's content
 * view. attach finds or creates a wrapper FrameLayout with a fixed id inside android.R.id.content,
 * brings the wrapper to the front and adds a full-size emoji view to it. detach stops and releases
 * that view, takes the wrapper off the content view and clears both fields. refresh restarts the
 * animation and needs a prior attach, since emojisView is null before attach and after detach.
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

/**
 * Simple API to show emojis floating over Activity views.
 */
public final class FloatingEmojisManager {
  
  private Builder builder;
  private FloatingEmojisView emojisView;
  
  private FrameLayout wrapper;
  
  public FloatingEmojisManager(Builder builder) {
    this.builder = builder;
  }
  
  public final FloatingEmojisView attach() {
    // Get the top view.
    ViewGroup topView = builder.getActivity().findViewById(android.R.id.content);
    // Reusing a wrapper that already has this id means repeated attach calls add their views to
    // one container instead of creating another wrapper each time.
    wrapper = builder.getActivity().findViewById(R.id.floatingEmojisViewWrapper);
    if (wrapper == null) {
      wrapper = new FrameLayout(builder.getActivity());
      wrapper.setId(R.id.floatingEmojisViewWrapper);
      topView.addView(wrapper);
    }
    // Create the FloatingEmojisView
    emojisView = new FloatingEmojisView(builder.getActivity());
    
    // Adjust z order
    wrapper.bringToFront();
    
    // Add emojisView to the top view.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // Match-parent in both directions, so the emoji view covers the whole wrapper.
    wrapper.addView(emojisView, params);
    
    // Configure emojisView with emojis from the builder.
    if (builder != null && builder.getEmojis() != null) {
      for (Drawable emoji : builder.getEmojis()) {
        emojisView.addEmoji(emoji);
      }
    }
    return emojisView;
  }
  
  
  public final void detach() {
    if (emojisView == null || builder == null) {
      return;
    }
    emojisView.stopAnimation();
    emojisView.release();
    // Get the top view.
    ViewGroup topView = builder
        .getActivity()
        .findViewById(android.R.id.content);
    // emojisView is a child of the wrapper, so removing the wrapper from the content view is what
    // takes both off screen.
    topView.removeView(emojisView);
    topView.removeView(wrapper);
    // Clearing both fields makes a second detach return early at the null check.
    wrapper = null;
    emojisView = null;
  }
  
  public final void refresh() {
    emojisView.startAnimation();
  }
  
  /**
   * Builder for FloatingEmojisManager.
   */
  public static final class Builder {
    private Activity activity;
    private List<Drawable> emojis;
    
    public Builder(Activity activity) {
      this.emojis = new ArrayList<>();
      this.activity = activity;
    }
    
    public final Activity getActivity() {
      return activity;
    }
    
    public final List<Drawable> getEmojis() {
      return emojis;
    }
    
    
    public final Builder addEmojiResource(@DrawableRes int emojiResource) {
      Drawable drawable = ContextCompat.getDrawable(activity, emojiResource);
      return addEmojiDrawable(drawable);
    }
    
    private Builder addEmojiDrawable(Drawable emoji) {
      emojis.add(emoji);
      return this;
    }
    
    
    public final FloatingEmojisManager build() {
      // build needs an activity and at least one emoji, and throws RuntimeException when either is
      // missing.
      if (activity == null) {
        throw new RuntimeException("activity is null!");
      }
      if (emojis == null || emojis.isEmpty()) {
        throw new RuntimeException("no emojis!");
      }
      // The manager keeps this builder and reads the activity and emojis from it on every attach
      // and detach.
      return new FloatingEmojisManager(this);
    }
  }
}
