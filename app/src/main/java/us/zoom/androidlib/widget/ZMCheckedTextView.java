/*
 * Adds tap-to-check to AppCompatCheckedTextView.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;

/** A checked text view whose state flips when it is tapped. */
public class ZMCheckedTextView extends AppCompatCheckedTextView {

    public ZMCheckedTextView(@NonNull Context context) {
        super(context);
    }

    public ZMCheckedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMCheckedTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick lets click listeners read the new checked state.
        toggle();
        return super.performClick();
    }
}
