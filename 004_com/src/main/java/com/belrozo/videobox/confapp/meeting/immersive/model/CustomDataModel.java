/*
 * Base node of the immersive layout tree: each node holds a position relative to its parent, its
 * children and an optional render unit. Each lifecycle step is a final method that calls the
 * node's own hook and then recurses into the children in list order, so subclasses override only
 * the on* hooks. prepare, layout and createRenderUnit skip a hidden node together with its whole
 * subtree. Lookups walk down with Iterator or up through parents, and parseUserNodeId maps a
 * source token to a meeting user node id.
 */
package com.belrozo.videobox.confapp.meeting.immersive.model;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveTouchEventHandler;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveVideoView;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.utils.meeting.ZmNativeMeetingUtils;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;

public abstract class CustomDataModel implements ZmImmersiveTouchEventHandler.OnTouchListener, Cloneable {

  private final static String TAG = "CustomDataModel";

  /**
   * Source tokens recognised by parseUserNodeId; any other string resolves to 0.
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
   * Position relative to the parent's absolute position; for a node laid out with no parent rect
   * it is used as the absolute position.
   */
  @NonNull
  protected Rect mPos = new Rect();
  /**
   * Computed by onLayout; for a node laid out without a parent rect it is the same Rect object as
   * mPos.
   */
  @NonNull
  protected Rect mAbsPos = new Rect();
  /**
   * mAbsPos passed through the data manager's resizePos; render units are placed with this rect.
   */
  @NonNull
  protected Rect mResizedAbsPos = new Rect();
  /**
   * Created by subclass hooks and owned by this node until onReleaseRenderUnit releases it and
   * clears the field.
   */
  @Nullable
  protected ZmBaseRenderUnit mRenderUnit;

  public CustomDataModel() {
    super();
  }

  public boolean isDraggable() {
    return mDraggable;
  }

  public void setDraggable(boolean draggable) {
    mDraggable = draggable;
  }

  public boolean isZoomable() {
    return mZoomable;
  }

  public void setZoomable(boolean zoomable) {
    mZoomable = zoomable;
  }

  public boolean isClickable() {
    return mClickable;
  }

  public void setClickable(boolean clickable) {
    mClickable = clickable;
  }

  public boolean isHide() {
    return mHide;
  }

  public void setHide(boolean hide) {
    mHide = hide;
  }

  @Nullable
  public CustomDataModel getParent() {
    return mParent;
  }

  public void setParent(@Nullable CustomDataModel parent) {
    mParent = parent;
  }

  @NonNull
  public ArrayList<CustomDataModel> getChildren() {
    // Returns the live list, so changes made by the caller affect every later traversal.
    return mChildren;
  }

  public void setChildren(@NonNull ArrayList<CustomDataModel> children) {
    mChildren = children;
  }

  public void addChild(@NonNull CustomDataModel child) {
    ZMLog.d(TAG, getClass().getSimpleName() + "->addChild: parent=" + getId() + ", child=" + child.getId() + ", children before add: " + mChildren.size(), new Object[0]);
    mChildren.add(child);
  }

  @NonNull
  public String getId() {
    return mId;
  }

  public void setId(@NonNull String id) {
    mId = id;
  }

  public @NonNull Rect getPos() {
    return mPos;
  }

  public void setPos(@NonNull Rect pos) {
    mPos = pos;
  }

