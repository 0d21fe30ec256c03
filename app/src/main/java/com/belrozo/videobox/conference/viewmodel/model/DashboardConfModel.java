/*
 * Handles the dashboard and cloud document UI commands that the parent model does not consume.
 * Dashboard list, document, session and share updates are forwarded to live data keyed by their
 * command type. Cloud document commands switch the meeting scene to or from the document view and
 * tell observers. An active source change either hides the document and releases the active-source
 * resources, or shows the document or marks the user as presenter, depending on whether a document
 * id is active.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.DashboardConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.proguard.CloudDocumentUtils;
import us.zoom.proguard.ConfUICommand;

public class DashboardConfModel extends DashboardConfPipModel {


    public DashboardConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmDashboradConfModel";
    }

    /**
     * A command is consumed only when its data has the expected type and its live data exists.
     * Otherwise false is returned, even for a matched type. CLOUD_DOCUMENT_REFRESH_TOOLBAR needs
     * no data and sets null.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull ConfUICommand<T> confUICommand, @Nullable T data) {
        if(super.handleUICommand(confUICommand, data)){
            return true;
        }
        ZMLog.d(getLogTag(), "handleUICommand type=%s", confUICommand.toString());
        ZmConfUICmdType type = confUICommand.getCommand().getType();
        if (type == ZmConfUICmdType.DASHBOARD_LIST) {
            if (data instanceof Pair) {
                LifecycleLiveData<Pair> liveData = getUICmdLiveData(type);
                if (liveData != null) {
                    liveData.setValue((Pair) data);
                    return true;
                }
            }
        } else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_DOC_STATUS) {
            if (data instanceof Pair) {
                LifecycleLiveData<Pair> liveData = getUICmdLiveData(type);
                if (liveData != null) {
                    liveData.setValue((Pair) data);
                    return true;
                }
            }
        } else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_SESSION_STATUS) {
            if (data instanceof Integer) {
                LifecycleLiveData<Integer> liveData = getUICmdLiveData(type);
                if (liveData != null) {
                    liveData.setValue((Integer) data);
                    return true;
                }
            }
        } else if (type == ZmConfUICmdType.DASHBOARD_UPDATE_SHARE_STATUS) {
            if (data instanceof Pair) {
                LifecycleLiveData<Pair> liveData = getUICmdLiveData(type);
                if (liveData != null) {
                    liveData.setValue((Pair) data);
                    return true;
                }
            }
        } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED) {
            if (data instanceof Boolean) {
                onCloudDocumentUiChanged((Boolean) data);
                return true;
            }
        } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_REFRESH_TOOLBAR) {
            LifecycleLiveData<Void> liveData = getUICmdLiveData(type);
            if (liveData != null) {
                liveData.setValue(null);
                return true;
            }
        } else if (type == ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED
                && data instanceof ActiveSourceModule.ActiveSourceInfo) {
            onActiveSourceChanged((ActiveSourceModule.ActiveSourceInfo) data);
            return true;
        }
        return false;
    }


    /**
     * Null data is ignored. With no active document id, the document UI is hidden and the
     * active-source resources are released. Otherwise, without an annotation manager the document
     * UI is shown, and with one the user is marked presenter. In either of those cases the source
     * goes to observers; the hide path does not forward it.
     */
    public void onActiveSourceChanged(@Nullable ActiveSourceModule.ActiveSourceInfo data) {
        if(data == null){
            return;
        }
        if (ZmStringUtils.isEmptyOrNull(CloudDocumentUtils.getActiveDocId())) {
            onCloudDocumentUiChanged(false);
            ActiveSourceModule.getInstance().releaseConfResource();
        }else{
            ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
            if (annotationMgr == null) {
                onCloudDocumentUiChanged(true);
            } else {
                annotationMgr.getAnnoDataMgr().setIsPresenter(true);
            }
            LifecycleLiveData<ActiveSourceModule.ActiveSourceInfo> liveData = getUICmdLiveData(
                    ZmConfUICmdType.CLOUD_DOCUMENT_ON_ACTIVE_SOURCE_CHANGED);
            if (liveData != null) {
                liveData.setValue(data);
            }
        }
    }

    /**
     * True shows the document UI and false hides it.
     */
    private <T> void onCloudDocumentUiChanged(Boolean data) {
        if(data){
            showCloudDocument();
        }else {
            hideCloudDocument();
        }
    }

    /**
     * Does nothing without the root view model. Observers are told first, then the scene returns
     * to the default, so the UI-changed event is sent even when the scene model is missing.
     */
    private void hideCloudDocument() {
        if (viewModel == null) {
            return;
        }
        LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED);
        if (liveData != null) {
            liveData.setValue(false);
        }

        SceneConfModel sceneConfModel = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }

        sceneConfModel.switchToDefaultSceneAndRestore(false);
    }

    /**
     * The reverse order of hideCloudDocument: the scene switches first, and the UI-changed event
     * is sent only when the scene model exists.
     */
    private void showCloudDocument() {
        if (viewModel == null) {
            return;
        }
        SceneConfModel sceneConfModel = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return;
        }
        // scene type 2 with main panel type 8
        sceneConfModel.switchToScene(new ZmSceneUIInfo(
                2,
                new ZmMainSceneUIInfo<>(
                        8,
                        null
                )
        ));
        LifecycleLiveData<Boolean> liveData = getUICmdLiveData(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED);
        if (liveData != null) {
            liveData.setValue(true);
        }
    }

    /**
     * Returns false without the root view model or the scene model; otherwise the scene manager's
     * answer.
     */
    private boolean isCloudDocumentSharing() {
        if (viewModel == null) {
            return false;
        }

        SceneConfModel sceneConfModel = (SceneConfModel) viewModel.getConfModel(SceneConfModel.class.getName());
        if (sceneConfModel == null) {
            return false;
        }

        return sceneConfModel.getSceneManager().isSharingCloudDocument();
    }
}
