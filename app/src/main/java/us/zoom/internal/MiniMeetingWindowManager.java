/*
 * Shows the meeting's video as a small floating window drawn over other apps; the user can drag
 * it, and a single tap returns to the full meeting. One shared instance keeps the window's views,
 * size and position. showMiniWindow inflates the window once, adds it if needed and reattaches
 * video units on every call. setUiVisible either hides the window or removes it and drops its
 * views, so the next show inflates them again. A conference event listener, registered whenever
 * units are attached and removed on teardown, re-renders or clears the video as users and
 * conference status change.
 */
package us.zoom.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.audio.VideoStatusMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.sdk.ConfUiActions;
import com.belrozo.videobox.sdk.MeetingUiListener;
import com.belrozo.videobox.sdk.ToolbarClickDispatcher;

import overlay.window.permission.compat.OverlayPermissionCompat;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCommonUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.CustomizedMiniMeetingViewSize;
import us.zoom.sdk.MinMeetingView;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.MobileRTCVideoViewManager;
import us.zoom.sdk.ZoomSDK;
import us.zoom.videomeetings.R;

/**
 * Holds all window state on the single instance, so size and position survive between shows,
 * because teardown clears only the views and context.
 */
public class MiniMeetingWindowManager implements ConfUiActions {
    private static MiniMeetingWindowManager instance;
    /**
     * Default size and margins in dp, converted with dip2px; at density 2.0 the window is 240 by
     * 360 px, with a 90 px top margin and a 40 px right margin.
     */
    final int defaultWidthDp = 120;
    final int defaultHeightDp = 180;
    final int defaultTopMarginDp = 45;
    final int defaultRightMarginDp = 20;
    /**
     * Lowest y the window may take; it stays 0 until updateSizeAndPosition runs with a non-null
     * context and resetPosition true.
     */
    private int statusBarHeight;
    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into an
     * incremental delta.
     */
    private int lastRawX;
    private int lastRawY;
    private int width;
    private int height;
    /**
     * Last window origin in pixels; a zero in either coordinate makes updateSizeAndPosition
     * recompute the default top-right spot.
     */
    private int posX;
    private int posY;
    /**
     * Set by handleMenuItem just before showing; it makes the next setUiVisible call do nothing
     * but clear the flag.
     */
    private boolean minimizing = false;
    private MinMeetingView meetingView;
    private View waitingTitleView;
    private ViewGroup container;
    private WindowManager windowManager;
    private MobileRTCVideoUnitRenderInfo renderInfo;
    /**
     * Refreshed on each showMiniWindow and used as the right and bottom bounds when dragging.
     */
    private int displayWidth, displayHeight; //屏幕宽度/高度
    private Context context;
    private CustomizedMiniMeetingViewSize customViewSize;
    private GestureDetector gestureDetector;
    /**
     * Registered each time attachVideoUnits runs and removed only when setUiVisible(true) tears
     * the window down.
     */
    private SDKConfUIEventHandler.ISDKConfUIListener sdkUiListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {
        @Override
        public boolean onUserStatusChanged(int msgId, long userId, int status) {
            switch (msgId) {
                // Message 63 rebuilds the units; refreshVideoUnits skips this once the window has
                // been torn down.
                case 63:
                    refreshVideoUnits();
                    break;
            }

            return super.onUserStatusChanged(msgId, userId, status);
        }

        @Override
        public boolean onConfStatusChanged2(int status, long param) {
            switch (status) {
                // Status 43 with param 1 clears the video and shows the waiting title; status 1
                // drops the context, so onUiReset then skips returnToMeeting.
                case 43:
                    if (param == 1) {
                        resetVideoView();
                    }
                    break;
                case 1:
                    context = null;
                    break;
            }
            return super.onConfStatusChanged2(status, param);
        }

        @Override
        public boolean onUserEvent(int type, long userId, long userEventParam, int userEventParam2) {
            // Every user event rebuilds the units first; for type 0 they are cleared again while
            // the conference is in silent mode, leaving the waiting title showing.
            attachVideoUnits(false);
            if (type == 0) {
                CmmConfContext mConfContext = ConfMgr.getInstance().getConfContext();
                if (mConfContext != null && mConfContext.inSilentMode()) {
                    resetVideoView();
                }
            }
            return super.onUserEvent(type, userId, userEventParam, userEventParam2);
        }
    };

