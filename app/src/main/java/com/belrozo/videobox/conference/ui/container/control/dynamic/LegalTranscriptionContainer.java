/*
 * Shows the transcription notice and, on a tap, the full legal notice. bindViews looks up the
 * text, makes the whole panel clickable and fills it. refresh writes the same fixed string again,
 * and unInit clears the view so later refreshes do nothing.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMLegalNoticeAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The notice over the toolbar that the meeting is transcribed; a tap shows the legal notice in
 * full (dialog type 4).
 */
public class LegalTranscriptionContainer extends DynamicPanel implements View.OnClickListener {

    @Nullable
    private TextView noticeText;

    @Override
    public void bindViews(@NonNull ViewGroup root) {
        super.bindViews(root);
        noticeText = root.findViewById(R.id.txtLegalNotice);
        root.setOnClickListener(this);
        // Filled at once so the notice shows before its owner's first refresh.
        updateLegalNotice();
    }

    @Override
    public void refresh() {
        updateLegalNotice();
    }

    /** Shows the notice text of the current legal notice. */
    public void updateLegalNotice() {
        if (noticeText != null) {
            noticeText.setText(R.string.zm_legal_notice_tip_transcription_260953);
        }
    }

    @Override
    public void onClick(View v) {
        ZMActivity activity = getActivity();
        // No dialog is shown while the panel is unbound, because there is no fragment manager to
        // show it with.
        if (activity == null) {
            return;
        }
        // The first two entries of the returned array become the dialog's two resource ids, so the
        // array must hold at least two.
        int[] resIds = InMeetingUtils.getClosedCaptionLegalNoticeResIds();
        ZMLegalNoticeAlertDialog.show(activity.getSupportFragmentManager(), 4, resIds[0], resIds[1]);
    }

    @Override
    public void unInit() {
        noticeText = null;
        super.unInit();
    }
}
