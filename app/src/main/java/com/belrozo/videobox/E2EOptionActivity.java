/*
 * Hosts the end-to-end encryption options shown by E2EEncryptionFragment and returns a boolean
 * choice to the fragment that opened it. startSelectE2E passes a selection flag and an optional
 * user id. onCreate forwards both to showEncryptionOptions on first creation. setResultAndFinish
 * sends the boolean back under EXTRA_SELECT_E2E_RESULT_TYPE with RESULT_OK.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.E2EEncryptionFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class E2EOptionActivity extends ZMActivity {
    public static final String EXTRA_SELECT_E2E_TYPE = "ARG_SELECT_E2E_TYPE";
    public static final String EXTRA_USER_ID = "ARG_USER_ID";
    public static final String EXTRA_SELECT_E2E_RESULT_TYPE = "ARG_SELECT_E2E_RESULT_TYPE";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disableFinishActivityByGesture(true);

        Mainboard mainboard = Mainboard.getMainboard();
        // When the Mainboard is missing or not initialized, the screen finishes before reading the
        // intent.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        // The options are shown only on first creation, so recreation does not show them a second
        // time.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            boolean isSelect = intent.getBooleanExtra(EXTRA_SELECT_E2E_TYPE, false);
            String uid = intent.getStringExtra(EXTRA_USER_ID);
            E2EEncryptionFragment.showEncryptionOptions(this, isSelect, uid);
        }
    }

    public void setResultAndFinish(boolean isSelect) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECT_E2E_RESULT_TYPE, isSelect);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void startSelectE2E(@Nullable Fragment fragment, int requestCode, boolean isSelect,
                                      @Nullable String userId) {
        // A null fragment, or one no longer attached to an activity, starts nothing.
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, E2EOptionActivity.class);
        intent.putExtra(EXTRA_SELECT_E2E_TYPE, isSelect);
        intent.putExtra(EXTRA_USER_ID, userId);
        ActivityStartHelper.startFragmentActivityForResult(fragment, intent, requestCode);
        // The slide-in from the bottom here is reversed by the slide-out to the bottom in finish.
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }
}
