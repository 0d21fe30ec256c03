package com.belrozo.videobox.share.model;

import com.belrozo.videobox.share.ShareBaseContentView;

/**
 * share body view listener
 */

public interface ShareContentViewListener {

    /**
     * repaint the view
     */
    void onRepaint(ShareBaseContentView shareBaseContentView);

    /**
     * close the view
     */
    void onCloseView(ShareBaseContentView shareBaseContentView);

    /**
     * save pic shared
     */
    void onSavePhoto();

}
