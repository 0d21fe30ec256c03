/*
 * Builds and shows short tip fragments through a FragmentManager, one tip per tag. Every public
 * show method leads to the eight-argument showTip. That method returns early on a null manager,
 * saved state or an empty message, and dismisses any tip under the same tag. It then packs the
 * title, message, icon, anchor and arrow into arguments and passes the duration to
 * ZMTipFragment.show. MessageTip reads those arguments back in onCreateTip to build its view.
 * isShown and dismiss simply forward to isTipShown and dismissTip.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.viewmodel.model.ui.NormalMessageTip;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.widget.ZMTip;

/**
 * Shows the meeting's short tips, each under its own tag: a message with an optional title and
 * icon, pointing at a view when an anchor is given, for a time when a duration is given.
 */
public class TipDialogUtil {
    /**
     * Three seconds, used only by showPromptTip.
     */
    private static final long PROMPT_DURATION = 3000;
    /**
     * One tag shared by every prompt, so a new prompt replaces any prompt still on screen.
     */
    private static final String TAG_PROMPT = "tip_prompt";

    private TipDialogUtil() {
    }

    /** One tip: its words and where it points. */
    public static class MessageTip extends ZMTipFragment {
        /**
         * Keys written by showTip and read back in onCreateTip; both sides must use these same
         * constants.
         */
        static final String ARG_TITLE = "title";
        static final String ARG_MESSAGE = "message";
        static final String ARG_ICON = "icon";
        static final String ARG_ANCHOR_ID = "anchorId";
        static final String ARG_ARROW = "arrow";

