/*
 * Tablet home screen with a meeting toolbar and an upcoming-meetings list in a ConstraintLayout
 * whose arrangement follows orientation. Messenger, meeting and app listeners are registered in
 * onCreateView and removed in onDestroyView. Most of their events go through
 * sinkFreshTransferMeeting, which dismisses the waiting dialog and queues a non-forced refresh on
 * the event task manager. Resume, orientation change and a finished meeting-list load refresh at
 * once with force. One meeting event type queues a transfer-timeout error dialog, and a successful
 * schedule queues MeetingInfoDialog in the parent manager.
 */
package com.belrozo.videobox.fragment.tablet.home;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.ChatErrorDialog;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZMPTIMeetingMgr;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.utils.meeting.MeetingActionUtils;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.schedule.ZmTabletMeetingToolbar;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class TabletHomeFragment extends ZMDialogFragment implements ZMPTIMeetingMgr.IMeetingStatusListener,
        VideoBoxApplication.AppStatusListener, PTUI.IPTMeetingListener {

    /**
     * The two conference-process callbacks log with the same string written out directly.
     */
    private static final String TAG = "ZmHomeFragment";

    @Nullable
    private ConstraintLayout rootLayout;

    @Nullable
    private ZmTabletMeetingToolbar meetingToolbar;

    @Nullable
    private ZmHomeUpcomingMeetingView meetingListView;

    /**
     * Set from the context in onCreateView and from every configuration change; it stays false
     * when no context is available.
     */
    private boolean isLandscape = false;

    @NonNull
    private PTUI.IPTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int type, long result) {
            // Only event type 22 is handled, and the refresh is queued only when PTApp reports no
            // active call.
            if (type == 22) {
                PTApp ptApp = PTApp.getInstance();
                if (!ptApp.hasActiveCall()) {
                    sinkFreshTransferMeeting();
                }
            }
        }
    };


    @NonNull
    private ZoomMessengerUI.IZoomMessengerUIListener zoomMessengerUIListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void Notify_MyDeviceListInfoReady() {
            sinkFreshTransferMeeting();
        }

        @Override
        public void Notify_MyDeviceListPresenceChange() {
            sinkFreshTransferMeeting();
        }
    };


    /**
     * @param landscape .
     *                  当前横竖屏
     */
    private void updateLayoutForOrientation(boolean landscape) {
        // Both views are null before onCreateView, so a call that early does nothing.
        if (meetingListView == null || rootLayout == null) {
            return;
        }
        // In portrait the list is GONE, and refreshMeetingViews then skips it.
        meetingListView.setVisibility(landscape ? View.VISIBLE : View.GONE);

        // update meeting tool bar
        ConstraintSet set = new ConstraintSet();
        // Cloning copies the current constraints, so only the toolbar's end and width change
        // below.
        set.clone(rootLayout);
        if (landscape) {
            // In landscape the toolbar ends at the middle guideline and takes half the parent
            // width.
            set.connect(R.id.meetingTools, ConstraintSet.END, R.id.guidlineMiddle, ConstraintSet.START);
            set.constrainPercentWidth(R.id.meetingTools, 0.5f);
        } else {
            // In portrait it ends at the root layout's end with a margin of 20 pixels and takes
            // the full width.
            set.connect(R.id.meetingTools, ConstraintSet.END, R.id.constraintLayout, ConstraintSet.END, 20);
            set.constrainPercentWidth(R.id.meetingTools, 1.0f);
        }
        set.applyTo(rootLayout);

        // After the relayout the views refresh with force.
        refreshMeetings();
    }

    /**
     * 刷新 view 和 toolbar
     */
    private void refreshMeetings() {
        refreshMeetingViews(true);
    }

    /**
     * @param forceRefresh 是否强制刷新
     *                     刷新首页 view
     */
    private void refreshMeetingViews(boolean forceRefresh) {
        // Any waiting dialog is closed before the views refresh.
        dismissWaitingDialog();
        if (meetingToolbar != null) {
            meetingToolbar.refresh();
        }
        // A hidden list is not refreshed; in portrait only the toolbar refreshes.
        if (meetingListView != null && meetingListView.getVisibility() == View.VISIBLE) {
            meetingListView.refresh(forceRefresh);
        }
    }

    private void sinkFreshTransferMeeting() {
        ZMLog.d(TAG, "sinkFreshTransferMeeting: ");
        // Callbacks can come after detach, and getChildFragmentManager throws then, so they stop
        // here.
        if (!isAdded()) {
            return;
        }
        dismissWaitingDialog();
        getNonNullEventTaskManagerOrThrowException().push(new EventAction("sinkTrandferMeeting") {
            @Override
            public void run(@NonNull IUIElement listener) {
                // The action acts on the delivered listener, not on the instance that queued it.
                if (listener instanceof TabletHomeFragment) {
                    ((TabletHomeFragment) listener).refreshMeetingViews(false);
                }
            }
        });
    }

    private void dismissWaitingDialog() {
        if (!isAdded()) {
            return;
        }
        ZMLog.d(TAG, "dismissWaitingDialog==");
        MeetingActionUtils.dismissWaitingDialog(getChildFragmentManager());
    }

    private void onTransferTimeout() {
        ZMLog.d(TAG, "transferTimeOut==");
        if (!isAdded()) {
            return;
        }
        // The join waiting dialog is closed by its tag before the timeout error is shown with the
        // two string resources.
        ZmDialogUtils.dismissWaitingDialog(getChildFragmentManager(), "join_onzoom_waiting_dialog");
        ChatErrorDialog.newInstance(
                VideoBoxApplication.getNonNullInstance().getString(R.string.zm_transfer_meeting_timeout_msg_273688),
                VideoBoxApplication.getNonNullInstance().getString(R.string.zm_transfer_meeting_timeout_title_273688)).showNow(getChildFragmentManager(), ChatErrorDialog.class.getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not applied at inflation.
        View view = inflater.inflate(R.layout.zm_fragment_home, null);

        rootLayout = view.findViewById(R.id.constraintLayout);
        meetingToolbar = view.findViewById(R.id.meetingTools);
        // 设置首页列表部分
        meetingListView = view.findViewById(R.id.upCommingMeetings);
        Context context = getContext();
        if (context != null) {
            isLandscape = ZmUIUtils.isLandscapeMode(context);
        }

        // These three registrations are paired with the three removals in onDestroyView, so each
        // created view adds each listener once.
        ZoomMessengerUI.getInstance().addListener(zoomMessengerUIListener);
        PTUI.getInstance().addPTMeetingListener(this);
        PTUI.getInstance().addPTUIListener(ptuiListener);

        // set parent fragment
        if (meetingListView != null) {
            meetingListView.setParentFragment(this);
        }


        // Sets the first layout and runs a forced refresh before the view is returned.
        updateLayoutForOrientation(isLandscape);

        if (meetingToolbar != null) {
            meetingToolbar.setHomeFragment(this);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes with force, which also re-refreshes the list stopped in onPause.
        refreshMeetings();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (meetingListView != null) {
            // The list's refresh is stopped while paused.
            meetingListView.stopRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomMessengerUI.getInstance().removeListener(zoomMessengerUIListener);
        PTUI.getInstance().removePTMeetingListener(this);
        PTUI.getInstance().removePTUIListener(ptuiListener);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only ORIENTATION_LANDSCAPE counts; any other value, including undefined, is laid out as
        // portrait.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateLayoutForOrientation(isLandscape);
    }

    /**
     * 预定会议回调
     */
    public void onScheduleSuccess(ScheduledMeetingItem item) {
        if (!isAdded()) {
            return;
        }

        // Queued, so the info dialog opens in the parent manager of the delivered fragment with
        // autoAddInvitee true.
        getNonNullEventTaskManagerOrThrowException().push(new EventAction("onScheduleSuccess") {
            @Override
            public void run(@NonNull IUIElement listener) {
                if (listener instanceof TabletHomeFragment) {
                    MeetingInfoDialog.showMeetingInfo(((TabletHomeFragment) listener).getParentFragmentManager(), item, true);
                }
            }
        });
    }

    @Override
    public void onMeetingListLoadDone(ZMPTIMeetingMgr.SourceMeetingList sourceMeetingList) {
        // A finished meeting-list load always triggers a forced refresh.
        refreshMeetings();
    }

    @Override
    public void onConfProcessStarted() {
        ZMLog.d("ZmHomeFragment", "onConfProcessStarted==");
        sinkFreshTransferMeeting();
    }

    @Override
    public void onConfProcessStopped() {
        ZMLog.d("ZmHomeFragment", "onConfProcessStopped==");
        sinkFreshTransferMeeting();
    }

    @Override
    public void onPTMeetingEvent(int eventType, long data) {
        switch (eventType) {
            // Only event type 38 is handled; other types are ignored.
            case 38:
                if (!isAdded()) {
                    return;
                }
                getNonNullEventTaskManagerOrThrowException().push(new EventAction("sinkTrandferMeeting") {
                    @Override
                    public void run(@NonNull IUIElement listener) {
                        if (listener instanceof TabletHomeFragment) {
                            ((TabletHomeFragment) listener).onTransferTimeout();
                        }
                    }
                });
                break;
        }
    }
}
