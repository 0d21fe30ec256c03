/*
 * Receives repaint, close and save-photo requests from share content views.
 */
package us.zoom.proguard;

import com.belrozo.videobox.share.ShareBaseContentView;

public interface ShareViewListener {

    void onRepaint(ShareBaseContentView view);

    void onCloseView(ShareBaseContentView view);

    void onSavePhoto();

}
