package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** The bottom sheet behaviour of the program's sheets; its callbacks need only answer state changes. */
public class ZMBaseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** A sheet callback whose slide report may be left out. */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    }

    public ZMBaseBottomSheetBehavior() {
    }

    public ZMBaseBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
