/*
 * Builds an information dialog from the current conference. liveChannelNames joins the names of
 * the channels that are live, the conference context supplies the viewer link, and onCreateDialog
 * puts both into one message. When a link exists, a neutral button copies it to the clipboard; OK
 * only closes. Both values are read once at creation, so the dialog does not follow later changes.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.LiveStreamChannelItem;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Shows where the meeting is streamed live: the channels that are live now and the link viewers
 * watch it at, which the user can copy.
 */
public class LiveStreamDialog extends ZMDialogFragment {

    private static final String TAG = LiveStreamDialog.class.getName();

    @NonNull
    public static LiveStreamDialog show(@NonNull ZMActivity activity) {
        LiveStreamDialog dialog = new LiveStreamDialog();
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    /**
     * Gives a comma-separated list of live channel names, or an empty string when the status or
     * the list is missing or every channel is null, not live or unnamed. For channels A (live), B
     * (not live) and C (live) the result is "A, C".
     */
    @NonNull
    private String liveChannelNames() {
        IDefaultConfStatus confStatus = ConfInstMgr.getInstance().getConfStatus();
        List<LiveStreamChannelItem> channels = confStatus == null ? null : confStatus.getLiveChannelsList();
        StringBuilder names = new StringBuilder();
        if (channels != null) {
            for (LiveStreamChannelItem channel : channels) {
                if (channel == null || !channel.isChannelIsLive() || ZmStringUtils.isEmptyOrNull(channel.getChannelName())) {
                    continue;
                }
                // The separator goes before every name but the first, so there is never a leading
                // or trailing comma.
                if (names.length() > 0) {
                    names.append(", ");
                }
                names.append(channel.getChannelName());
            }
        }
        return names.toString();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getConfContext();
        final String viewUrl = confContext == null ? null : confContext.getLiveStreamViewUrl();
        String channels = liveChannelNames();

        StringBuilder message = new StringBuilder();
        // Each line is added only when its value exists; with neither, the message is empty.
        if (!channels.isEmpty()) {
            message.append(getString(R.string.zm_msg_live_stream_channels_confdlg, channels));
        }
        if (!ZmStringUtils.isEmptyOrNull(viewUrl)) {
            // A newline separates the two lines only when both are present.
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(getString(R.string.zm_msg_live_stream_view_url_confdlg, viewUrl));
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_live_stream_confdlg)
                .setMessage(message.toString())
                .setPositiveButton(R.string.zm_btn_ok, null);
        // The copy button appears only when there is a link to copy.
        if (!ZmStringUtils.isEmptyOrNull(viewUrl)) {
            // The click uses the application context, which outlives the activity that built the
            // dialog.
            final Context appContext = activity.getApplicationContext();
            builder.setNeutralButton(R.string.zm_btn_copy_link_confdlg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        // The link serves as both the clip's label and its text.
                        clipboard.setPrimaryClip(ClipData.newPlainText(viewUrl, viewUrl));
                    }
                }
            });
        }
        return builder.create();
    }
}
