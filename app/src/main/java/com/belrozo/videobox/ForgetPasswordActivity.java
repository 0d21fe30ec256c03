/*
 * Shows the forgotten-password screen through ForgetPasswordFragment.showAsActivity. It is opened
 * from another ZMActivity with a slide from the right and closed with the reverse slide.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.fragment.ForgetPasswordFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

public class ForgetPasswordActivity extends ZMActivity {

    public static void startForgetPassword(@NonNull ZMActivity activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        ActivityStartHelper.startActivity(activity, intent);
        activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is styled from the dark-mode setting with a white color before the
        // Mainboard check, so the styling applies even when the screen closes at once.
        ZmStatusBarUtils.renderStatueBar(
                this, !AppConfig.isDarkMode(), us.zoom.androidlib.R.color.zm_white);

        // A missing or uninitialized Mainboard closes the screen before any content is shown.
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        // The content is shown only on first creation, so recreation does not add it again.
        if (savedInstanceState == null) {
            ForgetPasswordFragment.showAsActivity(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slides in from the left and out to the right, the reverse of the animation used in
        // startForgetPassword.
        overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }
}
