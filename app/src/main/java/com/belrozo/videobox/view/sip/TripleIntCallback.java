package com.belrozo.videobox.view.sip;

/**
 * Callback carrying a view id and that view's old and new visibility.
 */
public interface TripleIntCallback {
    /**3个整型监听器*/
    void onTripleIntEvent(int viewId, int oldVisibility, int newVisibility);
}
