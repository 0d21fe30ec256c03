/*
 * Shows a template-option screen that slides up from the bottom and is opened for a result from a
 * fragment. launch puts the TemplateItem into the intent under ARG_TEMPLATE_ITEM_EXTRA and starts
 * it with request code 2012. onCreate reads the item back and passes it to TemplateOptionFragment.
 * The screen closes at once if the mainboard is not ready.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.fragment.TemplateOptionFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.util.ActivityLauncher;
import com.belrozo.videobox.utils.ColorModeUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

public class TemplateOptionActivity extends ZMActivity {
    public static final String ARG_TEMPLATE_ITEM_EXTRA = "ARG_SELECT_TEMPLATE_ITEM";
    public static final String RESULT_TEMPLATE_ITEM_EXTRA = "RESULT_SELECT_TEMPLATE_ITEM";

    /**
     * Returns without doing anything when the fragment is null or not attached to an activity, so
     * the caller gets no result callback in that case.
     */
    public static void launch(@Nullable Fragment fragment, TemplateItem item) {
        if (fragment == null) {
            return;
        }

        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity,TemplateOptionActivity.class);
        intent.putExtra(ARG_TEMPLATE_ITEM_EXTRA, item);
        // The caller must check for request code 2012 when it handles the result. The transition
        // set just after the start gives the new screen its slide-up entry.
        ActivityLauncher.startActivityForResult(fragment, intent, 2012);
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish() so that it replaces the default exit animation, mirroring
        // the slide-up entry used in launch.
        overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFinishActivityByGesture(true);
        Mainboard mainboard = Mainboard.getMainboard();
        // If the mainboard is missing or not initialized, the activity finishes before it draws
        // anything, and the return skips creating the fragment.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        if (!ColorModeUtil.isDarkMode()) {
            ZmStatusBarUtils.renderStatueBar(this, true, us.zoom.androidlib.R.color.zm_white);
        }

        // After recreation, the fragment manager restores the existing fragment, so showing it
        // again here would add a duplicate.
        if (savedInstanceState == null) {
            TemplateOptionFragment.showInActivity(this, (TemplateItem) getIntent().getParcelableExtra(ARG_TEMPLATE_ITEM_EXTRA));
        }
    }

    private void returnResult(TemplateItem templateItem) {
        Intent intent = new Intent();
        intent.putExtra(ARG_TEMPLATE_ITEM_EXTRA, templateItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
