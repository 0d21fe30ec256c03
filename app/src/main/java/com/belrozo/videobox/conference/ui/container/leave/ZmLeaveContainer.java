package com.belrozo.videobox.conference.ui.container.leave;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.view.panel.LeaveMeetingType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.LeaveMeetingResult;
import us.zoom.proguard.LeaveMsgInfo;
import us.zoom.videomeetings.R;

/**
 * The leave button of one meeting view (the toolbar, the drive mode page) and the leave tip it
 * opens. While active the container takes part in ZmLeaveContainerMgr's choice of the current
 * container; the one of highest priority gets the leave requests.
 */
public class ZmLeaveContainer {

    /** Which container wins when several are active at once: the higher one. */
    public enum Priority {
        LOW,
        NORMAL
    }

    @Nullable
    private ViewGroup rootView;
    /** The leave this container always offers; null means the meeting's state decides. */
    @Nullable
    private LeaveMeetingType leaveType;
    @NonNull
    private Priority priority = Priority.LOW;
    @NonNull
    private String tag = "ZmLeaveContainer";

    public void init(@NonNull ViewGroup rootView, @Nullable LeaveMeetingType leaveType,
                     @NonNull Priority priority, @NonNull String tag) {
        this.rootView = rootView;
        this.leaveType = leaveType;
        this.priority = priority;
        this.tag = tag;
    }

    @NonNull
    public Priority getPriority() {
        return priority;
    }

    /** Active while its view is shown and the screen is active. */
    public void setActive(boolean active) {
        ZMLog.d(tag, "ZmLeaveContainer setActive=" + active);
        if (active) {
            ZmLeaveContainerMgr.getInstance().addContainer(this);
        } else {
            ZmLeaveContainerMgr.getInstance().removeContainer(this);
        }
    }

    @Nullable
    private ZMActivity getActivity() {
        return rootView == null ? null : ActivityUtils.getZMActivity(rootView);
    }

    /** The leave button: the container's own leave, or the one the meeting's state calls for. */
    public void onClickLeave() {
        if (leaveType != null) {
            showLeaveOptions(new LeaveMeetingResult<>(leaveType));
        } else {
            MeetingUiHelper.handleLeaveRequest(getActivity(), this);
        }
    }

    /** Opens the leave tip for the given leave, anchored at this container's leave button. */
    public void showLeaveOptions(@NonNull LeaveMeetingResult<?> leaveInfo) {
        ZMActivity activity = getActivity();
        if (activity == null || rootView == null) {
            return;
        }
        View anchor = rootView.findViewById(R.id.btnLeave);
        LeaveMeetingTipFragment.show(activity, leaveInfo, tag, anchor);
    }

    /** Closes the leave tip if it is open. */
    public void hideLeaveMeeting() {
        ZMActivity activity = getActivity();
        if (activity != null) {
            LeaveMeetingTipFragment.dismissIfShowing(activity.getSupportFragmentManager());
        }
    }

    /** The leave tip is not to stay open for this leave message: it is closed when dismissed. */
    public void onLeaveTipHideCancelButton(@NonNull LeaveMsgInfo leaveMsgInfo) {
        if (leaveMsgInfo.isLeaveTipDismissed()) {
            hideLeaveMeeting();
        }
    }

    /** True while the leave tip is open. */
    public boolean isShowing() {
        ZMActivity activity = getActivity();
        return activity != null && LeaveMeetingTipFragment.isShowing(activity.getSupportFragmentManager());
    }

    /** True when the point (in the root view's coordinates) falls on the leave button. */
    public boolean isPointInside(float x, float y) {
        if (rootView == null) {
            return false;
        }
        View anchor = rootView.findViewById(R.id.btnLeave);
        if (anchor == null || anchor.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect bounds = new Rect();
        anchor.getDrawingRect(bounds);
        rootView.offsetDescendantRectToMyCoords(anchor, bounds);
        return bounds.contains((int) x, (int) y);
    }
}