    /**
     * Gives the gesture detector the first look so a single tap restores the meeting; other events
     * drag the window, and returning true keeps the whole gesture coming to this view.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //解析完手势后不对触摸的控件做处理
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            // ACTION_MASK strips the pointer-index bits so multi-touch events match the plain
            // action codes.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    if (v.getParent() != null) {
                        // Keeps any parent from taking over the touch stream while the drag is in
                        // progress.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v.getLayoutParams();
                    int dx = (int) event.getRawX() - lastRawX;
                    int dy = (int) event.getRawY() - lastRawY;
                    // New origin is the current origin plus the movement since the last event; for
                    // example, x reaching 900 on a 1080 px screen with a 240 px window is clamped
                    // to 840.
                    int x = layoutParams.x + dx;
                    int y = layoutParams.y + dy;
                    //边界判断
                    if (x < 0) {
                        x = 0;
                    }

                    if (x > displayWidth - width) {
                        x = displayWidth - width;
                    }

                    // The top bound is the status bar height rather than 0; the bottom clamp runs
                    // last, so it wins on a screen shorter than the status bar plus the window.
                    if (y < statusBarHeight) {
                        y = statusBarHeight;
                    }
                    if (y > displayHeight - height) {
                        y = displayHeight - height;
                    }

                    layoutParams.x = x;
                    layoutParams.y = y;
                    // Saved so the next show reopens the window where it was dropped.
                    posX = layoutParams.x;
                    posY = layoutParams.y;
                    windowManager.updateViewLayout(container, layoutParams);
                    // Resetting the reference point after each move keeps deltas per event rather
                    // than cumulative.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
            }

            return true;
        }
    };
    /**
     * Main-looper handler, so share units are added on the UI thread even when posted with no
     * delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private MiniMeetingWindowManager() {
    }

    /**
     * A single tap runs onUiReset, which returns to the meeting and removes the window.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            onUiReset();
            return true;
        }
    }

    /**
     * Creates the single instance on first use; the lock stops two threads that both saw null from
     * each creating one.
     */
    public static MiniMeetingWindowManager getInstance() {
        if (instance == null) {
            synchronized (MiniMeetingWindowManager.class) {
                if (instance == null) {
                    instance = new MiniMeetingWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears all video units and shows the waiting title; meetingView must already be set.
     */
    private void resetVideoView() {
        MobileRTCVideoViewManager videoViewMgr = meetingView.getVideoViewMgr();
        if (videoViewMgr != null) {
            videoViewMgr.removeAllVideoUnits();
        }

        if (waitingTitleView != null) {
            waitingTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless resetPosition is true and a context is given. A custom size is used as
     * given in pixels and keeps the position set by setCustomViewSize. The default path converts
     * dp and, when posX or posY is 0, places the window top-right: on a 1080 px wide screen at
     * density 2.0, posX = 1080 - 240 - 40 = 800 and posY = 90.
     */
    private void updateSizeAndPosition(Context context, boolean resetPosition) {
        if (!resetPosition) {
            return;
        }
        if (context == null) {
            return;
        }
        if (customViewSize != null) {
            width = customViewSize.getWidth();
            height = customViewSize.getHeight();
        } else {
            width = ZmUIUtils.dip2px(context, defaultWidthDp);
            height = ZmUIUtils.dip2px(context, defaultHeightDp);
            if (posX == 0 || posY == 0) {
                posX = context.getResources().getDisplayMetrics().widthPixels - width - ZmUIUtils.dip2px(context, defaultRightMarginDp);
                posY = ZmUIUtils.dip2px(context, defaultTopMarginDp);
            }
        }

        // A non-positive custom width or height falls back to the default.
        if (width <= 0) {
            width = ZmUIUtils.dip2px(context, defaultWidthDp);
        }

        if (height <= 0) {
            height = ZmUIUtils.dip2px(context, defaultHeightDp);
        }

        // Final clamp so the window never starts under the status bar.
        statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(context);
        if (posY < statusBarHeight) {
            posY = statusBarHeight;
        }
    }

    /**
     * On N and above with overlay permission, the system-alert type is passed to
     * getSystemAlertWindowType; in every other case the toast type is passed.
     */
    private WindowManager.LayoutParams createLayoutParams(@NonNull Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Settings.canDrawOverlays(context)) {
            // 已授予权限
            params.type = ZmCommonUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            // 没有授权，使用Toast
            params.type = ZmCommonUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        // Not focusable, so key input keeps going to the app underneath; layout in screen makes y
        // count from the screen top, matching the raw-touch clamp.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.RGBA_8888;
        params.x = posX;
        params.y = posY < statusBarHeight ? statusBarHeight : posY;
        params.height = height;
        params.width = width;
        // Top-left gravity makes x and y offsets from the top-left corner, the same frame used by
        // posX, posY and the drag clamp.
        params.gravity = Gravity.LEFT | Gravity.TOP;

        return params;
    }

    /**
     * Registers the event listener, clears the current units, then shows the active sharer's
     * content if sharing is under way, or else the default unit. The share unit is posted on the
     * handler, 500 ms later when delay is true, as on a fresh show, and otherwise straight away.
     */
    private void attachVideoUnits(boolean delay) {
        MobileRTCVideoViewManager viewManager = meetingView.getVideoViewMgr();
        if (viewManager == null) {
            return;
        }

        SDKConfUIEventHandler.getInstance().addListener(sdkUiListener);
        viewManager.removeAllVideoUnits();
        long senderId = getActiveShareUserId();
        // senderId is -1 when there is no share manager or share info, which sends this to the
        // default unit.
        if (senderId > 0 && (isScreenSharing() || isShareReceiving())) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewManager.addShareVideoUnit(senderId, renderInfo);
                }
            }, delay ? 500 : 0);
        } else {
            addDefaultVideoUnit(viewManager);
        }

        ((MobileRTCVideoView) meetingView).onResume();
    }

    /**
     * Both share checks read the share manager's status; a missing manager counts as not sharing.
     */
    private boolean isScreenSharing() {
        ShareSessionMgr mgr = ConfMgr.getInstance().getShareObj();
        if (mgr == null) {
            return false;
        }
        return mgr.getShareStatus() == 3;
    }

    private boolean isShareReceiving() {
        ShareSessionMgr mgr = ConfMgr.getInstance().getShareObj();
        if (mgr == null) {
            return false;
        }
        return mgr.getShareStatus() == 2;
    }

    /**
     * Returns -1 when no share manager or info exists, which the senderId > 0 test in
     * attachVideoUnits rejects.
     */
    private long getActiveShareUserId() {
        ShareSessionMgr mgr = ConfMgr.getInstance().getShareObj();
        if (mgr == null) {
            return -1L;
        }
        ConfAppProtos.ActiveShareUserInfo info = mgr.getActiveShareUserInfo();
        if (info == null) {
            return -1L;
        }
        return info.getActiveUserID();
    }

    /**
     * Guards against events arriving after teardown, when the views and window manager are null.
     */
    private void refreshVideoUnits() {
        if (container == null || windowManager == null || meetingView == null) {
            return;
        }

        attachVideoUnits(false);
    }

    /**
     * With at most one client (on-hold users excluded), and unless the view-only check applies and
     * the meeting is view-only, the default user's own video is shown, and the mute sink is
     * applied when that user is me. Otherwise, for example with two participants, the active video
     * unit is used.
     */
    private void addDefaultVideoUnit(MobileRTCVideoViewManager viewManager) {
        if (ConfMgr.getInstance().getClientWithoutOnHoldUserCount(true) <= 1 && (!ConfLeaveHelper.shouldCheckViewOnly() || !ConfMgr.getInstance().isViewOnlyMeeting())) {
            long myUserId = VideoStatusMgr.getInstance().getDefaultUserId();
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus != null && confStatus.isMyself(myUserId)) {
                ZMConfComponentMgr.getInstance().sinkInMuteVideo(true);
            }

            viewManager.addAttendeeVideoUnit(myUserId, renderInfo);
        } else {
            viewManager.addActiveVideoUnit(renderInfo);
        }
    }

    /**
     * Uses the application context so the floating window holds no activity. Steps run in order:
     * read display size, size and place the window, get the window manager, inflate once, add the
     * window if it is not attached, show it, attach units with a delay, then hand off the
     * activity.
     */
    public void showMiniWindow(Activity activity, boolean showTransition) {
        if (activity == null) {
            return;
        }
        context = activity.getApplicationContext();
        displayWidth = ZmUIUtils.getDisplayWidth(context);
        displayHeight = ZmUIUtils.getDisplayHeight(context);
        updateSizeAndPosition(context, showTransition);
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (container == null) {
            container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.zm_sdk_mini_meeting_window, null);
            meetingView = container.findViewById(R.id.bigVideoView);
            waitingTitleView = container.findViewById(R.id.txtWaitingTitle);
            // One render region shared by every unit added later, with a visible border.
            renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            // 需要显示边框颜色
            renderInfo.is_border_visible = true;
            gestureDetector = new GestureDetector(context, new SingleTapListener());

            container.setOnTouchListener(touchListener);
        }
        // Adds the view only when it is not already attached, so repeat calls just refresh the
        // units.
        if (!container.isAttachedToWindow()) {
            windowManager.addView(container, createLayoutParams(context));
        }
        container.setVisibility(View.VISIBLE);
        attachVideoUnits(true);
        // When showing as a transition, an app-supplied listener gets the activity; without one,
        // the task is moved to the back.
        if (showTransition) {
            MeetingUiListener listener = ToolbarClickDispatcher.getInstance().getListener();
            if (listener != null) {
                listener.afterMeetingMinimized(activity);
            } else {
                activity.moveTaskToBack(true);
            }
        }
    }

