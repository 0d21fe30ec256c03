/*
 * Binds one rectangle of the immersive layout to a single user's video or share stream, and keeps
 * that binding current as conference events arrive. Properties are set first. onPreprocess then
 * merges a named style and records scene users. run or runAsNewPort drives prepare, layout,
 * createRenderUnit and runRenderUnit in that order. The render unit follows mSubscribedUserId,
 * which the conference-UI handler and the share listener re-resolve or resubscribe on host,
 * active-speaker, video-status and share events. Listeners added in onPrepare are removed in
 * onReleaseRenderUnit, and drag and zoom gestures move both the on-screen area and the model
 * position.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZoomShareUI;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.bostatus.ImmersiveStatus;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmStringUtils;

public class CustomRenderPort extends CustomDataModel {
    /**
     * Selects the render unit class that onCreateRenderUnit builds: VIDEO builds a
     * ZmUserVideoRenderUnit and SHARE builds a ZmUserShareRenderUnit.
     */
    public enum Type {
        VIDEO,
        SHARE,
    }

    /**
     * Compared against the "%host%" and "%active_talk%" tokens by the sink handlers, and passed
     * with mSourceValue to parseUserNodeId to find the user id; while empty,
     * checkApplyStyleAttributes may fill it from the style.
     */
    @NonNull
    protected String mSource = "";

    @NonNull
    protected String mSourceValue = "";

    /**
     * Read only when the render unit is constructed, so changing it afterwards does not reach an
     * existing unit.
     */
    protected int mZOrder;

    /**
     * When true, runRenderUnit adds the subscribed user to the manager's ignored user set.
     */
    private boolean mExcludeInGallery;

    /**
     * The value "cut" selects aspect mode 3; any other value, including empty, selects 2.
     */
    @NonNull
    protected String mScale = "";

    /**
     * Hex string parsed in refreshRenderUnitBackground; if parsing throws
     * IllegalArgumentException, the color becomes 0.
     */
    @NonNull
    protected String mBackgroundColor = "";

    /**
     * Name of a style in the custom layout; empty means no style is applied.
     */
    @NonNull
    protected String mStyle = "";

    /**
     * Zero means not yet resolved. runRenderUnit resolves it only while it is zero, and
     * onReleaseRenderUnit sets it back to zero so the next run resolves again.
     */
    private long mSubscribedUserId = 0;

    @NonNull
    private Type mRenderPortType = Type.VIDEO;

    public CustomRenderPort() {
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

    public void setZOrder(int ZOrder) {
        this.mZOrder = ZOrder;
    }

    /**
     * Integer.parseInt accepts "5" but throws on " 5" or "top", so inputs like these leave mZOrder
     * unchanged.
     */
    public void setZOrder(@NonNull String zOrder) {
        try {
            mZOrder = Integer.parseInt(zOrder);
        } catch (NumberFormatException e) {
            // 解析失败时保持原值
        }
    }

    @NonNull
    public String getSource() {
        return mSource;
    }

    public void setSource(@NonNull String source) {
        this.mSource = source;
    }

    @NonNull
    public String getSourceValue() {
        return mSourceValue;
    }

    public void setSourceValue(@NonNull String sourceValue) {
        this.mSourceValue = sourceValue;
    }

    @NonNull
    public String getScale() {
        return mScale;
    }

    public void setScale(@NonNull String scale) {
        this.mScale = scale;
    }

    @NonNull
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(@NonNull String backgroundColor) {
        this.mBackgroundColor = backgroundColor;
    }

    @NonNull
    public String getStyle() {
        return mStyle;
    }

    public void setStyle(@NonNull String style) {
        this.mStyle = style;
    }

    @NonNull
    public Type getRenderPortType() {
        return mRenderPortType;
    }

    public void setRenderPortType(@NonNull Type renderPortType) {
        this.mRenderPortType = renderPortType;
    }

    /**
     * Style merging must come first, because the style may supply the source that
     * checkFillInSceneUserSet uses to resolve the user id.
     */
    @Override
    public void onPreprocess() {
        // 解析样式定义
        checkApplyStyleAttributes();
        // 将原始界面分布上的用户加入集合
        checkFillInSceneUserSet();
    }

    /**
     * Registers the handler for the static command-type set, scoped to the associated activity;
     * with no activity, only the share listener is added. onReleaseRenderUnit undoes both.
     */
    @Override
    protected void onPrepare() {
        ZMActivity activity = findAssociatedActivity();
        if (null != activity) {
            ConfUIHelper.addUICommandsByActivity(activity,
                    ZmUISessionType.Immersive, mConfUiHandler, sMonitorConfUICmdTypes);
        }
        ZoomShareUI.getInstance().addListener(mShareUIListener);
    }

    /**
     * Returns early if a unit exists, so a second call keeps the first unit and its type. The unit
     * takes this model's id and focusable flag, and holds a reference to this model under the
     * extra key.
     */
    @Override
    protected void onCreateRenderUnit(int renderGroupId, int renderUnitWidth, int renderUnitHeight) {
        if (null != mRenderUnit) {
            return;
        }
        if (getRenderPortType() == Type.VIDEO) {
            mRenderUnit = new ZmUserVideoRenderUnit(renderGroupId, mZOrder, renderUnitWidth, renderUnitHeight);
        } else if (getRenderPortType() == Type.SHARE) {
            mRenderUnit = new ZmUserShareRenderUnit(renderGroupId, mZOrder, renderUnitWidth, renderUnitHeight);
        } else {
            mRenderUnit = new ZmUserVideoRenderUnit(renderGroupId, mZOrder, renderUnitWidth, renderUnitHeight);
        }
        mRenderUnit.setId(getId());
        mRenderUnit.setFocusable(isFocusable());
        mRenderUnit.putExtra("custom_layout_extra_custom_data_model", this);
    }

    /**
     * Places the unit at the resized absolute position, then sets aspect mode and background. It
     * resolves the user id only if still zero, so an id set earlier by checkFillInSceneUserSet or
     * a sink handler is kept; an unresolved zero is passed to startRunning as is.
     */
    @Override
    protected void onRunRenderUnit() {
        if (null == mRenderUnit) {
            return;
        }
        mRenderUnit.init(new ZmRenderUnitArea(
                mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()));
        if ("cut".equals(getScale())) {
            mRenderUnit.setAspectMode(3);
        } else {
            mRenderUnit.setAspectMode(2);
        }
        refreshRenderUnitBackground();
        if (0 == mSubscribedUserId) {
            mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);
        }
        mRenderUnit.startRunning(mSubscribedUserId);
        if (isExcludeInGallery()) {
            ZmImmersiveMgr.getInstance().getIgnoredUserSet().add(mSubscribedUserId);
        }
    }

    /**
     * Restarts with the stored id without resolving the source again.
     */
    @Override
    protected void onResumeRenderUnit() {
        if (null == mRenderUnit) {
            return;
        }
        mRenderUnit.startRunning(mSubscribedUserId);
    }

    /**
     * Zeroing the id forces runRenderUnit to resolve the source again after a later prepare and
     * run.
     */
    @Override
    protected void onReleaseRenderUnit() {
        super.onReleaseRenderUnit();
        mSubscribedUserId = 0;
        ZMActivity activity = findAssociatedActivity();
        if (null != activity) {
            ConfUIHelper.removeUICommandsByActivity(activity,
                    ZmUISessionType.Immersive, mConfUiHandler, sMonitorConfUICmdTypes);
        }
        ZoomShareUI.getInstance().removeListener(mShareUIListener);
    }

    /**
     * Reuses this port for another port's source: the unit is stopped and released, and children
     * are cleared. Only source, source value and a copy of the position are taken; the new Rect
     * keeps later moves of this port off anotherPort's rect. Scale, style and z-order stay as they
     * were. prepare registers listeners again, and layout uses the parent's absolute position, or
     * null without a parent.
     */
    public void runAsNewPort(@NonNull CustomCanvas mCanvas, @NonNull CustomRenderPort anotherPort) {
        // 停止渲染
        stopRenderUnit();
        // 释放单元
        releaseRenderUnit();
        // 数据重置
        getChildren().clear();
        setSource(anotherPort.getSource());
        setSourceValue(anotherPort.getSourceValue());
        setPos(new Rect(anotherPort.getPos()));
        // 准备数据
        prepare();
        // 根据新的位置重新布局
        layout(null == mParent ? null : mParent.getAbsPos());
        // 创建
        createRenderUnit(mCanvas.getGroupIndex(),
                mCanvas.getViewWidth(), mCanvas.getViewHeight());
        // 开始渲染
        runRenderUnit();
    }

    /**
     * Same sequence as runAsNewPort without the reset, laying out against the given absolute rect
     * instead of the parent's.
     */
    public void run(@NonNull CustomCanvas mCanvas, @NonNull Rect formulaAbsPos) {
        // 准备数据
        prepare();
        // 根据新的位置重新布局
        layout(formulaAbsPos);
        createRenderUnit(mCanvas.getGroupIndex(),
                mCanvas.getViewWidth(), mCanvas.getViewHeight());
        // 开始渲染
        runRenderUnit();
    }

    /**
     * Stops rendering before releasing the unit, the same order runAsNewPort uses.
     */
    public void release() {
        // 停止渲染
        stopRenderUnit();
        // 释放单元
        releaseRenderUnit();
    }

    /**
     * Only a video unit whose source is the "%host%" token reacts. The id is re-resolved from the
     * source, and the unit unsubscribes before subscribing to the new id.
     */
    private void sinkHostChanged() {
        if (!"%host%".equals(mSource)) {
            return;
        }
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);
        final ZmUserVideoRenderUnit sourceUserRenderUnit =
                (ZmUserVideoRenderUnit) mRenderUnit;
        sourceUserRenderUnit.unsubscribe();
        sourceUserRenderUnit.subscribe(mSubscribedUserId);
    }

    /**
     * Same as sinkHostChanged, but for ports whose source is the "%active_talk%" token.
     */
    private void sinkActiveVideo() {
        if (!"%active_talk%".equals(mSource)) {
            return;
        }
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);
        final ZmUserVideoRenderUnit sourceUserRenderUnit =
                (ZmUserVideoRenderUnit) mRenderUnit;
        sourceUserRenderUnit.unsubscribe();
        sourceUserRenderUnit.subscribe(mSubscribedUserId);
    }

    /**
     * Resubscribes to the same id only if some node in the list is the subscribed user according
     * to CmmConfStatus.isSameUser. If no status object is available, nothing happens.
     */
    private void sinkVideoStatusChange(@NonNull List<Long> nodeList) {
        if (!(mRenderUnit instanceof ZmUserVideoRenderUnit)) {
            return;
        }
        boolean exists = false;
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (null != confStatus) {
            for (long node : nodeList) {
                if (confStatus.isSameUser(mSubscribedUserId, node)) {
                    exists = true;
                    break;
                }
            }
        }
        if (!exists) {
            return;
        }
        final ZmUserVideoRenderUnit sourceUserRenderUnit =
                (ZmUserVideoRenderUnit) mRenderUnit;
        sourceUserRenderUnit.unsubscribe();
        sourceUserRenderUnit.subscribe(mSubscribedUserId);
    }

    /**
     * For a share unit showing this user, passes the unit's own current left, top, width and
     * height back to changeDestArea, so the area values stay the same while the call is repeated
     * after the size change.
     */
    private void sinkShareDataSizeChange(long userNode) {
        if (!(mRenderUnit instanceof ZmUserShareRenderUnit)) {
            return;
        }
        if (!ZmMeetingUtils.isSameUser(mSubscribedUserId, userNode)) {
            return;
        }
        ZmUserShareRenderUnit userShareRenderUnit = (ZmUserShareRenderUnit) mRenderUnit;
        final ZmRenderUnitArea renderUnitArea = userShareRenderUnit.getRenderUnitArea();
        userShareRenderUnit.changeDestArea(renderUnitArea.getLeft(), renderUnitArea.getTop(),
                renderUnitArea.getWidth(), renderUnitArea.getHeight());
    }

    /**
     * The resubscribe runs later through the event task manager and is dropped if none is found.
     * The task name joins this port's hash code with the node, so tasks differ per port and per
     * user.
     */
    private void sinkNewShareSourceViewable(final long userNode) {
        if (!(mRenderUnit instanceof ZmUserShareRenderUnit)) {
            return;
        }
        if (!ZmMeetingUtils.isSameUser(mSubscribedUserId, userNode)) {
            return;
        }
        EventTaskManager eventTaskManager = findEventTaskManager();
        if (null == eventTaskManager) {
            return;
        }
        String taskName =
                hashCode() + "_CustomRenderPort_sinkNewShareSourceViewable_" + userNode;
        eventTaskManager.pushLater(taskName, new EventAction() {
            @Override
            public void run(@NonNull IUIElement element) {
                // Checked again inside the task, because the unit may have been released or
                // replaced before the task runs. It subscribes to userNode, which passed the
                // isSameUser check above.
                if (!(mRenderUnit instanceof ZmUserShareRenderUnit)) {
                    return;
                }
                final ZmUserShareRenderUnit sourceUserRenderUnit =
                        (ZmUserShareRenderUnit) mRenderUnit;
                sourceUserRenderUnit.unsubscribe();
                sourceUserRenderUnit.subscribe(userNode);
            }
        });
    }

    /**
     * Ports whose parent is a CustomVideoStrip or a CustomSeat are never torn down here. For any
     * other port, each user-left event triggers a lookup, and the port stops and releases if its
     * subscribed user is no longer found.
     */
    private void sinkUserLeft() {
        CustomDataModel parentModel = getParent();
        if (parentModel instanceof CustomVideoStrip || parentModel instanceof CustomSeat) {
            return;
        }
        if (ConfMgr.getInstance().getUserById(mSubscribedUserId) == null) {
            stopRenderUnit();
            releaseRenderUnit();
        }
    }

    /**
     * The color is parsed first, but three cases force 0: a view-only meeting, crop mode 1, or
     * crop mode 2 when the local user is not master host. Only otherwise is the parsed color
     * applied.
     */
    private void refreshRenderUnitBackground() {
        if (null == mRenderUnit) {
            return;
        }
        int bkColor;
        try {
            bkColor = ZmStringUtils.hexStr2Integer(getBackgroundColor());
        } catch (IllegalArgumentException e) {
            bkColor = 0;
        }
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            mRenderUnit.setBackgroundColor(0);
            return;
        }
        if (ImmersiveStatus.getInstance().getCropMode() == 1) {
            mRenderUnit.setBackgroundColor(0);
            return;
        }
        if (ImmersiveStatus.getInstance().getCropMode() == 2
                && !ZmMeetingUtils.isMyselfMasterHost()) {
            mRenderUnit.setBackgroundColor(0);
            return;
        }
        mRenderUnit.setBackgroundColor(bkColor);
    }

    public long getSubscribedUserId() {
        return mSubscribedUserId;
    }

    /**
     * Sets the id before any run, so runRenderUnit keeps it. A nonzero id is added to the original
     * in-scene set only when the parent is a CustomFloatPanel.
     */
    private void checkFillInSceneUserSet() {
        // 此处保存所有原始布局中的用户
        mSubscribedUserId = parseUserNodeId(mSource, mSourceValue);
        if (getParent() instanceof CustomFloatPanel && mSubscribedUserId != 0) {
            ZmImmersiveMgr.getInstance().getOriginalInSceneUserSet().add(mSubscribedUserId);
        }
    }

    /**
     * Copies source, scale and background color from the named style only where this port's value
     * is empty, so explicit values win. Source value and z-order are never taken from the style,
     * and an unknown style name changes nothing.
     */
    private void checkApplyStyleAttributes() {
        String style = getStyle();
        if (ZmStringUtils.isEmptyOrNull(style)) {
            return;
        }
        CustomRenderPortStyle stylePort =
                ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().findStyleByName(style);
        if (null == stylePort) {
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(getSource())) {
            setSource(stylePort.getSource());
        }
        if (ZmStringUtils.isEmptyOrNull(getScale())) {
            setScale(stylePort.getScale());
        }
        if (ZmStringUtils.isEmptyOrNull(mBackgroundColor)) {
            setBackgroundColor(stylePort.getBackgroundColor());
        }
    }

    @Override
    public void onClick(float absX, float absY) {
        if (!isClickable()) {
            return;
        }
    }

    /**
     * Registers this port with the manager as the dragging model only when it is draggable;
     * onDragFinished clears that registration.
     */
    @Override
    public void onDragBegan(float absX, float absY) {
        if (!isDraggable()) {
            return;
        }
        ZmImmersiveMgr mMgr = ZmImmersiveMgr.getInstance();
        mMgr.setDraggingModel(this);
    }

    /**
     * Moves the on-screen area by the raw pixel distance, then moves the model position by that
     * distance divided by the manager's ratio. With ratio 2, a drag of (30, 10) shifts every edge
     * by (15, 5); the int cast truncates, so a 3 px move gives 1.
     */
    @Override
    public void onDragging(float absDistanceX, float absDistanceY) {
        if (null == mRenderUnit) {
            return;
        }
        final ZmRenderUnitArea area = mRenderUnit.getRenderUnitArea().clone().clone(
                (int) absDistanceX, (int) absDistanceY, 0, 0);
        mRenderUnit.updateRenderInfo(area);

        float ratio = ZmImmersiveMgr.getInstance().getDataMgr().getRatio();
        int transEdgeX = (int) (absDistanceX / ratio);
        int transEdgeY = (int) (absDistanceY / ratio);
        translatePos(transEdgeX, transEdgeY, transEdgeX, transEdgeY);
    }

    @Override
    public void onDragFinished() {
        ZmImmersiveMgr.getInstance().setDraggingModel(null);
    }

    /**
     * Registers this port with the manager as the zooming model only when it is zoomable;
     * onZoomFinished clears that registration.
     */
    @Override
    public void onZoomBegan(float facadeX, float facadeY) {
        if (!isZoomable()) {
            return;
        }
        ZmImmersiveMgr mMgr = ZmImmersiveMgr.getInstance();
        mMgr.setZoomingModel(this);
    }

    /**
     * Scales the area around the facade point, then converts each edge's pixel change to model
     * units. With ratio 2, if left moves from 100 to 90 and width grows from 200 to 220, the left
     * edge moves by -5 and the right edge by (310 - 300) / 2 = 5.
     */
    @Override
    public void onZooming(double factor, float facadeX, float facadeY) {
        if (null == mRenderUnit) {
            return;
        }
        final ZmRenderUnitArea oriArea = mRenderUnit.getRenderUnitArea().clone();
        final ZmRenderUnitArea area = oriArea.clone(factor, facadeX, facadeY);
        mRenderUnit.updateRenderInfo(area);

        float ratio = ZmImmersiveMgr.getInstance().getDataMgr().getRatio();
        int leftTransEdge = (int) ((area.getLeft() - oriArea.getLeft()) / ratio);
        int topTransEdge = (int) ((area.getTop() - oriArea.getTop()) / ratio);
        int rightTransEdge = (int) ((area.getLeft() + area.getWidth()
                - oriArea.getLeft() - oriArea.getWidth()) / ratio);
        int bottomTransEdge = (int) ((area.getTop() + area.getHeight()
                - oriArea.getTop() - oriArea.getHeight()) / ratio);
        translatePos(leftTransEdge, topTransEdge, rightTransEdge, bottomTransEdge);
    }

    @Override
    public void onZoomFinished() {
        ZmImmersiveMgr.getInstance().setZoomingModel(null);
    }

    /**
     * The handler reaches this port only through mRef.get(), and each callback returns false once
     * that returns null.
     */
    @NonNull
    private final MyWeakConfUIExternalHandler mConfUiHandler = new MyWeakConfUIExternalHandler(this);
    /**
     * Static, so it is shared by all ports; onPrepare and onReleaseRenderUnit register and remove
     * exactly these command types.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USERS_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_CROP_CHANGED);
    }

    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<CustomRenderPort> {

        public MyWeakConfUIExternalHandler(@NonNull CustomRenderPort ref) {
            super(ref);
        }

        /**
         * Only a crop-mode change is handled, by recomputing the background; every other command
         * returns false.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> command) {
            if (null == mRef) {
                return false;
            }
            final CustomRenderPort customRenderPort = mRef.get();
            if (null == customRenderPort) {
                return false;
            }
            ZmConfUICmdType cmd = command.getType();
            switch (cmd) {
                case IMMERSE_MODE_CROP_CHANGED:
                    customRenderPort.refreshRenderUnitBackground();
                    return true;
            }
            return false;
        }

        /**
         * Status 1 routes to the host handler, 11 to the active-video handler and 66 to the
         * share-size handler. Only the share-size handler receives the node; other codes return
         * false.
         */
        @Override
        public boolean onUserStatusChanged(int status, long node, int data) {
            if (null == mRef) {
                return false;
            }
            final CustomRenderPort customRenderPort = mRef.get();
            if (null == customRenderPort) {
                return false;
            }
            switch (status) {
                case 1:
                    customRenderPort.sinkHostChanged();
                    return true;
                case 11:
                    customRenderPort.sinkActiveVideo();
                    return true;
                case 66:
                    customRenderPort.sinkShareDataSizeChange(node);
                    return true;
            }
            return false;
        }

        /**
         * Status 5 passes the whole node list to the video-status handler; other codes return
         * false.
         */
        @Override
        public boolean onUsersStatusChanged(boolean inBO, int status, @NonNull List<Long> list) {
            if (null == mRef) {
                return false;
            }
            final CustomRenderPort customRenderPort = mRef.get();
            if (null == customRenderPort) {
                return false;
            }
            switch (status) {
                case 5:
                    customRenderPort.sinkVideoStatusChange(list);
                    return true;
            }
            return false;
        }

        /**
         * Status 1 triggers the user-left check; the event list itself is not inspected.
         */
        @Override
        public boolean onUserEvents(boolean inBO, int status, @NonNull List<ConfUserEvent> list) {
            if (null == mRef) {
                return false;
            }
            final CustomRenderPort customRenderPort = mRef.get();
            if (null == customRenderPort) {
                return false;
            }
            switch (status) {
                case 1:
                    customRenderPort.sinkUserLeft();
                    return true;
            }
            return false;
        }
    }

    /**
     * Forwards each newly viewable share source node to sinkNewShareSourceViewable; added in
     * onPrepare and removed in onReleaseRenderUnit.
     */
    private final ZoomShareUI.SimpleZoomShareUIListener mShareUIListener = new ZoomShareUI.SimpleZoomShareUIListener() {
        @Override
        public void OnNewShareSourceViewable(long node) {
            sinkNewShareSourceViewable(node);
        }
    };
}
