/*
 * Shows a floating, draggable mini window over other apps while a meeting is minimized, rendering
 * either the active share or one video unit. showOrRequestOverlay either shows it right away or
 * sends the user to the overlay settings screen, and handleRequestResult shows it once permission
 * is granted. showMiniWindow sizes and places the window, inflates the view once, adds it to the
 * WindowManager and binds a video unit. bindVideoUnit registers a conference UI listener that
 * rebinds or clears units on meeting events, and dismiss removes both the view and that listener.
 * Because the class is a singleton, the last position in posX and posY carries over between shows.
 */
package com.belrozo.videobox.sdk;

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
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.bostatus.VideoStateMgr;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCommonUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import overlay.window.permission.compat.OverlayPermissionCompat;
import us.zoom.sdk.CustomizedMiniMeetingViewSize;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoViewManager;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomUIDelegate;
import us.zoom.videomeetings.R;
import us.zoom.sdk.MinMeetingView;

public class MiniMeetingWindow {
    private GestureDetector gestureDetector;

    private WindowManager windowManager;

    private ViewGroup containerView;

    private MinMeetingView videoView;

    private View waitingTitleView;

    /**
     * Raw screen coordinates of the previous touch event; the move handler takes deltas from them
     * and then resets them, so each move adds only the distance since the last event.
     */
    private int lastTouchRawX;
    private int lastTouchRawY;

    /**
     * Window top-left in pixels. Dragging and setCustomViewSize update it, and
     * refreshLayoutMetrics treats a value of zero in both fields as unset.
     */
    private int posX;
    private int posY;

    /**
     * Set by handleRequestResult just before showing, so the next dismiss call does nothing except
     * clear this flag.
     */
    private boolean skipHide = false;
    /**
     * Captured in showMiniWindow and used only to clamp dragging.
     */
    private int displayWidth;
    private int displayHeight;
    private int miniWidth;
    private int miniHeight;
    /**
     * Smallest y the window may take, so it never sits under the status bar.
     */
    private int statusBarHeight;

     /**
      * Density-independent defaults, converted to pixels with dip2px wherever they are used.
      */
     final int defaultWidthDp  = 120;


     final int defaultHeightDp = 180;


     final int defaultTopMarginDp = 45;


     final int defaultRightMarginDp = 20;

    /**
     * When set, its width and height are used as raw pixels, while its margins are converted from
     * dp in setCustomViewSize.
     */
    private CustomizedMiniMeetingViewSize customViewSize;

    private Context appContext;

    /**
     * Created together with the view, and passed to every video or share unit added to it.
     */
    private MobileRTCVideoUnitRenderInfo renderInfo;

    private static MiniMeetingWindow instance = null;

    private MiniMeetingWindow() {
    }

    /**
     * Lazily creates the single instance, checking again inside the lock so that two threads
     * cannot both construct it.
     */
    public static MiniMeetingWindow getInstance() {
        if (instance == null) {
            synchronized (MiniMeetingWindow.class) {
                if (instance == null) {
                    instance = new MiniMeetingWindow();
                }
            }
        }
        return instance;
    }


