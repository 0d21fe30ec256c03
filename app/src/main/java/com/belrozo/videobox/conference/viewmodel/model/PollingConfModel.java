/*
 * Forwards events from the polling module to conference live data. A single listener field is
 * added to ExternalEventRegistry under the polling module's name when the model is created and
 * removed under the same key when it is cleared. Status changes and updates with a non-empty title
 * both go to the same live data, and document retrieval results other than zero go to a failure
 * dialog.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.service.ExternalEventRegistry;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.ZmLiveData;
import us.zoom.module.ZmModules;
import us.zoom.module.data.model.PollingStatusInfo;
import us.zoom.proguard.PollingEventListener;

/**
 * Bridges polling-module events to conference live data. The listener receives events only between
 * onCreated and onCleared.
 */
public class PollingConfModel extends BaseConfModel {

    /**
     * Kept as one field so that removeListener receives the same instance that addListener
     * registered.
     */
    @NonNull
    private PollingEventListener pollingListener = new PollingEventListener() {
        @Override
        public void onPollingStatusChanged(@NonNull PollingStatusInfo info) {
            ZMLog.d(getLogTag(), "onPollingStatusChanged: ");

            // A status whose title is null or empty is dropped without any signal.
            if (ZmStringUtils.isEmptyOrNull(info.getTitle())) {
                return;
            }

            ZmLiveData t = getConfLiveData(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED);
            if (t != null) {
                t.setValue(info);
            }
        }

        @Override
        public void onPollingStatusUpdated(@NonNull PollingStatusInfo info) {
            ZMLog.d(getLogTag(), "onPollingStatusChanged: ");

            if (ZmStringUtils.isEmptyOrNull(info.getTitle())) {
                return;
            }

            // Updates and changes are published to the same live data, so observers cannot tell
            // the two events apart.
            ZmLiveData t = getConfLiveData(ZmConfLiveDataType.ON_POLLING_STATUS_CHANGED);
            if (t != null) {
                t.setValue(info);
            }
        }

        @Override
        public void onRetrieveDocResult(int ret) {
            ZMLog.d(getLogTag(), "onPollingStatusChanged: ");

            // Zero means success and shows nothing; any other code, such as 3, is passed as-is as
            // the dialog's value.
            if (ret == 0) {
                return;
            }
            ZmLiveData t = getDialogLiveData(ZmConfDialogLiveDataType.SHOW_POLLING_RETRIEVE_DOC_FAILED);
            if (t != null) {
                t.setValue(ret);
            }
        }
    };

    public PollingConfModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }


    @Override
    @NonNull
    protected String getLogTag() {
        return "ZmConfPollModel";
    }

    @Override
    public void onCreated() {
        super.onCreated();

        ExternalEventRegistry.addListener(ZmModules.MODULE_POLLING.toString(), pollingListener);
    }

    @Override
    public void onCleared() {
        // The listener is removed before the base class's cleanup runs, and under the same module
        // key used in onCreated.
        ExternalEventRegistry.removeListener(ZmModules.MODULE_POLLING.toString(), pollingListener);

        super.onCleared();
    }
}
