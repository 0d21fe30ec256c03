/*
 * Builds a drop-down card that lets a host or co-host start the lobby or turn the offer down.
 * onCreateTip inflates the card, keeps its child views in fields, sizes it and anchors it. It then
 * returns a transparent tip whose two buttons both lead to onClick. Start calls
 * InMeetingUtils.startLobby(1) and closes the card; "not now" only closes it. On resume the card
 * closes if it was rebuilt from saved state or the user is no longer in a meeting. Subclasses
 * provide the log tag and the lobby-status handler.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public abstract class BaseConfTip extends ZMTipFragment implements View.OnClickListener {

  public static final String ARG_ANCHOR_ID = "anchorId";

  @Nullable
  protected View startArea;
  @Nullable
  protected ZMTextButton startButton;
  @Nullable
  protected ZMTextButton notNowButton;
  @Nullable
  protected ProgressBar progressBar;
  @Nullable
  protected TextView tipsText;
  @Nullable
  protected ZMAlertDialog alertDialog;

  /**
   * Non-null only when onCreateTip read a "tipState" array from a saved instance; onResume then
   * treats the tip as recreated and dismisses it rather than showing it again.
   */
  protected SparseArray<Parcelable> savedTipState = null;

  @NonNull
  protected abstract String getLogTag();

  protected abstract void onLobbyStatusChanged(boolean enabled);

  @Override
  public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
      Bundle savedInstanceState) {
    // Inflated with a null parent, so the root's XML layout attributes are dropped; the layout
    // params are set by hand below.
    View view = inflater.inflate(R.layout.zm_cardview_lobby_start, null);
    startArea = view.findViewById(R.id.zmStartArea);
    startButton = (ZMTextButton) view.findViewById(R.id.zm_btn_start);
    notNowButton = (ZMTextButton) view.findViewById(R.id.zm_btn_not_now);
    progressBar = view.findViewById(R.id.progressBarBroadcasting);
    tipsText = view.findViewById(R.id.tips);
    Activity activity = getActivity();
    if (savedInstanceState != null) {
      savedTipState = savedInstanceState.getSparseParcelableArray("tipState");
    }
    int leftMargin = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);
    // The width follows the shorter screen side, so the card keeps one width in either
    // orientation. For example, a 1080x2340 display with a 16px margin gives 1080 - 2*16 = 1048px,
    // centred with 16px on each side.
    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
        Math.min(ZmUIUtils.getDisplayWidth(context), ZmUIUtils.getDisplayHeight(context))
            - 2 * leftMargin,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    ((FrameLayout.LayoutParams) params).leftMargin = leftMargin;
    ((FrameLayout.LayoutParams) params).rightMargin = leftMargin;
    ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
    view.setLayoutParams(params);

    ZMTip tip = new ZMTip(context);
    tip.setBackgroundColor(Color.TRANSPARENT);
    tip.setBorderColor(Color.TRANSPARENT);
    tip.addView(view);
    tip.setShadowColor(Color.TRANSPARENT);
    Bundle args = getArguments();
    if (args != null) {
      // 0 is the default for a missing key, so only a positive id is looked up; an id not found in
      // the activity leaves the tip unanchored.
      int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
      if (anchorId > 0 && activity != null) {
        View anchorView = activity.findViewById(anchorId);
        if (anchorView != null) {
          tip.setAnchor(anchorView, 1);
        }
      }
    }

    tip.setEnterAnimation(R.anim.zm_drop_down_in);
    if (startButton != null) {
      startButton.setOnClickListener(this);
    }
    if (notNowButton != null) {
      notNowButton.setOnClickListener(this);
    }

    return tip;
  }

  @Override
  public void dismiss() {
    // A dialog opened from this tip is closed and its reference cleared before the fragment itself
    // goes away.
    if (alertDialog != null && alertDialog.isShowing()) {
      alertDialog.dismiss();
      alertDialog = null;
    }
    super.dismiss();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    ZMLog.i(getLogTag(), "onAttach");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (savedTipState != null) {
      dismiss();
    } else {
      dismissIfNotInMeeting();
    }
  }

  /**
   * The start area shows only to a host or co-host, who may start the session.
   */
  public void updateStartAreaVisibility() {
    if (startArea != null) {
      // A null self user also hides the area.
      CmmUser user = ConfInstMgr.getInstance().getConfInst(1).getMyself();
      startArea.setVisibility(user != null && (user.isHost() || user.isCoHost()) ? View.VISIBLE : View.GONE);
    }
  }

  public void dismissIfNotInMeeting() {
    if (!InMeetingUtils.isInMeeting()) {
      dismiss();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroyView() {
    ZMLog.i(getLogTag(), "onDestroyView");
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onClick(View view) {
    Activity activity = getActivity();
    // Clicks that arrive after the fragment has left its activity are ignored.
    if (activity == null) {
      return;
    }

    if (view.getId() == R.id.zm_btn_not_now) {
      dismiss();
    } else if (view.getId() == R.id.zm_btn_start) {
      InMeetingUtils.startLobby(1);
      dismiss();
    }
  }
}
