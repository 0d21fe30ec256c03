/*
 * Opens a rename dialog for a user identified by numeric id (type 1) or by JID (type 2), passing
 * the identity through fragment arguments. While its view exists, it watches a conference command
 * through a live-data registry and closes itself whenever that command fires with a value. The
 * registry is released in onDestroyView.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public class ScreenNameChangeDialog extends BaseScreenNameDialog {

    private static final String TAG = "ZmNewChangeScreenNameDialog";

    @NonNull
    private ConfLiveDataRegistry liveData = new ConfLiveDataRegistry();


    public static void showForUserId(@Nullable FragmentManager manager, long userId,
                                     @Nullable String userName, boolean isUserInWaitingRoom) {
        // A null manager shows nothing. This method does not check for an existing dialog under
        // TAG, and show commits asynchronously.
        if (manager == null) {
            return;
        }

        ScreenNameChangeDialog dialog = new ScreenNameChangeDialog();

        Bundle args = new Bundle();
        args.putLong("userId", userId);
        // Type 1 marks the id form. showForUserJid uses type 2 and sets neither userId nor
        // isUserInWaitingRoom.
        args.putInt("type", 1);
        args.putString("userName", userName);
        args.putBoolean("isUserInWaitingRoom", isUserInWaitingRoom);
        dialog.setArguments(args);

        dialog.show(manager, TAG);
    }

    public static void showForUserJid(@Nullable FragmentManager manager, String userJid,
                                      @Nullable String userName) {
        if (manager == null) {
            return;
        }

        ScreenNameChangeDialog dialog = new ScreenNameChangeDialog();

        Bundle args = new Bundle();
        args.putString("userJid", userJid);
        args.putInt("type", 2);
        args.putString("userName", userName);
        dialog.setArguments(args);

        dialog.show(manager, TAG);
    }

    private void observeRenameStatus() {
        // A SparseArray keys observers by integer conference command id instead of by enum.
        SparseArray<Observer> observerMap = new SparseArray<>();

        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                // A null payload is passed to the exception dump helper and does not dismiss, at
                // least whenever that call returns.
                if (enabled == null) {
                    ZmExceptionDumpUtils.throwNullPointException(
                            "CMD_CONF_ALLOW_PARTICIPANT_RENAME_STATUS_CHANGED");
                    return;
                }

                // close fragment on any action
                dismiss();
            }
        };
        // 158: participant rename permission changed
        observerMap.put(158, observer);

        // Observers are bound to the fragment's view lifecycle owner rather than to the fragment.
        liveData.observeConfCmdLiveDatas(getActivity(),
                ZmUIUtils.getFragmentViewLifecycleOwner(this), observerMap);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Registration runs each time a dialog is created, before the base class builds it.
        observeRenameStatus();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The registry is released before the base class tears down the view.
        liveData.releaseLiveData();
        super.onDestroyView();
    }
}
