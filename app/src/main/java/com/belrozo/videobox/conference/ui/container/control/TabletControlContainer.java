package com.belrozo.videobox.conference.ui.container.control;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;

/** The meeting toolbar of a tablet: the center buttons always fit in one row. */
public class TabletControlContainer extends BaseMeetingControlContainer {

    @Override
    protected void updateMeetingControls() {
        if (bottomControlLayout != null) {
            bottomControlLayout.updateVideoButtonEnabled();
        }
    }

    @Override
    protected void updateToolbarLayout() {
        if (centerControlFlow != null) {
            centerControlFlow.setWrapMode(Flow.WRAP_NONE);
        }
    }

    @NonNull
    @Override
    protected String getLogTag() {
        return "ZmTabletControlContainer";
    }
}
