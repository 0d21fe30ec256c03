package com.belrozo.videobox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * The base of the program's services: it logs their start and end; a service that offers a
 * binder overrides onBind.
 */
public abstract class ZMBaseService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        ZMLog.i(getClass().getSimpleName(), "onCreate");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        ZMLog.i(getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
    }
}
