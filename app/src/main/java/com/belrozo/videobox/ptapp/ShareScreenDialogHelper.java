/*
 * Lazily created singleton whose three methods forward straight to native calls that take no
 * handle or arguments, so each call reaches native code whatever state this object is in.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Java side of the native ShareScreenDialogHelper object.
 */
public class ShareScreenDialogHelper {

    @Nullable
    private static ShareScreenDialogHelper sInstance;

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    @NonNull
    public static synchronized ShareScreenDialogHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ShareScreenDialogHelper();
        }
        return sInstance;
    }

    private ShareScreenDialogHelper() {
    }

    public boolean isFinishActivity() {
        return isFinishActivityImpl();
    }

    public boolean isInputNewParingCode() {
        return isInputNewParingCodeImpl();
    }

    public void showWaitingDialog() {
        showWaitingDialogImpl();
    }

    private native boolean isFinishActivityImpl();
    private native boolean isInputNewParingCodeImpl();
    private native void showWaitingDialogImpl();
}
