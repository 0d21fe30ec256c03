package com.belrozo.videobox.share.ui.controller;

/**
 * Every call names a conf instance type and a session type, which together pick the sink or
 * session to act on.
 */
public interface ConfInstListener {
    /**
     * initialize the conf instance
     */
    void initConfInstSink(int confinstType, int confInstSessionType);

    /**
     * unInitialize the conf instance
     */
    void unInitConfInstSink(int confinstType, int confInstSessionType);

    /**
     * initialize the conf instance session
     */
    void initConfInstSession(int confinstType, int confInstSessionType);

    /**
     * unInitialize the conf instance session
     */
    void unInitConfInstSession(int confinstType, int confInstSessionType);
}
