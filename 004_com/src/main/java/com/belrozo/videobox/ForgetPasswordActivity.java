/*
 * Shows the forgotten-password screen. start slides it in from the right over a ZMActivity, and
 * onCreate colors the status bar and shows ForgetPasswordFragment once the Mainboard is ready.
 * finish slides the screen back out to the right.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.ForgetPasswordFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityLauncher;
import com.belrozo.videobox.utils.ColorModeUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

public class ForgetPasswordActivity extends ZMActivity {
    public static void start(@NonNull final ZMActivity activity) {
        ActivityLauncher.startActivity(activity, new Intent(activity, ForgetPasswordActivity.class));
        activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the Mainboard check, so the status bar is styled even when the screen
        // closes straight away. The boolean passed is the inverse of ColorModeUtil.isDarkMode(),
        // and the bar color is white.
        ZmStatusBarUtils
            .renderStatueBar(this, !ColorModeUtil.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        // The fragment is added only on first creation, so recreation does not stack a second
        // copy.
        if (savedInstanceState == null) {
            ForgetPasswordFragment.show(this);
        }
    }
}
