/*
 * A text view that can take focus and tells accessibility services it is a button, so screen
 * readers announce it as one.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A text shown and read out as a button. */
public class ZMTextButton extends AppCompatTextView {

    public ZMTextButton(@NonNull Context context) {
        this(context, null);
    }

    public ZMTextButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Lets keyboard and focus navigation reach it the way they reach a real button.
        setFocusable(true);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return android.widget.Button.class.getName();
    }
}
