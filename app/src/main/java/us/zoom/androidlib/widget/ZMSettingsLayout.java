package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The column that holds a settings screen's categories, one under the other. */
public class ZMSettingsLayout extends LinearLayout {

    public ZMSettingsLayout(@NonNull Context context) {
        this(context, null);
    }

    public ZMSettingsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
