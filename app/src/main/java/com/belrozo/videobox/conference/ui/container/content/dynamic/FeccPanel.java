/*
 * Shows one line in the far-end camera control panel: initView looks up the text view, updateFecc
 * writes one of two strings chosen by the state's remote-control flag, and unInit drops the view
 * before the base class unbinds.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ContainerHost;
import us.zoom.proguard.FeccRefreshState;
import us.zoom.videomeetings.R;

/** The far-end camera control panel: tells whether the selected participant's camera can be steered now. */
public class FeccPanel extends DynamicContentContainer {

    @Nullable
    private TextView stateText;

    public FeccPanel(@NonNull ContainerHost host) {
        super(host);
    }

    @Override
    public void initView(@NonNull ViewGroup group) {
        super.initView(group);
        stateText = group.findViewById(R.id.txtFeccState);
    }

    public void updateFecc(@NonNull FeccRefreshState state) {
        // Before initView or after unInit the view is null and the update is dropped, so callers
        // need not check whether the panel is bound.
        if (stateText != null) {
            stateText.setText(state.isRemoteControlEnabled()
                    ? R.string.zm_lbl_fecc_can_control : R.string.zm_lbl_fecc_cannot_control);
        }
    }

    @Override
    public void unInit() {
        // Cleared so that an updateFecc arriving after unbinding does nothing.
        stateText = null;
        super.unInit();
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmDynamicFeccPanel";
    }
}
