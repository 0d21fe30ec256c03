/*
 * Builds the audio tip's view in code and keeps its texts in step with my audio state. onCreateTip
 * creates a message and a button, then calls refresh, which reads my audio status from the default
 * conference instance and sets both texts from the one audioMuted flag. refresh is public, so it
 * can run again later; before onCreateTip it only updates audioMuted.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

/**
 * Audio tip beside the audio button: says whether my audio is muted and offers the opposite
 * (Unmute or Mute). audioMuted is the state the tip shows; the button calls onConfirm. The
 * argument "anchorId" gives the view the tip points at.
 */
public abstract class BaseTip extends ZMTipFragment {

    public static final String ARG_ANCHOR_ID = "anchorId";

    /**
     * Written by each refresh, so onConfirm in a subclass sees the state the tip last showed.
     */
    protected boolean audioMuted;
    @Nullable
    private TextView messageView;
    @Nullable
    private Button confirmButton;

    /** The user pressed the tip's button. */
    protected abstract void onConfirm();

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = ZmUIUtils.dip2px(context, 12);
        content.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        content.addView(messageView);
        confirmButton = new Button(context);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
        content.addView(confirmButton);
        // Runs after both views exist, so they get their first texts here rather than staying
        // empty.
        refresh();

        ZMTip tip = new ZMTip(context);
        tip.addView(content);
        Bundle args = getArguments();
        Activity activity = getActivity();
        if (args != null && activity != null) {
            // A missing argument gives 0, and 0 or a negative id skips the lookup; if no view is
            // found, the tip is shown without an anchor.
            int anchorId = args.getInt(ARG_ANCHOR_ID, 0);
            View anchorView = anchorId > 0 ? activity.findViewById(anchorId) : null;
            if (anchorView != null) {
                tip.setAnchor(anchorView, 1);
            }
        }
        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_message_tip_border));
        return tip;
    }

    /** Reads my audio state again and shows it; does nothing to the views before they exist. */
    public void refresh() {
        CmmUser me = ConfInstMgr.getInstance().getDefaultConfInst().getMyself();
        ConfAppProtos.CmmAudioStatus status = me == null ? null : me.getAudioStatusObj();
        // A missing user or missing status counts as unmuted. For example, with status null,
        // audioMuted is false, so the message reads unmuted and the button offers Mute.
        audioMuted = status != null && status.getIsMuted();
        if (messageView != null) {
            messageView.setText(audioMuted ? R.string.zm_description_toolbar_btn_status_audio_muted_17843
                    : R.string.zm_description_toolbar_btn_status_audio_unmuted_17843);
        }
        if (confirmButton != null) {
            confirmButton.setText(audioMuted ? R.string.zm_btn_unmute_61381 : R.string.zm_btn_mute_61381);
        }
    }
}
