/*
 * Keeps a reference to the connecting panel and, when bound, sets its message to the connecting
 * text; unbindViews only drops the reference.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The connecting panel over the meeting controls: shown while the meeting connects.
 */
public class UiStateContainer {

    @Nullable
    private ViewGroup panel;

    public void bindViews(@Nullable ViewGroup panel) {
        this.panel = panel;
        // A null panel is still stored, clearing any earlier one, and no text is set.
        if (panel == null) {
            return;
        }
        TextView message = panel.findViewById(R.id.txtConfStateMessage);
        if (message != null) {
            message.setText(R.string.zm_msg_conf_connecting);
        }
    }

    public void unbindViews() {
        panel = null;
    }

}
