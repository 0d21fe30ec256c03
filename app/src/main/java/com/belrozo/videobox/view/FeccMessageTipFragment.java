/*
 * Shows a tip bubble with a message and an optional action button, tied to one user id. Pressing
 * the button dismisses the tip and reports that user as approved to ZMConfComponentMgr. Every show
 * variant funnels into showTipInternal, which stores the user id, texts, anchor, arrow direction,
 * gravity and padding in the fragment arguments. onCreateTip reads them back to build the ZMTip,
 * so the user id is known only once the tip has been created. hasTip and dismissTip look up an
 * existing tip by fragment tag and act only when it is this type.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public final class FeccMessageTipFragment extends ZMTipFragment implements View.OnClickListener {
  private TextView actionButton;
  
  /**
   * Filled from the arguments in onCreateTip and read by approveUser.
   */
  private long userId;
  
  private static void showTipDefault(
      @NonNull FragmentManager fragmentManager,
      @Nullable String tag,
      long userId,
      @Nullable String message,
      @Nullable String button
  ) {
    // Same as showTip with no delay.
    showTip(fragmentManager, tag, userId, message, button, 0);
  }
  
  public static void showTip(
      @NonNull FragmentManager fragmentManager,
      @Nullable String tag,
      long userId,
      @Nullable String message,
      @Nullable String button,
      long delayTime
  ) {
    // Passes gravity -1, and zero padding, anchor and arrow direction; only the delay is taken
    // from the caller.
    showTipInternal(fragmentManager, tag, userId, -1,
        0, message, button, 0, 0, delayTime);
  }
  
  private static void showTipAt(
      @NonNull FragmentManager fragmentManager,
      @Nullable String tag,
      long userId,
      int gravity,
      int padding,
      @Nullable String message,
      @Nullable String button
  ) {
    // Places the tip by gravity and padding, with no anchor and no delay.
    showTipInternal(fragmentManager, tag, userId, gravity,
        padding, message, button, 0, 0, 0);
  }
  
  private static void showTipWithGravity(
      @NonNull FragmentManager fragmentManager,
      @Nullable String tag,
      long userId,
      int gravity,
      int padding,
      @Nullable String message,
      @Nullable String button
  ) {
    showTipInternal(fragmentManager, tag, userId, gravity,
        padding, message, button, 0, 0, 0);
  }
  
  private static void showTipAnchored(
      @NonNull FragmentManager fragmentManager,
      @Nullable String tag,
      long userId,
      @Nullable String message,
      @Nullable String button,
      int anchor,
      int arrowDirection
  ) {
    // The anchor is a view id that onCreateTip looks up in the activity; gravity stays -1.
    showTipInternal(fragmentManager, tag, userId, -1,
        0, message, button, anchor, arrowDirection, 0);
  }
  
  private static void showTipInternal(
      @NonNull FragmentManager fragmentManager,
      @Nullable String tag,
      long userId,
      int gravity,
      int padding,
      @Nullable String message,
      @Nullable String button,
      int anchor,
      int arrowDirection,
      long delayTime
  ) {
    Bundle args = new Bundle();
    args.putLong("userId", userId);
    args.putString("message", message);
    args.putString("button", button);
    args.putInt("anchor", anchor);
    args.putInt("arrowDirection", arrowDirection);
    args.putInt("gravity", gravity);
    args.putInt("padding", padding);
    FeccMessageTipFragment fragment = new FeccMessageTipFragment();
    fragment.setArguments(args);
    // The delayed show comes from ZMTipFragment and receives the caller's tag.
    fragment.show(fragmentManager, tag, delayTime);
  }
  
  private static boolean hasTip(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
    // A fragment of another type under the same tag counts as no tip.
    return fragmentManager.findFragmentByTag(tag) instanceof FeccMessageTipFragment;
  }
  
  private static boolean dismissTip(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    // Returns false when nothing of this type is under the tag, and true after asking the found
    // tip to dismiss.
    if (!(fragment instanceof FeccMessageTipFragment)) {
      return false;
    }
    ((FeccMessageTipFragment) fragment).dismiss();
    return true;
  }
  
  @Nullable
  @Override
  public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
    Bundle args = getArguments();
    if (args == null) {
      // Without arguments no tip is built, and userId stays 0.
      return null;
    }
    userId = args.getLong("userId");
    String message = args.getString("message");
    String button = args.getString("button");
    int anchor = args.getInt("anchor");
    int arrowDirection = args.getInt("arrowDirection");
    // The defaults -1 and 0 match the values showTip writes, and apply when the arguments lack
    // these keys.
    int gravity = args.getInt("gravity", -1);
    int padding = args.getInt("padding", 0);
    
    // Inflated without a parent because the ZMTip becomes its container through addView below.
    View view = inflater.inflate(R.layout.zm_fecc_message_button_tip, null);
    TextView messageTextView = view.findViewById(R.id.txtMessage);
    actionButton = view.findViewById(R.id.txtButton);
    if (actionButton != null) {
      actionButton.setOnClickListener(this);
    }
    messageTextView.setFocusable(false);
    messageTextView.setText(message);
    // An empty or null label hides the action button; otherwise the button shows the given text.
    if (ZmStringUtils.isEmptyOrNull(button)) {
      actionButton.setVisibility(View.GONE);
    } else {
      actionButton.setText(button);
    }
    
    ZMTip tip = new ZMTip(context);
    tip.setLayoutGravity(gravity, padding);
    tip.addView(view);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      // The anchor id is searched in the whole activity view tree; without an activity the tip
      // gets no anchor.
      tip.setAnchor(activity.findViewById(anchor), arrowDirection);
    }
    tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
    tip.setBorderColor(context.getResources().getColor(R.color.zm_message_tip_border));
    // Shadow radius 4 with no x or y offset.
    tip.setShadow(4.0f, 0, 0, context.getResources().getColor(R.color.zm_message_tip_shadow));
    return tip;
  }
  
  @Override
  public void onClick(View v) {
    if (v == actionButton) {
      approveUser();
    }
  }
  
  private void approveUser() {
    // Dismisses before notifying, using the userId stored by onCreateTip.
    dismiss();
    ZMConfComponentMgr.getInstance().sinkInFeccUserApproved(userId);
  }
}
