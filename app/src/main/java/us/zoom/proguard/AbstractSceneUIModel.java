/*
 * Base for conference scene models. Subclasses receive the previous and current scene UI info,
 * either of which may be null, and must also implement updateScene. The view model is handed
 * straight to BaseConfModel.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.BaseConfModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

/**
 * UI 场景模型
 */
public abstract class AbstractSceneUIModel extends BaseConfModel {

    /**
     * @param viewModel 对应的ViewModel
     */
    public AbstractSceneUIModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /**
     * @param lastSceneUIInfo 上一次的场景UI参数
     * @param sceneUIInfo 当前场景UI参数
     */
    public abstract void onSceneUIInfoChanged(@Nullable ZmSceneUIInfo lastSceneUIInfo,
            @Nullable ZmSceneUIInfo sceneUIInfo);

    /**
     * Takes no arguments, so a subclass rebuilds from the state it already holds.
     */
    public abstract void updateScene();
}
