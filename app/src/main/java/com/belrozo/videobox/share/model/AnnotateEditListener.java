package com.belrozo.videobox.share.model;

/**
 * Edit listener for annotation
 *
 */
public interface AnnotateEditListener {
    /**
     * edit stopped
     */
    void onStopEdit();

    /**
     * edit started
     */
    void onStartEdit();

    /**
     * share error occurred
     */
    void onShareError();
}
