/*
 * Shows a value chooser for one tracking field, launched for a result from a fragment, and returns
 * the chosen value as a string. startTrackFieldOption puts the TrackingFieldInfo into the intent,
 * and onCreate hands it to TrackFieldValueFragment. finishWithTrackField returns the value under
 * KEY_RESULT_SELECT_TRACK_FIELD_ITEM with RESULT_OK. onCreate calls disableFinishActivityByGesture
 * and closes at once when the Mainboard is not ready.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.fragment.TrackFieldValueFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

public class TrackFieldOptionActivity extends ZMActivity {
    public static final String KEY_RESULT_SELECT_TRACK_FIELD_ITEM = "RESULT_SELECT_TRACK_FIELD_ITEM";
    public static final String KEY_SELECT_TRACK_FIELD_ITEM = "ARG_SELECT_TRACK_FIELD_ITEM";

    /**
     * Returns silently when the fragment is null or not attached, so no activity starts and no
     * result ever arrives.
     */
    public static void startTrackFieldOption(@Nullable Fragment fragment, int requestCode, @NonNull TrackingFieldInfo trackingFieldInfo) {
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TrackFieldOptionActivity.class);
        intent.putExtra(KEY_SELECT_TRACK_FIELD_ITEM, trackingFieldInfo);
        ActivityStartHelper.startFragmentActivityForResult(fragment, intent, requestCode);
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade-in and slide-out-bottom pair mirrors the slide-in-bottom used on launch. It
        // runs on every finish, including the early one from onCreate.
        overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        disableFinishActivityByGesture(true);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        if (!AppConfig.shouldSkipStatusBarRender()) {
            ZmStatusBarUtils.renderStatueBar(this, true, us.zoom.androidlib.R.color.zm_white);
        }
        // Skipped on recreation, where the fragment manager restores the existing fragment.
        if (bundle == null) {
            TrackFieldValueFragment.showInActivity(this, (TrackingFieldInfo) getIntent().getParcelableExtra(KEY_SELECT_TRACK_FIELD_ITEM));
        }
    }

    public void finishWithTrackField(String trackField) {
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_SELECT_TRACK_FIELD_ITEM, trackField);
        // A cancelled exit leaves the default result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
