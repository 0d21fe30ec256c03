/*
 * Defines a port in a custom immersive layout that draws either one user's video or a share into a
 * rectangle of a canvas. Setup runs in order: onPreprocess fills empty fields from a named style
 * and resolves the subscribed user id, onPrepare registers for conference messages and share
 * events, onCreateRenderUnit builds the unit, and onRunRenderUnit sizes and starts it;
 * onReleaseRenderUnit undoes the registration. While registered, two weak-reference handlers and a
 * share listener route events to the private sink methods, most of which act only when the current
 * unit is the matching video or share kind. mSubscribedUserId is the state that links resolving,
 * rendering, background erasing and the user-left check.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Color;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmImmersiveUserVideoRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.jni.share.SimpleZoomShareUIListener;
import com.belrozo.videobox.conference.model.data.ConfEvent;
import com.belrozo.videobox.conference.model.handler.InnerMsgHolder;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ConfInnerMsg;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.share.ui.controller.ShareUIMgr;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ActiveAudioInfo;

public class CustomRenderPort extends CustomerGestureModel {
    @NonNull
    private static final HashSet<ZmConfInnerMsgType> sMonitorConfInnerMsgTypes = new HashSet<>();
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();
    static {
        sMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.IN_SCENE_AFTER_SWITCH_CAMERA);
        sMonitorConfInnerMsgTypes.add(ZmConfInnerMsgType.IN_SCENE_BEFORE_SWITCH_CAMERA);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED);
    }
    /**
     * 类型
     * 1. 视频
     * 2. 共享
     */
    public enum Type {
        VIDEO,
        SHARE
    }

    /**
     * 是否在gallery中排除
     */
    private boolean mExcludeInGallery;
    /**
     * z-order
     */
    protected int mZOrder;

    /**
     * 渲染来源
     * %host% - 主持人
     */
    @NonNull
    protected String mSource = "";
    /**
     * Paired with mSource and passed to parseUserNodeId to resolve the subscribed user id.
     */
    @NonNull
    protected String mSourceValue = "";
    /**
     * 缩放类型
     * cut - 裁剪
     */
    @NonNull
    protected String mScale = "";
    /**
     * 背景颜色
     */
    @NonNull
    protected String mBackgroundColor = "";
    /**
     * 样式
     */
    @NonNull
    protected String mStyle = "";
    /**
     * 裁剪
     */
    @NonNull
    protected String mCutout = "";

    /**
     * 订阅(渲染)的用户id
     */
    private long mSubscribedUserId = 0L;

    /**
     * 区分渲染端口类型
     */
    @NonNull
    private Type mRenderPortType = Type.VIDEO;

    /**
     * message handler
     */
    @NonNull
    private final MyWeakConfInnerHandler mInnerEventHandler = new MyWeakConfInnerHandler(this);
    /**
     * Holds this port only weakly, so registering it with the activity does not by itself keep the
     * port alive.
     */
    @NonNull
    private final MyWeakConfUIExternalHandler mConfUiHandler = new MyWeakConfUIExternalHandler(this);
    @NonNull
    private final SimpleZoomShareUIListener mShareUIListener = new SimpleZoomShareUIListener() {
        @Override
        public void OnNewShareSourceViewable(int sourceType, long instanceId) {
            sinkNewShareSourceViewable(sourceType, instanceId);
        }
    };

    /**
     * 应用样式相关属性
     */
    private void checkApplyStyleAttributes() {
        // Runs first in onPreprocess, so a source inherited from the style is already set when the
        // user id is resolved right after.
        String styleName = getStyle();
        if (ZmStringUtils.isEmptyOrNull(styleName)) {
            return;
        }
        CustomRenderPortStyle portStyle = ZmImmersiveMgr.getInstance().getDataMgr().
                getCustomLayout().findStyleByName(styleName);
        if (portStyle == null) {
            return;
        }
        // A style only fills fields that are still empty: with source "%host%" set explicitly and
        // scale empty, the source is kept and only the scale comes from the style.
        if (ZmStringUtils.isEmptyOrNull(getSource())) {
            setSource(portStyle.getSource());
        }
        if (ZmStringUtils.isEmptyOrNull(getScale())) {
            setScale(portStyle.getScale());
        }
        if (ZmStringUtils.isEmptyOrNull(mBackgroundColor)) {
            setBackgroundColor(portStyle.getBackgroundColor());
        }
    }

    /**
     * 更新背景
     */
    private void refreshRenderUnitBackground() {
        // Checks run in priority order: view-only meeting, then the manager's erase list for this
        // user, and only then the configured color.
        if (mRenderUnit == null) {
            return;
        }
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            mRenderUnit.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        if (ZmImmersiveMgr.getInstance().shouldEraseVideoBackground(mSubscribedUserId)) {
            mRenderUnit.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        // If hexStr2Integer throws, color stays 0, the same int as Color.TRANSPARENT.
        int color = 0;
        try {
            color = ZmStringUtils.hexStr2Integer(mBackgroundColor);
        } catch (IllegalArgumentException e) {
        }
        mRenderUnit.setBackgroundColor(color);
    }

    /**
     * 如{@link CustomRenderPort#mSource}为%host%, 需要在主持人变化时重新渲染
     */
    private void sinkHostChanged() {
        final String hostMark = "%host%";
        // Only a port whose source is exactly "%host%" needs to follow host changes; other sources
        // resolve to a fixed user.
        if (!hostMark.equals(mSource)) {
            return;
        }
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        // Re-resolves the id for the current host, then stops and restarts the unit so it
        // subscribes to the new user.
        mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);
        ZmUserVideoRenderUnit renderUnit = (ZmUserVideoRenderUnit) this.mRenderUnit;
        renderUnit.stopRunning(true);
        renderUnit.startRunning(1, mSubscribedUserId);
    }

    private void sinkVideoStatusChange(@NonNull List<Long> userIds) {
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ((ZmUserVideoRenderUnit) mRenderUnit).onVideoStatusChanged(new ActiveAudioInfo(mRenderUnit.getConfInstType(), userIds));
    }

    /**
     * 主动视频发送者
     */
    private void sinkActiveVideoChanged() {
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ((ZmUserVideoRenderUnit) mRenderUnit).onActiveVideoChanged();
    }

    private void sinkShareDataSizeChange(int sessionType, long userId) {
        if (!(mRenderUnit instanceof ZmUserShareRenderUnit)) {
            return;
        }
        // Leaves the unit alone unless shouldHandleShareEvent accepts this session type and user
        // for the subscribed user.
        if (!ConfLeaveHelper.shouldHandleShareEvent(1,
                mSubscribedUserId,
                sessionType, userId)) {
            return;
        }
        ZmUserShareRenderUnit renderUnit = (ZmUserShareRenderUnit) this.mRenderUnit;
        ZmRenderUnitArea area = renderUnit.getRenderUnitArea();
        // Re-sends the unit's current area unchanged to changeDestArea after the share data size
        // changes.
        renderUnit.changeDestArea(area.getLeft(), area.getTop(), area.getWidth(), area.getHeight());
    }

    private void sinkNewShareSourceViewable(int sessionType, long userId) {
        if (!(mRenderUnit instanceof ZmUserShareRenderUnit)) {
            return;
        }
        if (!ConfLeaveHelper.shouldHandleShareEvent(1,
                mSubscribedUserId,
                sessionType, userId)) {
            return;
        }
        // Without an event task manager the restart cannot be queued, so the event is dropped.
        EventTaskManager taskin = findEventTaskManager();
        if (taskin == null) {
            return;
        }
        // The restart runs later; the key combines this port's hashCode and the user id so each
        // port and user gets its own task name.
        taskin.pushLater(hashCode() + "_CustomRenderPort_sinkNewShareSourceViewable_" + userId, new EventAction() {
            @Override
            public void run(@NonNull IUIElement listener) {
                // Checked again inside the task because the unit may have been replaced or
                // released before the task runs.
                if (!(mRenderUnit instanceof ZmUserShareRenderUnit)) {
                    return;
                }
                ZmUserShareRenderUnit renderUnit = (ZmUserShareRenderUnit) mRenderUnit;
                renderUnit.stopRunning(true);
                renderUnit.startRunning(sessionType, userId);
            }
        });
    }

    private void sinkUserLeft() {
        CustomDataModel parent = getParent();
        // Ports inside a CustomVideoStrip or CustomSeat return here and are not released by this
        // check.
        if ((parent instanceof CustomVideoStrip) || (parent instanceof CustomSeat)) {
            return;
        }
        // Releases the unit once the subscribed user can no longer be found in the conference.
        if (ConfMgr.getInstance().getUserById(mSubscribedUserId) == null) {
            stopRenderUnit(true);
            releaseRenderUnit();
        }
    }

    private void sinkAvatarPermissionChanged() {
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ((ZmUserVideoRenderUnit) mRenderUnit).onAvatarPermissionChanged();
    }

    private void sinkAttentionWhitelistChanged() {
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ((ZmUserVideoRenderUnit) mRenderUnit).onAttentionWhitelistChanged();
    }

    private void sinkBeforeSwitchCamera() {
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ((ZmUserVideoRenderUnit) mRenderUnit).onBeforeSwitchCamera();
    }

    private void sinkAfterSwitchCamera() {
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ((ZmUserVideoRenderUnit) mRenderUnit).onAfterSwitchCamera();
    }

    /**
     * Returns true only for the two event types it handles (140 and 212) and false for any other
     * data or event type, so the caller can tell whether the command was consumed.
     */
    private <T> boolean onConfCmdStatusChanged(@NonNull ConfUICmd<T> cmd) {
        Object object = cmd.getData();
        if (!(object instanceof ConfEvent)) {
            return false;
        }
        switch (((ConfEvent) object).getEventType()) {
            case 140:
                sinkAvatarPermissionChanged();
                return true;
            case 212:
                sinkAttentionWhitelistChanged();
                return true;
            default:
                return false;
        }
    }

    public boolean isExcludeInGallery() {
        return mExcludeInGallery;
    }

    public void setExcludeInGallery(boolean excludeInGallery) {
        this.mExcludeInGallery = excludeInGallery;
    }

    public int getZOrder() {
        return mZOrder;
    }

    public void setZOrder(int zOrder) {
        mZOrder = zOrder;
    }

    /**
     * A string that is not a valid int leaves the previous z-order: "5" sets 5, "abc" changes
     * nothing. The z-order is read when the unit is created, so set it before createRenderUnit.
     */
    public void setZOrder(@NonNull String zOrder) {
        try {
            mZOrder = Integer.parseInt(zOrder);
        } catch (NumberFormatException ignore) {
        }
    }

    @NonNull
    public String getSource() {
        return mSource;
    }

    public void setSource(@NonNull String source) {
        mSource = source;
    }

    @NonNull
    public String getSourceValue() {
        return mSourceValue;
    }

    public void setSourceValue(@NonNull String sourceValue) {
        mSourceValue = sourceValue;
    }

    @NonNull
    public String getScale() {
        return mScale;
    }

    public void setScale(@NonNull String scale) {
        mScale = scale;
    }

    @NonNull
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(@NonNull String backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    @NonNull
    public String getStyle() {
        return mStyle;
    }

    public void setStyle(@NonNull String style) {
        mStyle = style;
    }

    @NonNull
    public String getCutout() {
        return mCutout;
    }

    public void setCutout(@NonNull String cutout) {
        mCutout = cutout;
    }

    @NonNull
    public Type getRenderPortType() {
        return mRenderPortType;
    }

    public void setRenderPortType(@NonNull Type renderPortType) {
        mRenderPortType = renderPortType;
    }

    /**
     * 前置处理
     */
    @Override
    public void onPreprocess() {
        checkApplyStyleAttributes();
        // An id of 0 means no user was resolved; only a non-zero id is registered as an in-scene
        // user and checked against the cutout for background erasing.
        long finalId = parseUserNodeId(mSource, mSourceValue);
        mSubscribedUserId = finalId;
        if (finalId != 0) {
            ZmImmersiveMgr.getInstance().refreshEraseBackgroundUsers(mSubscribedUserId, mCutout);
            ZmImmersiveMgr.getInstance().registerInSceneUser(mSubscribedUserId);
        }
    }

    /**
     * 准备渲染
     */
    @Override
    protected void onPrepare() {
        // Without an associated activity the conference handlers are not registered, but the share
        // listener is still added.
        ZMActivity activity = findAssociatedActivity();
        if (activity != null) {
            ConfUICommandHelper.addConfInnerMsgTypes(activity, ZmUISessionType.Immersive, mInnerEventHandler, sMonitorConfInnerMsgTypes);
            ConfUICommandHelper.addUICommands(activity, ZmUISessionType.Immersive, mConfUiHandler, sMonitorConfUICmdTypes);
        }
        ShareUIMgr.getInstance().addListener(mShareUIListener);
    }

    /**
     * 使用传入的id, 创建渲染单元
     *
     * @param renderUnitId 渲染单元id
     */
    @Override
    protected void onCreateRenderUnit(final int renderUnitId, int canvasWidth, int canvasHeight) {
        // Creating twice is a no-op; the existing unit is kept until it is released.
        if (mRenderUnit != null) {
            return;
        }
        // identify renderUnit type.
        if (getRenderPortType() == Type.VIDEO) {
            mRenderUnit = new ZmImmersiveUserVideoRenderUnit(renderUnitId, mZOrder, canvasWidth, canvasHeight);
        } else if (getRenderPortType() == Type.SHARE) {
            mRenderUnit = new ZmUserShareRenderUnit(renderUnitId, mZOrder, canvasWidth, canvasHeight);
        } else {
            // default
            mRenderUnit = new ZmImmersiveUserVideoRenderUnit(renderUnitId, mZOrder, canvasWidth, canvasHeight);
        }
        // The unit carries this port's id and focusability, and stores this port as an extra under
        // the given key.
        mRenderUnit.setId(getId());
        mRenderUnit.setFocusable(isFocusable());
        mRenderUnit.putExtra("custom_layout_extra_custom_gesture_model", this);
    }

    @Override
    protected void onRunRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }
        // The unit is laid out from mResizedAbsPos, so layout must have run before this method.
        initRenderUnit(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()));
        // An empty scale or "cut" selects aspect mode 3; any other string selects mode 2.
        if (mScale.isEmpty() || mScale.equals("cut")) {
            mRenderUnit.setAspectMode(3);
        } else {
            mRenderUnit.setAspectMode(2);
        }
        // onReleaseRenderUnit resets the id to 0, so a port that is run again resolves its user
        // here.
        if (mSubscribedUserId == 0L) {
            mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);
        }
        mRenderUnit.startRunning(1, mSubscribedUserId);
        refreshRenderUnitBackground();
        // Adds the subscribed user to the manager's ignored set when this port is excluded from
        // the gallery.
        if (isExcludeInGallery()) {
            ZmImmersiveMgr.getInstance().getIgnoredUserSet().add(mSubscribedUserId);
        }
    }

    @Override
    protected void onResumeRenderUnit() {
        if (mRenderUnit == null) {
            return;
        }
        // Restarts with the id already resolved, without resolving it again.
        mRenderUnit.startRunning(1, mSubscribedUserId);
    }

    @Override
    protected void onReleaseRenderUnit() {
        // Releases the unit through the parent first, then clears the id and unregisters the same
        // handlers and message sets that onPrepare added.
        super.onReleaseRenderUnit();
        mSubscribedUserId = 0L;
        ZMActivity activity = findAssociatedActivity();
        if (activity != null) {
            ConfUICommandHelper.removeConfInnerMsgTypes(activity, ZmUISessionType.Immersive, mInnerEventHandler, sMonitorConfInnerMsgTypes, true);
            ConfUICommandHelper.removeUICommands(activity, ZmUISessionType.Immersive, mConfUiHandler, sMonitorConfUICmdTypes, true);
        }
        ShareUIMgr.getInstance().removeListener(mShareUIListener);
    }

    /**
     * 换端渲染
     *
     * @param canvas 需要分发成为渲染单元的画布数据
     * @param spoiler 需要渲染的目标数据
     */
    public void runAsNewPort(@NonNull CustomCanvas canvas, @NonNull CustomRenderPort spoiler) {
        // notify old port stop showing
        stopRenderUnit(true);
        // Releasing also unregisters the handlers, which the prepare() call below sets up again
        // for the new content.
        releaseRenderUnit();
        getChildren().clear();
        // set this renderport to show spoiler
        setSource(spoiler.getSource());
        setSourceValue(spoiler.getSourceValue());
        // A new Rect is built so this port does not share the spoiler's mutable Rect.
        setPos(new Rect(spoiler.getPos()));
        prepare();
        // Lays out relative to the parent's absolute position, or null when there is no parent.
        layout(mParent == null ? null : mParent.getAbsPos());
        createRenderUnit(canvas.getGroupIndex(), canvas.getViewWidth(), canvas.getViewHeight());
        runRenderUnit();
    }

    /**
     * Steps must stay in this order: prepare, layout to give the port its bounds, create the unit,
     * then run it.
     */
    public void run(@NonNull CustomCanvas rootCanvas, @NonNull Rect rootBounds) {
        prepare();
        layout(rootBounds);
        createRenderUnit(rootCanvas.getGroupIndex(), rootCanvas.getViewWidth(), rootCanvas.getViewHeight());
        runRenderUnit();
    }

    /**
     * Stops before releasing, matching the teardown in runAsNewPort.
     */
    public void release() {
        stopRenderUnit(true);
        releaseRenderUnit();
    }

    public long getSubscribedUserId() {
        return mSubscribedUserId;
    }

    /**
     * Wraps the user ids with the unit's conference instance type and passes them to the video
     * unit; share units ignore this.
     */
    public void sinkPictureReady(@NonNull List<Long> subscribedUserIds) {
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        ZmUserVideoRenderUnit renderUnit = (ZmUserVideoRenderUnit) this.mRenderUnit;
        renderUnit.onPictureReady(new ActiveAudioInfo(renderUnit.getConfInstType(), subscribedUserIds));
    }

    /**
     * Static nested class, so it holds no implicit reference to the port; a cleared weak reference
     * makes every callback return false.
     */
    private static class MyWeakConfInnerHandler extends InnerMsgHolder<CustomRenderPort> {
        public MyWeakConfInnerHandler(@NonNull CustomRenderPort owner) {
            super(owner);
        }

        @Override
        public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> msg) {
            WeakReference<CustomRenderPort> ref = mRef;
            if (ref == null) {
                return false;
            }
            CustomRenderPort port = ref.get();
            if (port == null) {
                return false;
            }
            switch (msg.getMsgType()) {
                // Only the two camera-switch messages are forwarded to the port; any other type
                // returns false.
                case IN_SCENE_BEFORE_SWITCH_CAMERA:
                    port.sinkBeforeSwitchCamera();
                    return true;
                case IN_SCENE_AFTER_SWITCH_CAMERA:
                    port.sinkAfterSwitchCamera();
                    return true;
                default:
                    return false;
            }
        }
    }

    private static class MyWeakConfUIExternalHandler extends UIEventHolder<CustomRenderPort> {
        public MyWeakConfUIExternalHandler(@NonNull CustomRenderPort owner) {
            super(owner);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            WeakReference<CustomRenderPort> ref = mRef;
            if (ref == null) {
                return false;
            }
            CustomRenderPort port = ref.get();
            if (port == null) {
                return false;
            }
            switch (cmd.getCmdType()) {
                // Re-evaluates whether this port's user should have its background erased with its
                // cutout, then repaints the background to match.
                case IMMERSE_MODE_CROP_CHANGED:
                    ZmImmersiveMgr.getInstance().refreshEraseBackgroundUsers(port.getSubscribedUserId(), port.getCutout());
                    port.refreshRenderUnitBackground();
                    return true;
                case CONF_CMD_STATUS_CHANGED:
                    return port.onConfCmdStatusChanged(cmd);
                default:
                    return false;
            }
        }

        @Override
        public boolean onUserStatusChanged(int type, int status, long userId, int userData) {
            WeakReference<CustomRenderPort> ref = mRef;
            if (ref == null) {
                return false;
            }
            CustomRenderPort port = ref.get();
            if (port == null) {
                return false;
            }
            // Status 1 triggers host re-subscription, 11 an active-video update, and 66 a
            // share-size refresh; any other status returns false.
            switch (status) {
                case 1:
                    port.sinkHostChanged();
                    return true;
                case 11:
                    port.sinkActiveVideoChanged();
                    return true;
                case 66:
                    port.sinkShareDataSizeChange(type, userId);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public boolean onUsersStatusChanged(int type, boolean added, int status, @NonNull List<Long> userIds) {
            WeakReference<CustomRenderPort> ref = mRef;
            if (ref == null) {
                return false;
            }
            CustomRenderPort port = ref.get();
            if (port == null) {
                return false;
            }
            switch (status) {
                // Status 5 forwards the changed user ids to the video unit; statuses 15 and 16
                // both forward them to sinkPictureReady.
                case 5:
                    port.sinkVideoStatusChange(userIds);
                    return true;
                case 15:
                case 16:
                    port.sinkPictureReady(userIds);
                    // fall through

                default:
                    return false;
            }
        }

        @Override
        public boolean onUserEvents(boolean needPopAlist,
                                    int sessionType,
                                    @NonNull List<UserEventInfo> userEvents) {
            WeakReference<CustomRenderPort> ref = mRef;
            if (ref == null) {
                return false;
            }
            CustomRenderPort port = ref.get();
            if (port == null) {
                return false;
            }
            // Only session type 1 is handled; for it, any event list triggers the user-left check,
            // whatever the events contain.
            if (sessionType != 1) {
                return false;
            }
            port.sinkUserLeft();
            return true;
        }
    }
}
