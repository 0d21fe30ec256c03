/*
 * A floating, draggable thumbnail that shows one user's video or share through a single render
 * unit. It sizes itself to about 5% of the display area at that unit's aspect ratio and snaps to a
 * screen corner. Two listener classes, registered only while the view is attached, turn conference
 * messages and commands into calls on the sink and update methods. Those methods either forward
 * the event to the render unit or recompute aspectRatio and then the layout size. Gesture
 * callbacks choose the corner through the gravity fields and updateLayoutPosition applies it.
 * onStartRunning runs both paths once, and a drag in progress blocks position updates.
 */
package com.belrozo.videobox.view.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionManager;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.broadcast.model.pt.PtCommonEvent;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmEmojiUserVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;
import com.belrozo.videobox.util.MeetingSettingsUtil;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActiveAudioInfo;

public class ThumbnailRenderView extends ZmSingleUserSubscribingView {
    private static final String TAG = ThumbnailRenderView.class.getName();

    /**
     * Starting horizontal side; initView pairs it with Gravity.TOP, so a new thumbnail sits in the
     * top-right corner until a drag moves it.
     */
    private static final int DEFAULT_HORIZONTAL_GRAVITY_RIGHT = Gravity.RIGHT;

    /**
     * Extra gap, in dp, that updateLayoutPosition adds below the top bar and above the toolbar.
     */
    private static final int DEFAULT_PADDING_DP = 10;
    private static final float ROUND_RADIUS_DP = 10f;
    private static final float LEFT_MARGIN_DP = 16f;
    private static final float RIGHT_MARGIN_DP = 16f;
    private static final float TOP_MARGIN_DP = 16f;
    private static final float BOTTOM_MARGIN_DP = 26f;
    /**
     * Width over height, so 0.75 is a portrait shape; it stays in use until a ratio is read from
     * the video or share data.
     */
    private static final float DEFAULT_ASPECT_RATIO = 3f / 4;

    private static final String BACKGROUND_COLOR_HEX = "#FF222222";

    /**
     * Message types registered in onAttachedToWindow and removed in onDetachedFromWindow;
     * InnerMsgListener.handleInnerMsg has a case for each of the three.
     */
    @NonNull
    private static final HashSet<ZmConfInnerMsgType> INNER_MSG_TYPES = new HashSet<>();

