/*
 * Declares one lookup per kind of type key (conference, leave, breakout, UI command, share, scene,
 * dialog), plus two lookups keyed by a plain int id or code. Every method is annotated @MainThread
 * and @Nullable, so callers must call from the main thread and must handle a null result. Nothing
 * here creates or removes entries; that is left to ConfLiveDataQuery and ConfUiLiveDataProvider.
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

/**
 * The read side of a meeting screen's live data: the entries the conference models post to
 * and the screens observe, looked up by their type.
 */
public interface ConfLiveDataHolder {

    @Nullable
    @MainThread
    LifecycleLiveData getLiveData(@NonNull ZmConfLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getLeaveLiveData(@NonNull LeaveLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getBOLiveData(@NonNull BOLiveDataType type);

    /**
     * Unlike the other lookups, this one and getLiveDataByCode take a bare int, so the compiler
     * cannot check the key against a type enum.
     */
    @Nullable
    @MainThread
    LifecycleLiveData getLiveDataById(int liveDataId);

    @Nullable
    @MainThread
    LifecycleLiveData getLiveDataByCode(int liveDataCode);

    @Nullable
    @MainThread
    LifecycleLiveData getUICmdLiveData(@NonNull ZmConfUICmdType type);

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
