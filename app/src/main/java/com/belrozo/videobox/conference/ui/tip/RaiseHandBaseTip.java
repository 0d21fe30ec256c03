/*
 * Shows a raised-hand tip holding an optional message from the arguments and a raise-hand reaction
 * image that matches the local user's skin tone. onCreateTip lets the subclass set up the inflated
 * view first, then fills the message and image and anchors the tip. Subclasses also provide the
 * arrow offset used to style the tip. A tap on the content opens the participant list, but only
 * for a host or co-host. onResume and refreshMessage reload this state later: the first reloads
 * the image, the second reloads the message from the current arguments.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.PListActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public abstract class RaiseHandBaseTip extends ZMTipFragment implements View.OnClickListener  {

  public static final String ARG_MESSAGE = "message";
  public static final String ARG_ANCHOR_ID = "anchorId";
  /**
   * Static, so one value is shared by every instance of every subclass and outlives any single
   * tip.
   */
  public static int raiseHandTipMode = 0;
  public static int raiseHandTipState = 0;
  private TextView messageView;

  private ImageView reactionImage;

  protected abstract void initViews(@NonNull View view);

  protected abstract int getArrowOffsetDp();

  @Override
  public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zm_raisehand_tip, null);
    // Runs before the base class looks up its own children, so a subclass sees the raw inflated
    // layout.
    initViews(view);
    View contentView = view.findViewById(R.id.content);
    messageView = (TextView) view.findViewById(R.id.txtMessage);
    reactionImage = view.findViewById(R.id.imgRaiseHand);

    Bundle args = getArguments();
    if (args != null) {
      String message = args.getString(ARG_MESSAGE);
      // A null or empty message hides the row; a present one is also put into the accessibility
      // description.
      if (!ZmStringUtils.isEmptyOrNull(message)) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(message);
        messageView.setContentDescription(
            getString(R.string.zm_accessibility_raised_hand_description_23051, message));
      } else {
        messageView.setVisibility(View.GONE);
      }
    } else {
      messageView.setVisibility(View.GONE);
    }

    // Skin tone falls back to 0 when there is no self user, so an image is always set.
    CmmUser cmmUser = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
    int skinTone = 0;
    if (cmmUser != null) {
      skinTone = cmmUser.getSkinTone();
    }
    reactionImage.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(skinTone));

    mAutoFocus = false;

    ZMTip tip = new ZMTip(context);
    tip.addView(view);
    if (args != null) {
      int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
      // As with the message, a missing anchor id (default 0) or an id not found leaves the tip
      // unanchored.
      if (anchorId > 0) {
        View anchorView = getActivity().findViewById(anchorId);
        if (anchorView != null) {
          tip.setAnchor(anchorView, 3);
        }
      }
    }
    // Only the content area is clickable; taps go to onClick below.
    contentView.setOnClickListener(this);
    tip.setCornerArcSize(ZmUIUtils.dip2px(context, 10));
    // The arrow offset is given in dp and converted to pixels; for example, 20dp on a density-2
    // screen becomes 40px.
    tip.setLayoutGravity(3, ZmUIUtils.dip2px(context, getArrowOffsetDp()));
    tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
    tip.setBorderColor(context.getResources().getColor(R.color.zm_message_tip_border));
    tip.setShadow(
        4.0f,
        0,
        0,
        context.getResources().getColor(R.color.zm_message_tip_shadow));
    return tip;
  }

  @Override
  public void onClick(View view) {
    // Repeat taps in quick succession are dropped, so the list opens once.
    if (ZmUIUtils.isFastClick(view)) {
      return;
    }
    CmmUser myself = ConfInstMgr.getInstance().getConfInst(1).getMyself();
    // For anyone else the tap does nothing.
    if (myself != null && (myself.isHost() || myself.isCoHost())) {
      openParticipantPanel();
    }
  }

  private void openParticipantPanel() {
    FragmentActivity activity = getActivity();
    if (activity instanceof ZMActivity) {
      PListActivity.show((ZMActivity) activity, 0);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The image is null until onCreateTip runs; reloading it on each resume picks up a skin tone
    // changed while the tip was paused.
    if(reactionImage != null) {
      CmmUser cmmUser = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
      int skinTone = 0;
      if (cmmUser != null) {
        skinTone = cmmUser.getSkinTone();
      }
      reactionImage.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(skinTone));
    }
  }

  /**
   * The message is re-read from the arguments, so callers must update the arguments first. The
   * row is shown only for a non-empty message.
   */
  public void refreshMessage() {
    Bundle args = getArguments();

    String message;
    if (args == null) {
      // With no arguments the message is empty, so the row is hidden below; a missing key gives
      // null, which isEmptyOrNull also treats as empty.
      message = "";
    } else {
      message = args.getString(ARG_MESSAGE);
    }
    if (messageView != null) {
      messageView.setText(message);
      messageView.setVisibility(ZmStringUtils.isEmptyOrNull(message) ? View.GONE : View.VISIBLE);
    }

    if(reactionImage != null) {
      // The reaction image stays shown; its drawable is reloaded only for a non-empty message.
      reactionImage.setVisibility(View.VISIBLE);
      if (!ZmStringUtils.isEmptyOrNull(message)) {
        CmmUser cmmUser = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
        int skinTone = 0;
        if (cmmUser != null) {
          skinTone = cmmUser.getSkinTone();
        }
        reactionImage.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(skinTone));
      }
    }
  }
}
