package com.belrozo.videobox.conference.ui.container.control;

import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;

/**
 * The meeting toolbar of a phone. The center buttons wrap onto more rows while the phone stands
 * upright, and stay in one row in landscape.
 */
public class MobileControlContainer extends BaseMeetingControlContainer {

    @Override
    protected void updateMeetingControls() {
        if (bottomControlLayout != null) {
            bottomControlLayout.updateVideoButtonEnabled();
        }
    }

    @Override
    protected void updateToolbarLayout() {
        if (centerControlFlow == null) {
            return;
        }
        boolean portrait = centerControlFlow.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        centerControlFlow.setWrapMode(portrait ? Flow.WRAP_CHAIN : Flow.WRAP_NONE);
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmMobileControlContainer";
    }
}