        @NonNull
        @Override
        public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
                                 @Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            ZMTip tip = new ZMTip(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            // 12 dp converted to pixels and rounded. For example, density 2.0 gives 24 px of
            // padding, and the icon gap set below is half of that, 12 px.
            int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            String title = args.getString(ARG_TITLE);
            // A null or empty title adds no view, so the message stands alone.
            if (title != null && !title.isEmpty()) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                content.addView(titleView);
            }
            TextView messageView = new TextView(context);
            messageView.setText(args.getString(ARG_MESSAGE));
            messageView.setTextColor(Color.DKGRAY);
            // getInt returns 0 when the key is absent, and 0 is also the no-icon value that the
            // shorter overloads pass.
            int icon = args.getInt(ARG_ICON);
            if (icon != 0) {
                messageView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
                messageView.setCompoundDrawablePadding(padding / 2);
            }
            content.addView(messageView);
            tip.addView(content);
            tip.setBackgroundColor(Color.WHITE);
            int anchorId = args.getInt(ARG_ANCHOR_ID);
            FragmentActivity activity = getActivity();
            // Anchors only when the id is nonzero and the view exists in the current activity;
            // otherwise the tip has no anchor. The arrow falls back to ARROW_NONE when no value
            // was stored.
            if (anchorId != 0 && activity != null && activity.findViewById(anchorId) != null) {
                tip.setAnchor(activity.findViewById(anchorId), args.getInt(ARG_ARROW, ZMTip.ARROW_NONE));
            }
            return tip;
        }
    }

    public static boolean isTipShown(@Nullable FragmentManager fm, @Nullable String tag) {
        Fragment fragment = fm == null || tag == null ? null : fm.findFragmentByTag(tag);
        // False for a null manager or tag, for a fragment under the tag that is not a
        // ZMTipFragment, and for a tip that is present but not showing.
        return fragment instanceof ZMTipFragment && ((ZMTipFragment) fragment).isShowing();
    }

    public static boolean isShown(@Nullable FragmentManager fm, @Nullable String tag) {
        return isTipShown(fm, tag);
    }

    /** Closes the tip under the tag; false when none is shown. */
    public static boolean dismissTip(@Nullable FragmentManager fm, @Nullable String tag) {
        Fragment fragment = fm == null || tag == null ? null : fm.findFragmentByTag(tag);
        // A ZMTipFragment under the tag is dismissed even if it is not currently showing; a
        // fragment of any other type is left alone.
        if (fragment instanceof ZMTipFragment) {
            ((ZMTipFragment) fragment).dismiss();
            return true;
        }
        return false;
    }

    public static boolean dismiss(@Nullable FragmentManager fm, @Nullable String tag) {
        return dismissTip(fm, tag);
    }

    /**
     * Shows the tip under the tag, in place of one already shown under it.
     *
     * @param anchorId the view it points at, 0 for none
     * @param arrow the side of the arrow, a ZMTip.ARROW_ value
     * @param duration how long it stays, in milliseconds; 0 until it is dismissed
     */
    public static void showTip(@Nullable FragmentManager fm, @NonNull String tag, @Nullable String title,
                               @Nullable String message, @DrawableRes int icon, int anchorId, int arrow,
                               long duration) {
        // isStateSaved stops a fragment commit after onSaveInstanceState, which FragmentManager
        // would reject with an exception.
        if (fm == null || fm.isStateSaved() || message == null || message.isEmpty()) {
            return;
        }
        // Dismissing the previous tip first means the new tip replaces an older one under the same
        // tag instead of stacking on top of it.
        dismissTip(fm, tag);
        Bundle args = new Bundle();
        args.putString(MessageTip.ARG_TITLE, title);
        args.putString(MessageTip.ARG_MESSAGE, message);
        args.putInt(MessageTip.ARG_ICON, icon);
        args.putInt(MessageTip.ARG_ANCHOR_ID, anchorId);
        args.putInt(MessageTip.ARG_ARROW, arrow);
        MessageTip tip = new MessageTip();
        tip.setArguments(args);
        tip.show(fm, tag, duration);
    }

    public static void showTip(@Nullable FragmentManager fm, @NonNull String tag, @Nullable String title,
                               @Nullable String message, long duration) {
        showTip(fm, tag, title, message, 0, 0, ZMTip.ARROW_NONE, duration);
    }

    public static void showTip(@Nullable FragmentManager fm, @NonNull String tag, @Nullable String title,
                               @Nullable String message, int anchorId, int arrow) {
        // Identical to showAnchoredTip: no icon and a duration of 0.
        showTip(fm, tag, title, message, 0, anchorId, arrow, 0);
    }

    public static void showTip(@Nullable FragmentManager fm, @NonNull String tag, @Nullable String title,
                               @Nullable String message, int anchorId, int arrow, long duration) {
        showTip(fm, tag, title, message, 0, anchorId, arrow, duration);
    }

    /** Shows the meeting's message tip under its own tag, pointing at its anchor for its duration. */
    public static void showTip(@Nullable FragmentManager fm, @NonNull NormalMessageTip tip) {
        // The title is always null here, so these tips show only the message and icon; the tip's
        // position is passed as the arrow value.
        showTip(fm, tip.getTag(), null, tip.getMessage(), tip.getIconRes(), tip.getAnchorId(), tip.getPosition(),
                tip.getDuration());
    }

    public static void showNormalTip(@Nullable FragmentManager fm, @NonNull NormalMessageTip tip) {
        showTip(fm, tip);
    }

    public static void show(@Nullable FragmentManager fm, @NonNull NormalMessageTip tip) {
        showTip(fm, tip);
    }

    public static void showAnchoredTip(@Nullable FragmentManager fm, @NonNull String tag, @Nullable String title,
                                       @Nullable String message, int anchorId, int arrow) {
        showTip(fm, tag, title, message, 0, anchorId, arrow, 0);
    }

    /** A short prompt at the screen's center. */
    public static void showPromptTip(@Nullable FragmentManager fm, @Nullable String message) {
        // Passes no anchor, so the tip is not pinned to any view.
        showTip(fm, TAG_PROMPT, null, message, 0, 0, ZMTip.ARROW_NONE, PROMPT_DURATION);
    }

    /** The tip from string resources; a title of -1 (or 0) means none. */
    public static void showIconTip(@NonNull Context context, @Nullable FragmentManager fm, @NonNull String tag,
                                   int titleId, int messageId, @DrawableRes int icon, int anchorId, int arrow,
                                   long duration) {
        // Only a positive titleId is resolved; 0 and negatives such as -1 give no title. messageId
        // is always resolved, so it must name a real string resource or getString throws.
        showTip(fm, tag, titleId > 0 ? context.getString(titleId) : null, context.getString(messageId), icon,
                anchorId, arrow, duration);
    }

    public static void showResTip(@NonNull Context context, @Nullable FragmentManager fm, @NonNull String tag,
                                  int titleId, int messageId, @DrawableRes int icon, int anchorId, int arrow,
                                  long duration) {
        showIconTip(context, fm, tag, titleId, messageId, icon, anchorId, arrow, duration);
    }
}
