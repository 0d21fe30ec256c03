/*
 * Shows a small tip when people are in the waiting room, with a button that opens the participant
 * list and, for exactly one waiting user, a button that admits that user. showOrUpdate reads the
 * on-hold user list from ConfMgr and builds the message. It then updates the tip already present
 * under the class-name tag, shows a new one, or dismisses every instance when no one is waiting.
 * onCreateTip binds the views and updateTip fills them, so the tip must be created before its text
 * can be set. A tip recreated from saved state dismisses itself on resume.
 */
package com.belrozo.videobox.dialog.conf;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import java.util.List;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class WaitingRoomTipFragment extends ZMTipFragment {
    @Nullable
    private TextView titleText;
    @Nullable
    private Button leftButton;
    @Nullable
    private Button rightButton;
    @Nullable
    private View tipLayout;

    /**
     * Non-null only when onCreateTip found a "tipState" entry in the saved state; onResume then
     * closes the tip.
     */
    private SparseArray<Parcelable> savedTipState = null;

    /**
     * The waiting count at which the admit button appears; with the value 1, a count of 1 shows
     * the button and a count of 3 hides it.
     */
    private int admitStatus = 1;

    /**
     * Admits only the first on-hold user, sending command 49 when BOUtil reports a BO meeting and
     * 48 otherwise. It then dismisses the tip even if the list was empty or the first entry was
     * null.
     */
    private void admitUser() {
        List<CmmUser> waitingRoomUserList = ConfMgr.getInstance().getClientOnHoldUserList();
        if (!waitingRoomUserList.isEmpty()) {
            CmmUser user = waitingRoomUserList.get(0);
            if (user != null) {
                if (BOUtil.isInBOMeeting()) {
                    ConfMgr.getInstance().handleUserCmd(49, user.getNodeId());
                } else {
                    ConfMgr.getInstance().handleUserCmd(48, user.getNodeId());
                }
            }
        }
        dismiss();
    }

    /**
     * The tip stays open when the host is not a ConfActivityNormal, because dismiss only runs
     * after showPList.
     */
    private void showParticipantList() {
        if (getActivity() instanceof ConfActivityNormal) {
            ConfActivityNormal confActivityNormal = (ConfActivityNormal) getActivity();
            confActivityNormal.showPList();
            dismiss();
        }
    }

    private void showTip(@Nullable FragmentManager fragmentManager, String tip, int waitingUserCount) {
        if (fragmentManager == null) {
            return;
        }
        show(fragmentManager, WaitingRoomTipFragment.class.getName());
        // Runs the show transaction now so the fragment is added and its views are bound before
        // updateTip, which otherwise returns early.
        fragmentManager.executePendingTransactions();
        updateTip(tip, waitingUserCount);

    }

    /**
     * Dismisses every WaitingRoomTipFragment in the manager, not only the tagged one, and returns
     * true if it dismissed any.
     */
    public static boolean dismissAll(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }

        boolean isDismissed = false;
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof WaitingRoomTipFragment) {
                ((WaitingRoomTipFragment) fragment).dismiss();
                isDismissed = true;
            }
        }
        return isDismissed;
    }

    private void updateTip(@NonNull String tip, int waitingUserCount) {
        if (titleText == null || leftButton == null || rightButton == null || tipLayout == null) {
            return;
        }

        // The view fields set in onCreateTip can still be non-null after detachment, so attachment
        // is checked separately.
        if (getContext() == null || !isAdded()) {
            return;
        }
        titleText.setText(tip);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(R.string.zm_waiting_room_entered_btn_153844);
        if (waitingUserCount == admitStatus) {
            rightButton.setVisibility(View.VISIBLE);
            if (BOUtil.isInBOMeeting()) {
                rightButton.setText(R.string.zm_btn_admit_224697);
            } else {
                rightButton.setText(R.string.zm_btn_admit);
            }
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    public void showOrUpdate(@Nullable FragmentManager fragmentManager) {
        List<CmmUser> waitingRoomUserList = ConfMgr.getInstance().getClientOnHoldUserList();
        String tip;
        int waitingUserCount = waitingRoomUserList.size();
        // One user gets a message with their screen name and several get a message with the count;
        // with zero, any showing tip is removed and nothing new is shown.
        if (waitingUserCount == 1) {
            CmmUser user = waitingRoomUserList.get(0);

            // A null first entry returns here without showing or removing a tip.
            if (user == null) {
                return;
            }
            tip = VideoBoxApplication.getNonNullInstance().getString(R.string
                    .zm_waiting_room_one_entered_msg_153844, user.getScreenName());
        } else if (waitingUserCount > 1) {
            tip = VideoBoxApplication.getNonNullInstance().getString(R.string
                    .zm_waiting_room_multiple_entered_msg_153844, waitingUserCount);
        } else {
            if (isShowing(fragmentManager)) {
                dismissAll(fragmentManager);
            }
            return;
        }

        // Whether a tip is showing is decided by a tag lookup in the manager; updateTip then
        // writes into this instance's views.
        if (isShowing(fragmentManager)) {
            updateTip(tip, waitingUserCount);
        } else {
            showTip(fragmentManager, tip, waitingUserCount);
        }
    }

    @Override
    public ZMTip onCreateTip(@NonNull final Context context, @NonNull LayoutInflater layoutInflater, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(R.layout.zm_join_waiting_layout, null);
        if (savedInstanceState != null) {
            savedTipState = savedInstanceState.getSparseParcelableArray("tipState");
        }
        titleText = root.findViewById(R.id.joinTitle);
        leftButton = (Button) root.findViewById(R.id.joinLeftBtn);
        rightButton = (Button) root.findViewById(R.id.joinRightBtn);
        tipLayout = root.findViewById(R.id.zmJoinLayout);

        if (leftButton != null) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showParticipantList();
                }
            });
        }

        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    admitUser();
                }
            });
        }
        ZMTip zmTip = new ZMTip(context);
        zmTip.setBackgroundColor(getResources().getColor(R.color.zm_white));
        zmTip.setBorderColor(android.R.color.transparent);
        zmTip.addView(root);
        zmTip.setOverlyingType(0);
        zmTip.setShadow(4, 0, 0, context.getResources().getColor(R.color.zm_transparent));
        return zmTip;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (savedTipState != null) {
            dismiss();
            return;
        }

        // With spoken feedback on, focus and a focus event go to the title's LinearLayout parent,
        // so the screen reader announces the tip when it appears.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getActivity()) && titleText != null) {
            if (titleText.getParent() instanceof LinearLayout) {
                LinearLayout parent = (LinearLayout) titleText.getParent();
                parent.requestFocus();
                parent.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public boolean isShowing(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        // A fragment found under the tag counts as showing, whether or not its tip is visible on
        // screen.
        WaitingRoomTipFragment fragment = (WaitingRoomTipFragment) fragmentManager.findFragmentByTag(WaitingRoomTipFragment.class.getName());
        boolean isShowing = fragment != null;
        return isShowing;
    }
}
