/*
 * Shows a floating tip with a message and an optional action button; tapping the button closes the
 * tip and reports the stored user id as approved through ZMConfComponentMgr. All the static show
 * methods funnel into showTipInternal. It packs user id, texts, anchor, arrow direction, gravity
 * and padding into the fragment arguments and shows the tip under a tag, for a given duration.
 * onCreateTip later unpacks those same keys to build the ZMTip view, so the arguments must be set
 * before the fragment is shown. isTipShowing and dismissTip find the fragment again by that same
 * tag.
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

public class FeccMessageTipFragment extends ZMTipFragment implements View.OnClickListener {
    /**
     * User id read from the arguments in onCreateTip; ApproveFeccUser passes it on when the button
     * is clicked, so it only holds a real value after the tip view was created.
     */
    private long nUserId;

    /**
     * Kept as a field so onClick can compare the clicked view against it.
     */
    private TextView btnButton;

    /**
     * Empty public constructor lets the fragment framework recreate the tip; all state travels in
     * the arguments bundle.
     */
    public FeccMessageTipFragment() {
    }

    public static void showTip(FragmentManager fragmentManager, String tag, long nUserId, String message, String button) {
        showTipWithDuration(fragmentManager, tag, nUserId, message, button, 0);
    }

    public static void showTipWithDuration(FragmentManager fragmentManager, String tag, long nUserId, String message, String button, long duration) {
        // Gravity -1 and padding 0 equal the defaults onCreateTip applies when those keys are
        // absent; anchor and arrow direction are passed as 0.
        showTipInternal(fragmentManager, tag, nUserId, -1, 0, message, button, 0, 0, duration);
    }

    public static void showTipAt(FragmentManager fragmentManager, String tag, long nUserId, int gravity, int padding, String message, String button) {
        showTipAtWithDuration(fragmentManager, tag, nUserId, gravity, padding, message, button, 0);
    }

    public static void showTipAtWithDuration(FragmentManager fragmentManager, String tag, long nUserId, int gravity, int padding, String message, String button, long duration) {
        showTipInternal(fragmentManager, tag, nUserId, gravity, padding, message, button, 0, 0, duration);
    }

    public static void showTipWithPadding(FragmentManager fragmentManager, String tag, long nUserId, String message, String button, int anchor, int arrowDirection) {
        // The caller's anchor view id and arrow direction are used, while gravity stays -1,
        // padding 0 and duration 0.
        showTipInternal(fragmentManager, tag, nUserId, -1, 0, message, button, anchor, arrowDirection, 0);
    }

    /**
     * Each key written here is read back under the same name in onCreateTip, so renaming a key
     * means changing both places.
     */
    public static void showTipInternal(FragmentManager fragmentManager, String tag, long nUserId, int gravity, int padding, String message, String button, int anchor, int arrowDirection, long duration) {
        Bundle args = new Bundle();
        args.putLong("userId", nUserId);
        args.putString("message", message);
        args.putString("button", button);
        args.putInt("anchor", anchor);
        args.putInt("arrowDirection", arrowDirection);
        args.putInt("gravity", gravity);
        args.putInt("padding", padding);

        FeccMessageTipFragment tip = new FeccMessageTipFragment();
        tip.setArguments(args);
        // The tag is what isTipShowing and dismissTip later look up.
        tip.show(fragmentManager, tag, duration);
    }

    /**
     * True only when the fragment registered under tag is this tip type; another fragment type or
     * nothing under the tag gives false.
     */
    public static boolean isTipShowing(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof FeccMessageTipFragment) {
            return true;
        }
        return false;
    }

    /**
     * Dismisses only a fragment of this type found under the tag and returns whether one was
     * found.
     */
    public static boolean dismissTip(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof FeccMessageTipFragment) {
            ((FeccMessageTipFragment) fragment).dismiss();
            return true;
        }
        return false;
    }

    /**
     * Dismisses the tip first, then notifies ZMConfComponentMgr with the user id stored in
     * onCreateTip.
     */
    private void ApproveFeccUser() {
        dismiss();
        ZMConfComponentMgr.getInstance().sinkInFeccUserApproved(nUserId);
    }

    @Override
    public @Nullable ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments no tip view is built and null is returned.
        if (arguments == null) {
            return null;
        }

        nUserId = arguments.getLong("userId");
        String message = arguments.getString("message");
        String button = arguments.getString("button");
        int anchorId = arguments.getInt("anchor");
        int arrowDirection = arguments.getInt("arrowDirection");
        // Defaults -1 and 0 apply when the keys are missing and match what the non-positioned show
        // methods write.
        int gravity = arguments.getInt("gravity", -1);
        int padding = arguments.getInt("padding", 0);

        // Inflated without a parent because the content is added to the ZMTip container below.
        View content = inflater.inflate(R.layout.zm_fecc_message_button_tip, null);
        TextView txtMessage = content.findViewById(R.id.txtMessage);
        btnButton = content.findViewById(R.id.txtButton);
        if (btnButton != null) {
            btnButton.setOnClickListener(this);
        }
        txtMessage.setFocusable(false);
        txtMessage.setText(message);

        // An empty or null button label hides the button, leaving only the message.
        if (ZmStringUtils.isEmptyOrNull(button)) {
            btnButton.setVisibility(View.GONE);
        } else {
            btnButton.setText(button);
        }

        ZMTip tip = new ZMTip(context);
        tip.setLayoutGravity(gravity, padding);
        tip.addView(content);

        FragmentActivity activity = getActivity();
        // The anchor is looked up by id in the host activity's views; with no activity attached
        // the tip is left without an anchor.
        if (activity != null) {
            tip.setAnchor(activity.findViewById(anchorId), arrowDirection);
        }
        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_message_tip_border));
        tip.setShadow(4.0f, 0, 0, context.getResources().getColor(R.color.zm_message_tip_shadow));
        return tip;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the action button trigger approval.
        if (view == btnButton) {
            ApproveFeccUser();
        }
    }
}