    /**
     * false only hides the window and keeps its views for reuse; true removes the window, ignoring
     * any removeView failure, and drops the views, context and listener, so the next show starts
     * fresh.
     */
    @Override
    public void setUiVisible(boolean visible) {
        // The call made right after handleMenuItem is swallowed here and only clears the
        // minimizing flag.
        if (container == null || windowManager == null || meetingView == null || minimizing) {
            minimizing = false;
            return;
        }

        MobileRTCVideoViewManager videoViewMgr = meetingView.getVideoViewMgr();
        if (videoViewMgr != null) {
            videoViewMgr.removeAllVideoUnits();
        }

        if (!visible) {
            container.setVisibility(View.GONE);
        } else {
            try {
                windowManager.removeView(container);
            } catch (Exception e) {
                // ignored
            }
            container = null;
            meetingView = null;
            context = null;
            SDKConfUIEventHandler.getInstance().removeListener(sdkUiListener);
        }
    }

    /**
     * Returns to the meeting only while a context is still held, then tears the window down.
     */
    @Override
    public void onUiReset() {
        if (context != null) {
            ZoomSDK.getInstance().getMeetingService().returnToMeeting(context);
        }

        setUiVisible(true);
    }

    /**
     * Recomputes the position right away, using the width from the last sizing, which is 0 before
     * any show. With a 1080 px screen, a 240 px width and a 16 dp right margin at density 2.0,
     * posX = 1080 - 240 - 32 = 808.
     */
    public void setCustomViewSize(CustomizedMiniMeetingViewSize size) {
        customViewSize = size;
        Context context = VideoBoxApplication.getNonNullInstance();
        if (size == null) {
            if (context != null) {
                posX = context.getResources().getDisplayMetrics().widthPixels - width - ZmUIUtils.dip2px(context, defaultRightMarginDp);
                posY = ZmUIUtils.dip2px(context, defaultTopMarginDp);
            }
        } else if (context != null) {
            posX = context.getResources().getDisplayMetrics().widthPixels - width - ZmUIUtils.dip2px(context, size.getRightMargin());
            posY = ZmUIUtils.dip2px(context, size.getTopMargin());
        }
    }

