/*
 * Shows one page of the user video gallery, drawing each user's video as a GL render unit inside
 * this single view. During measuring, ScrollableGalleryLayout writes the page layout into
 * mPageInfo, the view takes the page's size, and mUnits grows to maxVideoCount slots. When the
 * base class runs the units, or the GL surface changes size while running, updateSubscription
 * reads this page's users from GalleryPagingViewModel. It then posts staggered runnables that
 * start, move or switch each slot's unit for its user, and replaces occupied slots that no longer
 * have a user with fresh units. Double-click and long-click gestures are matched to a unit by its
 * area and passed to the listener.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmBorderRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmLBRenderUnitExtensionGroup;
import com.belrozo.videobox.confapp.meeting.scene.ZmLabelRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmNameTagRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmScrollableGalleryPageInfo;
import com.belrozo.videobox.confapp.meeting.scene.ZmWatermarkRenderUnitExtension;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.GalleryPagingViewModel;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.video.ScrollableGalleryLayout;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 使用GL绘制的 多个视频
 */
public class ZmScrollableGalleryItemView extends ZmMultipleRenderView {
    private static final String TAG = "ZmUserGalleryView";
    /**
     * Delay step in milliseconds between slot updates: slot i is posted i * 100 ms later, so on a
     * page of 4 the last update is posted at 300 ms.
     */
    private static final long UPDATE_INTERVAL = 100L;

    /**
     * Background colour given to a unit when it is first initialized, loaded once in preprocess.
     */
    private int mUserVideoBGColor = 0;

    /**
     * One render unit per slot, where the list index is the slot position. onMeasure grows it,
     * updateSubscription swaps in a rebuilt list, and releaseRenderUnits empties it.
     */
    @NonNull
    private ArrayList<IZmUserSubscribingRenderUnit> mUnits = new ArrayList<>();
    /**
     * Layout state shared by measuring, subscription and gestures: page index, parent size, view
     * size, maxVideoCount, unit aspect mode and per-slot areas.
     */
    @NonNull
    private ZmScrollableGalleryPageInfo mPageInfo = new ZmScrollableGalleryPageInfo();
    /**
     * The no-argument Handler uses the looper of the constructing thread, and it holds the
     * staggered slot updates. It is cleared before each reschedule and on release.
     */
    @NonNull
    private Handler mHandler = new Handler();

    @Nullable
    private IOnUserActionListener mOnUserActionListener;

    /**
     * Double and long clicks report the conf instance type and user id of the unit under the
     * touch, while a single click carries no user.
     */
    public interface IOnUserActionListener {
        void onClick();
        void onDoubleClickUser(int confInstType, long userId);
        void onLongClick(int confInstType, long userId);
    }

    public ZmScrollableGalleryItemView(@NonNull Context context) {
        super(context);
        preprocess(context);
    }

