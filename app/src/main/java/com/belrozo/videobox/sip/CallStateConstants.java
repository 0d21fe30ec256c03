package com.belrozo.videobox.sip;

/**
 * {@link CmmSIPCallItem#getState()}
 */
public interface CallStateConstants {

    /**
     * Idle,
     */
    int STATE_IDLE = 10;
    /**
     * 0-Ringing,
     */
    int STATE_RINGING = 0;
    /**
     *  1-Connnecting,
     */
    int STATE_CONNECTING = 1;
    /**
     *  2-Connected，
     */
    int STATE_CONNECTED = 2;
    /**
     * 3-Disconnect。
     */
    int STATE_DISCONNECT = 3;
}
