/*
 * Shows and hides the mute tip as a dialog fragment whose tag is its class name, so every static
 * helper finds the same instance through the fragment manager. showWithAnchor passes the anchor
 * view id in the arguments under "anchorId". Confirming toggles the host activity's audio.
 */
package com.belrozo.videobox.view;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.conference.ui.tip.BaseTip;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ConfMuteTipFragment extends BaseTip {


  public static void showWithAnchor(@Nullable FragmentManager manager, @IdRes int anchorId) {
    // Nothing is shown without a manager or when InMeetingUtils.canShowTip(0) refuses.
    if (manager == null || !InMeetingUtils.canShowTip(0)) {
      return;
    }

    Bundle args = new Bundle();
    args.putInt("anchorId",
        anchorId);
    ConfMuteTipFragment fragment = new ConfMuteTipFragment();
    fragment.setArguments(args);
    fragment.show(manager, ConfMuteTipFragment.class.getName());
  }

  public static void hide(@Nullable FragmentManager manager) {
    if (manager == null) {
      return;
    }

    ConfMuteTipFragment fragment = (ConfMuteTipFragment) manager
        .findFragmentByTag(ConfMuteTipFragment.class.getName());
    if (fragment != null) {
      fragment.dismiss();
    }
  }

  /**
   * Reports only whether a fragment with this tag is attached to the manager, not whether it is
   * visible.
   */
  public static boolean isShowing(@Nullable FragmentManager manager) {
    if (manager == null) {
      return false;
    }
    ConfMuteTipFragment fragment = (ConfMuteTipFragment) manager
        .findFragmentByTag(ConfMuteTipFragment.class.getName());
    return fragment != null;
  }

  /**
   * Returns true only when a fragment was found and dismissed, so the caller can tell whether its
   * action closed a tip.
   */
  public static boolean dismissIfShowing(@Nullable FragmentManager manager) {
    if (manager == null) {
      return false;
    }
    ConfMuteTipFragment fragment = (ConfMuteTipFragment) manager
        .findFragmentByTag(ConfMuteTipFragment.class.getName());
    if (fragment != null) {
      fragment.dismiss();
      return true;
    }
    return false;
  }

  @Override
  protected void onConfirm() {
    if (getActivity() == null) {
      return;
    }
    // Only a ConfActivity host can toggle audio. It mutes when audioMuted is false and unmutes
    // otherwise. Any other host is reported through throwRuntimeException.
    if (getActivity() instanceof ConfActivity) {
      ((ConfActivity) getActivity()).muteAudio(!audioMuted);
      // Dismisses only after the mute call, so a host of another type leaves the tip open.
      dismiss();
    } else {
      ZmExceptionDumpUtils.throwRuntimeException(
          new ClassCastException("-> onClickBtnMute: " + getActivity()));
    }
  }

}
