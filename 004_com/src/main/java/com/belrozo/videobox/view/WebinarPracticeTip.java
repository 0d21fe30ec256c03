/*
 * Shows a floating card with a start button and a progress bar, optionally anchored to a view in
 * the conference activity, and keeps it in step with the practice-session state. While the
 * fragment is resumed, a weakly held listener receives conference status-change commands. It
 * filters them down to one command code and pushes a PracticeStatusAction through the fragment's
 * event task manager. That action calls handleStatusChanged, which dismisses the card when
 * practice ends or restores the start button when practice is on. A click swaps the button for the
 * spinner and issues a conference command, and the listener is removed again in onPause.
 */
package com.belrozo.videobox.view;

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
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.events.ConfStatusData;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public final class WebinarPracticeTip extends ZMTipFragment implements View.OnClickListener {
    /**
     * Serves both as the fragment tag used by showTip, isShowing and dismissTip and as the log
     * tag.
     */
    public static final String TAG = "ZmWebinarCardViewTip";
    /**
     * Bundle key for the anchor view id; onCreateTip treats a missing id or one not above zero as
     * "no anchor".
     */
    public static final String ARG_ANCHOR_ID = "anchorId";

    /**
     * Non-null only when onCreateTip received saved instance state; onResume then dismisses the
     * tip instead of registering for commands.
     */
    private SparseArray<Parcelable> savedTipState = null;
    @Nullable
    private ConfUICommandListener uiCommandListener;
    /**
     * Set in onCreateTip; onClick and the practising branch of handleStatusChanged do nothing
     * unless both views are present.
     */
    @Nullable
    TextView startButton;
    @Nullable
    ProgressBar progressBar;

    /**
     * Set only when the host is a ConfActivityNormal; while null, status changes are ignored and
     * no anchor is looked up.
     */
    @Nullable
    ConfActivity confActivity;

    /**
     * A null manager makes this a no-op; the anchor id travels in the arguments to onCreateTip.
     */
    public static void showTip(@Nullable FragmentManager fragmentManager, int resId) {
        if (fragmentManager == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt(ARG_ANCHOR_ID, resId);

        WebinarPracticeTip commentTip = new WebinarPracticeTip();
        commentTip.setArguments(args);
        commentTip.show(fragmentManager, TAG);
    }

    public static boolean isShowing(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        // Casting a missing fragment yields null, so this is false when no fragment carries TAG.
        return (WebinarPracticeTip) fragmentManager.findFragmentByTag(TAG) != null;
    }

    /**
     * Returns true only when a fragment with TAG was found and dismissed.
     */
    public static boolean dismissTip(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        WebinarPracticeTip tipFragment = (WebinarPracticeTip) fragmentManager
                .findFragmentByTag(TAG);
        if (tipFragment != null) {
            tipFragment.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ZMLog.i(TAG, "onAttach", new Object[0]);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A tip recreated from saved state is closed rather than shown again.
        if (savedTipState != null) {
            dismiss();
            return;
        }

        if (uiCommandListener == null) {
            uiCommandListener = new ConfUICommandListener(this);
        } else {
            uiCommandListener.setTarget(this);
        }

        // Paired with the removal in onPause, so status commands reach this tip only between
        // resume and pause.
        ConfUIHelper.addUICommandByFragment(this, ZmUISessionType.Tip, uiCommandListener,
                ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    /**
     * The listener does not touch the views itself; it queues an action under this name that later
     * runs handleStatusChanged on the tip.
     */
    private void pushStatusChangedEvent(boolean isPractising) {
        getNonNullEventTaskManagerOrThrowException().push("sinkConfPracticeSessionStatusChanged",
                new PracticeStatusAction(this, "sinkConfPracticeSessionStatusChanged", isPractising));
    }

    /**
     * Both branches act only while a fragment tagged TAG is still in the activity's fragment
     * manager.
     */
    void handleStatusChanged(boolean isPractising) {
        if (confActivity == null) {
            return;
        }

        // Practice ended: show the toolbar, schedule it to hide after 5000 ms, close the tip and
        // reapply the activity's drive-mode state.
        if (!isPractising) {
            if (isShowing(confActivity.getSupportFragmentManager())) {
                confActivity.showToolbar(true, false);
                confActivity.hideToolbarDelayed(5000);
                dismiss();
                ZmMeetingUtils.handleDriveModeState(confActivity, confActivity.isInDriveMode());
            }
        } else if (startButton != null && progressBar != null) {
            if (isShowing(confActivity.getSupportFragmentManager())) {
                confActivity.showToolbar(true, false);
                startButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(TAG, "onPause", new Object[0]);

        if (uiCommandListener != null) {
            ConfUIHelper.removeUICommandByFragment(this, ZmUISessionType.Tip, uiCommandListener,
                    ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(TAG, "onDestroyView", new Object[0]);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (startButton == null || progressBar == null) {
            return;
        }
        // The spinner stays up until a status change reports practising and restores the button,
        // or reports the end and dismisses the tip.
        startButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ConfMgr.getInstance().handleConfCmd(112);
    }

    /**
     * Holds the tip through a weak reference in mRef; any command it does not handle returns
     * false.
     */
    private static final class ConfUICommandListener extends WeakConfUIListener<WebinarPracticeTip> {

        public ConfUICommandListener(@NonNull WebinarPracticeTip target) {
            super(target);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", cmd.toString());
            // Either the reference or its target may be gone once the fragment is released.
            if (mRef == null) {
                return false;
            }
            WebinarPracticeTip tip = mRef.get();
            if (tip == null) {
                return false;
            }

            ZmConfUICmdType type = cmd.getType();
            Object data = cmd.getData();

            if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED && data instanceof ConfStatusData) {
                ConfStatusData statusData = (ConfStatusData) data;
                // Only command code 27 is handled; a value of 1 pushes true, and any other value,
                // for example 0, pushes false and leads to dismissal.
                if (statusData.getCmd() == 27) {
                    tip.pushStatusChangedEvent(statusData.getValue() == 1L);
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context activity, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {

        // inflate layout from xml
        View rootView = inflater.inflate(R.layout.zm_cardview_webinar_practice_session, null);
        startButton = rootView.findViewById(R.id.zmBtnStartWebinar);
        progressBar = rootView.findViewById(R.id.progressBarBroadcasting);
        // Any host that is not a ConfActivityNormal leaves confActivity null.
        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity instanceof ConfActivityNormal) {
            confActivity = (ConfActivityNormal) zmActivity;
        }

        // Recorded here so that onResume can tell the tip was recreated.
        if (savedInstanceState != null) {
            savedTipState = savedInstanceState.getSparseParcelableArray("tipState");
        }

        int padding = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);

        // Size the tip from the shorter of the display's width and height.
        int displayWidth = Math.min(ZmUIUtils.getDisplayWidth(activity),
                ZmUIUtils.getDisplayHeight(activity));

        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(displayWidth
                - (padding * 2), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((FrameLayout.LayoutParams) layoutParams).leftMargin = padding;
        ((FrameLayout.LayoutParams) layoutParams).rightMargin = padding;
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
        rootView.setLayoutParams(layoutParams);

        // Background, border and shadow are made transparent so only the inflated card shows.
        ZMTip tip = new ZMTip(activity);
        tip.setBackgroundColor(Color.TRANSPARENT);
        tip.setBorderColor(Color.TRANSPARENT);
        tip.addView(rootView);
        tip.setShadowColor(Color.TRANSPARENT);

        final Bundle args = getArguments();
        if (args != null) {
            int resId = args.getInt(ARG_ANCHOR_ID, 0);
            // The anchor is set only when a positive id was passed, the host is a conference
            // activity and that view exists there; otherwise the tip has no anchor.
            if (resId > 0 && confActivity != null) {
                View anchor = confActivity.findViewById(resId);
                if (anchor != null) {
                    tip.setAnchor(anchor, 1);
                }
            }
        }
        tip.setEnterAnimation(R.anim.zm_drop_down_in);
        // The click handler is attached only when the layout contains the start button.
        if (startButton != null) {
            startButton.setOnClickListener(this);
        }
        return tip;
    }
}
