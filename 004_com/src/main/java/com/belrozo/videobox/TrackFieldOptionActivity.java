/*
 * Shows a tracking-field option screen that slides up from the bottom and is opened for a result
 * from a fragment. launch puts the TrackingFieldInfo into the intent under
 * ARG_TRACK_FIELD_ITEM_EXTRA and starts it with request code 2010. onCreate reads the info back
 * and hands it to TrackFieldOptionFragment. A matching slide-down animation plays on every finish.
 * The screen is dismissed at once when the mainboard is not ready.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.TrackFieldOptionFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.TrackingFieldInfo;
import com.belrozo.videobox.util.ActivityLauncher;
import com.belrozo.videobox.utils.ColorModeUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

public class TrackFieldOptionActivity extends ZMActivity {
    public static final String ARG_TRACK_FIELD_ITEM_EXTRA = "ARG_SELECT_TRACK_FIELD_ITEM";
    public static final String RESULT_TRACK_FIELD_ITEM_EXTRA = "RESULT_SELECT_TRACK_FIELD_ITEM";

    /**
     * A null fragment, or one detached from its activity, makes this a silent no-op, and no result
     * is ever delivered.
     */
    public static void launch(@Nullable Fragment fragment, @NonNull TrackingFieldInfo item) {
        if (fragment == null) {
            return;
        }

        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity,TrackFieldOptionActivity.class);
        intent.putExtra(ARG_TRACK_FIELD_ITEM_EXTRA, item);
        // Code 2010 is the value the launching fragment's result handler must compare against. The
        // transition override must follow the start call to affect this launch.
        ActivityLauncher.startActivityForResult(fragment, intent, 2010);
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish() so that the fade-in and slide-down pair overrides the
        // default closing animation.
        overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFinishActivityByGesture(true);
        Mainboard mainboard = Mainboard.getMainboard();
        // An uninitialized mainboard closes the screen right away, and the fragment is never
        // created.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        if (!ColorModeUtil.isDarkMode()) {
            ZmStatusBarUtils.renderStatueBar(this, true, us.zoom.androidlib.R.color.zm_white);
        }

        // The fragment is shown only on first creation, because a recreated activity already has
        // its fragment restored.
        if (savedInstanceState == null) {
            TrackFieldOptionFragment.showInActivity(this, (TrackingFieldInfo) getIntent().getParcelableExtra(ARG_TRACK_FIELD_ITEM_EXTRA));
        }
    }

    private void returnResult(String value) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_TRACK_FIELD_ITEM_EXTRA, value);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