    static {
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.REFRESH_THUMBNAIL_LAYOUT);
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.IN_SCENE_AFTER_SWITCH_CAMERA);
        INNER_MSG_TYPES.add(ZmConfInnerMsgType.IN_SCENE_BEFORE_SWITCH_CAMERA);
    }

    /**
     * Command types registered with uiCommandListener; handleUICommand acts only on
     * CONF_CMD_STATUS_CHANGED and PT_COMMON_EVENT, while the other two are paired with the
     * onUserStatusChanged and onUsersStatusChanged overrides.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> UI_CMD_TYPES = new HashSet<>();

    static {
        UI_CMD_TYPES.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        UI_CMD_TYPES.add(ZmConfUICmdType.PT_COMMON_EVENT);
    }

    /**
     * ********************************************************************
     * Inner class
     * ********************************************************************
     */

    @NonNull
    private final InnerMsgListener innerMsgListener = new InnerMsgListener(this);

    /**
     * Routes the three registered inner messages to the host view; it returns true only when a
     * case ran, so other message types are reported as unhandled.
     */
    private static class InnerMsgListener extends InnerMsgHolder<ThumbnailRenderView> {

        public InnerMsgListener(@NonNull ThumbnailRenderView host) {
            super(host);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> innerMsg) {
            // With no host reference, or a host that has been cleared, the message is reported as
            // unhandled instead of raising an error.
            if (mRef == null) {
                return false;
            }

            ThumbnailRenderView host = mRef.get();
            if (host == null) {
                return false;
            }

            switch (innerMsg.getMsgType()) {
                case IN_SCENE_AFTER_SWITCH_CAMERA:
                    host.sinkAfterSwitchCamera();
                    break;
                case IN_SCENE_BEFORE_SWITCH_CAMERA:
                    host.sinkBeforeSwitchCamera();
                    break;
                case REFRESH_THUMBNAIL_LAYOUT:
                    host.updateRatioAndSize();
                    break;
                default:
                    return false;
            }

            return true;
        }
    }

    @NonNull
    private final UICommandListener uiCommandListener = new UICommandListener(this);

    /**
     * Turns UI commands and user status callbacks into host calls, using the same host-reference
     * checks and the same true or false result as InnerMsgListener.
     */
    private static class UICommandListener extends UIEventHolder<ThumbnailRenderView> {

        public UICommandListener(@NonNull ThumbnailRenderView host) {
            super(host);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> uiCmd) {
            if (mRef == null) {
                return false;
            }

            ThumbnailRenderView host = mRef.get();
            if (host == null) {
                return false;
            }

            // Each case returns the host handler's own result, so a command whose payload is the
            // wrong type or event still counts as unhandled.
            switch (uiCmd.getCmdType()) {
                case CONF_CMD_STATUS_CHANGED:
                    return host.handleConfCommand(uiCmd);
                case PT_COMMON_EVENT:
                    return host.handleShareStatusCommand(uiCmd);
                default:
                    return false;
            }
        }

        @Override
        public boolean onUsersStatusChanged(int confInstType, boolean isMySelf, int action, @NonNull List<Long> userIds) {
            if (mRef == null) {
                return false;
            }

            ThumbnailRenderView host = mRef.get();
            if (host == null) {
                return false;
            }

            switch (action) {
                case 18: // video data size changed
                    host.updateVideoDataSize(userIds);
                    break;
                // This refreshes the render unit's status first and then re-reads the size, so the
                // ratio is taken after the unit has seen the change.
                case 5: // video status changed
                    host.sinkVideoStatusChanged(userIds);
                    host.updateVideoDataSize(userIds);
                    break;
                case 15: // picture ready
                // Action 16 falls through to the same picture-ready handling as action 15.
                case 16:
                    host.sinkPictureReady(userIds);
                    break;
                default:
                    return false;
            }

            return true;
        }

        /**
         * Handles single-user actions; any action other than 11 and 66 returns false.
         */
        @Override
        public boolean onUserStatusChanged(int confInstType, int action, long userId, int data) {
            if (mRef == null) {
                return false;
            }

            ThumbnailRenderView host = mRef.get();
            if (host == null) {
                return false;
            }

            switch (action) {
                case 11: // active video user changed
                    host.sinkActiveVideoChanged();
                    break;
                case 66: // share data size changed
                    host.updateShareDataSize(confInstType, userId);
                    break;
                default:
                    return false;
            }

            return true;
        }
    }

    /**
     * ********************************************************************
     * View
     * ********************************************************************
     */

    @Nullable
    private ZmGestureDetector gestureDetector;
    /**
     * The gravity fields keep the chosen corner between drags; updateLayoutPosition ORs them
     * together into the layout gravity.
     */
    private int horizontalGravity;
    private int verticalGravity;
    /**
     * The four margins are in pixels, converted from dp in initView; the top and bottom ones are
     * only lower bounds once the bars are measured.
     */
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    /**
     * Width divided by height of what is being shown; updateViewSize reads it and the updateRatio
     * methods write it.
     */
    private float aspectRatio;

    private int roundRadius;
    private int backgroundColor;
    /**
     * Velocity, in pixels per second, above which the end of a drag counts as a fling. For
     * example, a scaled minimum fling velocity of 50 gives 300.
     */
    private int flingThreshold;

    @Nullable
    private ThumbnailClickListener eventListener;

    /**
     * Translation at the moment a drag began; onDragging adds the drag deltas to it.
     */
    private float dragStartX;
    private float dragStartY;
    /**
     * True from onDragBegan until the end of onDragFinished; while it is set, updateLayoutPosition
     * does nothing.
     */
    private boolean dragging;

    /**
     * Read only by createRenderUnit when no unit exists yet, where it chooses a share unit over a
     * video unit.
     */
    private boolean showShare;

    /**
     * ********************************************************************
     * Life cycle
     * ********************************************************************
     */

    public ThumbnailRenderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; turns the dp constants into pixels for this context and
     * connects the gesture detector that onTouchEvent feeds.
     */
    private void initView(@NonNull Context context) {
        horizontalGravity = DEFAULT_HORIZONTAL_GRAVITY_RIGHT;
        verticalGravity = Gravity.TOP;
        leftMargin = ZmUIUtils.dip2px(context, LEFT_MARGIN_DP);
        rightMargin = ZmUIUtils.dip2px(context, RIGHT_MARGIN_DP);
        topMargin = ZmUIUtils.dip2px(context, TOP_MARGIN_DP);
        bottomMargin = ZmUIUtils.dip2px(context, BOTTOM_MARGIN_DP);
        roundRadius = ZmUIUtils.dip2px(context, ROUND_RADIUS_DP);
        backgroundColor = Color.parseColor(BACKGROUND_COLOR_HEX);
        aspectRatio = DEFAULT_ASPECT_RATIO;
        ViewConfiguration config = ViewConfiguration.get(context);
        flingThreshold = config.getScaledMinimumFlingVelocity() * 6;

        gestureDetector = new ZmGestureDetector(context);
        gestureDetector.setOnGestureListener(new GestureListener());

        // createRenderUnit applies the radius again when it builds a unit.
        setRoundRadius(roundRadius);
        setBackgroundColor(backgroundColor);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Touches are consumed by onTouchEvent and reach onThumbnailClicked through
                // GestureListener.onClick; this listener forwards to it only when spoken feedback
                // is on.
                if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(v.getContext())) {
                    onThumbnailClicked();
                }
            }
        });
    }


    /**
     * ********************************************************************
     * On ratio changed, view size changed
     * ********************************************************************
     */

    private void updateRatioAndSize() {
        // The ratio must be refreshed before the size, because updateViewSize reads aspectRatio.
        ZMLog.i(TAG, "updateRatioAndSize");
        updateRenderUnitRatio();
        updateViewSize();
    }

    /**
     * Chooses the ratio source by the unit's type. A user id of 0, or a unit of any other type,
     * leaves aspectRatio as it was.
     */
    private void updateRenderUnitRatio() {
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            long userId = ((ZmUserVideoRenderUnit) mRenderingUnit).getUserId();
            if (userId != 0) {
                updateViewRatioForVideo(userId);
            }
        } else if (mRenderingUnit instanceof ZmUserShareRenderUnit) {
            int confInstType = ((ZmUserShareRenderUnit) mRenderingUnit).getConfInstType();
            long userId = ((ZmUserShareRenderUnit) mRenderingUnit).getUserId();
            if (userId != 0) {
                updateViewRatioForShare(confInstType, userId);
            }
        }
    }

    /**
     * Sets the ratio from the shared content's resolution, e.g. 1920x1080 gives 1920/1080 ≈ 1.78.
     * A missing share object or a zero dimension keeps the previous ratio.
     */
    private void updateViewRatioForShare(int confInstType, long userId) {
        ZMLog.i(TAG, "updateViewRatioForShare");

        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getConfInst(confInstType).getShareObj();
        if (shareObj == null) {
            return;
        }

        // The check below guards against dividing by a zero height and against storing a zero
        // ratio.
        VideoSize resolution = shareObj.getShareDataResolution(userId);
        if (resolution.width > 0 && resolution.height > 0) {
            aspectRatio = resolution.width * 1.0f / resolution.height;
        }
    }

    /**
     * Chooses the ratio by the user's video type: 2 reads the user's resolution, 0 follows the
     * display orientation, and any other value changes nothing.
     */
    private void updateViewRatioForVideo(long userId) {
        ZMLog.i(TAG, "updateViewRatioForVideo");

        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            return;
        }

        int videoType = videoObj.getVideoTypeByID(userId);
        if (videoType == 2) {
            updateRatioForUser(userId);
        } else if (videoType == 0) {
            updateRatioByDisplay();
        }
    }

    private void updateRatioForUser(long userId) {
        long width = 0;
        long height = 0;
        // For a user in conf instance 1, the ratio comes from the current video rotation: 90 or
        // 270 gives 3:4 and any other rotation gives 4:3. For everyone else it comes from the
        // reported resolution.
        if (ConfLeaveHelper.isUserInConfInst(1, userId)) {
            Context context = VideoBoxApplication.getNonNullInstance();
            int rotation = VideoUtils.getVideoRotation(context, true);
            if (rotation == 90 || rotation == 270) {
                width = 3;
                height = 4;
            } else {
                width = 4;
                height = 3;
            }
        } else {
            CmmUser user = ConfMgr.getInstance().getUserById(userId);
            if (user == null) {
                return;
            }

            ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
            if (videoStatus == null) {
                return;
            }

            // The resolution is packed: the low 16 bits hold the width and the bits above hold the
            // height. For example, 47187200, which is (720 << 16) | 1280, gives width 1280 and
            // height 720, a ratio of about 1.78. A value of -1 means no resolution and leaves
            // width and height at 0.
            long resolution = videoStatus.getResolution();
            if (resolution != -1) {
                // Shifting left 48 bits and then arithmetically right 48 bits keeps the low 16
                // bits as a signed value; a width of 0x8000 or more comes out negative and fails
                // the positive check below.
                long w = (resolution << 48);
                long h = (resolution >> 16);
                width = (w >> 48);
                height = h;
            }
        }

        // When the user or the status is missing, the method returns early; when the size is not
        // positive, the previous ratio is kept.
        if (width > 0 && height > 0) {
            aspectRatio = width * 1.0f / height;
        }
    }

    /**
     * Landscape or square displays give 4:3 and portrait displays give 3:4.
     */
    private void updateRatioByDisplay() {
        Point p = getDisplaySize();
        if (p.x >= p.y) {
            aspectRatio = 4f / 3;
        } else {
            aspectRatio = 3f / 4;
        }
    }

    /**
     * Makes the view's area 5% of the display at the current ratio, then limits each side to 3/4
     * of the matching display side. On a 1080x2340 display at ratio 0.75, the area is 126360 px²,
     * the height is sqrt(126360/0.75) ≈ 410 and the width ≈ 307. Both are under the limits of 810
     * and 1755.
     */
    private void updateViewSize() {
        ZMLog.i(TAG, "updateViewSizeAccordingToRatio");

        Point p = getDisplaySize();
        double size = p.x * p.y * 5 / 100.0;
        double oppositeSide = Math.sqrt(size / aspectRatio);
        double adjacentSide = oppositeSide * aspectRatio;

        double aspectRatioMaxWH = 3.0d / 4;
        double maxWidth = p.x * aspectRatioMaxWH;
        double maxHeight = p.y * aspectRatioMaxWH;

        // Each limit moves the other side with it so the ratio is kept; the height check runs
        // second, so a height cap wins over a width cap.
        if (adjacentSide > maxWidth) {
            adjacentSide = maxWidth;
            oppositeSide = adjacentSide / aspectRatio;
        }
        if (oppositeSide > maxHeight) {
            oppositeSide = maxHeight;
            adjacentSide = oppositeSide * aspectRatio;
        }

        // Casts to FrameLayout params because the margins and gravity set elsewhere need them; the
        // int casts truncate the sizes.
        FrameLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.width = (int) adjacentSide;
        lp.height = (int) oppositeSide;
        setLayoutParams(lp);
    }

    @NonNull
    private Point getDisplaySize() {
        // The activity's display is preferred; the view's own context is used when no activity can
        // be found from the view.
        Context context = ZmUIUtils.getActivityFromView(this);
        if (context == null) {
            context = getContext();
        }
        Point point = ZmUIUtils.getDisplayInfo(context);
        if (point != null) {
            return point;
        }
        // A missing display is treated as a fatal state, so every size and corner calculation
        // depends on display info being available.
        throw new IllegalStateException("ThumbnailRenderView::getDisplaySize(), display=null");
    }


    /**
     * ********************************************************************
     * On aspect mode changed
     * ********************************************************************
     */
    private void updateAspectMode() {
        // Applies the current aspect mode setting to the video unit's render info; share units are
        // left as they are.
        ZMLog.i(TAG, "updateAspectMode");

        if (!(mRenderingUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }

        ConfLeaveHelper.applyAspectMode(mRenderingUnit.getRenderInfo(), MeetingSettingsUtil.getAspectModeFlag());
    }

    /**
     * Called for action 66 with the ids of the share whose size changed. It redoes the ratio and
     * size only for a share unit, and only when ConfLeaveHelper.isShareSizeChanged accepts the
     * unit's ids against the event's ids.
     */
    private void updateShareDataSize(int confInstType, long userId) {
        if (!(mRenderingUnit instanceof ZmUserShareRenderUnit)) {
            return;
        }

        ZmUserShareRenderUnit shareRenderUnit = (ZmUserShareRenderUnit) mRenderingUnit;
        if (!ConfLeaveHelper.isShareSizeChanged(
                shareRenderUnit.getConfInstType(), shareRenderUnit.getUserId(),
                confInstType, userId
        )) {
            return;
        }

        ZMLog.i(TAG, "updateShareDataSize");

        updateRatioAndSize();
    }

    /**
     * Redoes the ratio and size only for a video unit whose user, from getUserId, is in the
     * changed list.
     */
    private void updateVideoDataSize(@NonNull List<Long> userIds) {
        if (!(mRenderingUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }

        if (!ConfLeaveHelper.containsUserId(getUserId(), userIds)) {
            return;
        }

        ZMLog.i(TAG, "updateVideoDataSize");
        updateRatioAndSize();
    }

    /**
     * ********************************************************************
     * Interaction
     * ********************************************************************
     */
    private final class GestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {
        /**
         * A tap detected during gesture handling; it shares the debounced click path with the
         * accessibility click listener.
         */
        @Override
        public void onClick(float x, float y) {
            super.onClick(x, y);
            onThumbnailClicked();
        }

        /**
         * The current translation is stored so that the deltas in onDragging are added to where
         * the view already was.
         */
        @Override
        public void onDragBegan(float xDragBegan, float yDragBegan) {
            super.onDragBegan(xDragBegan, yDragBegan);
            dragging = true;
            dragStartX = getTranslationX();
            dragStartY = getTranslationY();
        }

        /**
         * The dx and dy values are added to the starting translation, so they are read as offsets
         * from where the drag began.
         */
        public void onDragging(float dx, float dy, float xDraggingStart, float yDraggingStart) {
            setTranslationX(dragStartX + dx);
            setTranslationY(dragStartY + dy);
        }

        /**
         * The parameters are used as the release velocity. The method turns the dragged position
         * into real margins, chooses a corner, and animates there.
         */
        @Override
        public void onDragFinished(float xDragFinished, float yDragFinished) {
            super.onDragFinished(xDragFinished, yDragFinished);
            // The position is captured before the layout change; snapToNearestCorner measures the
            // corner from where the user let go.
            float currentX = getX();
            float currentY = getY();
            // Pinning the view at its current top-left position with zeroed translation lets the
            // posted transition animate from where the finger stopped instead of jumping.
            LayoutParams lp = (LayoutParams) getLayoutParams();
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.leftMargin = (int) getX();
            lp.topMargin = (int) getY();
            lp.rightMargin = 0;
            lp.bottomMargin = 0;
            setLayoutParams(lp);

            setTranslationX(0);
            setTranslationY(0);

            // Compares the magnitude of the velocity vector with flingThreshold. For example, a
            // velocity of (600, 800) has speed 1000, so it counts as a fling when the threshold is
            // 300.
            double speed = Math.sqrt(xDragFinished * xDragFinished + yDragFinished * yDragFinished);
            if (speed > flingThreshold) {
                computeFlingPosition(xDragFinished, yDragFinished);
            } else {
                snapToNearestCorner(currentX, currentY);
            }

            // The update is posted because updateLayoutPosition returns at once while dragging is
            // true; by the time the runnable runs, dragging has been cleared below.
            post(new Runnable() {
                @Override
                public void run() {
                    updateLayoutPosition(true, 0 ,0);
                }
            });

            dragging = false;
        }

        /**
         * The degrees are measured with y pointing down, so positive angles mean a downward fling.
         * Only one axis changes and the other keeps its gravity. For example, (-1000, 200) gives
         * about 169°, which sets LEFT and keeps the vertical side.
         */
        private void computeFlingPosition(float velocityX, float velocityY) {
            double degree = Math.toDegrees(Math.atan2(velocityY, velocityX));
            ZMLog.d(
                    TAG,
                    "calcFinalPosAccordingToFling() called with: velocityX = [" + velocityX + "], velocityY = [" + velocityY + "], degree = [" + degree + "]"
            );
            // The four 90° sectors centred on left, up, right and down cover the whole range from
            // -180 to 180, so exactly one branch runs.
            if (degree < -135 || degree >= 135) {
                horizontalGravity = Gravity.LEFT;
            } else if (degree >= -135 && degree < -45) {
                verticalGravity = Gravity.TOP;
            } else if (degree >= -45 && degree < 45) {
                horizontalGravity = Gravity.RIGHT;
            } else if (degree >= 45 && degree < 135) {
                verticalGravity = Gravity.BOTTOM;
            }
        }

        /**
         * Compares the release point with the centre of the travel range on each axis. On a
         * 1080x2340 display with a 307x410 view, the centre is x 386 and y 965, so a release at
         * (600, 300) picks RIGHT and TOP.
         */
        private void snapToNearestCorner(float endX, float endY) {
            ZMLog.d(
                    TAG,
                    "calcFinalPosAccordingToPos() called with: endX = [" + endX + "], endY = [" + endY + "]"
            );
            Point displaySize = getDisplaySize();
            int referWidth = (displaySize.x - getWidth()) / 2;
            int referHeight = (displaySize.y - getHeight()) / 2;
            // A point exactly on the horizontal centre counts as left, which is why the left
            // branches test leftRightSide <= 0 while the right branches test endX > referWidth.
            int leftRightSide = endX < referWidth ? -1 : endX == referWidth ? 0 : 1;
            if (leftRightSide <= 0 && endY <= referHeight) {
                horizontalGravity = Gravity.LEFT;
                verticalGravity = Gravity.TOP;
            } else if (endX > referWidth && endY <= referHeight) {
                horizontalGravity = Gravity.RIGHT;
                verticalGravity = Gravity.TOP;
            } else if (leftRightSide <= 0 && endY > referHeight) {
                horizontalGravity = Gravity.LEFT;
                verticalGravity = Gravity.BOTTOM;
            } else if (endX > referWidth && endY > referHeight) {
                horizontalGravity = Gravity.RIGHT;
                verticalGravity = Gravity.BOTTOM;
            }
        }
    }

    /**
     * Ignores the click when ZmUIUtils.isFastClick reports this view. With no listener set, the
     * click is only logged.
     */
    private void onThumbnailClicked() {
        if (ZmUIUtils.isFastClick(this)) {
            return;
        }
        ZMLog.i(TAG, "onThumbnailClicked");
        if (eventListener != null) {
            eventListener.onClicked();
        }
    }


    /**
     * ********************************************************************
     * Data change callback
     * ********************************************************************
     */

    private void dispatchAvatarPermissionChanged() {
        // This and the other sink and dispatch methods below forward only to video units; with a
        // share unit or no unit, the event is dropped after the log.
        ZMLog.i(TAG, "sinkAvatarPermissionChanged");
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) mRenderingUnit).onAvatarPermissionChanged();
        }
    }

    private void dispatchAttentionWhitelistChanged() {
        ZMLog.i(TAG, "sinkAttentionWhitelistChanged");
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) mRenderingUnit).onAttentionWhitelistChanged();
        }
    }

    private void sinkVideoStatusChanged(@NonNull List<Long> userIds) {
        // The ids are wrapped with this view's conf instance type, which falls back to 0 when
        // there is no unit.
        ZMLog.i(TAG, "sinkVideoStatusChanged");
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) mRenderingUnit).onVideoStatusChanged(new ActiveAudioInfo(getConfInstType(), userIds));
        }
    }

    private void sinkPictureReady(@NonNull List<Long> userIds) {
        ZMLog.i(TAG, "sinkPictureReady");
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) mRenderingUnit).onPictureReady(new ActiveAudioInfo(getConfInstType(), userIds));
        }
    }

    private void sinkBeforeSwitchCamera() {
        ZMLog.i(TAG, "sinkBeforeSwitchCamera");
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) mRenderingUnit).onBeforeSwitchCamera();
        }
    }

    private void sinkAfterSwitchCamera() {
        ZMLog.i(TAG, "sinkAfterSwitchCamera");
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) mRenderingUnit).onAfterSwitchCamera();
        }
    }


    private void sinkActiveVideoChanged() {
        ZMLog.i(TAG, "sinkActiveVideoChanged");
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            ((ZmUserVideoRenderUnit) mRenderingUnit).onActiveVideoChanged();
        }
    }

    /**
     * ********************************************************************
     * Command callback
     * ********************************************************************
     */

    private <T> boolean handleConfCommand(@NonNull ConfUICmd<T> uiCmd) {
        // Only ConfEvent payloads are checked; event 140 goes to the avatar-permission dispatch,
        // 212 to the attention-whitelist dispatch, and anything else is reported as unhandled.
        T data = uiCmd.getData();
        if (!(data instanceof ConfEvent)) {
            return false;
        }
        switch (((ConfEvent) data).getEventType()) {
            case 140:
                dispatchAvatarPermissionChanged();
                break;
            case 212:
                dispatchAttentionWhitelistChanged();
                break;
            default:
                return false;
        }

        return true;
    }

    private <T> boolean handleShareStatusCommand(@NonNull ConfUICmd<T> uiCmd) {
        // Payloads that are not a PtCommonEvent leave the command unhandled.
        T data = uiCmd.getData();
        if (!(data instanceof PtCommonEvent)) {
            return false;
        }
        PtCommonEvent payload = (PtCommonEvent) data;
        // only the aspect mode event is handled here
        if (payload.getEventType() != 3) {
            return false;
        }

        updateAspectMode();
        return true;
    }

    /**
     * ********************************************************************
     * Implements parent call
     * ********************************************************************
     */

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both listeners are registered for the Main_Thumbnail session and the type sets above,
        // and only while the view is attached.
        ConfUICommandHelper.addConfInnerMsgTypes(this, ZmUISessionType.Main_Thumbnail, innerMsgListener, INNER_MSG_TYPES);
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Main_Thumbnail, uiCommandListener, UI_CMD_TYPES);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending delayed transitions on the parent are ended before detaching, so none keep
        // running on a view that is leaving.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup) parent);
        }
        // The remove calls mirror the add calls in onAttachedToWindow, with the same session,
        // listeners and type sets.
        ConfUICommandHelper.removeConfInnerMsgTypes(this, ZmUISessionType.Main_Thumbnail, innerMsgListener, INNER_MSG_TYPES, true);
        ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Main_Thumbnail, uiCommandListener, UI_CMD_TYPES, true);
    }

    @Override
    public void onStartRunning(int confInstType, long userId) {
        super.onStartRunning(confInstType, userId);

        // The size is fixed first, then the corner is applied without animation.
        updateRatioAndSize();

        updateLayoutPosition(false, 0 ,0);
    }

    @Override
    public void onStopRunning(boolean removeView) {
        super.onStopRunning(removeView);
        // Ends any transition on the parent that a drag or updateLayoutPosition started.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            TransitionManager.endTransitions((ViewGroup) parent);
        }
    }

    /**
     * ********************************************************************
     * Public call
     * ********************************************************************
     */

    /**
     * 指定渲染的是什么画面，不指定默认渲染视频画面,比如该界面只用于展示共享，就需要設置為true
     * @param show showShare
     */
    public void setShowShare(boolean show) {
        // It only affects the next unit that createRenderUnit builds; once a unit exists, changing
        // the flag does nothing.
        this.showShare = show;
    }

    /**
     * Passing null stops click reporting; onThumbnailClicked checks for null.
     */
    public void setEventListener(@Nullable ThumbnailClickListener eventListener) {
        this.eventListener = eventListener;
    }


    /**
     * ********************************************************************
     * Others
     * ********************************************************************
     */

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a detector exists, every touch event is consumed and super never sees it, so click
        // and drag come only from GestureListener.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @SuppressLint("GetContentDescriptionOverride")
    @Override
    public CharSequence getContentDescription() {
        // Uses the render unit's description when there is one, so screen readers announce what is
        // shown rather than a fixed label.
        return mRenderingUnit == null ? super.getContentDescription() : mRenderingUnit.getAccessibilityDescription();
    }

    @NonNull
    @Override
    public IZmRenderUnit createRenderUnit(int confInstType, int userId, int canvasWidth) {
        // An existing unit is returned as it is; showShare and the arguments are ignored in that
        // case.
        if (mRenderingUnit != null) {
            return mRenderingUnit;
        }

        setRoundRadius(roundRadius);

        ZmUserSubscribingRenderUnit unit;
        // The share unit and the emoji video unit get different ids, so the two kinds of thumbnail
        // unit can be told apart.
        if (showShare) {
            ZmUserShareRenderUnit shareRenderUnit = new ZmUserShareRenderUnit(confInstType, userId, canvasWidth);
            shareRenderUnit.setId("ThumbnailRenderShare");
            unit = shareRenderUnit;
        } else {
            ZmUserVideoRenderUnit videoRenderUnit = new ZmEmojiUserVideoRenderUnit(confInstType, userId, canvasWidth);
            videoRenderUnit.setId("ThumbnailRenderVideo");
            unit = videoRenderUnit;
        }
        return unit;
    }

    @NonNull
    @Override
    public ZmRenderUnitArea createRenderUnitArea(@NonNull ZmRenderUnitArea area) {
        // Returns area.clone() rather than the instance passed in.
        return area.clone();
    }

    /**
     * Returns 0 when there is no video or share unit; updateRenderUnitRatio treats 0 as no user.
     */
    public long getUserId() {
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            return ((ZmUserVideoRenderUnit) mRenderingUnit).getUserId();
        } else if (mRenderingUnit instanceof ZmUserShareRenderUnit) {
            return ((ZmUserShareRenderUnit) mRenderingUnit).getUserId();
        }
        return 0;
    }

    /**
     * Returns 0 when there is no video or share unit; this value is passed with user id lists to
     * the video unit.
     */
    public int getConfInstType() {
        if (mRenderingUnit instanceof ZmUserVideoRenderUnit) {
            return ((ZmUserVideoRenderUnit) mRenderingUnit).getConfInstType();
        } else if (mRenderingUnit instanceof ZmUserShareRenderUnit) {
            return ((ZmUserShareRenderUnit) mRenderingUnit).getConfInstType();
        }
        return 0;
    }

    /**
     * Places the view in the corner held by the gravity fields. The top and bottom margins keep it
     * clear of the conference bars, and animate wraps the change in a delayed transition on the
     * parent.
     */
    public void updateLayoutPosition(boolean animate, float translationX, float translationY) {
        // prevent update position when dragging
        if (dragging) {
            return;
        }
        // Both heights stay 0 outside ConfActivity, so the default margins decide the spacing
        // there.
        int toolbarVisibleHeight = 0;
        int topBarVisibleHeight = 0;
        Activity activity = ZmUIUtils.getActivityFromView(this);
        if (activity instanceof ConfActivity) {
            toolbarVisibleHeight = ((ConfActivity) activity).getToolbarVisibleHeight();
            // The padding is added so the thumbnail sits a little away from the bar instead of
            // touching it.
            toolbarVisibleHeight += ZmUIUtils.dip2px(activity, DEFAULT_PADDING_DP);

            topBarVisibleHeight = ((ConfActivity) activity).getTopBarVisibleHeight();
            topBarVisibleHeight += ZmUIUtils.dip2px(activity, DEFAULT_PADDING_DP);
        }

        ViewParent parent = getParent();
        // The transition must begin before the translation and params change so that the change is
        // recorded and animated.
        if (animate && parent instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) parent);
        }

        setTranslationX(translationX);
        setTranslationY(translationY);

        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        // The larger value wins. For example, a toolbar of 150 px plus 30 px of padding at density
        // 3 gives 180, which beats the 78 px default bottom margin.
        lp.topMargin = Math.max(topBarVisibleHeight, topMargin);
        lp.bottomMargin = Math.max(toolbarVisibleHeight, bottomMargin);
        // Replaces the TOP|LEFT gravity and absolute margins that onDragFinished set with the
        // chosen corner.
        lp.gravity = horizontalGravity | verticalGravity;
        setLayoutParams(lp);
    }

    /**
     * Receives a thumbnail tap after onThumbnailClicked has done its checks.
     */
    public interface ThumbnailClickListener {
        void onClicked();
    }
}
