package com.belrozo.videobox.conference.ui.container.state;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.container.ConfState;

import us.zoom.videomeetings.R;

/**
 * The state panel of the meeting screen shown instead of the video content: its message.
 */
public class WaitingHostJoinState extends ConfState {

    @Override
    public void bindViews(@NonNull ViewGroup root) {
        super.bindViews(root);
        refresh();
    }

    @Override
    public void refresh() {
        TextView message = container == null ? null : (TextView) container.findViewById(R.id.txtConfStateMessage);
        if (message != null) {
            message.setText(R.string.zm_msg_waiting_for_host);
        }
    }
}
