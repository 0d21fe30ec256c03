/*
 * Models a layout seat that holds a single child render port showing a video source. Preprocessing
 * fills an empty source, scale and background from a named style, then records the seat's node id
 * in the immersive manager's original in-scene set. Preparing registers a user-events listener
 * with the associated activity and builds the child port, and releasing the render unit removes
 * that listener. User join and leave events rebuild or tear down the port. runAsNewSeat takes
 * another seat's source and repeats the prepare, layout, create and run sequence.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;

public class CustomSeat extends CustomDataModel {

    protected int mSourcePriority;
    /**
     * Copied into the child port when the port is built, so a later change here does not reach an
     * existing port.
     */
    protected int mZOrder;
    @NonNull
    protected String mBackgroundColor = "";
    @NonNull
    protected String mSource = "";
    @NonNull
    protected String mSourceValue = "";
    @NonNull
    protected String mScale = "";
    @NonNull
    protected String mStyle = "";

    public int getSourcePriority() {
        return mSourcePriority;
    }

    public void setSourcePriority(int mSourcePriority) {
        this.mSourcePriority = mSourcePriority;
    }

    /**
     * Keeps the previous value when the text is not a decimal integer, e.g. "abc" leaves
     * mSourcePriority unchanged.
     */
    public void setSourcePriority(@NonNull String priority) {
        try {
            mSourcePriority = Integer.parseInt(priority);
        } catch (NumberFormatException ex) {
            // no op
        }
    }

    public int getZOrder() {
        return mZOrder;
    }

    public void setZOrder(int mZOrder) {
        this.mZOrder = mZOrder;
    }

    /**
     * Same parsing rule as setSourcePriority(String): unparsable text leaves the current z-order.
     */
    public void setZOrder(@NonNull String zOrder) {
        try {
            mZOrder = Integer.parseInt(zOrder);
        } catch (NumberFormatException ex) {
            // no op
        }
    }

    @NonNull
    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBackgroundColor(@NonNull String mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }

    @NonNull
    public String getSource() {
        return mSource;
    }

    public void setSource(@NonNull String mSource) {
        this.mSource = mSource;
    }

    @NonNull
    public String getSourceValue() {
        return mSourceValue;
    }

    public void setSourceValue(@NonNull String mSourceValue) {
        this.mSourceValue = mSourceValue;
    }

    @NonNull
    public String getScale() {
        return mScale;
    }

    public void setScale(@NonNull String mScale) {
        this.mScale = mScale;
    }

    @NonNull
    public String getStyle() {
        return mStyle;
    }

    public void setStyle(@NonNull String mStyle) {
        this.mStyle = mStyle;
    }

    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();
    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.USER_EVENTS);
    }

    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    @Override
    public void onPreprocess() {
        // The style runs first because it may fill an empty mSource, which the node-id lookup
        // below reads.
        checkApplyStyleAttributes();
        checkFillInSceneUserSet();
    }

    @Override
    protected void onPrepare() {
        ZMActivity zmActivity = findAssociatedActivity();
        if (zmActivity != null) {
            // With no associated activity, registration is skipped here and the matching removal
            // is skipped in onReleaseRenderUnit.
            ConfUIHelper.addUICommandsByActivity(zmActivity, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        }
        checkCreateChildRenderPort();
    }

    @Override
    protected void onReleaseRenderUnit() {
        super.onReleaseRenderUnit();
        ZMActivity zmActivity = findAssociatedActivity();
        if (zmActivity != null) {
            ConfUIHelper.removeUICommandsByActivity(zmActivity, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        }
    }

    /**
     * 改变自身 source/sourceValue 并重建位置服务单元
     */
    public void runAsNewSeat(@NonNull CustomCanvas canvas, @NonNull CustomSeat seat) {
        // The running unit is stopped and released before its children are dropped.
        stopRenderUnit();
        releaseRenderUnit();

        // Clearing the children lets checkCreateChildRenderPort, which does nothing while any
        // child exists, build a fresh port for the new source; only source and sourceValue come
        // from the other seat, while style, scale, colour and z-order stay this seat's.
        getChildren().clear();
        setSource(seat.getSource());
        setSourceValue(seat.getSourceValue());

        prepare();
        layout(mParent == null ? null : mParent.getAbsPos());
        createRenderUnit(canvas.getGroupIndex(), canvas.getViewWidth(), canvas.getViewHeight());
        runRenderUnit();
    }

    private void sinkUserJoin() {
        // A seat that already has a port is left alone, so repeated join events do not rebuild it.
        if (mChildren.size() != 0) {
            return;
        }

        // The canvas supplies the group index and view size for the render unit; without one
        // nothing is rebuilt.
        CustomCanvas canvas = findAssociatedCanvas();
        if (canvas == null) {
            return;
        }
        prepare();
        layout(getParent() == null ? null : getParent().getAbsPos());
        createRenderUnit(canvas.getGroupIndex(), canvas.getViewWidth(), canvas.getViewHeight());
        runRenderUnit();
    }

    private void sinkUserLeft() {
        if (mChildren.size() == 0) {
            return;
        }

        // The first child is taken to be the port built by checkCreateChildRenderPort.
        CustomRenderPort port = (CustomRenderPort)mChildren.get(0);
        // The port is torn down only when its subscribed user can no longer be found, so other
        // users leaving keep it; emptying mChildren lets a later join event rebuild it.
        if (ConfMgr.getInstance().getUserById(port.getSubscribedUserId()) == null) { // 移除对应的端口
            port.stopRenderUnit();
            port.releaseRenderUnit();
            port.setParent(null);
            mChildren.clear();
        }
    }

    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<CustomSeat> {

        public MyWeakConfUIExternalHandler(@NonNull CustomSeat object) {
            super(object);
        }

        @Override
        public boolean onUserEvents(boolean isPaging, int onlineUsers, @NonNull List<ConfUserEvent> userEvents) {
            if (mRef == null) {
                return false;
            }

            CustomSeat self = mRef.get();
            if (self == null) {
                return false;
            }

            // The branch depends on the onlineUsers argument: 0 runs the join path, 1 the leave
            // path, and any other value returns false, as does a missing or cleared seat
            // reference.
            switch (onlineUsers) {
                case 0: // ON_USER_JOIN
                    self.sinkUserJoin();
                    return true;

                case 1: // ON_USER_LEFT
                    self.sinkUserLeft();
                    return true;
            }
            return false;
        }
    }

    private long parseAutoFillUserNodeId() {
        return 0L;
    }

    private void checkFillInSceneUserSet() {
        // A node id of 0 from the source pair means no user node, and nothing is added.
        long nodeId = parseUserNodeId(mSource, mSourceValue);
        if (nodeId != 0L) {
            ZmImmersiveMgr.getInstance().getOriginalInSceneUserSet().add(nodeId);
        }
    }

    private void checkApplyStyleAttributes() {
        String styleName = getStyle();
        if (ZmStringUtils.isEmptyOrNull(styleName)) {
            return;
        }

        // Looked up by name in the current custom layout; an unknown name leaves every attribute
        // as it was.
        CustomRenderPortStyle style = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().findStyleByName(styleName);
        if (style == null) {
            return;
        }

        // Only blank fields take the style's values, so attributes set on the seat win;
        // sourceValue is never taken from the style.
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

    private void checkCreateChildRenderPort() {
        // Guards against a second port; runAsNewSeat and sinkUserLeft clear the children to allow
        // a rebuild.
        if (mChildren.size() != 0) {
            return;
        }

        CustomRenderPort childPort = new CustomRenderPort();
        // For %auto% the port subscribes by node id; a zero id returns before the port is
        // attached, leaving the seat without a port.
        if ("%auto%".equals(getSource())) {
            long nodeId = parseAutoFillUserNodeId();
            if (nodeId == 0L) {
                return;
            }
            childPort.setSource("%nodeid%");
            childPort.setSourceValue(String.valueOf(nodeId));
        } else {
            childPort.setSource(getSource());
            childPort.setSourceValue(getSourceValue());
        }
        childPort.setParent(this);
        childPort.setId(mId + "_seat_render_port");
        childPort.setDraggable(true);
        childPort.setZoomable(true);
        childPort.setClickable(true);
        childPort.setScale(mScale);
        childPort.setBackgroundColor(mBackgroundColor);
        childPort.setExcludeInGallery(false);
        // The port covers the whole seat in coordinates relative to it, e.g. a 320x180 seat gives
        // Rect(0, 0, 320, 180).
        childPort.setPos(new Rect(0, 0, mPos.width(), mPos.height()));
        childPort.setZOrder(mZOrder);
        addChild(childPort);
    }
}
