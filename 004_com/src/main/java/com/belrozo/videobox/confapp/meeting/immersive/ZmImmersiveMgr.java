/*
 * Process-wide singleton that holds the immersive mode state shared by the immersive fragments: a
 * data manager for custom layouts, two sets of user ids, the models currently being dragged or
 * zoomed, and the fragment currently resumed. Fragments use it to hit-test touch points against
 * the render units in a video view's group. Other callers use it to ask whether the local user's
 * video is in the scene, or whether the resumed fragment is a share fragment under remote control.
 * These queries first require ImmersiveStatus.isPendingRefresh() to be true, and the setters are
 * plain assignments.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitController;
import com.belrozo.videobox.conference.bostatus.ImmersiveStatus;
import com.belrozo.videobox.view.video.AbsNewVideoScene;
import com.belrozo.videobox.view.video.RemoteControlScene;
import com.belrozo.videobox.view.video.SceneMgrBase;
import com.belrozo.videobox.view.video.ShareVideoSceneMgr;

import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;

public class ZmImmersiveMgr {

    private static final String TAG = "ZmImmersiveMgr";

    /**
     * Created eagerly, so getInstance always returns this one instance.
     */
    private static final ZmImmersiveMgr ourInstance = new ZmImmersiveMgr();

    /**
     * The key under which a render unit's extra holds its CustomDataModel; the fragment's touch
     * callbacks read the model back with this key.
     */
    public static final String EXTRA_CUSTOM_DATA_MODEL = "custom_layout_extra_custom_data_model";

    public static ZmImmersiveMgr getInstance() {
        return ourInstance;
    }

    @NonNull
    private final ZmImmersiveDataMgr mDataMgr = new ZmImmersiveDataMgr();

    /**
     * getIgnoredUserSet returns this live set, so callers change it in place; clearData empties
     * it.
     */
    @NonNull
    private final HashSet<Long> mIgnoredUserSet = new HashSet<>();

    /**
     * Checked against the local user's node id by isMyVideoInImmersiveScene.
     */
    @NonNull
    private final HashSet<Long> mOriginalInSceneUserSet = new HashSet<>();

    @Nullable
    private CustomDataModel mDraggingModel;

    @Nullable
    private CustomDataModel mZoomingModel;

    @Nullable
    private ZmBaseImmersiveFragment mCurrentResumedFragment;

    private ZmImmersiveMgr() {

    }

    /**
     * Clears the two user sets and the data manager, but leaves the dragging model, the zooming
     * model and the resumed fragment as they are.
     */
    public void clearData() {
        mIgnoredUserSet.clear();
        mOriginalInSceneUserSet.clear();
        getDataMgr().clearData();
    }

    /**
     * Returns true only when a refresh is pending, the local user exists, and that user's node id
     * is in the original in-scene set.
     */
    public boolean isMyVideoInImmersiveScene() {
        if (!ImmersiveStatus.getInstance().isPendingRefresh()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null) {
            return false;
        }
        long userId = myself.getNodeId();
        return mOriginalInSceneUserSet.contains(userId);
    }

    /**
     * Forwards the change only when the resumed fragment is a compat fragment that already has a
     * scene manager; otherwise nothing happens.
     */
    public void onToolbarVisibilityChanged(boolean isVisible) {
        if (!ImmersiveStatus.getInstance().isPendingRefresh()) {
            return;
        }
        if (!(mCurrentResumedFragment instanceof ZmImmersiveCompatFragment)) {
            return;
        }
        SceneMgrBase videoSceneMgr = ((ZmImmersiveCompatFragment)mCurrentResumedFragment).getVideoSceneMgr();
        if (videoSceneMgr == null) {
            return;
        }
        videoSceneMgr.onToolbarVisibilityChanged();
    }

    /**
     * With needShareScene false, being a resumed share fragment is enough. With it true, the scene
     * manager must also be a ShareVideoSceneMgr whose active scene is a RemoteControlScene that is
     * remote controlling right now.
     */
    public boolean isInImmersiveShareFragment(boolean needShareScene) {
        if (!ImmersiveStatus.getInstance().isPendingRefresh()) {
            return false;
        }
        if (!(mCurrentResumedFragment instanceof ZmImmersiveShareFragment)) {
            return false;
        }
        if (!needShareScene) {
            return true;
        }
        SceneMgrBase videoSceneMgr = ((ZmImmersiveShareFragment)mCurrentResumedFragment).getVideoSceneMgr();
        if (!(videoSceneMgr instanceof ShareVideoSceneMgr)) {
            return false;
        }
        AbsNewVideoScene curScene = ((ShareVideoSceneMgr)videoSceneMgr).getActiveScene();
        if (!(curScene instanceof RemoteControlScene)) {
            return false;
        }
        return ((RemoteControlScene)curScene).isRemoteControlling();
    }

    /**
     * Returns false unconditionally, so ZmImmersiveFragment.onGetContentView takes its
     * click-listener branch.
     */
    public boolean canControlImmersiveMode() {
        return false;
    }

    public boolean needShowVideoCollection() {
        return false;
    }

    @NonNull
    public ZmImmersiveDataMgr getDataMgr() {
        return mDataMgr;
    }

    @Nullable
    public ZmBaseRenderUnit getSelectedRenderUnit(@Nullable ZmImmersiveVideoView videoView, float absoluteX, float absoluteY) {
        if (videoView == null) {
            return null;
        }
        int left = videoView.getLeft();
        int top = videoView.getTop();
        int right = videoView.getRight();
        int bottom = videoView.getBottom();
        if (absoluteX < left || absoluteX > right || absoluteY < top || absoluteY > bottom) {
            return null;
        }
        int x = (int) (absoluteX - left);
        int y = (int) (absoluteY - top);
        ZMLog.i(TAG, "onClickInCustomLayout, xRelativeToVideoView=" + x + ", yRelativeToVideoView=" + y);
        ZmBaseRenderUnit clickedUnit = ZmRenderUnitController.getInstance().getTopFocusableUnitContainsPoint(x, y, videoView.getGroupIndex());
        if (clickedUnit == null) {
            return null;
        }
        ZMLog.i(TAG, "onClickInCustomLayout, ZmBaseRenderUnit=" + clickedUnit.getId());
        return clickedUnit;
    }

    @NonNull
    public HashSet<Long> getIgnoredUserSet() {
        return mIgnoredUserSet;
    }

    @NonNull
    public HashSet<Long> getOriginalInSceneUserSet() {
        return mOriginalInSceneUserSet;
    }

    @Nullable
    public CustomDataModel getDraggingModel() {
        return mDraggingModel;
    }

    public void setDraggingModel(@Nullable CustomDataModel draggingModel) {
        // Read by the fragment's onDragging and onDragFinished, so until it is set, those
        // callbacks do nothing.
        mDraggingModel = draggingModel;
    }

    @Nullable
    public CustomDataModel getZoomingModel() {
        return mZoomingModel;
    }

    public void setZoomingModel(@Nullable CustomDataModel zoomingModel) {
        // Read by onZooming and onZoomFinished in the same way as the dragging model.
        mZoomingModel = zoomingModel;
    }

    @Nullable
    public ZmBaseImmersiveFragment getCurrentResumedFragment() {
        return mCurrentResumedFragment;
    }

    public void setCurrentResumedFragment(@Nullable ZmBaseImmersiveFragment fragment) {
        // A plain reference; the queries above use it to decide which fragment to look at.
        mCurrentResumedFragment = fragment;
    }
}
