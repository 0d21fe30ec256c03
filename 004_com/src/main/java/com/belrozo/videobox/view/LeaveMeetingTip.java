/*
 * Shows the leave-meeting pop-up and switches between a leave panel and an assign-host panel
 * inside it. The leave parameters live in the shared ZmAssignHostMgr singleton. show() resets them
 * and stores the new ones before the fragment exists, and onCreateTip() later reads them to pick
 * the panel. While attached, the fragment registers itself as the manager's two callbacks. The
 * manager then calls showAssignHostPanel(), onLeave() and onAssign() to flip panels or finish. The
 * callbacks are cleared when the view is destroyed and again on detach.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.ZmAssignHostMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.panel.LeaveMeetingParams;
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

public final class LeaveMeetingTip extends ZMTipFragment
        implements ZmLeaveAssignHostPanel.LeaveAssignHostCallBack, ZmLeaveBasePanel.LeavePanelCallBack {

    /**
     * Fragment tag that show(), isShowing() and dismissTip() all use to find the single instance
     * in a FragmentManager.
     */
    public static final String tag = "LeaveMeetingTip";
    /**
     * Non-null only when the fragment was rebuilt from a saved-instance bundle; onResume() then
     * closes the tip instead of showing it again.
     */
    private SparseArray<Parcelable> savedState = null;
    public static final String anchorIdKey = "anchorId";

    @Nullable
    private ZmLeaveAssignHostPanel assignHostPanel;
    @Nullable
    private ZmLeaveBasePanel basePanel;

    public static void show(@Nullable FragmentManager fm, LeaveMeetingParams<?> params) {
        if (fm == null) {
            return;
        }
        // Leave data is cleared before the new params are stored, so nothing from an earlier leave
        // flow carries over into this one.
        ZmAssignHostMgr.getInstance().cleanLeaveData();
        ZmAssignHostMgr.getInstance().setmLeaveMeetingParams(params);
        LeaveMeetingTip tip = new LeaveMeetingTip();
        tip.show(fm, tag);
    }

    public static boolean isShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        LeaveMeetingTip tip = (LeaveMeetingTip) fm.findFragmentByTag(tag);
        return tip != null;
    }

    public static boolean dismissTip(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }

        LeaveMeetingTip tip = (LeaveMeetingTip) fm.findFragmentByTag(tag);
        if (tip != null) {
            tip.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Reads the type from the params stored on the shared manager, not from a live fragment; if no
     * tip is showing, dismissTip() simply finds nothing.
     */
    public static void dismissIfType(FragmentManager fm, LeaveMeetingType type) {
        if (fm == null) {
            return;
        }
        LeaveMeetingParams leaveMeetingParams = ZmAssignHostMgr.getInstance().getmLeaveMeetingParams();
        if (leaveMeetingParams != null && type == leaveMeetingParams.getLeaveMeetingType()) {
            dismissTip(fm);
        }
    }

    @Override
    public final ZMTip onCreateTip(@NonNull Context context,
                                   @NonNull LayoutInflater inflater,
                                   Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zm_leave_tip, null);
        LeaveMeetingParams leaveMeetingParams = ZmAssignHostMgr.getInstance().getmLeaveMeetingParams();
        // The two breakout leave types use the boMeetingLeave panel, and every other type, or
        // missing params, uses normalMeetingLeave.
        boolean checkBoMeeting = leaveMeetingParams != null && (leaveMeetingParams.getLeaveMeetingType() == LeaveMeetingType.BO_MEETING_NEW_INCOMING_CALL_LEAVE
                || leaveMeetingParams.getLeaveMeetingType() == LeaveMeetingType.BO_MEETING_LEAVE);
        if (checkBoMeeting) {
            basePanel = contentView.findViewById(R.id.boMeetingLeave);
        } else {
            basePanel = contentView.findViewById(R.id.normalMeetingLeave);
        }
        if (null != savedInstanceState) {
            // Only records that a restored state existed; the array's contents are not applied to
            // any view.
            savedState = savedInstanceState.getSparseParcelableArray("tipState");
        }

        if (null != basePanel) {
            basePanel.setVisibility(View.VISIBLE);
        }
        assignHostPanel = contentView.findViewById(R.id.assignHostLeavePanel);

        int margin = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);
        // Sizing uses the shorter screen side so the width is the same in both orientations; for
        // example, 1080x2340 with a 16px margin gives 1080 - 32 = 1048px, centred by equal left
        // and right margins.
        int size = Math.min(ZmUIUtils.getDisplayWidth(context), ZmUIUtils.getDisplayHeight(context));
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(size - margin * 2, FrameLayout.LayoutParams.WRAP_CONTENT);
        lParams.leftMargin = margin;
        lParams.rightMargin = margin;
        contentView.setLayoutParams(lParams);

        ZMTip tip = new ZMTip(context);
        tip.setBackgroundColor(0);
        tip.setBorderColor(0);
        tip.addView(contentView);
        tip.setShadowColor(0);
        // The tip is anchored to the leave/cancel panel only when the component manager reports
        // one as showing; otherwise it is left unanchored.
        ZmLeaveCancelPanel currentShowZmLeaveCancelPanel = ZMConfComponentMgr.getInstance().getCurrentShowZmLeaveCancelPanel();
        if (currentShowZmLeaveCancelPanel != null) {
            tip.setAnchor(currentShowZmLeaveCancelPanel, 1);
        }
        tip.setEnterAnimation(R.anim.zm_drop_down_in);

        return tip;
    }

    @Override
    public final void dismiss() {
        // When a leave/cancel panel is showing, closing the tip also declines a pending incoming
        // call (only if the host activity is a ZMActivity) and hides that panel before the normal
        // dismissal.
        ZmLeaveCancelPanel currentShowZmLeaveCancelPanel = ZMConfComponentMgr.getInstance().getCurrentShowZmLeaveCancelPanel();
        if (currentShowZmLeaveCancelPanel != null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZMActivity) {
                ZmAssignHostMgr.getInstance().declineNewIncomingCall((ZMActivity) activity);
            }
            currentShowZmLeaveCancelPanel.setVisibility(View.GONE);
        }
        super.dismiss();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ZMLog.i(tag, "onAttach", new Object[0]);
        // Registered here and cleared in both onDestroyView() and onDetach(), so the manager holds
        // this fragment only while it has a view or is attached.
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(this);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A tip rebuilt from saved state is closed right away rather than shown with possibly
        // stale leave data.
        if (null != savedState) {
            dismiss();
            return;
        }
        if (null != assignHostPanel) {
            assignHostPanel.resume();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ZMLog.i(tag, "onPause", new Object[0]);
        if (null != assignHostPanel) {
            assignHostPanel.pause();
        }
    }

    @Override
    public final void onDestroyView() {
        ZMLog.i(tag, "onDestroyView", new Object[0]);
        super.onDestroyView();
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(null);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(null);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        ZmAssignHostMgr.getInstance().setILeaveAssignHostCallBack(null);
        ZmAssignHostMgr.getInstance().setILeavePanelCallBack(null);
    }

    @Override
    public final void showAssignHostPanel() {
        // Only the master host gets the assign-host panel; for anyone else this callback just
        // closes the tip.
        if (ZmMeetingUtils.isMyselfMasterHost()) {
            if (null != basePanel) {
                basePanel.setVisibility(View.GONE);
            }
            if (null != assignHostPanel) {
                assignHostPanel.setVisibility(View.VISIBLE);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public final void onLeave() {
        // Returns from the assign-host panel to the leave panel, refreshing it and closing any
        // soft keyboard the assign panel had opened.
        if (null != basePanel) {
            basePanel.setVisibility(View.VISIBLE);
            basePanel.refresh();
        }
        if (null != assignHostPanel) {
            ZmKeyboardUtils.closeSoftKeyboard(getContext(), assignHostPanel);
            assignHostPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAssign() {
        Context context = getContext();
        // Delegates the host hand-over and the leave to the manager, then closes the tip.
        ZmAssignHostMgr.getInstance().assignHostAndLeave(context);
        dismiss();
    }
}
