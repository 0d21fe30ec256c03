/*
 * Keeps the layout tree: each node has a parent, a child list, a position relative to its parent,
 * the absolute and resized rectangles worked out from it, and an optional render unit. Each
 * lifecycle step (preprocess, prepare, layout, create, run, update, resume, stop, release) is a
 * final method that calls the node's own on-hook and then recurses into the children in list
 * order. That makes every walk pre-order. A canvas drives them in the order prepare, layout,
 * create, run, and later layout then update. Hidden nodes cut off prepare, layout and create for
 * their whole subtree, but the other walks still visit them.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ZmNativeUIMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveVideoView;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmUserSubscribingRenderUnit;
import com.belrozo.videobox.util.TextLinkUtils;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public abstract class CustomDataModel implements Cloneable {
    private static final String TAG = "CustomDataModel";

    /**
     * Source tokens matched exactly, case included, by parseUserNodeId; any other string resolves
     * to node id 0.
     */
    public static final String SOURCE_VIDEO_HOST = "%host%";
    public static final String SOURCE_VIDEO_ORGINAL_HOST = "%original_host%";
    public static final String SOURCE_VIDEO_SELF = "%self%";
    public static final String SOURCE_VIDEO_ACTIVE = "%active_talk%";
    public static final String SOURCE_VIDEO_GUID = "%guid%";
    public static final String SOURCE_VIDEO_NODEID = "%nodeid%";
    public static final String SOURCE_VIDEO_AUTO = "%auto%";
    public static final String SOURCE_VIDEO_MANUAL = "%manual%";

    private boolean mDraggable;
    private boolean mZoomable;
    private boolean mClickable;
    private boolean mHide;

    @Nullable
    protected CustomDataModel mParent;
    @NonNull
    protected ArrayList<CustomDataModel> mChildren = new ArrayList<>();
    @NonNull
    protected String mId = "";
    /**
     * Relative to the parent's absolute rectangle, or absolute for a node laid out with no parent
     * rectangle.
     */
    @NonNull
    protected Rect mPos = new Rect();
    /**
     * Set only by onLayout, so it holds stale or empty values until layout has run.
     */
    @NonNull
    protected Rect mAbsPos = new Rect();
    /**
     * Absolute rectangle after the data manager's resize; render unit areas are built from this
     * one, not from mAbsPos.
     */
    @NonNull
    protected Rect mResizedAbsPos = new Rect();
    /**
     * Left null here; subclasses create it in onCreateRenderUnit, and this class updates, stops
     * and releases it.
     */
    @Nullable
    protected ZmUserSubscribingRenderUnit mRenderUnit;


    /**
     * Each call returns a fresh depth-first walk that starts at this node and covers its whole
     * subtree.
     */
    @NonNull
    public Iterator iterator() {
        return new Iterator();
    }

    /**
     * Find data model that id equal to {@param id}
     *
     * @param id Data model id
     * @return Found data model or null
     */
    @Nullable
    public <T extends CustomDataModel> T findDataModelById(@Nullable String id) {
        if (ZmStringUtils.isEmptyOrNull(id)) {
            return null;
        }
        // The search includes this node itself and returns the first match in iterator order. The
        // cast is unchecked, so a caller expecting the wrong subtype gets a ClassCastException at
        // its own assignment.
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            CustomDataModel dataModel = iterator.next();
            if (dataModel != null && id.equals(dataModel.getId())) {
                @SuppressWarnings("unchecked")
                T t = (T) dataModel;
                return t;
            }
        }
        return null;
    }

    /**
     * Find `CustomRenderPortStyle` that name equal to {@param name}
     */
    @Nullable
    public CustomRenderPortStyle findStyleByName(@Nullable String name) {
        if (ZmStringUtils.isEmptyOrNull(name)) {
            return null;
        }
        // Only CustomRenderPortStyle nodes are compared; if several share the name, the first one
        // the iterator reaches wins.
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            CustomDataModel dataModel = iterator.next();
            if (dataModel instanceof CustomRenderPortStyle) {
                CustomRenderPortStyle style = (CustomRenderPortStyle) dataModel;
                if (name.equals(style.getName())) {
                    return style;
                }
            }
        }
        return null;
    }

    /**
     * Find CustomCanvas that current data model associated
     *
     * @return CustomCanvas instance or null
     */
    @Nullable
    public CustomCanvas findAssociatedCanvas() {
        // The walk starts at this node, so a canvas finds itself.
        CustomDataModel dataModel = this;
        while (dataModel != null) {
            if (dataModel instanceof CustomCanvas) {
                return (CustomCanvas) dataModel;
            }
            dataModel = dataModel.getParent();
        }
        return null;
    }

    /**
     * Find the ZMActivity instance that current data model rendered.
     *
     * @return ZMActivity instance or null
     */
    @Nullable
    public ZMActivity findAssociatedActivity() {
        CustomCanvas canvas = findAssociatedCanvas();
        if (canvas == null) {
            return null;
        }
        ZmImmersiveVideoView attachedView = canvas.getAttachedView();
        if (attachedView == null) {
            return null;
        }
        // Only reachable while the canvas has a view; after CustomCanvas.release clears it, this
        // and findEventTaskManager return null.
        return TextLinkUtils.findActivity(attachedView);
    }

    /**
     * Find the EventTaskManager of the associated activity
     *
     * @return EventTaskManager instance or null
     */
    @Nullable
    public EventTaskManager findEventTaskManager() {
        ZMActivity activity = findAssociatedActivity();
        if (activity == null) {
            return null;
        }
        return activity.getEventTaskManager();
    }

    public boolean isDraggable() {
        return mDraggable;
    }

    public void setDraggable(boolean mDraggable) {
        this.mDraggable = mDraggable;
    }

    public boolean isZoomable() {
        return mZoomable;
    }

    public void setZoomable(boolean mZoomable) {
        this.mZoomable = mZoomable;
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean mClickable) {
        this.mClickable = mClickable;
    }

    public boolean isHide() {
        return mHide;
    }

    public void setHide(boolean hide) {
        this.mHide = hide;
    }

    @Nullable
    public CustomDataModel getParent() {
        return mParent;
    }

    public void setParent(@Nullable CustomDataModel mParent) {
        this.mParent = mParent;
    }

    @NonNull
    public ArrayList<CustomDataModel> getChildren() {
        return mChildren;
    }

    /**
     * Replaces the list reference itself; the parents of the new children are left as they were.
     */
    public void setChildren(@NonNull ArrayList<CustomDataModel> mChildren) {
        this.mChildren = mChildren;
    }

    /**
     * Only appends; the child's parent is not set here, so callers call setParent themselves, as
     * CustomCanvas does for its background image.
     */
    public void addChild(@NonNull CustomDataModel child) {
        ZMLog.d(TAG, getClass().getSimpleName() + "->addChild: parent=" + getId() + ", child=" + child.getId() + ", children before add: " + mChildren.size());
        mChildren.add(child);
    }

    @NonNull
    public String getId() {
        return mId;
    }

    public void setId(@NonNull String mId) {
        this.mId = mId;
    }

    @NonNull
    public Rect getPos() {
        return mPos;
    }

    public void setPos(@NonNull Rect mPos) {
        this.mPos = mPos;
    }

    /**
     * Expects "left,top,right,bottom", e.g. "10,20,110,80" gives Rect(10, 20, 110, 80). Null,
     * empty or fewer than four parts leave the position unchanged, and parts after the fourth are
     * ignored. A part that is not a plain integer, spaces included, throws NumberFormatException
     * out of here.
     */
    public void setPos(@Nullable String pos) {
        if (ZmStringUtils.isEmptyOrNull(pos)) {
            return;
        }
        String[] strSplit = pos.split(",");
        if (strSplit.length < 4) {
            return;
        }
        int left = Integer.parseInt(strSplit[0]);
        int top = Integer.parseInt(strSplit[1]);
        int right = Integer.parseInt(strSplit[2]);
        int bottom = Integer.parseInt(strSplit[3]);
        setPos(new Rect(left, top, right, bottom));
    }

    @NonNull
    public Rect getAbsPos() {
        return mAbsPos;
    }

    @NonNull
    public Rect getResizedAbsPos() {
        return mResizedAbsPos;
    }

    /**
     * Each argument is added to its own edge, so (5, 5, 5, 5) moves the rectangle without resizing
     * it. mPos is changed in place, so an mAbsPos that shares this Rect moves too.
     */
    public void translatePos(int left, int top, int right, int bottom) {
        mPos.left += left;
        mPos.top += top;
        mPos.right += right;
        mPos.bottom += bottom;
    }

    /**
     * True when any one of the three gesture flags is set; CustomImage passes this to its render
     * unit.
     */
    public boolean isFocusable() {
        return mDraggable || mZoomable || mClickable;
    }

    /**
     * Runs even for hidden nodes. The hook goes before the child loop, so children that
     * onPreprocess inserts are preprocessed as well, such as the background image a canvas adds at
     * index 0.
     */
    public final void preprocess() {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->preprocess");
        onPreprocess();
        for (CustomDataModel model : getChildren()) {
            model.preprocess();
        }
    }

    public void onPreprocess() {
    }

    protected final void prepare() {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->prepare");
        // Returning here also skips every descendant, whatever their own hide flag.
        if (isHide()) {
            return;
        }
        onPrepare();
        for (CustomDataModel model : getChildren()) {
            model.prepare();
        }
    }

    protected void onPrepare() {
    }

    protected final void layout(@Nullable Rect parentAbsolutePos) {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->layout, parentAbsolutePos=" + (parentAbsolutePos == null ? "null" : parentAbsolutePos.toString()));
        if (isHide()) {
            return;
        }
        onLayout(parentAbsolutePos);
        for (CustomDataModel model : getChildren()) {
            // Children get this node's mAbsPos, which onLayout has just set, so the loop has to
            // stay after the hook.
            model.layout(mAbsPos);
        }
    }

    protected void onLayout(@Nullable Rect parentAbsolutePos) {
        // An empty parent rectangle, one with zero or negative width or height, counts as no
        // parent. In that case the node's own mPos becomes its absolute rectangle, and it is the
        // same Rect object, not a copy. Example: parent (100,50,500,350) and pos (10,20,110,80)
        // give left 110, top 70, right 210, bottom 130.
        if (parentAbsolutePos == null || parentAbsolutePos.isEmpty()) {
            mAbsPos = getPos();
        } else {
            int left = parentAbsolutePos.left + mPos.left;
            int top = parentAbsolutePos.top + mPos.top;
            int right = left + mPos.width();
            int bottom = top + mPos.height();
            mAbsPos = new Rect(left, top, right, bottom);
        }
        // The result has to exist before updateRenderUnit runs, which is why update lays out
        // first.
        mResizedAbsPos = ZmImmersiveMgr.getInstance().getDataMgr().resizePos(mAbsPos);
    }

    /**
     * The group index and view size are passed unchanged to every non-hidden node in the subtree.
     */
    protected final void createRenderUnit(int viewIndex, int viewWidth, int viewHeight) {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->createRenderUnit, groupIndex=" + viewIndex);
        if (isHide()) {
            return;
        }
        onCreateRenderUnit(viewIndex, viewWidth, viewHeight);
        for (CustomDataModel model : getChildren()) {
            model.createRenderUnit(viewIndex, viewWidth, viewHeight);
        }
    }

    protected void onCreateRenderUnit(int viewIndex, int viewWidth, int viewHeight) {
    }

    /**
     * No hide check here, so hidden nodes reach onRunRenderUnit too. Hooks have to cope with a
     * null mRenderUnit, since createRenderUnit made no unit for them.
     */
    protected final void runRenderUnit() {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->runRenderUnit");
        onRunRenderUnit();
        for (CustomDataModel model : getChildren()) {
            model.runRenderUnit();
        }
    }

    protected void onRunRenderUnit() {
    }

    /**
     * Initialises this model's unit at the given area in the view that shows its canvas; false
     * while the canvas is shown in no view.
     */
    protected boolean initRenderUnit(@NonNull ZmRenderUnitArea area) {
        CustomCanvas canvas = findAssociatedCanvas();
        ZmImmersiveVideoView view = canvas == null ? null : canvas.getAttachedView();
        if (mRenderUnit == null || view == null) {
            return false;
        }
        return mRenderUnit.init(view, area, ConfMgr.getInstance().getConfinstType());
    }

    /**
     * Like runRenderUnit, this visits hidden nodes; only nodes that hold a unit do anything.
     */
    protected final void updateRenderUnit(int viewWidth, int viewHeight) {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->updateRenderUnit");
        onUpdateRenderUnit(viewWidth, viewHeight);
        for (CustomDataModel model : getChildren()) {
            model.updateRenderUnit(viewWidth, viewHeight);
        }
    }

    protected void onUpdateRenderUnit(int viewWidth, int viewHeight) {
        if (mRenderUnit != null) {
            // Converts the resized rectangle from edges to left, top, width and height, e.g.
            // (110,70,210,130) becomes (110, 70, 100, 60).
            mRenderUnit.updateRenderInfo(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()));
            mRenderUnit.associatedSurfaceSizeChanged(viewWidth, viewHeight);
        }
    }

    protected final void resumeRenderUnit() {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->resumeRenderUnit");
        onResumeRenderUnit();
        for (CustomDataModel model : getChildren()) {
            model.resumeRenderUnit();
        }
    }

    protected void onResumeRenderUnit() {
    }

    /**
     * With clearRender true the units are told to clear what they drew; CustomCanvas.release
     * always passes true.
     */
    protected final void stopRenderUnit(boolean clearRender) {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->stopRenderUnit, clearRender=" + clearRender);
        onStopRenderUnit(clearRender);
        for (CustomDataModel model : getChildren()) {
            model.stopRenderUnit(clearRender);
        }
    }

    protected void onStopRenderUnit(boolean clearRender) {
        if (mRenderUnit != null) {
            mRenderUnit.stopRunning(clearRender);
        }
    }

    protected final void releaseRenderUnit() {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->releaseRenderUnit");
        onReleaseRenderUnit();
        for (CustomDataModel model : getChildren()) {
            model.releaseRenderUnit();
        }
    }

    /**
     * Clearing the field after release lets a later createRenderUnit build a new unit, because
     * CustomImage skips creation while one exists.
     */
    protected void onReleaseRenderUnit() {
        ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->onReleaseRenderUnit");
        if (mRenderUnit != null) {
            mRenderUnit.release();
            mRenderUnit = null;
        }
    }

    /**
     * Parse user node id from custom layout config
     *
     * @param type The source type
     * @param data The source argument
     * @return The user node id, or 0 if none is found
     */
    protected long parseUserNodeId(@NonNull String type, @NonNull String data) {
        // Every path that cannot resolve a user returns 0, as do the manual token and any unknown
        // type. data is read only for the guid and nodeid tokens.
        if (SOURCE_VIDEO_HOST.equals(type)) {
            // In breakout meetings the first listed moderator stands in for the host.
            if (BOUtil.isInBOMeeting()) {
                ArrayList<CmmUser> moderators = ZmNativeUIMgr.getInstance().getBOModerators();
                if (moderators.isEmpty()) {
                    // error
                    return 0;
                }
                CmmUser hostUser = moderators.get(0);
                if (hostUser == null) {
                    // error
                    return 0;
                }
                return hostUser.getNodeId();
            } else {
                return ConfLeaveHelper.getHostNodeId();
            }
        } else if (SOURCE_VIDEO_ORGINAL_HOST.equals(type)) {
            CmmUser originalHostUser = ZmNativeUIMgr.getInstance().getOriginalHost();
            if (originalHostUser == null) {
                // error
                return 0;
            }
            return originalHostUser.getNodeId();
        } else if (SOURCE_VIDEO_SELF.equals(type)) {
            return ConfLeaveHelper.getSelfNodeId();
        } else if (SOURCE_VIDEO_ACTIVE.equals(type)) {
            // Unlike every other token, this one yields the constant id 1 instead of a looked-up
            // user.
            return 1; // fixed id for the active talker
        } else if (SOURCE_VIDEO_GUID.equals(type)) {
            return ConfLeaveHelper.getNodeIdByGuid(data);
        } else if (SOURCE_VIDEO_NODEID.equals(type)) {
            try {
                return Long.parseLong(data);
            } catch (NumberFormatException e) {
                // error
                return 0;
            }
        } else if (SOURCE_VIDEO_AUTO.equals(type)) {
            if (!ConfLeaveHelper.isAutoSelectEnabled()) {
                return 0;
            }
            // find first gallery page user
            List<CmmUser> galleryPageUserList = VideoLayoutHelper.getInstance().getOrderedGalleryUsers(0, 0, 1, true, true, ZmImmersiveMgr.getInstance().getIgnoredUserSet());
            if (galleryPageUserList.size() <= 0) {
                return 0;
            }
            CmmUser galleryPageUser = galleryPageUserList.get(0);
            if (galleryPageUser == null) {
                return 0;
            }
            return galleryPageUser.getNodeId();
        } else if (SOURCE_VIDEO_MANUAL.equals(type)) {
            // triggered manually
            return 0;
        }
        return 0;
    }

    /**
     * Stack-based pre-order walk. Each node's children are pushed only when that node is popped,
     * so changes made to a child list before that point are seen.
     */
    public class Iterator {
        @NonNull
        private Stack<CustomDataModel> mIterateStack;

        public Iterator() {
            mIterateStack = new Stack<>();
            mIterateStack.push(CustomDataModel.this);
        }

        public boolean hasNext() {
            return !mIterateStack.empty();
        }

        @Nullable
        public CustomDataModel next() {
            if (!hasNext()) {
                return null;
            }
            // Children are pushed in list order, so the last child is popped first; for children
            // A, B, C the order is root, C, then C's subtree, B, A. Once the stack is empty this
            // returns null.
            CustomDataModel dataModel = mIterateStack.pop();
            for (CustomDataModel child : dataModel.getChildren()) {
                mIterateStack.push(child);
            }
            return dataModel;
        }

    }

}