  /**
   * Parses "left,top,right,bottom", e.g. "10,20,110,70" gives a 100 by 50 rect. Null, empty or
   * fewer than four parts leave the position unchanged, parts after the fourth are ignored, and a
   * non-integer part throws NumberFormatException from Integer.parseInt.
   */
  public void setPos(@Nullable String pos) {
    if (ZmStringUtils.isEmptyOrNull(pos)) {
      return;
    }
    String[] coordinates = pos.split(",");
    if (coordinates.length < 4) {
      return;
    }
    int left = Integer.parseInt(coordinates[0]);
    int top = Integer.parseInt(coordinates[1]);
    int right = Integer.parseInt(coordinates[2]);
    int bottom = Integer.parseInt(coordinates[3]);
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
   * Shifts each edge by its own delta, so unequal dl and dr also resize the rect; it edits mPos in
   * place, which for a root is also mAbsPos until the next layout.
   */
  public void translatePos(int dl, int dt, int dr, int db) {
    mPos.left += dl;
    mPos.top += dt;
    mPos.right += dr;
    mPos.bottom += db;
  }

  /**
   * A node takes focus when at least one of draggable, zoomable or clickable is set.
   */
  public boolean isFocusable() {
    if (!mDraggable && !mZoomable && !mClickable) {
      return false;
    }
    return true;
  }

  /**
   * The hook runs before the loop, so children added by onPreprocess are preprocessed as well;
   * isHide is not checked here.
   */
  public final void preprocess() {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->preprocess", new Object[0]);
    onPreprocess();
    for (CustomDataModel sub : getChildren()) {
      sub.preprocess();
    }
  }

  public void onPreprocess() {
  }

  protected final void prepare() {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->prepare", new Object[0]);
    if (isHide()) {
      return;
    }
    onPrepare();
    for (CustomDataModel sub : getChildren()) {
      sub.prepare();
    }
  }

  protected void onPrepare() {
  }

  /**
   * Children receive this node's freshly computed mAbsPos, so each parent is positioned before its
   * children.
   */
  protected final void layout(@Nullable Rect parentAbsolutePos) {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->layout, parentAbsolutePos=" + (parentAbsolutePos == null ? "null" : parentAbsolutePos.toString()), new Object[0]);
    if (isHide()) {
      return;
    }
    onLayout(parentAbsolutePos);
    for (CustomDataModel sub : getChildren()) {
      sub.layout(mAbsPos);
    }
  }

  protected void onLayout(@Nullable Rect parentAbsolutePos) {
    // A null or empty parent rect marks a root, which keeps its own pos. Otherwise the pos is
    // offset by the parent's top-left corner: parent starting at (100,50) and pos (10,20,110,70)
    // give (110,70,210,120).
    if (null == parentAbsolutePos || parentAbsolutePos.isEmpty()) {
      mAbsPos = getPos();
    } else {
      int left = parentAbsolutePos.left + mPos.left;
      int top = parentAbsolutePos.top + mPos.top;
      int right = left + mPos.width();
      int bottom = top + mPos.height();
      mAbsPos = new Rect(left, top, right, bottom);
    }
    // Recomputed on every layout, so update picks up the current resize result.
    mResizedAbsPos = ZmImmersiveMgr.getInstance().getDataMgr().resizePos(mAbsPos);
  }

  protected final void createRenderUnit(int groupIndex, int glWidth, int glHeight) {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->createRenderUnit, groupIndex=" + groupIndex, new Object[0]);
    if (isHide()) {
      return;
    }
    onCreateRenderUnit(groupIndex, glWidth, glHeight);
    for (CustomDataModel sub : getChildren()) {
      sub.createRenderUnit(groupIndex, glWidth, glHeight);
    }
  }

  protected void onCreateRenderUnit(int groupIndex, int glWidth, int glHeight) {
  }

  /**
   * Unlike prepare and layout, this and the update, resume, stop and release walks do not check
   * isHide and reach every node.
   */
  protected final void runRenderUnit() {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->runRenderUnit", new Object[0]);
    onRunRenderUnit();
    for (CustomDataModel sub : getChildren()) {
      sub.runRenderUnit();
    }
  }

  protected void onRunRenderUnit() {
  }

  protected final void updateRenderUnit(int glWidth, int glHeight) {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->updateRenderUnit", new Object[0]);
    onUpdateRenderUnit(glWidth, glHeight);
    for (CustomDataModel sub : getChildren()) {
      sub.updateRenderUnit(glWidth, glHeight);
    }
  }

  protected void onUpdateRenderUnit(int glWidth, int glHeight) {
    // Nodes that never created a unit do nothing; otherwise the unit gets the resized rect as
    // left, top, width and height, then the new GL size.
    if (null == mRenderUnit) {
      return;
    }
    mRenderUnit.updateRenderInfo(new ZmRenderUnitArea(mResizedAbsPos.left, mResizedAbsPos.top, mResizedAbsPos.width(), mResizedAbsPos.height()));
    mRenderUnit.onGLViewSizeChanged(glWidth, glHeight);
  }

  protected final void resumeRenderUnit() {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->resumeRenderUnit", new Object[0]);
    onResumeRenderUnit();
    for (CustomDataModel sub : getChildren()) {
      sub.resumeRenderUnit();
    }
  }

  protected void onResumeRenderUnit() {
  }

  protected final void stopRenderUnit() {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->stopRenderUnit", new Object[0]);
    onStopRenderUnit();
    for (CustomDataModel sub : getChildren()) {
      sub.stopRenderUnit();
    }
  }

  protected void onStopRenderUnit() {
    if (null == mRenderUnit) {
      return;
    }
    mRenderUnit.stopRunning();
  }

  protected final void releaseRenderUnit() {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->releaseRenderUnit", new Object[0]);
    onReleaseRenderUnit();
    for (CustomDataModel sub : getChildren()) {
      sub.releaseRenderUnit();
    }
  }

  protected void onReleaseRenderUnit() {
    ZMLog.d(TAG, getClass().getSimpleName() + "(" + getId() + ")->onReleaseRenderUnit", new Object[0]);
    // Clearing the field after release makes a repeated release do nothing and lets a subclass
    // create a fresh unit later.
    if (null == mRenderUnit) {
      return;
    }
    mRenderUnit.release();
    mRenderUnit = null;
  }

  /**
   * Each call returns a new, independent walk starting at this node.
   */
  @NonNull
  public Iterator iterator() {
    return new Iterator();
  }

  /**
   * Touch callbacks do nothing by default; subclasses override the ones they handle.
   */
  @Override
  public void onClick(float x, float y) {
  }

  @Override
  public void onDragBegan(float x, float y) {
  }

  @Override
  public void onDragging(float x, float y) {
  }

  @Override
  public void onDragFinished() {
  }

  @Override
  public void onZoomBegan(float x, float y) {
  }

  @Override
  public void onZooming(double zoomFactor, float x, float y) {
  }

  @Override
  public void onZoomFinished() {
  }

  /**
   * Depth-first walk on a stack: next pops a node and pushes its children in list order, so the
   * last child comes out first. With root R and children A and B the order is R, B and its
   * subtree, then A and its subtree.
   */
  public class Iterator {

    @NonNull
    private Stack<CustomDataModel> mIterateStack = new Stack<>();

    public Iterator() {
      mIterateStack.push(CustomDataModel.this);
    }

    public boolean hasNext() {
      if (!mIterateStack.empty()) {
        return true;
      }
      return false;
    }

    @Nullable
    public CustomDataModel next() {
      // Returns null once the walk is finished instead of throwing.
      if (!hasNext()) {
        return null;
      }
      CustomDataModel Item = mIterateStack.pop();
      for (CustomDataModel sub : Item.getChildren()) {
        mIterateStack.push(sub);
      }
      return Item;
    }
  }

  /**
   * Returns the first match in Iterator order, this node included; with duplicate ids that order
   * decides which wins. The cast is unchecked, so a wrong T fails only where the result is used.
   */
  @Nullable
  public <T extends CustomDataModel> T findDataModelById(@Nullable String id) {
    if (ZmStringUtils.isEmptyOrNull(id)) {
      return null;
    }
    Iterator iter = iterator();
    while (iter.hasNext()) {
      CustomDataModel item = iter.next();
      if (null != item && id.equals(item.getId())) {
        return (T) item;
      }
    }
    return null;
  }

  @Nullable
  public CustomRenderPortStyle findStyleByName(@Nullable String name) {
    if (ZmStringUtils.isEmptyOrNull(name)) {
      return null;
    }
    Iterator iter = iterator();
    while (iter.hasNext()) {
      CustomDataModel item = iter.next();
      if (item instanceof CustomRenderPortStyle) {
        CustomRenderPortStyle style = (CustomRenderPortStyle) item;
        if (name.equals(style.getName())) {
          return style;
        }
      }
    }
    return null;
  }

  @Nullable
  public CustomCanvas findAssociatedCanvas() {
    // Starts at this node, so a canvas finds itself; null when no ancestor is a canvas.
    CustomDataModel dataModel = this;
    while (null != dataModel) {
      if (dataModel instanceof CustomCanvas) {
        return (CustomCanvas)dataModel;
      }
      dataModel = dataModel.getParent();
    }
    return null;
  }

  @Nullable
  public ZMActivity findAssociatedActivity() {
    // Null when the node is not under a canvas or the canvas has no attached view.
    CustomCanvas canvas = findAssociatedCanvas();
    if (null == canvas) {
      return null;
    }
    ZmImmersiveVideoView view = canvas.getAttachedView();
    if (null == view) {
      return null;
    }
    return TextLinkUtil.getActivityFromView(view);
  }

  @Nullable
  public EventTaskManager findEventTaskManager() {
    ZMActivity activity = findAssociatedActivity();
    if (null == activity) {
      return null;
    }
    return activity.getEventTaskManager();
  }

  /**
   * Resolves a source token to a node id; guid is read only by the guid and nodeid tokens, and
   * each unresolvable case returns 0.
   */
  protected long parseUserNodeId(@NonNull String source, @NonNull String guid) {
    if (SOURCE_VIDEO_HOST.equals(source)) {
      // In a breakout meeting the host token resolves to the first moderator in the returned list
      // rather than the meeting host.
      if (BOUtil.isInBOMeeting()) {
        // check moderators and return first moderator
        ArrayList<CmmUser> moderators = ZmNativeMeetingUtils.getBOModerators();
        if (moderators.isEmpty()) {
          // no moderators
          return 0L;
        }
        CmmUser host = moderators.get(0);
        if (null == host) {
          return 0L;
        }
        return host.getNodeId();
      } else {
        // meeting
        return ZmMeetingUtils.getHostNodeId();
      }
    } else if (SOURCE_VIDEO_ORGINAL_HOST.equals(source)) {
      CmmUser originalHost = ZmNativeMeetingUtils.getOriginalHost();
      if (null == originalHost) {
        return 0L;
      }
      return originalHost.getNodeId();
    } else if (SOURCE_VIDEO_SELF.equals(source)) {
      // returns self
      return ZmMeetingUtils.getMyNodeId();
    } else if (SOURCE_VIDEO_ACTIVE.equals(source)) {
      // returns active talk
      return 1L;
    } else if (SOURCE_VIDEO_GUID.equals(source)) {
      // returns by guid
      return  ZmMeetingUtils.getNodeIdByGuid(guid);
    } else if (SOURCE_VIDEO_NODEID.equals(source)) {
      // returns by nodeid
      try {
        // Here guid carries a number, e.g. "16778240" gives 16778240; a non-numeric value gives 0.
        long nodeId = Long.parseLong(guid);
        return nodeId;
      } catch (NumberFormatException e) {
        return 0L;
      }
    } else if (SOURCE_VIDEO_AUTO.equals(source)) {
      // The auto token resolves only when this user is the master host; for anyone else it yields
      // 0.
      if (!ZmMeetingUtils.isMyselfMasterHost()) {
        return 0L;
      }
      // returns first page user
      List<CmmUser> users = VideoLayoutHelper.getInstance().getPageUsers(0, 1, ZmImmersiveMgr.getInstance().getIgnoredUserSet());
      // Uses the first user returned by getPageUsers with the immersive manager's ignored users
      // passed in; an empty list gives 0.
      if (users.size() <= 0) {
        return 0L;
      }
      CmmUser firstPageUser = users.get(0);
      if (null == firstPageUser) {
        return 0L;
      }
      return firstPageUser.getNodeId();
    } else if (SOURCE_VIDEO_MANUAL.equals(source)) {
      // Manual selection is not resolved here and gives 0, the same as an unknown token.
      return 0L;
    } else {
      return 0L;
    }
  }
}
