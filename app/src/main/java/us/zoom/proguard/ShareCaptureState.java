package us.zoom.proguard;

import com.belrozo.videobox.share.ShareController;

/**
 * What the local share is: the kind of source shared, whether I present it, and whether it has
 * started. A screen share of my own runs in direct share mode (ShareController), outside the
 * share view.
 */
public class ShareCaptureState {
    private int sourceType;
    private boolean presenter;
    private boolean shareStarted;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isPresenter() {
        return presenter;
    }

    public void setPresenter(boolean presenter) {
        this.presenter = presenter;
    }

    public void setShareStarted(boolean shareStarted) {
        this.shareStarted = shareStarted;
    }

    public boolean isShareActive() {
        return shareStarted;
    }

    public boolean isDirectShareMode() {
        return ShareController.getInstance().isDirectShareStarted();
    }

    public void onShareStopped() {
        shareStarted = false;
        presenter = false;
    }

    public void reset() {
        sourceType = 0;
        presenter = false;
        shareStarted = false;
    }
}
