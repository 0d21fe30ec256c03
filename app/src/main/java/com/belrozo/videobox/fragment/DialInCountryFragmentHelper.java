package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;

/**
 * A fragment without a view, kept in an activity, that starts the dial-in country picker for
 * screens that are not fragments themselves (the audio-option list) and hands its result on.
 */
public class DialInCountryFragmentHelper extends Fragment {

    private static final String TAG = DialInCountryFragmentHelper.class.getName();

    /** Receives the countries the user added to and removed from the selection. */
    public interface OnDialInCountriesChangedListener {
        void onDialInCountriesChanged(@Nullable ArrayList<String> addCountries,
                                      @Nullable ArrayList<String> removeCountries);
    }

    @Nullable
    private OnDialInCountriesChangedListener listener;

    /** Returns the activity's helper, adding it first when there is none; null without an activity. */
    @Nullable
    public static DialInCountryFragmentHelper fromActivity(@Nullable ZMActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAG);
        if (fragment instanceof DialInCountryFragmentHelper) {
            return (DialInCountryFragmentHelper) fragment;
        }
        if (fm.isStateSaved()) {
            return null;
        }
        DialInCountryFragmentHelper helper = new DialInCountryFragmentHelper();
        fm.beginTransaction().add(helper, TAG).commitNow();
        return helper;
    }

    public void setOnDialInCountriesChangedListener(@Nullable OnDialInCountriesChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        listener.onDialInCountriesChanged(
                data.getStringArrayListExtra(SelectDialInCountryFragment.RESULT_ADD),
                data.getStringArrayListExtra(SelectDialInCountryFragment.RESULT_MINUS));
    }
}
