/*
 * Shows a short message in a tip bubble, either pinned to a view in the hosting activity or placed
 * on screen by gravity. The static show packs the message, anchor view id and direction into the
 * fragment arguments and adds the fragment under TAG, which hide uses to find and dismiss it.
 * onCreateTip later reads those arguments back, inflates the message layout into a ZMTip and
 * styles it with fixed colours and a shadow.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class PollingMessageTip extends ZMTipFragment {

    private final static String TAG = "ZmPollingMessageTip";

    private static final String KEY_MSG = "ARG_MSG";
    private static final String KEY_ANCHOR_ID = "ARG_ANCHOR_ID";
    private static final String KEY_DIRECTION = "ARG_DIRECTION";

    /**
     * A null manager makes this a no-op, as in hide; the values travel in the arguments Bundle so
     * a fragment the framework recreates still has them.
     */
    public static void show(@Nullable FragmentManager fragmentManager,
                            @NonNull String msg, int anchorId, int direction) {
        if (fragmentManager == null) {
            return;
        }

        ZMLog.d(TAG, "show: msg " + msg);

        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        args.putInt(KEY_ANCHOR_ID, anchorId);
        args.putInt(KEY_DIRECTION, direction);
        PollingMessageTip fragment = new PollingMessageTip();
        fragment.setArguments(args);
        fragment.show(fragmentManager, TAG);
    }

    /**
     * Returns true only when a tip added under TAG was found and dismissed.
     */
    public static boolean hide(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        PollingMessageTip fragment = (PollingMessageTip) fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }

        return false;
    }

    @Nullable
    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments there is nothing to show, so no tip is built.
        if (args == null) {
            return null;
        }

        String msg = args.getString(KEY_MSG, "");
        int anchorId = args.getInt(KEY_ANCHOR_ID, 0);

        ZMLog.d(TAG, "show: msg " + msg);

        View view = inflater.inflate(R.layout.zm_polling_message_tip, null);

        TextView txtMessage = view.findViewById(R.id.txtMessage);
        txtMessage.setText(msg);

        ZMTip tip = new ZMTip(context);
        tip.addView(view);

        // Direction defaults to 1 when absent; an anchorId of 0 or less, including the default,
        // means no anchor, and the direction is then used as a layout gravity with a 60 dp offset.
        int direction = args.getInt(KEY_DIRECTION, 1);
        if (anchorId > 0) {
            Activity activity = getActivity();
            if (activity == null) {
                return null;
            }

            View anchor = activity.findViewById(anchorId);
            // If the activity has no view with that id, the tip is returned with neither an anchor
            // nor a gravity set.
            if (anchor != null) {
                tip.setAnchor(anchor, direction);
            }
        } else {
            tip.setLayoutGravity(direction, ZmUIUtils.dip2px(context, 60f));
        }

        // Not focusable, so showing the tip does not pull focus away from the views beneath it.
        tip.setFocusable(false);
        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_message_normal_tip_border));
        tip.setShadow(4f, 0, 0, context.getResources().getColor(R.color.zm_message_tip_shadow));

        return tip;
    }
}
