package com.belrozo.videobox.mainboard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native main board: the process-wide core that the app and meeting modules
 * run on. There is one per process.
 */
public class Mainboard {

    @Nullable
    private static Mainboard sInstance;

    private Mainboard() {
    }

    /**
     * The process's main board, created on first use.
     */
    @Nullable
    public static synchronized Mainboard getMainboard() {
        if (sInstance == null) {
            sInstance = new Mainboard();
        }
        return sInstance;
    }

    /**
     * Starts the core on the application's context. Until then isInitialized() is false and the
     * meeting objects give no answers.
     */
    public void initialize(@NonNull Context context) {
        initializeImpl(context.getApplicationContext());
    }

    @Nullable
    public static String getDeviceDefaultName() {
        return getDeviceDefaultNameImpl();
    }

    public boolean isInitialized() {
        return isInitializedImpl();
    }

    public boolean isSDKConfAppCreated() {
        return isSDKConfAppCreatedImpl();
    }

    @Nullable
    public String getCurrentABI() {
        return getCurrentABIImpl();
    }

    public boolean isVaildZRC(String packageName) {
        return isVaildZRCImpl(packageName);
    }

    public void loadPTRingtone() {
        loadPTRingtoneImpl();
    }

    public void notifyUrlAction(String actionMessage) {
        notifyUrlActionImpl(actionMessage);
    }

    public void setAppLocal(int locale) {
        setAppLocalImpl(locale);
    }

    private native void initializeImpl(Context context);
    private static native String getDeviceDefaultNameImpl();
    private native boolean isInitializedImpl();
    private native boolean isSDKConfAppCreatedImpl();
    private native String getCurrentABIImpl();
    private native boolean isVaildZRCImpl(String packageName);
    private native void loadPTRingtoneImpl();
    private native void notifyUrlActionImpl(String actionMessage);
    private native void setAppLocalImpl(int locale);
}
