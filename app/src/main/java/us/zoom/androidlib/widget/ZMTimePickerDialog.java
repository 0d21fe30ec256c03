/*
 * Wraps the platform time picker dialog so callers implement the program's own OnTimeSetListener;
 * the constructor adapts it into the platform listener and forwards each chosen hour and minute
 * unchanged.
 */
package us.zoom.androidlib.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The program's time picker dialog. */
public class ZMTimePickerDialog extends TimePickerDialog {

    /** Told the chosen time. */
    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    public ZMTimePickerDialog(@NonNull Context context, @Nullable final OnTimeSetListener listener, int hourOfDay,
                              int minute, boolean is24HourView) {
        // A null listener is passed on as null, so the platform dialog gets no callback instead of
        // a wrapper that would call through a null reference.
        super(context, listener == null ? null : new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                listener.onTimeSet(view, h, m);
            }
        }, hourOfDay, minute, is24HourView);
    }
}
