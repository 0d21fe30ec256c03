package com.belrozo.videobox.share.model;

/**
 * A share content handle, told where to report that the share failed.
 */
public interface ShareHandleListener {
    void setErrorListener(AnnotateEditListener listener);
}
