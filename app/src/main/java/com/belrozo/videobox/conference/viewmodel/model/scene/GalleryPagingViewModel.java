/*
 * Answers gallery paging questions, such as which users a page shows, how many pages there are and
 * which conf-instance type to query. It reads the gallery view mode stored in SceneConfModel's
 * gallery info and uses ZmGalleryDataCache's normal, immersive or spotlight lists for modes 1, 2
 * and 3. Any other mode falls back to an empty list, type 1 or zero users, and reports through
 * throwNullPointException. updateScene and onSceneUIInfoChanged are empty, and the class keeps no
 * state of its own.
 */
package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;
import com.belrozo.videobox.view.video.ScrollableGalleryLayout;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.AbstractSceneUIModel;

/**
 * 会控场景 gallery 模式模型处理类
 */
public class GalleryPagingViewModel extends AbstractSceneUIModel {

    public GalleryPagingViewModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    @NonNull
    @Override
    protected String getModelName() {
        return "ZmGalleryViewModel";
    }

    /**
     * Returns 0 when the conference view model or the scene model is missing, and every caller
     * treats 0 as an unknown mode.
     */
    private int getGalleryViewMode() {
        int activeGalleryViewMode = 0;
        if (mConfViewModel != null) {
            SceneConfModel sceneConfModel =
                    (SceneConfModel) mConfViewModel.getModel(SceneConfModel.class.getName());
            if (sceneConfModel != null) {
                activeGalleryViewMode = sceneConfModel.getGalleryInfo().getGalleryViewMode();
            } else {
                ZmExceptionDumpUtils.throwNullPointException(
                        "onActiveGalleryViewPagerUI sceneConfModel is null");
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException(
                    "onActiveGalleryViewPagerUI mConfViewModel is null");
        }
        return activeGalleryViewMode;
    }

    @Override
    public void updateScene() {

    }

    @Override
    public void onSceneUIInfoChanged(@Nullable ZmSceneUIInfo oldInfo,
                                     @Nullable ZmSceneUIInfo currentInfo) {

    }

    /**
     * @return 当前页要显示的用户
     */
    @NonNull
    public List<CmmUser> getDisplayUsers(int currentNum, int maxCount) {
        // currentNum and maxCount are passed through unchanged, and ZmGalleryDataCache picks the
        // page window. The false argument is the same for all three modes.
        List<CmmUser> displayUsers;
        int activeGalleryViewMode = getGalleryViewMode();
        // Mode 1 queries with getGalleryConfinstType, which reads the mode a second time and
        // returns the current conference instance's type.
        if (activeGalleryViewMode == 1) {
            displayUsers =
                    ZmGalleryDataCache.getInstance()
                            .getNormalGalleryUsersForPage(getGalleryConfinstType(), false, currentNum, maxCount);
        } else if (activeGalleryViewMode == 2) {
            displayUsers =
                    ZmGalleryDataCache.getInstance()
                            .getImmersiveGalleryUsersForPage(getGalleryConfinstType(), false, currentNum, maxCount);
        } else if (activeGalleryViewMode == 3) {
            displayUsers = ZmGalleryDataCache.getInstance()
                    .getSpotlightGalleryUsersForPage(getGalleryConfinstType(), false, currentNum, maxCount);
        } else {
            displayUsers = new ArrayList<>();
            ZmExceptionDumpUtils.throwNullPointException("getDisplayUsers mActiveGalleryViewMode=" + activeGalleryViewMode);
        }
        return displayUsers;
    }

    /**
     * Only mode 1 follows the current conference instance. Modes 2 and 3, and any unknown mode,
     * use type 1, matching the lists getTotalPageCount counts.
     */
    public int getGalleryConfinstType() {
        int confinstType;
        int activeGalleryViewMode = getGalleryViewMode();
        if (activeGalleryViewMode == 1) {
            confinstType = ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType();
        } else if (activeGalleryViewMode == 2) {
            confinstType = 1;
        } else if (activeGalleryViewMode == 3) {
            confinstType = 1;
        } else {
            confinstType = 1;
            ZmExceptionDumpUtils.throwNullPointException("getDisplayUsers mActiveGalleryViewMode=" + activeGalleryViewMode);
        }
        return confinstType;
    }

    /**
     * @return 获取 gallery 总页数
     */
    public int getTotalPageCount() {
        int originUserDataSize = 0;
        int activeGalleryViewMode = getGalleryViewMode();
        if (activeGalleryViewMode == 1) {
            originUserDataSize =
                    ZmGalleryDataCache.getInstance()
                            .getNormalGalleryUsers(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(), false).size();
        } else if (activeGalleryViewMode == 2) {
            originUserDataSize = ZmGalleryDataCache.getInstance().getImmersiveGalleryUsers(1, false).size();
        } else if (activeGalleryViewMode == 3) {
            originUserDataSize = ZmGalleryDataCache.getInstance().getSpotlightGalleryUsers(1, false).size();
        } else {
            ZmExceptionDumpUtils.throwNullPointException("getDisplayUsers mActiveGalleryViewMode=" + activeGalleryViewMode);
        }
        // The page size comes from the shared ScrollableGalleryLayout. A zero or negative size
        // returns one page instead of dividing by it.
        int pageSize = ScrollableGalleryLayout.getInstance().getMaxVideoCount();
        if (pageSize <= 0) {
            return 1;
        }

        // Ceiling division. For example, 10 users with 4 per page gives 10 % 4 = 2, so 10 / 4 + 1
        // = 3 pages. With 8 users the result is exactly 2, and with 0 users it is 0.
        return originUserDataSize % pageSize == 0 ? originUserDataSize / pageSize : originUserDataSize / pageSize + 1;
    }

    /**
     * @return 是否可以使用普通 gallery 模式
     */
    public boolean isNormalGalleryAvailable() {
        // Being in GR rules out normal gallery before the mode is read.
        if (GRMgr.getInstance().isInGR()) {
            return false;
        }
        return getGalleryViewMode() == 1;
    }
}
