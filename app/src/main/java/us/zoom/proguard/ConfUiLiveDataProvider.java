/*
 * Declares the main-thread contract for a store of live data entries keyed by seven enum types,
 * and every result is @Nullable. Each kind has getOrCreate and remove. Share and scene have no
 * plain get here, so through this interface they are reached only by getOrCreate, which creates
 * the entry if it is absent. Because results are @Nullable, callers null-check even after
 * getOrCreate.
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
 * The type-keyed side of a meeting screen's live data store: UI commands, conference state,
 * leave, breakout rooms, share, scene and dialogs. The get methods only look up; the getOrCreate
 * methods create the entry on first use; the remove methods drop it and return what was held.
 */
public interface ConfUiLiveDataProvider {
    /**
     * UI command entries here are keyed by ZmConfUICmdType, while ConfLiveDataQuery keys its
     * conference command entries by a bare int.
     */
    @Nullable
    @MainThread
    LifecycleLiveData getUICmdLiveData(@NonNull ZmConfUICmdType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateUICmdLiveData(@NonNull ZmConfUICmdType type);

    /**
     * Returns the dropped entry; a later getOrCreate for the same type does not hand that entry
     * back.
     */
    @Nullable
    @MainThread
    LifecycleLiveData removeUICmdLiveData(@NonNull ZmConfUICmdType type);

    /**
     * Has the same signature as ConfLiveDataHolder.getLiveData, so a class implementing both
     * interfaces satisfies both with a single method.
     */
    @Nullable
    @MainThread
    LifecycleLiveData getLiveData(@NonNull ZmConfLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateLiveData(@NonNull ZmConfLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeLiveData(@NonNull ZmConfLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getLeaveLiveData(@NonNull LeaveLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateLeaveLiveData(@NonNull LeaveLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeLeaveLiveData(@NonNull LeaveLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getBOLiveData(@NonNull BOLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateBOLiveData(@NonNull BOLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeBOLiveData(@NonNull BOLiveDataType type);

    /**
     * There is no getShareLiveData here; ConfLiveDataHolder offers the lookup-only share and scene
     * reads.
     */
    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateShareLiveData(@NonNull ZmShareLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeShareLiveData(@NonNull ZmShareLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateSceneLiveData(@NonNull ZmSceneLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeSceneLiveData(@NonNull ZmSceneLiveDataType type);

    /**
     * Named getConfDialogLiveData here but getDialogLiveData in ConfLiveDataHolder, with the same
     * key type, so an implementer of both needs two methods.
     */
    @Nullable
    @MainThread
    LifecycleLiveData getConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeConfDialogLiveData(@NonNull ZmConfDialogLiveDataType type);
}
