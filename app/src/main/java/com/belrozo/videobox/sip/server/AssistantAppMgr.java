package com.belrozo.videobox.sip.server;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.util.ZMLog;

/**
 * The phone side's manager of the assistant app on the legacy assistant IPC: when the
 * assistant's process stops (ZoomAssistantIPCMessageUI.HandleAssistantProcessStop) its service
 * is stopped here. No part holds an assistant service of its own; the service the assistant ran
 * is the SIP service, so stopping it unloads the SIP service through CmmSIPCallManager's unload
 * (the one that logs "ZoomAssistantAppMgr::unloadSIPService").
 */
public class AssistantAppMgr {

    private static final String TAG = "AssistantAppMgr";

    @Nullable
    private static AssistantAppMgr instance;

    @NonNull
    public static synchronized AssistantAppMgr getInstance() {
        if (instance == null) {
            instance = new AssistantAppMgr();
        }
        return instance;
    }

    private AssistantAppMgr() {
    }

    public boolean stopAssistantService() {
        ZMLog.i(TAG, "stopAssistantService");
        return CmmSIPCallManager.getInstance().unloadSipService();
    }
}
