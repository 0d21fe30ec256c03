/*
 * Lets the user pick regions to approve or block for a meeting and returns the choice to the
 * caller. The static starter puts the current item and a user id into the intent. onCreate passes
 * them to ApproveBlockRegionsFragment, and the fragment reports back through
 * onRegionsOptionSelected, which sets the result and closes the page with the reverse animation.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.fragment.ApproveBlockRegionsFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The phone's page for allowing or blocking entry to a meeting from chosen countries or regions.
 * The choice comes back under RESULT_SELECT_REGIONS_ITEM.
 */
public class ApproveOrBlockRegionsOptionActivity extends ZMActivity {
    /**
     * This extra key carries the chosen item in the result intent.
     */
    public static final String KEY_RESULT_SELECT_REGIONS_ITEM = "RESULT_SELECT_REGIONS_ITEM";
    public static final String KEY_REGIONS_ITEM = "ARG_REGIONS_ITEM";
    public static final String KEY_USER_ID = "ARG_USER_ID";

    /**
     * Returns silently when the fragment or its activity is gone. The result goes to the fragment
     * under requestCode.
     */
    public static void startApproveOrBlockRegionsOption(@Nullable Fragment fragment, int requestCode,
            @NonNull ApproveOrBlockRegionsOptionParcelItem item, @Nullable String userId) {
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ApproveOrBlockRegionsOptionActivity.class);
        intent.putExtra(KEY_REGIONS_ITEM, item);
        intent.putExtra(KEY_USER_ID, userId);
        ActivityStartHelper.startFragmentActivityForResult(fragment, intent, requestCode);
        // Slides the page in from the bottom. finish() below plays the reverse when the page
        // leaves.
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation must be set right after super.finish() to take effect for this close.
        overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Mainboard mainboard = Mainboard.getMainboard();
        // The page closes at once if the main board is not initialised. finish() still plays the
        // exit animation.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        // The fragment is shown only on first creation. On re-creation the fragment manager
        // restores it.
        if (bundle == null) {
            Intent intent = getIntent();
            ApproveOrBlockRegionsOptionParcelItem item = intent.getParcelableExtra(KEY_REGIONS_ITEM);
            // A missing item is replaced by a new default item, so the fragment never gets null.
            ApproveBlockRegionsFragment.show(this, item != null ? item : new ApproveOrBlockRegionsOptionParcelItem(),
                    intent.getStringExtra(KEY_USER_ID));
        }
    }

    /** Hands the choice back to the screen that opened this page. */
    public void onRegionsOptionSelected(@Nullable ApproveOrBlockRegionsOptionParcelItem item) {
        // The item may be null, in which case the result extra holds null.
        setResult(Activity.RESULT_OK, new Intent().putExtra(KEY_RESULT_SELECT_REGIONS_ITEM, item));
        finish();
    }
}
