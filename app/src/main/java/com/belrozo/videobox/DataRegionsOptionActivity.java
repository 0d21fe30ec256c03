/*
 * Runs the page where a meeting's data center regions are picked, as a result-returning screen
 * started from a fragment. startDataRegionsOption puts the current selection into the intent, and
 * onCreate reads it back and hands it to DataRegionsFragment. The entry and exit animations mirror
 * each other.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.DataRegionsFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The phone's page for picking the data center regions of a meeting. DataRegionsFragment returns
 * the picked regions under RESULT_SELECT_DATA_REGIONS_ITEM.
 */
public class DataRegionsOptionActivity extends ZMActivity {
    /**
     * One key serves both for writing the selection into the intent and for reading it back in
     * onCreate.
     */
    public static final String KEY_SELECT_DATA_REGIONS_ITEM = "ARG_SELECT_DATA_REGIONS_ITEM";

    public static void startDataRegionsOption(@Nullable Fragment fragment, int requestCode,
                                              @NonNull DataRegionsParcelItem item) {
        // With no fragment, or one not attached to an activity, nothing is started and the caller
        // gets no result.
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DataRegionsOptionActivity.class);
        intent.putExtra(KEY_SELECT_DATA_REGIONS_ITEM, item);
        ActivityStartHelper.startFragmentActivityForResult(fragment, intent, requestCode);
        // Set on the caller right after the start so the page slides up from the bottom.
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Mirrors the entry animation, so the page slides back down.
        overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Mainboard mainboard = Mainboard.getMainboard();
        // Without an initialized Mainboard the page closes at once, showing nothing.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        // A non-null bundle means the activity is being recreated, so the fragment is only shown
        // on first creation.
        if (bundle == null) {
            DataRegionsParcelItem item = getIntent().getParcelableExtra(KEY_SELECT_DATA_REGIONS_ITEM);
            // A missing extra falls back to an empty default selection.
            DataRegionsFragment.show(this, item != null ? item : new DataRegionsParcelItem());
        }
    }
}
