package com.belrozo.videobox.util;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A cloud drive's own file picker, opened from a screen and answering in its activity result. */
public interface IPicker {
    void startPicking(@NonNull Fragment fragment);

    /** The file picked, or null when the result is not a pick of this picker. */
    @Nullable
    IPickerResult getPickerResult(int requestCode, int resultCode, @Nullable Intent data);
}
