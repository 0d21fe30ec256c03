/*
 * Opens a template picker for a result from a fragment and hands the chosen TemplateItem back to
 * that fragment. startTemplateOption packs the current item and user id into the intent. onCreate
 * unpacks them into TemplateOptionFragment, and finishWithTemplate sends the pick back with
 * RESULT_OK. Opening slides the screen in from the bottom and every finish slides it back out, so
 * the two animations match.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.config.AppConfig;
import com.belrozo.videobox.fragment.TemplateOptionFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.videomeetings.R;

public class TemplateOptionActivity extends ZMActivity {
    public static final String KEY_RESULT_SELECT_TEMPLATE_ITEM = "RESULT_SELECT_TEMPLATE_ITEM";
    public static final String KEY_SELECT_TEMPLATE_ITEM = "ARG_SELECT_TEMPLATE_ITEM";
    public static final String KEY_USER_ID = "ARG_USER_ID";

    /**
     * Does nothing if the fragment is null or detached from its activity. A null user id is passed
     * on unchanged.
     */
    public static void startTemplateOption(@Nullable Fragment fragment, int requestCode, TemplateItem item, @Nullable String userId) {
        if (fragment == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TemplateOptionActivity.class);
        intent.putExtra(KEY_SELECT_TEMPLATE_ITEM, item);
        intent.putExtra(KEY_USER_ID, userId);
        ActivityStartHelper.startFragmentActivityForResult(fragment, intent, requestCode);
        // Called after the start request so the slide-in-bottom transition applies to the opening
        // of this activity.
        activity.overridePendingTransition(R.anim.zm_slide_in_bottom, R.anim.zm_fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_fade_in, R.anim.zm_slide_out_bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        disableFinishActivityByGesture(true);
        Mainboard mainboard = Mainboard.getMainboard();
        // Without an initialized Mainboard the activity closes before any UI is built, and the
        // closing animation from finish still plays.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }
        if (!AppConfig.shouldSkipStatusBarRender()) {
            ZmStatusBarUtils.renderStatueBar(this, true, us.zoom.androidlib.R.color.zm_white);
        }
        // Only on first creation: after a restore the saved fragment is re-attached, so showing it
        // again would duplicate it.
        if (bundle == null) {
            Intent intent = getIntent();
            TemplateOptionFragment.showInActivity(this, (TemplateItem) intent.getParcelableExtra(KEY_SELECT_TEMPLATE_ITEM), intent.getStringExtra(KEY_USER_ID));
        }
    }

    public void finishWithTemplate(TemplateItem templateItem) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECT_TEMPLATE_ITEM, templateItem);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
