/*
 * A lookup contract for LifecycleLiveData objects, addressed either by an int index or id or by
 * one of several enum keys: UI command, conference, leave, BO, share, scene and dialog types.
 * Every method is @Nullable, so callers must handle a null result. Every method is also marked
 * @MainThread.
 */
package us.zoom.proguard;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.BOLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import us.zoom.core.lifecycle.LifecycleLiveData;

public interface LiveDataProvider {
    @Nullable
    @MainThread
    LifecycleLiveData getLiveDataByIndex(int liveDataIndex);

    @Nullable
    @MainThread
    LifecycleLiveData getLiveDataById(int liveDataId);

    @Nullable
    @MainThread
    LifecycleLiveData getUiCmdLiveData(@NonNull ZmConfUICmdType uiCmdType);

    @Nullable
    @MainThread
    LifecycleLiveData getConfLiveData(@NonNull ZmConfLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getLeaveLiveData(@NonNull LeaveLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getBoLiveData(@NonNull BOLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getShareLiveData(@NonNull ZmShareLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getSceneLiveData(@NonNull ZmSceneLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getDialogLiveData(@NonNull ZmConfDialogLiveDataType type);
}
