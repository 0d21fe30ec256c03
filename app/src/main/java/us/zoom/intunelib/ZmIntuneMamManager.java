package us.zoom.intunelib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The program's side of an app-protection service (switched on by the "intune" feature flag): it
 * passes the service's policy changes to its listener. No such service runs here, so no change
 * arrives while the receivers are registered.
 */
public class ZmIntuneMamManager {
    public interface Listener {
        void onPolicyChanged();
    }

    @Nullable
    private static ZmIntuneMamManager instance;

    @Nullable
    private Listener listener;
    private boolean registered = false;

    @NonNull
    public static synchronized ZmIntuneMamManager getInstance() {
        if (instance == null) {
            instance = new ZmIntuneMamManager();
        }
        return instance;
    }

    private ZmIntuneMamManager() {
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void registerReceivers() {
        registered = true;
    }

    public void unregisterReceivers() {
        registered = false;
    }

    /** A policy change from the service reaches the listener while the receivers are registered. */
    public void onPolicyChanged() {
        if (registered && listener != null) {
            listener.onPolicyChanged();
        }
    }
}
