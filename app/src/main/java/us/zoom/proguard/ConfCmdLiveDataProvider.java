package us.zoom.proguard;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import us.zoom.core.lifecycle.LifecycleLiveData;

/**
 * The int-keyed side of a meeting screen's live data store: one entry per conference command and
 * one per user command. The get methods only look up; the getOrCreate methods create the entry on
 * first use; the remove methods drop it.
 */
public interface ConfCmdLiveDataProvider {
    @Nullable
    @MainThread
    LifecycleLiveData getConfCmdLiveData(int confCmd);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateConfCmdLiveData(int confCmd);

    @MainThread
    void removeConfCmdLiveData(int confCmd);

    @Nullable
    @MainThread
    LifecycleLiveData getUserCmdLiveData(int userCmd);

    @Nullable
    @MainThread
    LifecycleLiveData getOrCreateUserCmdLiveData(int userCmd);

    @MainThread
    void removeUserCmdLiveData(int userCmd);
}
