/*
 * Hosts the E2E option picker. start launches it from a fragment for a result, passing the current
 * encryption flag, and onCreate hands that flag to E2EOptionFragment once the shared Mainboard is
 * initialized. finishWithResult stores the chosen boolean under the result key with RESULT_OK and
 * closes the screen. The slide-up and fade animations in start are reversed in finish.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.E2EOptionFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityLauncher;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Select E2E Option
 */
public class E2EOptionActivity extends ZMActivity {
    public static final String EXTRA_SELECT_E2E_TYPE = "ARG_SELECT_E2E_TYPE";
    public static final String EXTRA_SELECT_E2E_RESULT_TYPE = "ARG_SELECT_E2E_RESULT_TYPE";

    /**
     * Returns early when the fragment is null or detached from an activity, so the caller gets no
     * result in those cases. Otherwise the result comes back to the fragment under request code
     * 2009.
     */
    public static void start(@Nullable final Fragment fragment, boolean isEndToEndEncryption) {
        if (fragment == null) {
            return;
        }
        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, E2EOptionActivity.class);
        intent.putExtra(EXTRA_SELECT_E2E_TYPE, isEndToEndEncryption);
        ActivityLauncher.startActivityForResultInFragment(fragment, intent, 2009);
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.disableFinishActivityByGesture(true);
        Mainboard mainboard = Mainboard.getMainboard();
        // A missing or uninitialized Mainboard closes the screen before any fragment is shown.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        // On recreation the fragment manager restores the existing fragment, so the fragment is
        // shown only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            E2EOptionFragment.show(this, getIntent().getBooleanExtra(EXTRA_SELECT_E2E_TYPE, false));
        }
    }

    private void finishWithResult(boolean result) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_E2E_RESULT_TYPE, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
