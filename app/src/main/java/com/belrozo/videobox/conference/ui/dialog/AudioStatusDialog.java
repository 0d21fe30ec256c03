/*
 * Shows the audio status dialog for one user, whose id travels in the fragment arguments, and
 * keeps it current by listening to three conference event streams while its view exists. Observers
 * are registered in onCreateDialog against the fragment's view lifecycle owner through one shared
 * registry, and all of them are removed in onDestroyView. Each stream forwards to a handler in the
 * base class: raise-hand commands, changes of this user's audio type, and silent-mode changes.
 * Raise-hand and audio-type events that arrive with null data are reported and dropped instead of
 * handled.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.EmojiReactionInfo;

public class AudioStatusDialog extends AudioStatusDialogBase {

    /**
     * Holds every observer this dialog adds, one registry per dialog, so onDestroyView can remove
     * exactly the observers registered here.
     */
    @NonNull
    private ConfLiveDataRegistry liveDataHelper = new ConfLiveDataRegistry();

    /**
     * Does nothing for a null activity; otherwise the id goes into the arguments under
     * "arg_user_id" and the dialog is shown tagged with its class name.
     */
    public static void showForUser(@Nullable ZMActivity activity, long userId) {
        if (activity == null) {
            return;
        }

        AudioStatusDialog dialog = new AudioStatusDialog();

        Bundle args = new Bundle();
        args.putLong("arg_user_id", userId);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), AudioStatusDialog.class.getName());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each observer is bound to the fragment's view lifecycle owner, so registration happens
        // here and is undone in onDestroyView.
        observeRaiseHand();
        observeAudioTypeChanges();
        observeSilentMode();
        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        // Clears every observer added by the three registrations in onCreateDialog before the base
        // class tears the view down.
        liveDataHelper.removeObservers();
        super.onDestroyView();
    }

    private void observeRaiseHand() {
        // Command observers are keyed by a numeric command id in a SparseArray, while the other
        // two streams use enum-keyed maps.
        SparseArray<Observer> obs = new SparseArray<>();

        // CMD_USER_RAISE_HAND
        obs.put(41, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo cmd) {
                // A null payload is reported through the exception dump utility and the event is
                // skipped, so onUserRaiseHand never receives null.
                if (cmd == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_RAISE_HAND");
                    return;
                }
                onUserRaiseHand(cmd);
            }
        });

        liveDataHelper.addConfCmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), obs);
    }

    private void observeAudioTypeChanges() {
        HashMap<ZmConfUICmdType, Observer> obs = new HashMap<>();

        obs.put(ZmConfUICmdType.MY_AUDIO_TYPE_CHANGED, new Observer<Long>() {
            @Override
            public void onChanged(Long audioType) {
                if (audioType == null) {
                    ZmExceptionDumpUtils.throwNullPointException("MY_AUDIO_TYPE_CHANGED");
                    return;
                }
                // The payload is only checked for null; the handler takes no argument and reads
                // the new state itself.
                onMyAudioTypeChanged();
            }
        });

        liveDataHelper.addConfUICmdObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), obs);
    }

    private void observeSilentMode() {
        HashMap<ZmConfLiveDataType, Observer> obs = new HashMap<>();

        obs.put(ZmConfLiveDataType.CONF_SILENT_MODE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean silent) {
                // No null check here, because the value is not passed on to the handler.
                onSilentModeChanged();
            }
        });

        liveDataHelper.addConfLiveDataObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), obs);
    }
}
