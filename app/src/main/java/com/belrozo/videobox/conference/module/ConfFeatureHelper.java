package com.belrozo.videobox.conference.module;

import androidx.annotation.NonNull;

import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * The meeting's immersive feature as the toolbar, the top bar and the render units ask for it:
 * whether the meeting offers it, whether I may turn it on, and whether it is on now (kept by
 * ImmersiveStatusMgr from the core's events).
 */
public class ConfFeatureHelper {

    @NonNull
    private static final ConfFeatureHelper instance = new ConfFeatureHelper();

    @NonNull
    public static ConfFeatureHelper getInstance() {
        return instance;
    }

    private ConfFeatureHelper() {
    }

    /** The meeting offers the immersive feature: it is not disabled for this meeting. */
    public boolean isEnabled() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        return confContext != null && !confContext.isDisableImmerseMode();
    }

    /** The feature is offered and I am host or co-host, who may turn immersive mode on. */
    public boolean isImmersiveAllowed() {
        if (!isEnabled()) {
            return false;
        }
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isHostCoHost();
    }

    /** Immersive mode is on in the meeting now. */
    public boolean isImmersiveEnabled() {
        return isEnabled() && ImmersiveStatusMgr.getInstance().isImmerseModeOn();
    }

    /** While immersive mode is on, the shared content is part of the scene: no switch to the share view. */
    public boolean isSwitchToShareDisabled() {
        return isImmersiveEnabled();
    }
}
