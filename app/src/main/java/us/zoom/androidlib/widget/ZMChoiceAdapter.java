package us.zoom.androidlib.widget;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A list of choices where the selected ones show the given check mark and read out their state. */
public class ZMChoiceAdapter<T extends ZMSimpleMenuItem> extends ZMMenuAdapter<T> {

    public ZMChoiceAdapter(@NonNull Context context, @DrawableRes int checkRes, @Nullable String selectedDescription) {
        super(context, true, 0f, checkRes, selectedDescription);
    }
}
