package com.belrozo.videobox.view.sip;

/**
 * Callback carrying a user ID and two further int values.
 */
public interface TripleIntCallback {
    /**3个整型监听器*/
    void onTripleIntEvent(int userID, int i1, int i2);
}
