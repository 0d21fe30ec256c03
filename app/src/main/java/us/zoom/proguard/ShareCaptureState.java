package us.zoom.proguard;

import android.app.Activity;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.share.ShareController;

import us.zoom.androidlib.app.model.ZmActivityLifecycleMgr;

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

    /**
     * My share started and the picture-in-picture window shows it; the meeting screen behind has no toolbar
     * meanwhile. Without that window the toolbar may show during my share.
     */
    public boolean isShareActive() {
        Activity pip = ZmActivityLifecycleMgr.getInstance().getActivity(ZmConfPipActivity.class.getName());
        return shareStarted && pip != null && MeetingUiHelper.isInPipMode(pip);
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
