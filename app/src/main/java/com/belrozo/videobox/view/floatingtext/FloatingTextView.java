package com.belrozo.videobox.view.floatingtext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text FloatingTextManager shows over the activity: the builder's text, placed centred above
 * the view it is attached to, and taken away again once the builder's duration is over (a
 * duration of 0 keeps it until the manager dismisses it).
 */
public class FloatingTextView extends AppCompatTextView {

    @NonNull
    private final Runnable mRemover = new Runnable() {
        @Override
        public void run() {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(FloatingTextView.this);
            }
        }
    };

    public FloatingTextView(@NonNull Context context) {
        super(context);
    }

    public void setFloatingTextBuilder(@NonNull FloatingTextManager.Builder builder) {
        setText(builder.getText());
        removeCallbacks(mRemover);
        if (builder.getDuration() > 0) {
            postDelayed(mRemover, builder.getDuration());
        }
    }

    /**
     * Placed once both this text and the anchor are laid out.
     */
    public void attachToView(@Nullable final View anchor) {
        if (anchor == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) getParent();
                if (parent == null) {
                    return;
                }
                int[] anchorPos = new int[2];
                int[] parentPos = new int[2];
                anchor.getLocationInWindow(anchorPos);
                parent.getLocationInWindow(parentPos);
                setX(anchorPos[0] - parentPos[0] + (anchor.getWidth() - getWidth()) / 2f);
                setY(anchorPos[1] - parentPos[1] - getHeight());
            }
        });
    }
}
