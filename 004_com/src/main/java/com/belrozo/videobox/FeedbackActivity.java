/*
 * Opens the feedback screen with an enlarge animation and shows FeedbackFragment once the
 * Mainboard is initialized; finish plays a shrink animation.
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
import com.belrozo.videobox.util.ActivityLauncher;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class FeedbackActivity extends ZMActivity {
    public static void start(@NonNull final Context context) {
        ActivityLauncher.startActivity(context, new Intent(context, FeedbackActivity.class));
        // overridePendingTransition exists only on Activity, so an application or service context
        // launches the screen without the custom animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(
                R.anim.zm_enlarge_in,
                R.anim.zm_enlarge_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mainboard mainboard = Mainboard.getMainboard();
        // A missing or uninitialized Mainboard closes the screen before any fragment is shown.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        // Only the first creation adds the fragment; after recreation the fragment manager brings
        // back the existing one.
        if (savedInstanceState == null) {
            FeedbackFragment.show(this);
        }
    }
}
