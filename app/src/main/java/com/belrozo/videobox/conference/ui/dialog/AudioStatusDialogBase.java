package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.videomeetings.R;

/**
 * Dialog that shows the audio status of the user named by the "arg_user_id" argument: the
 * user's name, whether the audio is on or muted, and a raised hand. Subclasses feed it the
 * meeting's events: a raised hand of that user and a change of my audio type refresh the text,
 * and the meeting entering silent mode closes the dialog.
 */
public class AudioStatusDialogBase extends ZMDialogFragment {

    public static final String ARG_USER_ID = "arg_user_id";

    @Nullable
    private ZMAlertDialog dialog;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new ZMAlertDialog.Builder(requireActivity())
                .setTitle(getUserName())
                .setMessage(buildStatusText())
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
        return dialog;
    }

    protected long getUserId() {
        Bundle args = getArguments();
        return args == null ? 0 : args.getLong(ARG_USER_ID, 0);
    }

    @Nullable
    private CmmUser getUser() {
        return ConfInstMgr.getInstance().getCurrentConfInst().getUserById(getUserId());
    }

    @NonNull
    private String getUserName() {
        CmmUser user = getUser();
        String name = user == null ? null : user.getScreenName();
        return name == null ? "" : name;
    }

    /** The status line: audio on or off, and the raised hand when the user holds one up. */
    @NonNull
    protected String buildStatusText() {
        CmmUser user = getUser();
        ConfAppProtos.CmmAudioStatus audio = user == null ? null : user.getAudioStatusObj();
        boolean audioOn = audio != null && audio.getAudiotype() != 2 && !audio.getIsMuted();
        String text = getString(audioOn ? R.string.zm_description_plist_status_audio_on
                : R.string.zm_description_plist_status_audio_off);
        if (user != null && user.getRaiseHandState()) {
            text = text + "\n" + getString(R.string.zm_accessibility_someone_raised_hand_23051);
        }
        return text;
    }

    private void refresh() {
        if (dialog != null && isAdded()) {
            dialog.setTitle(getUserName());
            dialog.setMessage(buildStatusText());
        }
    }

    /** A raise or lower of a hand: the text follows when it is this dialog's user. */
    protected void onUserRaiseHand(@NonNull EmojiReactionInfo info) {
        if (info.getUserId() == getUserId()) {
            refresh();
        }
    }

    /** My audio type changed (VoIP, phone, none): the status text is read again. */
    protected void onMyAudioTypeChanged() {
        refresh();
    }

    /** Users in silent mode (waiting room) see no audio status, so the dialog closes. */
    protected void onSilentModeChanged() {
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context != null && context.inSilentMode()) {
            dismissAllowingStateLoss();
        } else {
            refresh();
        }
    }
}
