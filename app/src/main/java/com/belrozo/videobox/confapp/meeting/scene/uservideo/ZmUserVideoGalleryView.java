/*
 * Shows one page of a meeting video gallery as a grid of render units, each subscribed to one
 * user's video. runRenderUnits builds a fixed pool of units sized by the layout helper's maximum
 * gallery count, and updateSubscription then maps the users that an IUserSource returns for the
 * current page index onto that pool by position. Each pass first refreshes the shared mPageInfo
 * (margins, gaps, view size, video count) so the layout helper can compute an area per tile index.
 * Surface size changes re-run the layout, and double clicks are hit-tested against unit areas and
 * reported to the listener.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmBorderRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmGalleryPageInfo;
import com.belrozo.videobox.confapp.meeting.scene.ZmLBRenderUnitExtensionGroup;
import com.belrozo.videobox.confapp.meeting.scene.ZmLabelRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmNameTagRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmWatermarkRenderUnitExtension;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.video.VideoLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmUserVideoGalleryView extends ZmMultipleRenderView {

    private static final String TAG = "ZmUserVideoGalleryView";
    /** 在gl设置里面展示的间距，目前为4dp*/
    private static final int UNITS_GAP_DP = 4;
    /**
     * Gap in pixels, set once in preprocess from UNITS_GAP_DP and used as the side margins and as
     * the minimum horizontal and vertical gap between tiles.
     */
    private int mUnitsGapPx = 0;
    /** 记录当前页数 */
    private int mPageContentIndex = -1;
    /**
     * Count of users on the current page, written by updateSubscription just before
     * refreshLayoutInfo copies it into mPageInfo.
     */
    private int mVideoCountInPage = 0;
    private int mUserVideoBGColor = 0;

    /**
     * Shared layout state: refreshLayoutInfo overwrites its inputs on every call, the helper fills
     * in the results, and getRenderUnitAreaForIndex then reads a tile's area back out.
     */
    @NonNull
    private ZmGalleryPageInfo mPageInfo;
    @Nullable
    private IUserSource mIUserSource;
    @Nullable
    private IOnUserActionListener mOnUserActionListener;
    /**
     * Unit i shows display user i. updateSubscription swaps in a new list of the same size, so a
     * reference taken earlier from getUnits does not follow later passes.
     */
    @NonNull
    private ArrayList<IZmUserSubscribingRenderUnit> mUnits = new ArrayList<>();

    public ZmUserVideoGalleryView(@NonNull Context context) {
        super(context);
        mPageInfo = new ZmGalleryPageInfo();
        // mPageInfo must exist before any layout call; preprocess then fixes the gap, background
        // color and gesture listener.
        preprocess(context);
    }

    public ZmUserVideoGalleryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPageInfo = new ZmGalleryPageInfo();
        preprocess(context);
    }

    public ZmUserVideoGalleryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPageInfo = new ZmGalleryPageInfo();
        preprocess(context);
    }

    private void preprocess(@NonNull Context context) {
        // Converts using screen density, e.g. 4dp at density 2.0 gives 8px.
        mUnitsGapPx = ZmUIUtils.dip2px(context, UNITS_GAP_DP);
        mUserVideoBGColor = context.getResources().getColor(R.color.zm_v1_gray_2150);
        setOnGestureListener(new OnGestureListener());
    }

    /**
     * Each unit starts sized to the whole GL view area with this view's group index. Extensions
     * are added as emoji, then watermark only when shouldShowWatermark(2) is true, then border,
     * then the label and name tag group.
     */
    @NonNull
    private IZmUserSubscribingRenderUnit createUnit(@NonNull String id) {
        ZmRenderUnitArea renderUnitArea = getGLViewArea();
        int glWidth = renderUnitArea.getWidth();
        int glHeight = renderUnitArea.getHeight();
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(getGroupIndex(), glWidth, glHeight);
        unit.setId(id);

        unit.addExtension(new ZmEmojiRenderUnitExtension());
        if (InMeetingUtils.shouldShowWatermark(2)) {
            unit.addExtension(new ZmWatermarkRenderUnitExtension());
        }
        unit.addExtension(new ZmBorderRenderUnitExtension());
        unit.addExtension(new ZmLBRenderUnitExtensionGroup(
                new ZmLabelRenderUnitExtension(true, true, false, true),
                new ZmNameTagRenderUnitExtension()
        ));

        return unit;
    }


    /**
     * Margins default to one gap on every side. In portrait (height strictly greater than width),
     * if an activity and ConfViewModel are found, the top adds the top bar height and the bottom
     * adds the toolbar height. Example: gap 8, view 1080x2200, top bar 120, toolbar 150 gives top
     * 128, bottom 158, left and right 8; a square or landscape view keeps 8 everywhere.
     */
    private void refreshLayoutInfo() {
        int gapPadding = this.mUnitsGapPx;
        ZMActivity activity;
        ConfViewModel viewModel;

        int glWith = getGLViewArea().getWidth();
        int glHeight = getGLViewArea().getHeight();
        int glTopPadding = this.mUnitsGapPx;
        int glBottomPadding = this.mUnitsGapPx;

        //竖屏需要额外考虑toolbar高度
        if (glHeight > glWith && (activity = ActivityUtils.getActivity(this)) != null
                && (viewModel = (ConfViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, ConfViewModel.class.getName())) != null) {
            glTopPadding = gapPadding + viewModel.getFoldState().getTopBarHeight();
            glBottomPadding = gapPadding + viewModel.getFoldState().getToolbarHeight();
        }

        this.mPageInfo.marginLeft = gapPadding;
        this.mPageInfo.marginTop = glTopPadding;
        this.mPageInfo.marginRight = gapPadding;
        this.mPageInfo.marginBottom = glBottomPadding;
        this.mPageInfo.minGapHorizontal = this.mUnitsGapPx;
        this.mPageInfo.minGapVertical = this.mUnitsGapPx;

        this.mPageInfo.viewWidth = glWith;
        this.mPageInfo.viewHeight = glHeight;
        this.mPageInfo.videoCountInCurrentPage = this.mVideoCountInPage;

        // Must come after videoCountInCurrentPage is set, so the grid is computed for the page's
        // real tile count.
        VideoLayoutHelper.getInstance().calcGalleryPageInfo(this.mPageInfo);
    }

    /**
     * Recomputes the grid, then gives unit i the area for index i; a unit whose user id is not
     * found in the current conference keeps its old area.
     */
    private void refreshUnitSizes() {
        refreshLayoutInfo();
        for (int i = 0; i < this.mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = this.mUnits.get(i);
            CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(unit.getUserId());
            if (user != null) {
                unit.updateRenderInfo(getRenderAreaForUser(user, i));
            }
        }
    }

    @NonNull
    private ZmRenderUnitArea getRenderAreaForUser(@NonNull CmmUser user, int index) {
        // Depends only on the tile index, so it reflects whatever the last refreshLayoutInfo call
        // computed.
        return this.mPageInfo.getRenderUnitAreaForIndex(index);
    }

    //region setters
    public void setUserSource(@Nullable IUserSource userSource) {
        mIUserSource = userSource;
    }
    //endregion

    //region getters
    @NonNull
    public ArrayList<IZmUserSubscribingRenderUnit> getUnits() {
        return mUnits;
    }
    //endregion

    //region super
    @Override
    protected void createRenderUnits() {
    }

    @Override
    protected void runRenderUnits() {
        // The pool is built only on the first run and reused afterwards. Ids are
        // gallery_<page>_<i>, e.g. page 0 with a maximum of 4 gives gallery_0_0 to gallery_0_3, or
        // gallery_-1_0 and on if no page index is set yet.
        if (mUnits.isEmpty()) {
            //创建GLUnit
            //获取每次允许的最大的数量
            int total = VideoLayoutHelper.getInstance().getMaxGalleryVideoCount();
            for (int i = 0; i < total; i++) {
                String uniqId = "gallery_" + mPageContentIndex + "_" + i;
                mUnits.add(createUnit(uniqId));
            }
        }

        // Each run resubscribes the pool to the current page's users.
        updateSubscription();
    }

    @Override
    protected void updateRenderUnits(int width, int height) {
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            // Units learn the new surface size first; refreshUnitSizes then lays them out against
            // the new GL view size.
            unit.associatedSurfaceSizeChanged(width, height);
        }
        refreshUnitSizes();
    }

    @Override
    protected void stopRenderUnits(boolean bExit) {
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            unit.stopRunning(bExit);
        }
    }

    @Override
    protected void releaseRenderUnits() {
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            unit.release();
        }
    }
    //endregion

    //region 页数
    public int getPageContentIndex() {
        return this.mPageContentIndex;
    }

    public void initPageContentIndex(int index) {
        this.mPageContentIndex = index;
    }

    public boolean onPageContentIndexChanged(int index) {
        ZMLog.d(TAG, "onPageIndexChanged mPageIndex =%d pageIndex =%d", this.mPageContentIndex, index);
        // An unchanged index returns false and does nothing; any other index returns true.
        if (this.mPageContentIndex == index) {
            return false;
        }
        this.mPageContentIndex = index;
        // For -1 only the index is stored, and the subscription pass below asks the user source
        // for index -1.
        if (this.mPageContentIndex != -1) {
            //如果之前无效，现在MultipleRenderView无效，需要startRunning
            startRunning();
            // On a page switch the units stop and clear; the gallery fragment runs the view again
            // for the new page right after this call.
            stopRunning(true);
        }
        //重新计算当前页展示User
        updateSubscription();
        return true;
    }

    //endregion

    public void setOnUserActionListener(@Nullable IOnUserActionListener listener) {
        this.mOnUserActionListener = listener;
    }

    public void updateSubscription() {
        ZMLog.d(TAG, "updateSubscription() called");
        // Built in pool order, so every unit keeps its slot position.
        ArrayList<IZmUserSubscribingRenderUnit> updatedUnits = new ArrayList<>();
        String logText;
        List<CmmUser> displayUsers = getDisplayUsers(this.mPageContentIndex);
        this.mVideoCountInPage = displayUsers.size();
        //需要每次都确定此时，所有的View的坐标位置和大小、和padding值
        refreshLayoutInfo();
        // Read once per pass and applied to every occupied slot.
        int aspectMode = ConfUtils.getVideoAspectMode();
        int confInstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();

        for (int unitIndex = 0; unitIndex < mUnits.size(); unitIndex++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(unitIndex);
            if (unitIndex < displayUsers.size()) {
                CmmUser user = displayUsers.get(unitIndex);
                // A unit with zero render info is initialized with its area and background color,
                // then started for the user's node id.
                if (unit.getRenderInfo() == 0L) {
                    logText = "updateSubscription(), new user has joined, init and run, unit=[" + unit.getId()
                            + "], user=[" + user.getScreenName() + ", " + user.getNodeId() + "]";
                    ZMLog.d(TAG, logText);
                    unit.init(this, getRenderAreaForUser(user, unitIndex), confInstType);
                    unit.setBackgroundColor(mUserVideoBGColor);
                    unit.startRunning(confInstType, user.getNodeId());
                    updatedUnits.add(unit);
                } else if (!InMeetingUtils.isSameUser(unit.getConfInstType(), unit.getUserId(), confInstType, user.getNodeId())) {
                    logText = "updateSubscription(), user has changed, rerun as new user, unit=[" + unit.getId()
                            + "], user=[" + user.getScreenName() + ", " + user.getNodeId() + "]";
                    ZMLog.d(TAG, logText);
                    unit.stopRunning(true);
                    unit.updateRenderInfo(getRenderAreaForUser(user, unitIndex));
                    unit.startRunning(confInstType, user.getNodeId());
                    updatedUnits.add(unit);
                } else {
                    logText = "updateSubscription(), user has updated, unit=[" + unit.getId() + "], user=["
                            + user.getScreenName() + ", " + user.getNodeId() + "]";
                    ZMLog.d(TAG, logText);
                    unit.updateRenderInfo(getRenderAreaForUser(user, unitIndex));
                    updatedUnits.add(unit);
                }
                unit.setAspectMode(aspectMode);
            } else {
                // Slots past the user count that still hold running render info are released and
                // replaced by a new unit under the same id, which goes down the init path when a
                // user next fills the slot. Example: 4 units and 2 users leaves slots 2 and 3 in
                // this branch.
                if (unit.getRenderInfo() != 0L) {
                    // release the old unit and replace it with a fresh one under the same id
                    logText = "updateSubscription(), user has left, release the old unit and create a new one, unit=["
                            + unit.getId() + "]";
                    ZMLog.d(TAG, logText);
                    String uniqueId = unit.getId();
                    unit.release();
                    unit = createUnit(uniqueId);
                }

                updatedUnits.add(unit);
            }
        }

        // Units created for emptied slots only enter the pool here.
        mUnits = updatedUnits;
    }

    @NonNull
    protected List<CmmUser> getDisplayUsers(int index) {
        // Without a source the list is empty, so every slot is treated as empty; otherwise the
        // page index is sent as firstIdx and the maximum gallery count as count.
        List<CmmUser> users = mIUserSource == null
                ? new ArrayList<>()
                : mIUserSource.getDisplayUsers(index, VideoLayoutHelper.getInstance().getMaxGalleryVideoCount());
        return users;
    }

    //region interfaces
    public interface IUserSource {
        /**
         * The returned order decides slot order; entries beyond the pool size get no unit.
         */
        @NonNull
        List<CmmUser> getDisplayUsers(int firstIdx, int count);
    }

    public interface IOnUserActionListener {
        void onClick();

        void onDoubleClickUser(int confInstType, long userId);
    }
    //endregion

    private class OnGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {
        public void onDoubleClick(float x, float y) {
            ZMLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            if (mOnUserActionListener == null) {
                return;
            }

            for (IZmUserSubscribingRenderUnit unit : mUnits) {
                // Coordinates are truncated to int, and only the first unit whose area contains
                // the point is reported, even if its user lookup (used only for the log) returns
                // null.
                if (unit.getRenderUnitArea().contains((int) x, (int) y)) {
                    CmmUser user = ConfInstMgr.getInstance().getCurrentConfInst().getUserById(unit.getUserId());
                    ZMLog.d(TAG, "onDoubleClick(): user=" + (user != null ? user.getScreenName() : "null"));
                    mOnUserActionListener.onDoubleClickUser(unit.getConfInstType(), unit.getUserId());
                    break;
                }
            }
        }

        @Override
        public void onClick(float x, float y) {
            // Single clicks reach the listener whatever their position.
            super.onClick(x, y);
            if (mOnUserActionListener != null) {
                mOnUserActionListener.onClick();
            }
        }
    }
}