    public ZmScrollableGalleryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preprocess(context);
    }

    public ZmScrollableGalleryItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preprocess(context);
    }

    /**
     * Shared by all three constructors, so every instance gets the colour and the gesture
     * listener.
     */
    private void preprocess(@NonNull Context context) {
        mUserVideoBGColor = context.getResources().getColor(R.color.zm_v1_gray_2150);
        setOnGestureListener(new OnGestureListener());
    }

    /**
     * 创建Unit实例
     */
    @NonNull
    private IZmUserSubscribingRenderUnit createUnit(@NonNull String unitId) {
        // A new unit is sized to the GL view's current area and gets watermark, emoji, border and
        // a grouped label and name tag extension. Callers pass in the id, so a recreated unit can
        // keep its slot's id.
        ZmRenderUnitArea renderArea = getGLViewArea();
        int glViewWidth = renderArea.getWidth();
        int glViewHeight = renderArea.getHeight();
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(getGroupIndex(), glViewWidth,
                glViewHeight);
        unit.setId(unitId);
        unit.addExtension(new ZmWatermarkRenderUnitExtension());
        unit.addExtension(new ZmEmojiRenderUnitExtension());
        unit.addExtension(new ZmBorderRenderUnitExtension());
        unit.addExtension(new ZmLBRenderUnitExtensionGroup(
                new ZmLabelRenderUnitExtension(true, true, false, true),
                new ZmNameTagRenderUnitExtension()));
        return unit;
    }

    /**
     * 页面尺寸变化时刷新基础页面信息
     *
     * @param width  页面宽度
     * @param height 页面高度
     */
    private void refreshBasePageInfo(int width, int height) {
        // Called only when the measured size differs from the stored parent size, so the base page
        // metrics are recomputed only on a resize.
        ScrollableGalleryLayout.getInstance().calcPageInfo(mPageInfo, width, height);
    }

    /**
     * 刷新当前页的布局信息
     */
    private void refreshCurrentPageInfo() {
        // Sets the video count from the live user list, so layoutPage places as many slots as
        // there are users now.
        mPageInfo.videoCountInCurrentPage = getDisplayUsers().size();

        ZmRenderUnitArea renderArea = getGLViewArea();
        int glViewWidth = renderArea.getWidth();
        int glViewHeight = renderArea.getHeight();

        int offsetX = 0;
        int offsetY = 0;
        // Offsets apply only when the GL view is taller than it is wide. Toolbar and bottom
        // offsets are added together into one value; for example, 40 and 60 give layoutPage an
        // offset of 100.
        if (glViewHeight > glViewWidth) {
            // double check orientation
            ZMActivity renderActivity = ActivityUtils.getZMActivity(ZmScrollableGalleryItemView.this);
            if (renderActivity != null) {
                ConfViewModel viewModel = (ConfViewModel) ConfViewModelProvider.getInstance()
                        .getViewModel(renderActivity, ConfViewModel.class.getName());
                if (viewModel != null) {
                    offsetX += viewModel.getToolbarOffset();
                    offsetY += viewModel.getBottomOffset();
                }
            }
        }

        ScrollableGalleryLayout.getInstance().layoutPage(mPageInfo, offsetX + offsetY, 0);
    }

    @NonNull
    private ZmRenderUnitArea getRenderAreaForUser(int unitPosIndex) {
        // Returns the slot area from the most recent layoutPage, indexed by slot position.
        return mPageInfo.getRenderUnitAreaForIndex(unitPosIndex);
    }

    @NonNull
    public ArrayList<IZmUserSubscribingRenderUnit> getUnits() {
        // This is the live list rather than a copy, and updateSubscription replaces it, so a
        // reference kept by a caller can go stale.
        return mUnits;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
        int actualHeight = MeasureSpec.getSize(heightMeasureSpec);

        int targetWidth = actualWidth;
        int targetHeight = actualHeight;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Base info is refreshed only on a size change, while current-page info is refreshed on
        // every pass because the user count can change without a resize.
        if (actualWidth != mPageInfo.parentWidth || actualHeight != mPageInfo.parentHeight) {
            refreshBasePageInfo(actualWidth, actualHeight);
        }
        refreshCurrentPageInfo();
        // The measured sizes are replaced by the page's view size, but the incoming measure modes
        // are kept.
        targetWidth = mPageInfo.viewWidth;
        targetHeight = mPageInfo.viewHeight;

        ZMLog.i(TAG, "target width: " + targetWidth);
        ZMLog.i(TAG, "target height: " + targetHeight);

        // Units are only ever added here, never removed. The id uses the page index at creation
        // time, so page 2 slot 3 gets "gallery_2_3", and a later setPageIndex does not rename
        // existing units.
        if (mUnits.size() < mPageInfo.maxVideoCount) {
            for (int unitIndex = mUnits.size(); unitIndex < mPageInfo.maxVideoCount; unitIndex++) {
                String unitId = "gallery_" + mPageInfo.pageIndex + "_" + unitIndex;
                mUnits.add(createUnit(unitId));
            }
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, widthMode),
                MeasureSpec.makeMeasureSpec(targetHeight, heightMode));
    }

    /**
     * Nothing is created here because onMeasure creates units lazily once maxVideoCount is known.
     */
    @Override
    protected void createRenderUnits() {
        // do nothing
    }

    @Override
    protected void runRenderUnits() {
        // Starting the view means subscribing units to the current page's users.
        updateSubscription();
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        super.onGLSurfaceSizeChanged(width, height);
        // Checked so that a surface resize before the view is started does not subscribe users.
        if (isRunning()) {
            updateSubscription();
        }
    }

    @Override
    protected void updateRenderUnits(int associatedSurfaceWidth, int associatedSurfaceHeight) {
        // Passes the new surface size to every unit, including slots that have no user.
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            unit.associatedSurfaceSizeChanged(associatedSurfaceWidth, associatedSurfaceHeight);
        }
    }

    @Override
    protected void stopRenderUnits(boolean terminating) {
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            unit.stopRunning(terminating);
        }
    }

    @Override
    protected void releaseRenderUnits() {
        // Pending slot updates are removed as well, so no queued runnable runs against a released
        // unit.
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            unit.release();
        }
        mUnits.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setOnUserActionListener(@Nullable IOnUserActionListener listener) {
        mOnUserActionListener = listener;
    }

    /**
     * Returns the number of users on this page, or -1 while maxVideoCount is still 0, which is the
     * case until a measure pass has filled mPageInfo.
     */
    public int updateSubscription() {
        ZMLog.d(TAG, "updateSubscription() called");
        if (mPageInfo.maxVideoCount == 0) {
            ZMLog.d(TAG, "updateSubscription() return, mPageInfo is not ready");
            return -1;
        }

        refreshCurrentPageInfo();
        List<CmmUser> users = getDisplayUsers();
        int userCount = users.size();

        int aspectMode = mPageInfo.unitAspectMode;
        ArrayList<IZmUserSubscribingRenderUnit> newUnits = new ArrayList<>();
        // 每个unit依次延迟更新
        int confinstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        // Cancelling queued updates first means only the latest schedule applies, because a quick
        // second call drops any updates from the first call that have not run yet.
        mHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            // Slots with a user keep their unit object and get a delayed update, while slots
            // beyond the user count are reset straight away.
            if (i < userCount) {
                // 还有有效的user，改成订阅新的user
                CmmUser user = users.get(i);
                UpdateGalleryItemRunnable updateGalleryItemRunnable = new UpdateGalleryItemRunnable(unit, i,
                        aspectMode, confinstType, user.getNodeId());
                // Slot 0 is posted with no delay, and each later slot waits one more interval.
                mHandler.postDelayed(updateGalleryItemRunnable, i * UPDATE_INTERVAL);
            } else {
                // unit 已经没有有效的user订阅了，重新创建一个
                if (unit.getRenderInfo() != 0) {
                    ZMLog.d(TAG, "updateSubscription(), user has left, release the old unit and create a new one, unit=["
                            + unit.getId() + "]");
                    String previousUnitId = unit.getId();
                    unit.release();
                    unit = createUnit(previousUnitId);
                }
            }
            newUnits.add(unit);
        }
        // The rebuilt list keeps slot order, and queued runnables hold references to the same unit
        // objects that are kept for slots with users.
        mUnits = newUnits;
        return userCount;
    }

    /**
     * 页码
     */
    public int getPageIndex() {
        return mPageInfo.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        // Only stores the index, with no relayout or resubscription here. The next measure or
        // updateSubscription call uses it.
        mPageInfo.pageIndex = pageIndex;
    }

    @NonNull
    public List<CmmUser> getDisplayUsers() {
        // Returns an empty list when the view has no ZMActivity or no view model. Otherwise the
        // view model picks the users for this page index and slot count.
        ZMActivity activity = ActivityUtils.getZMActivity(ZmScrollableGalleryItemView.this);
        if (activity == null) {
            return new ArrayList<>();
        }

        GalleryPagingViewModel viewModel = (GalleryPagingViewModel) ConfViewModelProvider.getInstance()
                .getViewModel(activity, GalleryPagingViewModel.class.getName());
        if (viewModel == null) {
            return new ArrayList<>();
        }

        return viewModel.getDisplayUsers(mPageInfo.pageIndex, mPageInfo.maxVideoCount);
    }

        /**
         * Holds the slot's unit, its position and the target user as they were when scheduled.
         * run() then starts, moves or switches the unit.
         */
        private class UpdateGalleryItemRunnable implements Runnable{
        @NonNull
        private IZmUserSubscribingRenderUnit mRenderUnit;
        private int mUnitPosIndex;
        private int mAspectMode;
        private int mConfInstType;
        private long mUserId;

        public UpdateGalleryItemRunnable(@NonNull final IZmUserSubscribingRenderUnit renderUnit, final int unitPosIndex, final int aspectMode,
                                         final int confInstType, final long userId) {
            mRenderUnit = renderUnit;
            mUnitPosIndex = unitPosIndex;
            mAspectMode = aspectMode;
            mConfInstType = confInstType;
            mUserId = userId;
        }

        @Override
        public void run() {
            // Zero render info means the unit has never been initialized. It is then initialized
            // with its slot area and this view's size, coloured and started for the user.
            if (mRenderUnit.getRenderInfo() == 0) {
                ZMLog.d(TAG, "updateSubscription(), new user has joined, init and run, unit=["
                        + mRenderUnit.getId() + "], user=[" + logGetScreenName() + ", "
                        + mUserId + "]");
                mRenderUnit.init(ZmScrollableGalleryItemView.this, getRenderAreaForUser(mUnitPosIndex), mConfInstType, getGroupIndex(),
                        getWidth(), getHeight());
                mRenderUnit.setBackgroundColor(mUserVideoBGColor);
                mRenderUnit.startRunning(mConfInstType, mUserId);
            } else {
                // For the same user only the slot area is updated. For a different user the unit
                // is stopped as terminating, moved to the area and restarted with the new user.
                if (InMeetingUtils.isSameUser(mRenderUnit.getConfInstType(), mRenderUnit.getUserId(), mConfInstType, mUserId)) {
                    ZMLog.d(TAG, "updateSubscription(), user has updated, unit=["
                            + mRenderUnit.getId() + "], user=[" + logGetScreenName() + ", "
                            + mUserId + "]");
                    mRenderUnit.updateRenderInfo(getRenderAreaForUser(mUnitPosIndex));
                } else {
                    ZMLog.d(TAG, "updateSubscription(), user has changed, rerun as new user, unit=["
                            + mRenderUnit.getId() + "], user=[" + logGetScreenName() + ", "
                            + mUserId + "]");
                    mRenderUnit.stopRunning(true);
                    mRenderUnit.updateRenderInfo(getRenderAreaForUser(mUnitPosIndex));
                    mRenderUnit.startRunning(mConfInstType, mUserId);
                }
            }
            // Applied in all three cases, so the page's current aspect mode always reaches the
            // unit.
            mRenderUnit.setAspectMode(mAspectMode);
        }

        @NonNull
        private String logGetScreenName() {
            // Used only for logging, and returns "" when the user is not found.
            CmmUser user = ConfInstMgr.getInstance().getConfInst(mConfInstType).getUserById(mUserId);
            if (user == null) {
                return "";
            }
            return ZmStringUtils.safeString(user.getScreenName());
        }

    }


    /**
     * Hit tests go through mUnits in order and the first unit whose area contains the truncated
     * int point wins.
     */
    private class OnGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {
        @Override
        public void onClick(float x, float y) {
            super.onClick(x, y);
            if (mOnUserActionListener != null) {
                mOnUserActionListener.onClick();
            }
        }

        /**
         * The user lookup only feeds the log, and the listener receives the unit's ids even when
         * the lookup returns null.
         */
        public void onDoubleClick(float x, float y) {
            ZMLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            if (mOnUserActionListener == null) {
                return;
            }
            for (IZmUserSubscribingRenderUnit unit : mUnits) {
                if (unit.getRenderUnitArea().contains((int) x, (int) y)) {
                    CmmUser user = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getUserById(unit.getUserId());
                    ZMLog.d(TAG, "onDoubleClick(): user=" + (user != null ? user.getScreenName() : "null"));
                    mOnUserActionListener.onDoubleClickUser(unit.getConfInstType(), unit.getUserId());
                    break;
                }
            }
        }

        /**
         * Matches the touch to a unit and reports it the same way as double-click, but calls
         * onLongClick.
         */
        public void onLongClick(float x, float y) {
            ZMLog.d(TAG, "onLongClick() called with: x = [" + x + "], y = [" + y + "]");
            if (mOnUserActionListener == null) {
                return;
            }
            for (IZmUserSubscribingRenderUnit unit : mUnits) {
                if (unit.getRenderUnitArea().contains((int) x, (int) y)) {
                    CmmUser user = ConfInstMgr.getInstance().getConfInst(unit.getConfInstType()).getUserById(unit.getUserId());
                    ZMLog.d(TAG, "onLongClick(): user=" + (user != null ? user.getScreenName() : "null"));
                    mOnUserActionListener.onLongClick(unit.getConfInstType(), unit.getUserId());
                    break;
                }
            }
        }
    }
}
