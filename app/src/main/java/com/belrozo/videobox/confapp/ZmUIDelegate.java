/*
 * Holds the single eagerly created ZmUIDelegate, which ZmNativeUIMgr.initialize passes to native
 * code.
 */
package com.belrozo.videobox.confapp;

import androidx.annotation.NonNull;

public class ZmUIDelegate {

    private static final String TAG = "ZmUIDelegate";

    @NonNull
    private static ZmUIDelegate mInstance = new ZmUIDelegate();

    @NonNull
    public static ZmUIDelegate getInstance() {
        return mInstance;
    }

    private ZmUIDelegate() {

    }
}