    /**
     * clear video units, especially when going into view only.
     */
    private void resetVideoUnits() {
        // Clears all units and shows the waiting title, so the window displays text instead of
        // video.
        MobileRTCVideoViewManager viewManager = videoView.getVideoViewMgr();
        if (viewManager != null) {
            viewManager.removeAllVideoUnits();
        }

        if (waitingTitleView != null) {
            waitingTitleView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshLayoutMetrics(Context context, boolean force) {
        // Only showMiniWindow calls this, always with force true, so the early return is
        // effectively reached only for a null context.
        if (!force || context == null) {
            return;
        }

        // 动态设置大小
        if (customViewSize != null) {
            // Custom sizes leave the position untouched, because setCustomViewSize already derived
            // it from the custom margins.
            miniWidth = customViewSize.getWidth();
            miniHeight = customViewSize.getHeight();
        } else {
            miniWidth = ZmUIUtils.dip2px(context, defaultWidthDp);
            miniHeight = ZmUIUtils.dip2px(context, defaultHeightDp);
            // A zero in both coordinates counts as unset. With a 1080 px wide screen, a 360 px
            // window and a 60 px margin, posX = 1080 - 360 - 60 = 660.
            if (posX == 0 && posY == 0) {
                // 初始位置在右上角
                posX = context.getResources().getDisplayMetrics().widthPixels
                        - miniWidth - ZmUIUtils.dip2px(context, defaultRightMarginDp);
                posY = ZmUIUtils.dip2px(context, defaultTopMarginDp);
            }
        }

        // 宽高限制
        if (miniWidth <= 0) {
            miniWidth = ZmUIUtils.dip2px(context, defaultWidthDp);
        }
        if (miniHeight <= 0) {
            miniHeight = ZmUIUtils.dip2px(context, defaultHeightDp);
        }

        // Stored for use by the touch clamping and by createLayoutParams.
        statusBarHeight = ZmStatusBarUtils.getStatusBarHeight(context);
        if (posY < statusBarHeight) {
            posY = statusBarHeight;
        }
    }

    private void showMiniWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        // The application context is kept so the overlay does not hold on to the activity after it
        // moves to the back.
        appContext = activity.getApplicationContext();
        displayWidth = ZmUIUtils.getDisplayWidth(appContext);
        displayHeight = ZmUIUtils.getDisplayHeight(appContext);

        // 动态设置大小
        refreshLayoutMetrics(appContext, true);

        // 创建窗口管理器
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }

        // The view tree is inflated and wired only when containerView is null, which is the case
        // on first use or after dismiss.
        if (containerView == null) {
            containerView = (ViewGroup) LayoutInflater.from(appContext)
                                                      .inflate(R.layout.zm_sdk_mini_meeting_window, null);
            videoView = containerView.findViewById(R.id.bigVideoView);
            waitingTitleView = containerView.findViewById(R.id.txtWaitingTitle);
            renderInfo = new MobileRTCVideoUnitRenderInfo(0, 0, 100, 100);
            renderInfo.is_border_visible = true;

            gestureDetector = new GestureDetector(appContext, new TapGestureListener());
            containerView.setOnTouchListener(touchListener);
        }

        // Skips adding the view again if it is still attached, for example after dismiss was
        // skipped by skipHide.
        if (!containerView.isAttachedToWindow()) {
            WindowManager.LayoutParams windowParams = createLayoutParams(appContext);
            windowManager.addView(containerView, windowParams);
        }

        // Passing true delays a share unit by 500 ms, while an ordinary video unit is still added
        // immediately.
        bindVideoUnit(true);

        // A UI delegate, if set, decides what happens to the activity; without one, its task goes
        // to the back so the meeting screen leaves the foreground.
        ZoomUIDelegate uiDelegate = SdkManager.getInstance().getUIDelegate();
        if (uiDelegate != null) {
            uiDelegate.afterMeetingMinimized(activity);
        } else {
            activity.moveTaskToBack(true);
        }
    }


    public void dismiss() {
        // Tears down only when the view exists and skipHide is unset; in every other case it just
        // clears skipHide, which consumes a pending skip.
        if (containerView != null && windowManager != null &&
                videoView != null && !skipHide) {
            MobileRTCVideoViewManager viewManager = videoView.getVideoViewMgr();
            if (viewManager != null) {
                viewManager.removeAllVideoUnits();
            }
            // Exceptions from removeView are swallowed so that the fields below are still cleared.
            try {
                windowManager.removeView(containerView);
            } catch (Exception ignored) {
            }
            // Nulling these forces showMiniWindow to inflate a new view, while windowManager is
            // kept and reused.
            containerView = null;
            videoView = null;
            appContext = null;

            // Stops meeting events from rebinding units into a view that has been removed.
            SdkConfUIBridge.getInstance().removeListener(confUiListener);
        } else {
            skipHide = false;
        }
    }

