/*
 * Shows a tip with an optional title, a message and an optional button that closes it, and lets
 * callers look up or dismiss such a tip by tag. Every showMessageTip overload fills in defaults
 * and ends in the ten-argument version. That version stores each value in the fragment's arguments
 * Bundle and shows a new fragment under the given tag for expandMillis. onCreateTip later reads
 * those values back, inflates the layout, hides empty parts, and builds a styled tip view anchored
 * to the activity view whose id is in anchor. Button clicks arrive through onClick.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class MessageButtonTipFragment extends ZMTipFragment implements View.OnClickListener {
    /**
     * Kept so that onClick can tell button clicks apart from other clicks. It is set again each
     * time onCreateTip runs.
     */
    private TextView buttonView;

    /**
     * The overloads default to an empty title, gravity -1, padding 0, anchor 0, arrow direction 0
     * and expandMillis 0.
     */
    public static void showMessageTip(FragmentManager fragmentManager, String tag, String message, String button) {
        showMessageTip(fragmentManager, tag, "", message, button, 0);
    }

    public static void showMessageTip(FragmentManager fragmentManager, String tag, String message, String button,
                                      long expandMillis) {
        showMessageTip(fragmentManager, tag, "", message, button, expandMillis);
    }

    public static void showMessageTip(FragmentManager fragmentManager, String tag, String title,
                                      String message, String button) {
        showMessageTip(fragmentManager, tag, title, message, button, 0);
    }

    public static void showMessageTip(FragmentManager fragmentManager, String tag, String title,
                                      String message, String button, long expandMillis) {
        showMessageTip(fragmentManager, tag, -1, 0, title, message, button, expandMillis);
    }

    public static void showMessageTip(FragmentManager fragmentManager, String tag, String title,
                                      String message, String button, int anchor, int arrowDirection) {
        showMessageTip(fragmentManager, tag, -1, 0, title, message, button, anchor, arrowDirection, 0);
    }

    public static void showMessageTip(FragmentManager fragmentManager, String tag, int layoutGravity, int paddingY,
                                      String message, String button) {
        showMessageTip(fragmentManager, tag, layoutGravity, paddingY, "", message, button, 0);
    }

    public static void showMessageTip(FragmentManager fragmentManager, String tag, int layoutGravity, int paddingY,
            String title, String message, String button) {
        showMessageTip(fragmentManager, tag, layoutGravity, paddingY, title, message, button, 0);
    }

    public static void showMessageTip(FragmentManager fragmentManager, String tag, int layoutGravity, int paddingY,
                                      String title, String message, String button, long expandMillis) {
        showMessageTip(fragmentManager, tag, layoutGravity, paddingY, title, message, button, 0, 0, expandMillis);
    }

    public static void showMessageTip(FragmentManager fragmentManager, String tag, int layoutGravity, int paddingY,
            String title, String message, String button, int anchor, int arrowDirection, long expandMillis) {
        // Values travel through the arguments Bundle rather than fields, so onCreateTip can still
        // read them after the framework recreates the fragment.
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        arguments.putString("button", button);
        arguments.putInt("anchor", anchor);
        arguments.putInt("arrowDirection", arrowDirection);
        arguments.putInt("gravity", layoutGravity);
        arguments.putInt("padding", paddingY);
        ZMTipFragment fragment = new MessageButtonTipFragment();
        fragment.setArguments(arguments);
        fragment.show(fragmentManager, tag, expandMillis);
    }

    /**
     * True only when the fragment registered under tag is this class. A tag held by another
     * fragment type gives false.
     */
    public static boolean isMessageTipShowing(FragmentManager fragmentManager, String tag) {
        return fragmentManager.findFragmentByTag(tag) instanceof MessageButtonTipFragment;
    }

    /**
     * Returns true only when a matching tip was found and dismissed. It returns false when the tag
     * is absent or belongs to another fragment type.
     */
    public static boolean dismissMessageTip(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof MessageButtonTipFragment) {
            ((MessageButtonTipFragment) fragment).dismiss();
            return true;
        }
        return false;
    }

    /**
     * The fragment framework needs this public no-argument constructor to recreate the fragment,
     * so all configuration goes through the arguments instead.
     */
    public MessageButtonTipFragment() {
    }

    private void onButtonClicked() {
        dismiss();
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        // These defaults apply only when there are no arguments. With arguments, missing strings
        // come back as null and a missing anchor or arrow direction comes back as 0. Gravity and
        // padding use the explicit defaults -1 and 0.
        String title = "";
        String message = "";
        String button = "";
        int anchor = 0;
        int arrowDirection = 0;
        int layoutGravity = -1;
        int paddingY = 0;
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            message = arguments.getString("message");
            button = arguments.getString("button");
            anchor = arguments.getInt("anchor");
            arrowDirection = arguments.getInt("arrowDirection");
            layoutGravity = arguments.getInt("gravity", -1);
            paddingY = arguments.getInt("padding", 0);
        }

        View tipView = inflater.inflate(R.layout.zm_normal_message_button_tip, null);
        TextView titleView = (TextView) tipView.findViewById(R.id.txtTitle);
        TextView messageView = (TextView) tipView.findViewById(R.id.txtMessage);
        TextView buttonView = (TextView) tipView.findViewById(R.id.txtButton);
        this.buttonView = buttonView;
        if (buttonView != null) {
            buttonView.setOnClickListener(this);
        }
        titleView.setFocusable(false);
        messageView.setFocusable(false);

        // An empty or null title hides the title view. The message is set as given, and empty or
        // null button text hides the button.
        if (ZmStringUtils.isEmptyOrNull(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView.setText(message);
        if (ZmStringUtils.isEmptyOrNull(button)) {
            this.buttonView.setVisibility(View.GONE);
        } else {
            this.buttonView.setText(button);
        }

        ZMTip tip = new ZMTip(context);
        tip.setLayoutGravity(layoutGravity, paddingY);
        tip.addView(tipView);
        // The anchor view is looked up by the stored id in the attached activity. When no activity
        // is attached, setAnchor is skipped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            tip.setAnchor(activity.findViewById(anchor), arrowDirection);
        }
        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_message_tip_border));
        tip.setShadow(4, 0, 0, context.getResources().getColor(R.color.zm_message_tip_shadow));
        return tip;
    }

    @Override
    public void onClick(View v) {
        // Only a click on the button view dismisses the tip. Clicks from any other view sent to
        // this listener are ignored.
        if (v == buttonView) {
            onButtonClicked();
        }
    }
}
