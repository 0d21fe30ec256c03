/*
 * Shows one user source through a single child CustomRenderPort. onPreprocess fills an empty
 * source, scale and background from a named style and reports the seat's user to ZmImmersiveMgr.
 * onPrepare subscribes to user join and leave events and builds the child port. A join event
 * builds and runs a render unit for an empty seat. A leave event tears the port down once its
 * subscribed user is no longer found in ConfMgr. runAsNewSeat takes another seat's source and
 * rebuilds in the same prepare, layout, create, run order.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.UserEventInfo;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

public class CustomSeat extends CustomDataModel {

    /**
     * Shared by all seats and filled once by the static block; the same set is passed to
     * addUICommands and removeUICommands, so registration and removal cover the same types.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    /**
     * z order value of group.
     */
    protected int mZOrder;

    /**
     * background color for view group
     */
    @NonNull
    protected String mBackgroundColor = "";

    /**
     * user source type for render port
     */
    @NonNull
    protected String mSource = "";

    /**
     * user source value for render port
     */
    @NonNull
    protected String mSourceValue = "";

    /**
     * display scale for the render port in this view group.
     * if empty, it is taken from the styles table with the style name.
     */
    @NonNull
    protected String mScale = "";

    /**
     * style name for this view group, will found it from predefined data table.
     */
    @NonNull
    protected String mStyle = "";

    /**
     * cutout passed to the render port.
     */
    @NonNull
    protected String mCutout = "";

    /**
     * priority of the user source of this seat.
     */
    protected int mSourcePriority;
    /**
     * monitor the conf ui events
     */
    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);


    /**
     * Runs on a join event for any user, since userEvents is not inspected. Only an empty seat
     * acts, and a seat without an associated canvas does nothing. Order matters: prepare builds
     * the child port, layout places it against the parent's absolute position (null at the root),
     * and the render unit is created with the canvas group index and view size before it runs.
     */
    private void sinkUserJoin() {
        if (mChildren.size() != 0) {
            return;
        }

        CustomCanvas canvas = findAssociatedCanvas();
        if (canvas == null) {
            return;
        }

        prepare();
        layout(getParent() == null ? null : getParent().getAbsPos());
        createRenderUnit(canvas.getGroupIndex(), canvas.getViewWidth(), canvas.getViewHeight());
        runRenderUnit();
    }

    /**
     * Index 0 holds the port from checkCreateChildRenderPort, the only child this class adds. A
     * leave event for any user reaches every seat, so each seat checks its own subscribed user and
     * keeps the port while ConfMgr still finds that user.
     */
    private void sinkUserLeft() {
        if (mChildren.size() == 0) {
            return;
        }

        CustomRenderPort renderPort = (CustomRenderPort) mChildren.get(0);

        CmmUser user = ConfMgr.getInstance().getUserById(renderPort.getSubscribedUserId());
        if (user != null) {
            return;
        }

        // Stopping, releasing and detaching the port before clearing the list leaves the seat
        // empty, so a later join event can rebuild it through sinkUserJoin.
        renderPort.stopRenderUnit(true);
        renderPort.releaseRenderUnit();
        renderPort.setParent(null);
        mChildren.clear();
    }

    /**
     * Passes user events on to the seat held in mRef, and returns false when mRef or the seat is
     * null or the event type is neither join nor leave.
     */
    private static class MyWeakConfUIExternalHandler extends UIEventHolder<CustomSeat> {
        public MyWeakConfUIExternalHandler(@NonNull CustomSeat object) {
            super(object);
        }

        @Override
        public boolean onUserEvents(boolean isReset, int eventType, @NonNull List<UserEventInfo> userEvents) {
            if (mRef == null) {
                return false;
            }
            CustomSeat ref = (CustomSeat) mRef.get();
            if (null == ref) {
                return false;
            }
            // 0: user joined, 1: user left
            switch (eventType) {
                case 0:
                    ref.sinkUserJoin();
                    return true;
                case 1:
                    ref.sinkUserLeft();
                    return true;
            }
            return false;
        }
    }

    private long parseAutoFillUserNodeId() {
        // always 0, so an auto-filled seat gets no render port
        return 0;
    }

    /**
     * Style values are only defaults: source, scale and background color are copied from the named
     * CustomRenderPortStyle only where the seat's own value is empty, so explicit attributes win.
     * Cutout is never taken from the style, and an empty or unknown style name changes nothing.
     */
    private void checkApplyStyleAttributes() {
        String mStyleName = getStyle();
        if (ZmStringUtils.isEmptyOrNull(mStyleName)) {
            return;
        }

        ZmImmersiveMgr dataMgr = ZmImmersiveMgr.getInstance();
        CustomLayout layout = dataMgr.getDataMgr().getCustomLayout();
        CustomRenderPortStyle style = layout.findStyleByName(mStyleName);
        if (style == null) {
            return;
        }

        if (ZmStringUtils.isEmptyOrNull(getSource())) {
            setSource(style.getSource());
        }

        if (ZmStringUtils.isEmptyOrNull(getScale())) {
            setScale(style.getScale());
        }

        if (ZmStringUtils.isEmptyOrNull(mBackgroundColor)) {
            setBackgroundColor(style.getBackgroundColor());
        }
    }

    /**
     * Builds at most one port, and returns at once if a child exists. The port copies the seat's
     * source, scale, background, z order and cutout. Its id is derived from the seat id, and it is
     * sized to the seat's width and height at origin 0,0.
     */
    private void checkCreateChildRenderPort() {
        if (mChildren.size() != 0) {
            return;
        }

        CustomRenderPort renderPort = new CustomRenderPort();
        if ("%auto%".equals(getSource())) {
            long nodeId = parseAutoFillUserNodeId();
            if (nodeId == 0) {
                return;
            }
            renderPort.setSource("%nodeid%");
            renderPort.setSourceValue(nodeId + "");
        } else {
            renderPort.setSource(getSource());
            renderPort.setSourceValue(getSourceValue());
        }
        renderPort.setParent(this);
        renderPort.setId(mId + "_seat_render_port");
        renderPort.setDraggable(true);
        renderPort.setZoomable(true);
        renderPort.setClickable(true);
        renderPort.setScale(mScale);
        renderPort.setBackgroundColor(mBackgroundColor);
        renderPort.setExcludeInGallery(false);
        renderPort.setPos(new Rect(0, 0, mPos.width(), mPos.height()));
        renderPort.setZOrder(mZOrder);
        renderPort.setCutout(mCutout);

        addChild(renderPort);
    }

    public int getSourcePriority() {
        return mSourcePriority;
    }

    public void setSourcePriority(int sourcePriority) {
        this.mSourcePriority = sourcePriority;
    }

    /**
     * Non-numeric text keeps the previous value: "3" sets 3, while "high" or "" leaves
     * mSourcePriority unchanged; the string z order setter below follows the same rule.
     */
    public void setSourcePriority(@NonNull String sourcePriority) {
        try {
            this.mSourcePriority = Integer.parseInt(sourcePriority);
        } catch (NumberFormatException ignored) {
        }
    }

    public int getZOrder() {
        return mZOrder;
    }

    public void setZOrder(int ZOrder) {
        this.mZOrder = ZOrder;
    }

    public void setZOrder(@NonNull String ZOrder) {
        try {
            this.mZOrder = Integer.parseInt(ZOrder);
        } catch (NumberFormatException ignored) {
        }
    }

    @NonNull
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(@NonNull String backgroundColor) {
        this.mBackgroundColor = backgroundColor;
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
    public String getStyle() {
        return mStyle;
    }

    public void setStyle(@NonNull String style) {
        this.mStyle = style;
    }

    @NonNull
    public String getCutout() {
        return mCutout;
    }

    public void setCutout(@NonNull String cutout) {
        this.mCutout = cutout;
    }

    /**
     * The style is applied first so that a source inherited from it counts when parseUserNodeId
     * resolves the node id. A non-zero id is passed to ZmImmersiveMgr with the cutout and
     * registered as an in-scene user; zero skips both calls.
     */
    @Override
    public void onPreprocess() {
        checkApplyStyleAttributes();

        long nodeId = parseUserNodeId(mSource, mSourceValue);
        if (nodeId != 0) {
            ZmImmersiveMgr.getInstance().refreshEraseBackgroundUsers(nodeId, mCutout);
            ZmImmersiveMgr.getInstance().registerInSceneUser(nodeId);
        }
    }

    @Override
    protected void onPrepare() {
        // With no associated activity, registration is skipped and this seat gets no join or leave
        // events.
        ZMActivity activity = findAssociatedActivity();
        if (activity != null) {
            ConfUICommandHelper.addUICommands(activity, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        }

        checkCreateChildRenderPort();
    }

    @Override
    protected void onReleaseRenderUnit() {
        super.onReleaseRenderUnit();

        ZMActivity activity = findAssociatedActivity();
        if (activity != null) {
            ConfUICommandHelper.removeUICommands(activity, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        }
    }

    /**
     * Keeps this seat's style, scale, background, z order and cutout but takes the source and
     * source value of arrangedSeat. Children are cleared because checkCreateChildRenderPort only
     * builds into an empty list, so prepare then makes a fresh port for the new source.
     */
    public void runAsNewSeat(@NonNull CustomCanvas canvas, @NonNull CustomSeat arrangedSeat) {
        stopRenderUnit(true);
        releaseRenderUnit();
        getChildren().clear();

        setSource(arrangedSeat.getSource());
        setSourceValue(arrangedSeat.getSourceValue());
        prepare();
        layout(mParent == null ? null : mParent.getAbsPos());
        createRenderUnit(canvas.getGroupIndex(), canvas.getViewWidth(), canvas.getViewHeight());
        runRenderUnit();
    }
}
