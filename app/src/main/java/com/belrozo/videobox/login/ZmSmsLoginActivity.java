/*
 * Hosts ZmSmsLoginFragment in the content area and relays age-gating callbacks to it. start()
 * opens the screen with a slide-in and finish() plays the reverse slide. onCreate leaves if the
 * Mainboard is not ready and adds the fragment only on first creation. Both IAgeGatingCallback
 * methods find the fragment by its class-name tag and call onAgeGatingEnded on it.
 */
package com.belrozo.videobox.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.IAgeGatingCallback;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmSmsLoginActivity extends ZMActivity implements IAgeGatingCallback {

    /**
     * A null source activity is ignored, and nothing is started.
     */
    public static void start(@Nullable ZMActivity fromActivity) {
        if (fromActivity == null) {
            return;
        }

        Intent intent = new Intent(fromActivity, ZmSmsLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    /**
     * The lookup uses the tag given in onCreate; if the fragment is absent, the callback does
     * nothing.
     */
    private void notifyAgeGatingFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(ZmSmsLoginFragment.class.getName());
        if (fragment != null) {
            ((ZmSmsLoginFragment)fragment).onAgeGatingEnded();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFinishActivityByGesture(true);

        ZmStatusBarUtils.renderStatueBar(this, !AppConfig.isDarkMode(), us.zoom.androidlib.R.color.zm_white);

        if (ZmUIUtils.getDisplayMinWidthInDip(this) < 500) {
            // narrow screens are locked to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        // After recreation the FragmentManager restores the existing fragment, so adding another
        // here would duplicate it.
        if (null == savedInstanceState) {
            ZmSmsLoginFragment zmSmsLoginFragment = new ZmSmsLoginFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            String tag = ZmSmsLoginFragment.class.getName();
            transaction.add(android.R.id.content, zmSmsLoginFragment, tag);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCancelAgeGating() {
        notifyAgeGatingFragment();
    }

    @Override
    public void onConfirmAgeFailed(int reason) {
        // The reason is ignored; a failed confirmation takes the same path as a cancel.
        notifyAgeGatingFragment();
    }

}
