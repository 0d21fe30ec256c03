/*
 * Runs as the delayed refresh posted by DeckVideoObserver. It looks up the SceneConfModel for the
 * observer's activity and asks its scene manager to refresh the main scene, falling back to the
 * default main scene when that refresh returns false.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.SceneConfModel;

class DeckVideoRefreshTask implements Runnable {
    final DeckVideoObserver observer;

    DeckVideoRefreshTask(DeckVideoObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        SceneConfModel sceneModel = (SceneConfModel) ConfViewModelProvider.getInstance().getViewModel(observer.activity, SceneConfModel.class.getName());
        // The flag passed to refreshMainScene is true only when the activity is a
        // ZmConfPipActivity. A missing scene model skips both the refresh and the fallback.
        if (sceneModel != null && !sceneModel.getSceneManager().refreshMainScene(observer.activity instanceof ZmConfPipActivity)) {
            sceneModel.switchToDefaultMainScene(false);
        }
    }
}
