/*
 * Shows a hint overlay whose background grows as a circle from a given point, with an icon and a
 * label appearing shortly after. showWithReveal makes the view visible and starts a one-second
 * linear circular reveal of bgLayout. When that animation starts, the background is made visible
 * and a runnable is posted to show the icon and label 300 ms later. hideHint hides the view and
 * its three children at once, and detaching from the window drops any runnable still pending on
 * the shared handler.
 */
package com.belrozo.videobox.view.mm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class VoiceTalkCancelHintView extends FrameLayout {

    /**
     * Created with no looper argument, so it is bound to the constructing thread's looper; the
     * reveal listener posts here, and onDetachedFromWindow clears it.
     */
    @NonNull
    Handler handler = new Handler();

    private ImageView hintImage;

    private TextView hintText;

    FrameLayout bgLayout;

    /**
     * Built once in initViews and reused for every reveal, so each showWithReveal posts the same
     * instance.
     */
    @Nullable
    Runnable showViewsRunnable;

    public VoiceTalkCancelHintView(Context context) {
        super(context);
        initViews();
    }

    public VoiceTalkCancelHintView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoiceTalkCancelHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, a show runnable posted less than 300 ms before detaching would still run
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.zm_mm_voice_talk_cancel_hint_view, this);
        hintImage = findViewById(R.id.imgVoiceCancelHint);
        hintText = findViewById(R.id.txtVoiceCancelText);
        bgLayout = findViewById(R.id.layout_bg);
        showViewsRunnable = new Runnable() {
            @Override
            public void run() {
                // isShown turns false once hideHint sets this view GONE, so a hint hidden within
                // the 300 ms delay keeps its icon and label hidden.
                if (!isShown()) {
                    return;
                }
                hintImage.setVisibility(VISIBLE);
                hintText.setVisibility(VISIBLE);
            }
        };
    }

    private void startRevealAnimation(int cx, int cy) {
        if (showViewsRunnable == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        // The radius grows from 0 to the display height, and cx and cy are relative to bgLayout. A
        // point at the bottom of a short layout therefore still gets a circle tall enough to reach
        // its top.
        Animator animator = ViewAnimationUtils.createCircularReveal(bgLayout, cx, cy, 0,
                ZmUIUtils.getDisplayHeight(context));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                bgLayout.setVisibility(VISIBLE);
                // With the 1000 ms duration, the icon and label appear about 30% of the way
                // through the reveal.
                handler.postDelayed(showViewsRunnable, 300);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                bgLayout.setVisibility(VISIBLE);
            }
        });
        animator.start();
    }

    public final void showWithReveal(int x, int y) {
        setVisibility(VISIBLE);
        startRevealAnimation(x, y);
    }

    /**
     * Nothing is removed from the handler here; the isShown check in showViewsRunnable keeps a
     * late post from showing the children.
     */
    public final void hideHint() {
        setVisibility(GONE);
        bgLayout.setVisibility(GONE);
        hintImage.setVisibility(GONE);
        hintText.setVisibility(GONE);
    }
}
