package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Java side of the native LogoutHandler object.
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
        startLogoutImpl();
    }

    public void startLogout(ZMActivity activity, LogoutHandler.IListener iListener) {
        startLogoutImpl(activity, iListener);
    }

    public interface IListener {
    }

    private native void startLogoutImpl();
    private native void startLogoutImpl(ZMActivity activity, LogoutHandler.IListener iListener);
}
