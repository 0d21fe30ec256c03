/*
 * Shows a scheduled meeting's details as a tablet dialog on top of BaseMeetingInfoDialog.
 * showMeetingInfo stores the item and an add-invitee flag as fragment arguments and shows the
 * dialog under its class-name tag, which findMeetingInfo also uses to look it up. When the base
 * class reports the panel ready, the details go into a child fragment manager and a show event is
 * logged. Editing opens the tablet schedule dialog in the parent manager, and the root view
 * swallows touches that no child view handles.
 */
package com.belrozo.videobox.fragment.tablet.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.tablet.schedule.TabletScheduleDialogFragment;
import com.belrozo.videobox.monitorlog.MonitorLog;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public class MeetingInfoDialog extends BaseMeetingInfoDialog {

    @NonNull
    public static String getFragmentTag() {
        // The fully qualified class name is the one tag shared by showMeetingInfo and
        // findMeetingInfo.
        return MeetingInfoDialog.class.getName();
    }

    public static void showMeetingInfo(@NonNull FragmentManager fragmentManager, @NonNull ScheduledMeetingItem meetingItem, boolean showAddInvite) {
        if (ZMDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            MeetingInfoDialog dialog = new MeetingInfoDialog();
            Bundle bundle = new Bundle();
            // Arguments are kept across fragment re-creation, so the item and flag survive where
            // plain fields would be lost.
            bundle.putSerializable("meetingItem", meetingItem);
            bundle.putBoolean("autoAddInvitee", showAddInvite);
            dialog.setArguments(bundle);
            // show() commits asynchronously, so findMeetingInfo may return null until the
            // transaction runs, unlike the showNow used by HostMeetingDialog.
            dialog.show(fragmentManager, getFragmentTag());
        }
    }

    @Nullable
    public static MeetingInfoDialog findMeetingInfo(FragmentManager fragmentManager) {
        // Returns null when nothing is registered under the tag; the cast assumes only this class
        // uses it.
        return (MeetingInfoDialog) fragmentManager.findFragmentByTag(getFragmentTag());
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        // The dump helper is called only when the device is not reported as a tablet; if that call
        // returns, the tablet layout is used anyway.
        boolean isTablet = ZmDeviceUtils.isTabletNew(getContext());
        if (!isTablet) {
            ZmExceptionDumpUtils.throwNullPointException("getLayoutId : should be tablet");
        }

        return R.layout.zm_meeting_info_tablet;
    }

    @Override
    protected void onPanelReady() {
        // meetingItem is the base-class field, so the child manager shows the item this dialog
        // holds.
        BaseMeetingInfoDialog.MeetingInfoHelper.showInfo(getChildFragmentManager(), meetingItem);
        MonitorLog.logMeetingInfoShow();
    }

    @Override

    protected void openScheduleDialog(@Nullable ScheduledMeetingItem currentItem, boolean forceAddInvite) {
        // getParentFragmentManager throws when the fragment is not attached, so a detached dialog
        // does nothing.
        if (!isAdded()) {
            return;
        }
        // The dialog's own meetingItem is opened with the invite flag set to true.
        TabletScheduleDialogFragment.show(getParentFragmentManager(), meetingItem, true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            // Start and end margins on panelInfo are cleared only in AlertDialog mode, so the
            // panel spans the full dialog width there.
            View panelInfo = view.findViewById(R.id.panelInfo);
            if (panelInfo != null) {
                ViewGroup.LayoutParams layoutParams = panelInfo.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMarginStart(0);
                    marginLayoutParams.setMarginEnd(0);
                    // setLayoutParams is called again so the changed margins trigger a new layout.
                    panelInfo.setLayoutParams(marginLayoutParams);
                }
            }
            ((AlertDialog) dialog).setView(view);
        }

        // 拦截触摸事件，避免穿透
        view.setOnTouchListener(new View.OnTouchListener() {
            // A parent's touch listener runs only after no child took the event, so buttons still
            // work while every touch left over on the background is marked handled.
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
