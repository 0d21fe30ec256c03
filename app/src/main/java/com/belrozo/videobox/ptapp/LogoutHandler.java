package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Runs a log-out: signs the user out of the app core, then tells the caller that it is done.
 */
public class LogoutHandler {

    @Nullable
    private static LogoutHandler sInstance;

    @NonNull
    public static synchronized LogoutHandler getInstance() {
        if (sInstance == null) {
            sInstance = new LogoutHandler();
        }
        return sInstance;
    }

    private LogoutHandler() {
    }

    public void startLogout() {
        startLogout(null, null);
    }

    /**
     * Signs out through the core, then calls the listener's afterLogout (when one is given) so the
     * caller can leave the signed-in screens.
     */
    public void startLogout(@Nullable ZMActivity activity, @Nullable LogoutHandler.IListener iListener) {
        PTApp.getInstance().logout(0);
        if (iListener != null) {
            iListener.afterLogout();
        }
    }

    public interface IListener {
        void afterLogout();
    }
}