    /**
     * appContext is null after dismiss or after conference event 1, and in that case only dismiss
     * runs.
     */
    public void restoreMeeting() {
        if (appContext != null) {
            ZoomSDK.getInstance().getMeetingService().returnToMeeting(appContext);
        }
        dismiss();
    }

    private WindowManager.LayoutParams createLayoutParams(@NonNull Context context) {
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

        // With overlay permission on API level N or higher, the window uses TYPE_SYSTEM_ALERT;
        // otherwise it uses TYPE_TOAST, each passed through getSystemAlertWindowType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Settings.canDrawOverlays(context)) {
            windowParams.type = ZmCommonUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            windowParams.type = ZmCommonUtils.getSystemAlertWindowType(WindowManager.LayoutParams.TYPE_TOAST);
        }

        // 窗口属性设置
        windowParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        // 窗口像素格式
        windowParams.format = PixelFormat.RGBA_8888;

        // 相对容器左上角的偏移量
        windowParams.x = posX;
        // Clamps the y position to the status bar height again, since posY may have been changed
        // since refreshLayoutMetrics ran.
        if (posY < statusBarHeight) {
            windowParams.y = statusBarHeight;
        } else {
            windowParams.y = posY;
        }

        // 窗口的宽和高
        windowParams.height = miniHeight;
        windowParams.width = miniWidth;

