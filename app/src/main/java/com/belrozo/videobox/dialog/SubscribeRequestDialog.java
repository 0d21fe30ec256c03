/*
 * Asks the user to accept a contact subscribe request, carried as a serializable item in the
 * fragment arguments. show works only when the context is a ZMActivity, whose fragment manager it
 * uses. onCreateDialog restores the item, words the message by whether presence is shown to
 * external contacts, and builds a dialog set as not cancelable. Accepting acknowledges the request
 * through the messenger and, on success, posts an event on the default EventBus. If the messenger
 * connection or the device data network is down, a disconnection toast is shown instead.
 */
package com.belrozo.videobox.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.events.SubscribeRequestEvent;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ZoomSubscribeRequestItem;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmNetworkUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * Dialog that shows subscribe request information and allows users to either cancel or accept it.
 */
public class SubscribeRequestDialog extends ZMDialogFragment {
    private static final String KEY_ITEM = "key";

    private ZoomSubscribeRequestItem requestItem;

    public static void show(@Nullable Context context, @NonNull ZoomSubscribeRequestItem item) {
        FragmentManager fm = null;
        // A null context or any other context type leaves fm null, and nothing is shown.
        if (context instanceof ZMActivity) {
            ZMActivity activity = (ZMActivity) context;
            fm = activity.getSupportFragmentManager();
        }
        if (fm == null) {
            return;
        }
        SubscribeRequestDialog dialog = new SubscribeRequestDialog();
        Bundle bundle = new Bundle();
        // Stored as Serializable, so the item has to be serializable for the arguments to survive
        // being saved and restored.
        bundle.putSerializable(KEY_ITEM, item);
        dialog.setArguments(bundle);
        dialog.show(fm, SubscribeRequestDialog.class.getName());
    }

    private void acceptSubscribeRequest() {
        // requestItem is set in onCreateDialog from the arguments; a null item makes accepting a
        // no-op.
        if (requestItem == null) {
            return;
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }
        // Both the messenger connection and the device data network must be up; otherwise only the
        // toast appears and no acknowledgement is sent.
        if (zoomMessenger.isConnectionGood() && ZmNetworkUtils.hasDataNetwork(getContext())) {
            if (zoomMessenger.ackBuddySubscribe(requestItem.getJid(), true)) {
                // Posted only when the acknowledgement call returns true; a false return gives the
                // user no feedback.
                EventBus.getDefault().post(new SubscribeRequestEvent(requestItem, false, true));
            }
        } else {
            showDisconnectedToast(getActivity());
        }
    }

    /**
     * Show a toast for disconnection with server.
     */
    private void showDisconnectedToast(@Nullable Context context) {
        // A null or non-Activity context gets no toast.
        if (!(context instanceof Activity)) {
            return;
        }
        ZMToast.show(context, R.string.zm_msg_disconnected_try_again,
                1);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }
        // Read before the activity and messenger checks, so the item is kept even when an empty
        // dialog is returned below.
        requestItem = (ZoomSubscribeRequestItem) args.getSerializable(KEY_ITEM);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return createEmptyDialog();
        }
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger==null){
            return createEmptyDialog();
        }
        String message;
        // Both branches fill the same accept template; only the inserted include-status or
        // exclude-status text differs.
        if (zoomMessenger.isShowPresenceToExternalContacts()) {
            message = getString(R.string.zm_mm_lbl_add_contact_accept_168698, getString(R.string.zm_mm_lbl_add_contact_include_status_168698));
        } else {
            message = getString(R.string.zm_mm_lbl_add_contact_accept_168698, getString(R.string.zm_mm_lbl_add_contact_exclude_status_168698));
        }
        // The builder is told not to be cancelable, so the two buttons are the way out; Cancel's
        // empty listener just lets the dialog close.
        return new ZMAlertDialog.Builder(fragmentActivity).setCancelable(false).setMessage(message)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton(R.string.zm_btn_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        acceptSubscribeRequest();
                    }
                })
                .create();
    }
}