    /**
     * Request code 1100 matches the one used in onActivityAttached. The compat helper is told of
     * the result first. On N and above without overlay permission, the window is shown only if the
     * helper is supported and reports the permission granted; otherwise false is returned and
     * nothing is shown.
     */
    @Override
    public boolean handleMenuItem(int id, Activity activity) {
        if (activity != null && id == 1100) {
            if (OverlayPermissionCompat.getInstance().isSupported()) {
                OverlayPermissionCompat.getInstance().onPermissionResult(activity);
            }
            if (ZmOsUtils.isAtLeastN() && !Settings.canDrawOverlays(activity)) {
                if (!OverlayPermissionCompat.getInstance().isSupported() || !OverlayPermissionCompat.getInstance().isPermissionGranted()) {
                    return false;
                }
            }
            // Set before showing so the setUiVisible call that follows is ignored.
            minimizing = true;
            showMiniWindow(activity, true);
            return true;
        }
        return false;
    }

    /**
     * Without overlay permission on N and above, opens the system overlay settings for the host
     * package with request code 1100, and the result is handled in handleMenuItem; otherwise the
     * window is shown at once.
     */
    @Override
    public void onActivityAttached(Activity activity) {
        if (ZmOsUtils.isAtLeastN() && !Settings.canDrawOverlays(activity)) {
            if (OverlayPermissionCompat.getInstance().isSupported()) {
                OverlayPermissionCompat.getInstance().beforePermissionRequest(activity);
            }
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + ZmAppUtils.getHostPackageName(activity)));
            activity.startActivityForResult(intent, 1100);
        } else {
            showMiniWindow(activity, true);
        }
    }

}
