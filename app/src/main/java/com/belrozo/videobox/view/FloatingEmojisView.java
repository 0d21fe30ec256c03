package com.belrozo.videobox.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Reactions floating up over the meeting: while it is dropping, the view sends one of its emojis up
 * from the bottom edge every EMIT_INTERVAL_MS, at a random place across its width; each emoji rises
 * to the top and goes away.
 */
public class FloatingEmojisView extends FrameLayout {

    private static final long EMIT_INTERVAL_MS = 300;
    private static final long RISE_DURATION_MS = 3000;
    private static final int EMOJI_SIZE_DP = 32;

    @NonNull
    private final List<Drawable> mEmojis = new ArrayList<>();
    @NonNull
    private final List<ObjectAnimator> mRunning = new ArrayList<>();
    @NonNull
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @NonNull
    private final Random mRandom = new Random();
    private boolean mDropping;
    @NonNull
    private final Runnable mEmitter = new Runnable() {
        @Override
        public void run() {
            if (!mDropping) {
                return;
            }
            emitOne();
            mHandler.postDelayed(this, EMIT_INTERVAL_MS);
        }
    };

    public FloatingEmojisView(@NonNull Context context) {
        super(context);
    }

    public FloatingEmojisView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoji(@Nullable Drawable emoji) {
        if (emoji != null) {
            mEmojis.add(emoji);
        }
    }

    public void clearEmojis() {
        mEmojis.clear();
    }

    /** Starts (or resumes) sending emojis up. */
    public void startAnimation() {
        for (ObjectAnimator animator : mRunning) {
            if (animator.isPaused()) {
                animator.resume();
            }
        }
        if (!mDropping && !mEmojis.isEmpty()) {
            mDropping = true;
            mHandler.post(mEmitter);
        }
    }

    /** Freezes the emojis where they are and sends no new ones. */
    public void pauseAnimation() {
        stopDropping();
        for (ObjectAnimator animator : mRunning) {
            animator.pause();
        }
    }

    /** Sends no new emojis; those on their way finish rising. */
    public void stopDropping() {
        mDropping = false;
        mHandler.removeCallbacks(mEmitter);
    }

    /** Stops everything at once and takes the emojis off the screen. */
    public void stopAnimation() {
        stopDropping();
        for (ObjectAnimator animator : new ArrayList<>(mRunning)) {
            animator.cancel();
        }
        mRunning.clear();
        removeAllViews();
    }

    /** Forgets the emojis too; the view is not used again. */
    public void release() {
        stopAnimation();
        clearEmojis();
    }

    private void emitOne() {
        if (mEmojis.isEmpty()) {
            return;
        }
        int size = (int) (EMOJI_SIZE_DP * getResources().getDisplayMetrics().density);
        final ImageView emojiView = new ImageView(getContext());
        emojiView.setImageDrawable(mEmojis.get(mRandom.nextInt(mEmojis.size())));
        LayoutParams params = new LayoutParams(size, size);
        addView(emojiView, params);
        int width = Math.max(getWidth() - size, 0);
        emojiView.setTranslationX(width == 0 ? 0 : mRandom.nextInt(width + 1));
        float bottom = Math.max(getHeight() - size, 0);
        final ObjectAnimator animator = ObjectAnimator.ofFloat(emojiView, "translationY", bottom, -size);
        animator.setDuration(RISE_DURATION_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRunning.remove(animator);
                ViewGroup parent = (ViewGroup) emojiView.getParent();
                if (parent != null) {
                    parent.removeView(emojiView);
                }
            }
        });
        mRunning.add(animator);
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDropping();
        super.onDetachedFromWindow();
    }
}
