/*
 * Shows the mute action of the in-call panel and, while muted, pulses the icon by animating its
 * drawable level between two bounds. setMuted stores the state and schedules levelCycler, which
 * starts one leg of a ValueAnimator. The animator's end listener posts levelCycler again while
 * muted, so the legs alternate up and down. Once unmuted, the last leg returns the level to the
 * lower bound. The animator is created on the first real change, and it is cancelled and pending
 * posts are removed when the view leaves the window.
 */
package com.belrozo.videobox.view.sip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import us.zoom.videomeetings.R;

public class SipInCallPanelMuteView extends FrameLayout {

    private View panelView;
    private ImageView panelImageView;
    private TextView panelTextView;

    private boolean muted;
    private ValueAnimator levelAnimator;
    /**
     * Drawable levels run from 0 to 10000, and the pulse stays between these two bounds.
     */
    private static final int MIN_LEVEL = 4500;
    private static final int MAX_LEVEL = 9500;

    public SipInCallPanelMuteView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public SipInCallPanelMuteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SipInCallPanelMuteView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SipInCallPanelMuteView(@NonNull Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.zm_sip_in_call_panel_item_view, this);

        panelView = findViewById(R.id.panelView);
        panelImageView = findViewById(R.id.panelImage);
        panelTextView = findViewById(R.id.panelText);
    }

    public void setItem(@Nullable SipInCallPanelView.SipPanelItem item) {
        if (item == null) {
            return;
        }
        panelImageView.setImageDrawable(item.getIcon());
        panelImageView.setContentDescription(item.getLabel());
        panelImageView.setEnabled(!item.isDisable());
        panelImageView.setSelected(item.isSelected());
        panelTextView.setSelected(item.isSelected());
        panelTextView.setEnabled(!item.isDisable());
        panelTextView.setText(item.getLabel());
    }

    public void setMuted(boolean muted) {
        // Only a real change reschedules the cycler. Because muted starts false, a first call with
        // false returns here before the animator exists, so levelCycler never runs without one.
        if (this.muted == muted) {
            return;
        }
        this.muted = muted;
        if (levelAnimator == null) {
            levelAnimator = new ValueAnimator();
            levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (panelImageView != null) {
                        panelImageView.setImageLevel((Integer) animation.getAnimatedValue());
                    }
                }
            });

            levelAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (SipInCallPanelMuteView.this.muted) {
                        post(levelCycler);
                    }
                }
            });
        }
        // Runs after 100 ms. If several toggles queue it, the first run removes the remaining
        // copies.
        postDelayed(levelCycler, 100);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        removeCallbacks(levelCycler);
    }

    // Pulses the icon level while muted; otherwise brings it back to MIN_LEVEL.
    private Runnable levelCycler = new Runnable() {
        @Override
        public void run() {
            // Before its first start the animator has no values and returns null, which is treated
            // as MIN_LEVEL. Any other value is clamped into the range.
            removeCallbacks(levelCycler);
            Integer current = (Integer) levelAnimator.getAnimatedValue();
            if (current == null || current < MIN_LEVEL) {
                current = MIN_LEVEL;
            }
            if (current > MAX_LEVEL) {
                current = MAX_LEVEL;
            }
            levelAnimator.cancel();
            // The leg heads down from the top or whenever the view is unmuted, and heads up
            // otherwise. Duration is one millisecond per 20 level units: a full leg from 4500 to
            // 9500 takes 5000 / 20 = 250 ms, and unmuting at level 7000 returns to 4500 in 2500 /
            // 20 = 125 ms.
            int end = current == MAX_LEVEL || !muted ? MIN_LEVEL : MAX_LEVEL;
            levelAnimator.setIntValues(current, end);
            levelAnimator.setDuration(
                    ((end == MAX_LEVEL ? MAX_LEVEL - current : current - MIN_LEVEL) / 20));
            levelAnimator.start();
        }
    };
}