        // 窗口位置的重心位置，例如左上角或居中
        windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        return windowParams;
    }

    private void bindVideoUnit(boolean withAnimation) {
        // Requires videoView to be non-null; showMiniWindow calls this right after inflating, and
        // rebindVideoIfReady checks first.
        final MobileRTCVideoViewManager viewManager = videoView.getVideoViewMgr();
        if (viewManager == null) {
            return;
        }
        // The listener is added on every bind, and dismiss removes it.
        SdkConfUIBridge.getInstance().addListener(confUiListener);
        // Cancels any share binding still pending, so that an older delayed runnable cannot add a
        // unit after this rebind.
        mainHandler.removeCallbacksAndMessages(null);
        viewManager.removeAllVideoUnits();
        final long shareUserId = getActiveShareUserId();
        // getActiveShareUserId returns -1 without a share session, which fails the positive check
        // and falls through to addVideoUnit.
        if (shareUserId > 0 && (isScreenShareActive() || isShareSuspended())) {
            int time = 0;
            if (withAnimation) {

                time = 500;
            }
            // With withAnimation false the delay is 0, but the add still runs through the handler
            // queue rather than inline.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewManager.addShareVideoUnit(shareUserId, renderInfo);
                }
            }, time);
        } else {
            addVideoUnit(viewManager);
        }
        // Resumes rendering once the new units are in place.
        videoView.onResume();
    }

    /**
     * using the share session to check the share status.
     */
    private static boolean isScreenShareActive() {
        ConfMgr mgr = ConfMgr.getInstance();
        ShareSessionMgr shareSessionMgr = mgr.getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }

        // True only when the raw share status code equals 3.
        return shareSessionMgr.getShareStatus() == 3;
    }

    /**
     * using the share session to check the share status.
     */
    private static boolean isShareSuspended() {
        ConfMgr mgr = ConfMgr.getInstance();
        ShareSessionMgr shareSessionMgr = mgr.getShareObj();
        if (shareSessionMgr == null) {
            return false;
        }

        // True only when the raw share status code equals 2.
        return shareSessionMgr.getShareStatus() == 2;
    }

    /**
     * return the active share user-id, or -1 without a share session.
     */
    private static long getActiveShareUserId() {
        ConfMgr mgr = ConfMgr.getInstance();
        ShareSessionMgr shareSessionMgr = mgr.getShareObj();
        if (shareSessionMgr == null) {
            return -1;
        }

        return shareSessionMgr.getActiveUserID();
    }

    /**
     * Does nothing after dismiss has nulled the view fields, so late events cannot touch a removed
     * window.
     */
    private void rebindVideoIfReady() {
        if (containerView == null || windowManager == null || videoView == null) {
            return;
        }
        bindVideoUnit(false);
    }

    /**
     * Bound to the main looper so the delayed share add runs on the UI thread; bindVideoUnit
     * clears all of its pending work with removeCallbacksAndMessages(null).
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private SdkConfUIBridge.ISDKConfUIListener confUiListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
        @Override
        public boolean onUserStatusChanged(int type, long userId, int arg2) {
            // here, we will check if share or un-mute may make the video unit change.
            switch (type) {
                // Only status type 63 triggers a rebind; every type is still passed on to the
                // superclass.
                case 63:
                    rebindVideoIfReady();
                    break;
            }
            return super.onUserStatusChanged(type, userId, arg2);
        }

        @Override
        public boolean onConfStatusChanged2(int event, long result) {
            switch (event) {
                case 1:
                    // Clearing the context makes a later restoreMeeting skip returnToMeeting and
                    // only dismiss.
                    appContext = null;
                    break;

                case 39:
                    if (result == 1) {
                        // now going into view only from an attendee.
                        resetVideoUnits();
                    }
                    break;
            }
            return super.onConfStatusChanged2(event, result);
        }

        @Override
        public boolean onUserEvent(int action, long userId, int arg2) {
            // we could make it better by inspecting the argument "action". It is
            // invalid to make video unit changes in some cases.
            bindVideoUnit(false);

            // todo brick-wall, until we figure out better way to detect
            // silent-mode changes (instead of notifying for each user).
            switch (action) {
                // For action 0, silent mode is read from the conference context, and a null
                // context counts as not silent.
                case 0:
                    CmmConfContext context = ConfMgr.getInstance().getConfContext();
                    boolean silentModeOn = context != null && context.inSilentMode();
                    if (silentModeOn) {
                        // silent mode on, reset video units.
                        resetVideoUnits();
                    }
                    break;
            }

            return super.onUserEvent(action, userId, arg2);
        }
    };

    private void addVideoUnit(MobileRTCVideoViewManager viewManager) {
        // With at most one client counted (excluding those on hold), and unless this is a
        // view-only webinar, the sending user's video is pinned; otherwise an active-video unit
        // follows whoever is active.
        if (ConfMgr.getInstance().getClientWithoutOnHoldUserCount(true) <= 1
                && !(ZmMeetingUtils.isWebinar()
                && ConfMgr.getInstance().isViewOnlyMeeting())) {
            long userId = VideoStateMgr.getInstance().getSendingUserId();
            CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
            // When the pinned user is the local user, sinkInMuteVideo(true) is called before the
            // unit is added.
            if (status != null && status.isMyself(userId)) {
                ZMConfComponentMgr.getInstance().sinkInMuteVideo(true);
            }
            viewManager.addAttendeeVideoUnit(userId, renderInfo);
        } else {
            viewManager.addActiveVideoUnit(renderInfo);
        }
    }

    /**
     * A single tap anywhere on the window brings the full meeting back and dismisses the overlay.
     */
    private final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            restoreMeeting();
            return true;
        }
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the gesture detector first; when it reports a tap, the event is
            // consumed and no drag handling runs for it.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchRawX = (int) event.getRawX();
                    lastTouchRawY = (int) event.getRawY();
                    //禁止父view拦截事件
                    if (null != v.getParent()) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example with display width 1080, window width 360 and lp.x 660: a 30 px move
                    // gives 690, which is kept, while a 100 px move gives 760, which is clamped to
                    // 720.
                    WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
                    int dx = (int) event.getRawX() - lastTouchRawX;
                    int dy = (int) event.getRawY() - lastTouchRawY;
                    int left = lp.x + dx;
                    int top = lp.y + dy;
                    // 左越界修正
                    if (left < 0) {
                        left = 0;
                    }
                    // 右越界修正
                    if (left > displayWidth - miniWidth) {
                        left = displayWidth - miniWidth;
                    }
                    lp.x = left;

                    // 顶部越界修正
                    if (top < statusBarHeight) {
                        top = statusBarHeight;
                    }
                    // 底部越界修正
                    if (top > displayHeight - miniHeight) {
                        top = displayHeight - miniHeight;
                    }

                    lp.y = top;
                    // Saved so that the next show places the window where the user left it.
                    posX = lp.x;
                    posY = lp.y;
                    // 更新悬浮窗控件位置
                    windowManager.updateViewLayout(containerView, lp);

                    // Resets the reference point, so the next delta is measured from here rather
                    // than from the original touch-down.
                    lastTouchRawX = (int) event.getRawX();
                    lastTouchRawY = (int) event.getRawY();

                    break;
            }
            //如果return false，只会执行ACTION_DOWN类型
            return true;
        }

    };

    // 自定义窗口大小
    public void setCustomViewSize(CustomizedMiniMeetingViewSize size) {
        // Recomputes the position at once; with a null size, the default margins are applied to
        // miniWidth as it was last computed.
        customViewSize = size;
        Context context = VideoBoxApplication.getNonNullInstance();
        if (size == null) {
            // 初始位置在右上角
            if (context != null) {
                posX = context.getResources().getDisplayMetrics().widthPixels
                        - miniWidth - ZmUIUtils.dip2px(context, defaultRightMarginDp);
                posY = ZmUIUtils.dip2px(context, defaultTopMarginDp);
            }
        } else {
            if (context != null) {
                // Example: screen width 1080, custom width 300, right margin 20 dp at density 3
                // (60 px): posX = 1080 - 300 - 60 = 720.
                posX = context.getResources().getDisplayMetrics().widthPixels - size.getWidth()
                        - ZmUIUtils.dip2px(context, size.getRightMargin());
                posY = ZmUIUtils.dip2px(context, size.getTopMargin());
            }
        }
    }

    /**
     * Returns true only for the minimized-meeting overlay request, and only once the window has
     * actually been shown.
     */
    public boolean handleRequestResult(int requestCode, Activity act) {
        boolean handled = false;
        switch (requestCode) {
            case ZMConfRequestConstant.REQUEST_SYSTEM_ALERT_WINDOW_MIN_MEETING:
                // The compatibility helper is told about the result before the permission is
                // checked.
                if (OverlayPermissionCompat.getInstance().isSupported()) {
                    OverlayPermissionCompat.getInstance().onPermissionResult(act);
                }

                // 如果是Android N以及以上版本，需要进行权限申请
                if (ZmOsUtils.isAtLeastN() && !Settings.canDrawOverlays(act)) {
                    // 无悬浮窗权限时由兼容处理进行判断
                    if (OverlayPermissionCompat.getInstance().isSupported()) {
                        if (!OverlayPermissionCompat.getInstance().hasOverlayPermission()) {
                            // Permission is still missing, so this leaves the switch with handled
                            // still false and no window shown.
                            break;
                        }
                    } else {
                        break;
                    }
                }

                // Arms skipHide so that the next dismiss call is absorbed, and the window shown
                // below stays up.
                skipHide = true;
                showMiniWindow(act);

                handled = true;

                break;
        }
        return handled;
    }

    public void showOrRequestOverlay(Activity act) {
        // Without overlay permission on API level N or higher, the compatibility helper gets a
        // chance first, and then the system overlay settings screen is opened.
        if (ZmOsUtils.isAtLeastN() && !Settings.canDrawOverlays(act)) {
            if (OverlayPermissionCompat.getInstance().isSupported()) {
                OverlayPermissionCompat.getInstance().onRequestPermission(act);
            }

            // The package URI opens the settings page for the host app rather than the general
            // list.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                       Uri.parse("package:" + ZmAppUtils.getHostPackageName(act)));
            // The user's choice comes back through handleRequestResult with request code REQUEST_SYSTEM_ALERT_WINDOW_MIN_MEETING.
            act.startActivityForResult(intent, ZMConfRequestConstant.REQUEST_SYSTEM_ALERT_WINDOW_MIN_MEETING);
        } else {
            showMiniWindow(act);
        }
    }
}
