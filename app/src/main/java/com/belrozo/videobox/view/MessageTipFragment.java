/*
 * Shows a small tip popup holding an optional title, a message and an optional icon, which can
 * point at a view in the host activity. Every static show method ends in one of four builders
 * (showTipWithAutoFocus, showTipWithIcon, showTipWithMovementMethod, showTipWithAllOptions). Each
 * builder packs its inputs into an argument Bundle under fixed string keys and shows a new
 * fragment under the caller's tag with a duration. onCreateTip later reads the same keys to
 * inflate the layout and build the ZMTip, so the keys written and the keys read must stay in step.
 * isTipShowing and dismissTip find an existing tip through that same tag.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class MessageTipFragment extends ZMTipFragment {

    public static final int DEFAULT_DURATION = 3000;

    /**
     * With no arguments the defaults hold: empty title and message, icon 0, anchor 0 and arrow
     * direction 0. When a Bundle is set but a key is absent, getString gives null and getInt gives
     * 0, and the checks below turn these into a hidden title and a hidden icon.
     */
    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater layoutInflater, Bundle savedInstanceState) {
        String title = "";
        String message = "";
        CharSequence movementMessage = "";
        int icon = 0;
        int anchor = 0;
        int arrowDirection = 0;
        boolean enableMovementMethod = false;

        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
            enableMovementMethod = arguments.getBoolean("enableMovementMethod", false);
            // The message is read as a CharSequence only in link mode, so spans such as links
            // survive; in every other case it is read as a String.
            if (enableMovementMethod) {
                movementMessage = arguments.getCharSequence("message");
            } else {
                message = arguments.getString("message");
            }
            icon = arguments.getInt("icon");
            anchor = arguments.getInt("anchor");
            arrowDirection = arguments.getInt("arrowDirection");
            // mAutoFocus is inherited. Only showTipWithAutoFocus writes this key, so tips from
            // every other builder keep the default of true.
            mAutoFocus = arguments.getBoolean("autoFocus", true);
        }
        View view = layoutInflater.inflate(R.layout.zm_normal_message_tip, null);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
        // The title, the message, the content view and the tip itself are all set non-focusable,
        // so no part of the tip can take focus.
        txtTitle.setFocusable(false);
        txtMessage.setFocusable(false);
        // isEmptyOrNull covers both a missing title (null) and an empty one; either case hides the
        // title view.
        if (ZmStringUtils.isEmptyOrNull(title)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(title);
        }
        if (enableMovementMethod) {
            txtMessage.setText(movementMessage);
            txtMessage.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            txtMessage.setText(message);
        }
        // An icon value of 0 or below, including the 0 passed by the text-only builders, hides the
        // image view instead of loading a resource.
        if (icon > 0) {
            imgIcon.setImageResource(icon);
        } else {
            imgIcon.setVisibility(View.GONE);
        }
        ZMTip tip = new ZMTip(context);
        tip.addView(view);
        view.setFocusable(false);
        // The anchor id is looked up in the host activity, not inside the tip. If the fragment has
        // no activity, setAnchor is skipped. If no view has that id, findViewById returns null,
        // and that null is passed on to setAnchor.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View anchorViewLayout = activity.findViewById(anchor);
            tip.setAnchor(anchorViewLayout, arrowDirection);
        }
        tip.setFocusable(false);
        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_message_normal_tip_border));
        int shadowColor = context.getResources().getColor(R.color.zm_message_tip_shadow);
        tip.setShadow(4, 0, 0, shadowColor);
        return tip;
    }

    /**
     * Plain tip with no anchor, arrow or icon and a duration of 0, reached through showTipAtAnchor
     * and then showTipWithIcon.
     */
    public static void showTip(FragmentManager fragmentManager, String tag,
                               String title, String message) {
        showTipAtAnchor(fragmentManager, tag, title, message, 0, 0);
    }

    /**
     * @param anchor         id of the view in the activity that the tip points to
     * @param arrowDirection direction of the tip's arrow, passed to {@link ZMTip#setAnchor}
     */
    public static void showTipAtAnchor(FragmentManager fragmentManager, String tag,
                                       String title, String message, int anchor, int arrowDirection) {
        showTipWithIcon(fragmentManager, tag, title, message, 0, anchor, arrowDirection, 0);
    }

    /**
     * Routes to showTipWithMovementMethod, so links in the CharSequence become clickable, with
     * icon 0 and a duration of 0.
     */
    public static void showTipWithCharSequence(FragmentManager fragmentManager, String tag,
                                               String title, CharSequence message,
                                               int anchor, int arrowDirection) {
        showTipWithMovementMethod(fragmentManager, tag, title, message, 0, anchor, arrowDirection, 0);
    }

    public static void showTipWithDuration(FragmentManager fragmentManager, String tag,
                                           String title, String message, long durationInMS) {
        showTipWithIcon(fragmentManager, tag, title, message, 0, 0, 0, durationInMS);
    }

    /**
     * The only builder that writes autoFocus. It always passes icon 0 and a duration of 0.
     */
    public static void showTipWithAutoFocus(FragmentManager fragmentManager, String tag,
                                            String title, String message,
                                            int anchor, int arrowDirection, boolean autoFocus) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putInt("icon", 0);
        bundle.putInt("anchor", anchor);
        bundle.putInt("arrowDirection", arrowDirection);
        bundle.putBoolean("autoFocus", autoFocus);
        MessageTipFragment fragment = new MessageTipFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, tag, 0);
    }

    /**
     * Common builder for String messages. It leaves enableMovementMethod unset, so onCreateTip
     * reads the message with getString.
     */
    public static void showTipWithIcon(FragmentManager fragmentManager, String tag,
                                       String title, String message, int icon,
                                       int anchor, int arrowDirection, long durationInMS) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message", message);
        bundle.putInt("icon", icon);
        bundle.putInt("anchor", anchor);
        bundle.putInt("arrowDirection", arrowDirection);
        MessageTipFragment fragment = new MessageTipFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, tag, durationInMS);
    }

    /**
     * Stores the message as a CharSequence and sets enableMovementMethod, which makes onCreateTip
     * read it with getCharSequence and attach LinkMovementMethod.
     */
    public static void showTipWithMovementMethod(FragmentManager fragmentManager, String tag,
                                                 String title, CharSequence movementMessage, int icon,
                                                 int anchor, int arrowDirection, long durationInMS) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putCharSequence("message", movementMessage);
        bundle.putInt("icon", icon);
        bundle.putInt("anchor", anchor);
        bundle.putInt("arrowDirection", arrowDirection);
        bundle.putBoolean("enableMovementMethod", true);
        MessageTipFragment fragment = new MessageTipFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, tag, durationInMS);

    }

    /**
     * Resolves resource ids here. A negative id leaves its key out, so onCreateTip gets null for
     * it; for example, titleResId -1 means no title key, a null title, and a hidden title view.
     */
    public static void showTipWithAllOptions(@NonNull Context context, FragmentManager fragmentManager, String tag,
                                             int titleResId, int msgResId, int icon, int anchor, int arrowDirection, long durationInMS) {
        Bundle bundle = new Bundle();
        if (titleResId > -1) {
            bundle.putString("title", context.getResources().getString(titleResId));
        }
        if (msgResId > -1) {
            bundle.putString("message", context.getResources().getString(msgResId));
        }
        bundle.putInt("icon", icon);
        bundle.putInt("anchor", anchor);
        bundle.putInt("arrowDirection", arrowDirection);
        MessageTipFragment fragment = new MessageTipFragment();
        fragment.setArguments(bundle);
        fragment.show(fragmentManager, tag, durationInMS);
    }

    /**
     * Follows the same negative-id rule as showTipWithAllOptions, but resolves the ids to Strings
     * first, then goes through showTipAtAnchor with no anchor, arrow or icon and a duration of 0.
     */
    public static void showTipWithResIds(@NonNull Context context,
                                         FragmentManager fragmentManager, String tag,
                                         int titleResId, int msgResId) {
        String title = null, message = null;
        if (titleResId > -1) {
            title = context.getString(titleResId);
        }
        if (msgResId > -1) {
            message = context.getString(msgResId);
        }
        showTipAtAnchor(fragmentManager, tag, title, message, 0, 0);
    }

    /**
     * Like showTipWithResIds, but keeps the given anchor and arrow direction.
     */
    public static void showTipWithResIdsAndAnchor(@NonNull Context context,
                                                  FragmentManager fragmentManager, String tag,
                                                  int titleResId, int msgResId,
                                                  int anchor, int arrowDirection) {
        String title = null, message = null;
        if (titleResId > -1) {
            title = context.getString(titleResId);
        }
        if (msgResId > -1) {
            message = context.getString(msgResId);
        }
        showTipWithIcon(fragmentManager, tag, title, message, 0, anchor, arrowDirection, 0);
    }

    /**
     * Like showTipWithResIds, but passes the given duration and uses no anchor.
     */
    public static void showTipWithResIdsAndDuration(@NonNull Context context,
                                                    FragmentManager fragmentManager, String tag,
                                                    int titleResId, int msgResId, long durationInMS) {
        String title = null, message = null;
        if (titleResId > -1) {
            title = context.getString(titleResId);
        }
        if (msgResId > -1) {
            message = context.getString(msgResId);
        }
        showTipWithIcon(fragmentManager, tag, title, message, 0, 0, 0, durationInMS);
    }

    /**
     * check Tip is exist
     *
     * @return boolean
     */
    public static boolean isTipShowing(FragmentManager fragmentManager, String tag) {
        // Reports only whether the manager holds a fragment under the tag. The cast throws
        // ClassCastException if that tag belongs to a fragment of another type.
        MessageTipFragment fragment = (MessageTipFragment) fragmentManager.findFragmentByTag(tag);
        return fragment != null;
    }

    /**
     * dismiss Tip
     *
     * @return boolean
     */
    public static boolean dismissTip(FragmentManager fragmentManager, String tag) {
        // Returns false when nothing is registered under the tag, so callers can call it without
        // first checking isTipShowing. The same cast rule as in isTipShowing applies.
        MessageTipFragment fragment = (MessageTipFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }

        return false;
    }

}
