/*
 * Wraps the program's date listener in the platform's, passing year, month and day on unchanged,
 * and exposes the inner DatePicker's date limits.
 */
package us.zoom.androidlib.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A date picker dialog whose earliest and latest choosable days can be set (in milliseconds). */
public class ZMDatePickerDialog extends DatePickerDialog {

    /** Told the chosen day (month from 0). */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public ZMDatePickerDialog(@NonNull Context context, @Nullable final OnDateSetListener listener, int year,
                              int monthOfYear, int dayOfMonth) {
        // A null listener gives the platform dialog none, so nothing is told the chosen day.
        super(context, listener == null ? null : new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                listener.onDateSet(view, y, m, d);
            }
        }, year, monthOfYear, dayOfMonth);
    }

    /**
     * Milliseconds since the epoch, as DatePicker.setMinDate takes; setMaxDate below takes the
     * same.
     */
    public void setMinDate(long minDate) {
        getDatePicker().setMinDate(minDate);
    }

    public void setMaxDate(long maxDate) {
        getDatePicker().setMaxDate(maxDate);
    }
}
