/*
 * Declares the main-thread contract for managing a screen's live data entries, keyed either by an
 * int conference command or by one of five type enums. For each kind, getOrCreate returns the
 * entry and remove drops it. Once an entry is removed, a later getOrCreate for the same key no
 * longer returns the removed one. Only conference commands have a plain get that looks up without
 * creating, and every result is @Nullable.
 */
package us.zoom.proguard;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;

import us.zoom.core.lifecycle.LifecycleLiveData;

/**
 * Creates, finds and drops the single live data entries of a meeting screen (conference command,
 * dialog, join confirm, share, annotation, scene). getOrCreate builds an entry on first use and
 * returns the same one until it is removed.
 */
public interface ConfLiveDataQuery {
    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateConfCmdLiveData(int confCmd);

    /**
     * Only looks up and never creates, so callers must handle null.
     */
    @Nullable
    @MainThread
    LifecycleLiveData getConfCmdLiveData(int confCmd);

    /**
     * Returns nothing, unlike the other remove methods here, which return a LifecycleLiveData.
     */
    @MainThread
    void removeConfCmdLiveData(int confCmd);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateDialogLiveData(@NonNull ZmConfDialogLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeDialogLiveData(@NonNull ZmConfDialogLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateShareLiveData(@NonNull ZmShareLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeShareLiveData(@NonNull ZmShareLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateAnnotationLiveData(@NonNull ZmAnnotationLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeAnnotationLiveData(@NonNull ZmAnnotationLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateSceneLiveData(@NonNull ZmSceneLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData removeSceneLiveData(@NonNull ZmSceneLiveDataType type);
}
