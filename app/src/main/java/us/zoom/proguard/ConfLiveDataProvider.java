/*
 * Contract for looking up lifecycle-aware live data, either by a numeric id or by one of five
 * typed keys for dialogs, join confirmation, sharing, annotation and scenes. Every lookup is
 * marked for the main thread, and any of them may return null.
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

public interface ConfLiveDataProvider {
    /**
     * Untyped lookup by integer id, next to the enum-keyed getters below.
     */
    @Nullable
    @MainThread
    LifecycleLiveData getLiveDataById(int id);

    @Nullable
    @MainThread
    LifecycleLiveData getDialogLiveData(@NonNull ZmConfDialogLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getJoinConfirmLiveData(@NonNull ZmJoinConfirmMLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getShareLiveData(@NonNull ZmShareLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getAnnotationLiveData(@NonNull ZmAnnotationLiveDataType type);

    @Nullable
    @MainThread
    LifecycleLiveData getSceneLiveData(@NonNull ZmSceneLiveDataType type);
}
