/*
 * Shows a dialog fragment that carries a hangout number and a URL action as arguments, and touches
 * outside it do not close it. show creates and attaches the fragment, and onCreateDialog builds
 * the window through DialogUtil. onViewCreated then pads the content view and sets it on the
 * dialog, but only when that dialog is an AlertDialog.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class CallRoomDialogFragment extends BaseCallDialogFragment {
    private static final String TAG = "ZmCallRooDialogFragment";

    public CallRoomDialogFragment() {
    }

    /**
     * Does nothing when shouldShow rejects the manager for this tag. Both arguments may be null
     * and are stored as given under the keys hangoutNumber and urlAction, and showNow attaches the
     * fragment synchronously.
     */
    public static void show(@Nullable FragmentManager fragmentManager, @Nullable String hangoutNumber, @Nullable String urlAction) {
        if (ZMDialogFragment.shouldShow(fragmentManager, "ZmCallRooDialogFragment", null)) {
            CallRoomDialogFragment fragment = new CallRoomDialogFragment();
            Bundle arg = new Bundle();
            arg.putString("hangoutNumber", hangoutNumber);
            arg.putString("urlAction", urlAction);
            fragment.setArguments(arg);
            fragment.showNow(fragmentManager, "ZmCallRooDialogFragment");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtil.createDialog(this.requireContext(), 0.7F);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            // Only bottom padding is added, and only inside this branch, so a view that is not
            // shown as a dialog is left unpadded.
            view.setPadding(0, 0, 0, this.requireContext().getResources().getDimensionPixelSize(us.zoom.videomeetings.R.dimen.zm_margin_large_size));
            ((AlertDialog)dialog).setView(view);
        }

    }
}
