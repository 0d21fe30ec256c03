/*
 * Adds no behaviour: each constructor passes its arguments to AppCompatEditText.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/** The program's edit box. */
public class ZMEditText extends AppCompatEditText {

    public ZMEditText(@NonNull Context context) {
        super(context);
    }

    public ZMEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
