/*
 * Shows a fixed companion-mode label in the panel. initView finds the text view after the base
 * class binds the group. refresh sets the label only while that view is held, and unInit drops it
 * before the base class clears the group.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.ContainerHost;
import us.zoom.videomeetings.R;

/** The notice over the content while this device joins the meeting as a companion device. */
public class CompanionModePanel extends DynamicContentContainer {

    @Nullable
    private TextView modeText;

    public CompanionModePanel(@NonNull ContainerHost host) {
        super(host);
    }

    @Override
    public void initView(@NonNull ViewGroup group) {
        super.initView(group);
        // If the layout has no view with this id, the field stays null and refresh does nothing.
        modeText = group.findViewById(R.id.txtCompanionMode);
    }

    @Override
    public void refresh() {
        if (modeText != null) {
            modeText.setText(R.string.zm_lbl_companion_mode);
        }
    }

    @Override
    public void unInit() {
        // Cleared first so that a refresh after release cannot write to a detached view.
        modeText = null;
        super.unInit();
    }

    @NonNull
    @Override
    protected String getTag() {
        return "ZmDynamicCompanionModePanel";
    }
}
