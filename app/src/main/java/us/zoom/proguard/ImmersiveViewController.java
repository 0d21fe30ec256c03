/*
 * Operations a controller offers for the immersive gallery view, its tips and its download bar.
 */
package us.zoom.proguard;

import androidx.annotation.StringRes;

public interface ImmersiveViewController {
    void applyImmersiveView(boolean showDoubleTapTips);
    void destroyImmersiveView(boolean needUnInitRenderer);
    void checkShowDownloadBar();

    void destroyDownloadBar();

    void checkShowImmersiveTip(@StringRes int rid);

    void lockImmersiveGalleryView(boolean lock);
}
