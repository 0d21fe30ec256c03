/*
 * Hosts the SMS login flow in a SmsLoginFragment added to the content area. Portrait is locked on
 * small screens, and the activity finishes when the mainboard is not ready. As the age-gating
 * callback, both cancel and failed age confirmation forward to the fragment's
 * handleAgeGatingCancel.
 */
package com.belrozo.videobox.login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.IAgeGatingCallback;
import com.belrozo.videobox.utils.ColorModeUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * the activity of the SMS login
 */
public class ZmSmsLoginActivity extends ZMActivity implements IAgeGatingCallback {

  /**
   * A null activity is ignored. The slide-in animations here are reversed by the ones in finish.
   */
  public static void launch(@Nullable ZMActivity activity) {
    if (activity == null) {
      return;
    }

    final Intent intent = new Intent(activity, ZmSmsLoginActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
  }

  /* (non-Javadoc)
   * @see android.app.Activity#finish()
   */
  @Override
  public void finish() {
    super.finish();

    overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
  }

  /* (non-Javadoc)
   * @see us.zoom.androidlib.app.ZMActivity#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    disableFinishActivityByGesture(true);

    // The boolean requests the light status-bar style only outside dark mode.
    ZmStatusBarUtils.renderStatueBar(this, !ColorModeUtil.isDarkMode(), us.zoom.androidlib.R.color.zm_white);
    // Lock devices whose smallest width is below 500dp to portrait.
    float w = ZmUIUtils.getDisplayMinWidthInDip(this);
    if (w < 500.0f) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    Mainboard mainboard = Mainboard.getMainboard();
    if (mainboard == null || !mainboard.isInitialized()) {
      finish();
      return;
    }

    // The fragment is added only on first creation, because after recreation the fragment manager
    // restores it and adding it again would duplicate it.
    if (savedInstanceState == null) {
      SmsLoginFragment smsLoginFragment = new SmsLoginFragment();
      getSupportFragmentManager().beginTransaction()
                                 .add(android.R.id.content, smsLoginFragment,
                                     SmsLoginFragment.class.getName())
                                 .commit();
    }
  }

  /* (non-Javadoc)
   * @see us.zoom.androidlib.app.ZMActivity#onDestroy()
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onCancelAgeGating() {
    dismissSmsFragment();
  }

  @Override
  public void onConfirmAgeFailed(int date) {
    dismissSmsFragment();
  }

  private void dismissSmsFragment() {
    FragmentManager fragmentManager = getSupportFragmentManager();
    // Looked up by the same class-name tag used when adding it. Nothing happens if the fragment is
    // absent.
    Fragment fragment = fragmentManager.findFragmentByTag(SmsLoginFragment.class.getName());
    if (fragment != null) {
      SmsLoginFragment smsFragment = (SmsLoginFragment) fragment;
      smsFragment.handleAgeGatingCancel();
    }
  }
}
