/*
 * Shows the leave-meeting choices as a tip dropped under the leave/cancel panel, and can switch
 * inside it to a panel for picking a new host before leaving. The static show stores the leave
 * parameters in the ZmAssignHostMgr singleton, and onCreateTip reads them back from there to
 * choose the breakout or normal leave panel, so they must be stored before the tip is created.
 * While attached, the fragment is the manager's callback for both panels, and onConfirm, onNoData
 * and onAssign move between the leave panel and the assign-host panel or close the tip. Closing
 * the tip also hides its anchoring panel.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import us.zoom.internal.ConfStateHelper;
import com.belrozo.videobox.view.panel.LeaveMeetingResult;
import com.belrozo.videobox.view.panel.LeaveMeetingType;
import com.belrozo.videobox.view.panel.ZmLeaveAssignHostPanel;
import com.belrozo.videobox.view.panel.ZmLeaveBasePanel;
import com.belrozo.videobox.view.panel.ZmLeaveCancelPanel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class LeaveMeetingTipFragment extends ZMTipFragment
        implements ZmLeaveBasePanel.LeaveCallBack, ZmLeaveAssignHostPanel.LeaveAssignHostCallBack {

    /**
     * The fragment tag that show, isShowing and dismissIfShowing use to find the tip in the
     * fragment manager.
     */
    public static final String TAG = "LeaveMeetingTip";
    /**
     * Non-null only when onCreateTip ran with a saved state bundle holding "tipState".
     */
    private SparseArray<Parcelable> tipState = null;

    @Nullable
    private ZmLeaveBasePanel leavePanel;
    @Nullable
    private ZmLeaveAssignHostPanel assignHostPanel;
    public static final String ANCHOR_ID = "anchorId";

    public static void show(@Nullable FragmentManager fm, LeaveMeetingResult<?> result) {
        if (fm == null) {
            return;
        }
        // Leftover leave data is cleared before the new parameters are stored, because the tip
        // takes its parameters from the manager rather than from fragment arguments.
        ZmAssignHostMgr.getInstance().cleanLeaveData();
        ZmAssignHostMgr.getInstance().setmLeaveMeetingParams(result);
        new LeaveMeetingTipFragment().show(fm, TAG);
    }


    public static boolean isShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        LeaveMeetingTipFragment f = (LeaveMeetingTipFragment) fm.findFragmentByTag(TAG);

        return f != null;
    }

    public static boolean dismissIfShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        LeaveMeetingTipFragment f = (LeaveMeetingTipFragment) fm.findFragmentByTag(TAG);
        if (f != null) {
            f.dismiss();
            return true;
        }
        return false;
    }


    public static void dismissForType(FragmentManager fm, LeaveMeetingType result) {
        if (fm == null) {
            return;
        }
        LeaveMeetingResult leaveMeetingResult = ZmAssignHostMgr.getInstance().getmLeaveMeetingParams();
        // Closes the tip only when the stored parameters were made for the given type; with no
        // stored parameters nothing is closed.
        if (leaveMeetingResult != null && result == leaveMeetingResult.getType()) {
            dismissIfShowing(fm);
        }

    }

    @Override
    public ZMTip onCreateTip(@NonNull Context ctx, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_leave_tip, null);
        LeaveMeetingResult leaveParams = ZmAssignHostMgr.getInstance().getmLeaveMeetingParams();
        // Missing parameters count as a normal meeting leave.
        boolean isBoMeeting = leaveParams != null && leaveParams.isBoMeetingLeave();
        if (isBoMeeting) {
            leavePanel = (ZmLeaveBasePanel) view.findViewById(R.id.boMeetingLeave);
        } else {
            leavePanel = view.findViewById(R.id.normalMeetingLeave);
        }


        if (savedInstanceState != null) {
            tipState = savedInstanceState.getSparseParcelableArray(
                    "tipState");
        }
        if (leavePanel != null) {
            leavePanel.setVisibility(View.VISIBLE);
        }
        // Found on every create, whichever leave panel is chosen, so onConfirm can swap to it
        // later.
        assignHostPanel = view.findViewById(R.id.assignHostLeavePanel);
        final int marginSize = getResources().getDimensionPixelSize(
                R.dimen.zm_margin_medium);
        // The tip is as wide as the shorter display side minus a margin on each side, so it fits
        // in either orientation; with a 1080 by 2400 display and a 32 px margin, the width is 1080
        // - 64 = 1016 px.
        int minSize = Math.min(ZmUIUtils.getDisplayWidth(ctx), ZmUIUtils.getDisplayHeight(ctx));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(minSize - 2 * marginSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = marginSize;
        lp.rightMargin = marginSize;
        view.setLayoutParams(lp);


        final ZMTip tip = new ZMTip(ctx);
        tip.setBackgroundColor(Color.TRANSPARENT);
        tip.setBorderColor(Color.TRANSPARENT);
        tip.addView(view);
        tip.setShadowColor(0);
        // When no leave/cancel panel is showing, the tip is left without an anchor.
        ZmLeaveCancelPanel anchorView = ZMConfComponentMgr.getInstance().getCurrentShowZmLeaveCancelPanel();
        if (anchorView != null) {
            tip.setAnchor(anchorView, 1);
        }
        tip.setEnterAnimation(R.anim.zm_drop_down_in);
        return tip;
    }


    @Override
    public void dismiss() {
        RelativeLayout anchorView = ZMConfComponentMgr.getInstance().getCurrentShowZmLeaveCancelPanel();
        // Before the tip closes, the manager is asked to decline a new incoming call when the host
        // is a ZMActivity, and the anchoring panel is hidden.
        if (anchorView != null) {// this tip is related to a panel
            FragmentActivity activity = getActivity();
            if (activity instanceof ZMActivity) {
                ZMActivity zmActivity = (ZMActivity) activity;
                ZmAssignHostMgr.getInstance().declineNewIncomingCall(zmActivity);
            }

            anchorView.setVisibility(View.GONE);
        }
        super.dismiss();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ZMLog.i(TAG, "onAttach");
        // The callbacks are cleared again in both onDestroyView and onDetach, so the manager stops
        // reaching this fragment once its views are gone.
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(this);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // a tip restored from saved state is closed right away
        if (tipState != null) {
            dismiss();
        } else if (assignHostPanel != null) {
            // The assign-host panel is shown on every resume and hidden again in onPause.
            assignHostPanel.showPanel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ZMLog.i(TAG, "onPause");
        if (assignHostPanel != null) {
            assignHostPanel.hidePanel();
        }
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(TAG, "onDestroyView");
        super.onDestroyView();
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(null);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(null);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(null);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(null);
    }


    @Override
    public void onConfirm() {
        // While the meeting is in its leave state, confirming swaps the leave panel for the
        // assign-host panel instead of closing the tip.
        if (ConfStateHelper.isInLeaveState()) {
            if (leavePanel != null) {
                leavePanel.setVisibility(View.GONE);
            }
            if (assignHostPanel != null) {
                assignHostPanel.setVisibility(View.VISIBLE);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onNoData() {

        // Goes back from the assign-host panel to a refreshed leave panel; the keyboard is closed
        // before the panel is hidden, so it does not stay open over the tip.
        if (leavePanel != null) {
            leavePanel.setVisibility(View.VISIBLE);
            leavePanel.refreshPanel();
        }
        if (assignHostPanel != null) {
            ZmKeyboardUtils.closeSoftKeyboard(getContext(), assignHostPanel);
            assignHostPanel.setVisibility(View.GONE);
        }

    }


    @Override
    public void onAssign() {
        // The host is assigned and the meeting left through the manager first, then the tip
        // closes, which also hides its anchor panel.
        ZmAssignHostMgr.getInstance().assignHostAndLeave(getContext());
        dismiss();
    }


}
