/*
 * Shows the feedback screen through FeedbackFragment.showAsActivity and finishes at once when the
 * Mainboard is missing or not initialized. Opening and closing use matching enlarge and shrink
 * animations.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.FeedbackFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class FeedbackActivity extends ZMActivity {

    public static void startFeedback(@NonNull Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        ActivityStartHelper.startActivity(context, intent);

        // Only an Activity can override the pending transition. Any other context starts the
        // screen with the default transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        // Skipped on recreation, so the feedback content is not shown twice.
        if (savedInstanceState == null) {
            FeedbackFragment.showAsActivity(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }
}
