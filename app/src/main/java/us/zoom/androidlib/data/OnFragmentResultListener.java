package us.zoom.androidlib.data;

import android.os.Bundle;

import androidx.annotation.Nullable;

/** Takes the result a screen hands back to the one that opened it. */
public interface OnFragmentResultListener {
    void onFragmentResult(@Nullable Bundle args);
}
