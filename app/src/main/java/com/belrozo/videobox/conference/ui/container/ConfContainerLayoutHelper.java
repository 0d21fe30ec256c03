package com.belrozo.videobox.conference.ui.container;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Places the meeting content and controls inside the root layout of the meeting screen.
 */
public class ConfContainerLayoutHelper {

    @Nullable
    private ConstraintLayout root;

    public void attach(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    /** Moves the content of the screen by the given offsets (pixels) from its laid out place. */
    public void updateLayoutPosition(int y, int x) {
        if (root == null) {
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            child.setTranslationX(x);
            child.setTranslationY(y);
        }
    }
}
