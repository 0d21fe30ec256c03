/*
 * Shows the parent chat fragment's screen inside a dialog and sends its route results on to the
 * parent fragment manager. showChatRouteDialog packs the jid, the contact, the route target class
 * name and the request code into arguments, then shows the fragment synchronously.
 * onFragmentResult stamps each non-null result with a close-from-dialog route action before
 * handing it on.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Chat fragment shown as a dialog. Route results are passed on with setFragmentResult
 * to the parent fragment manager under the tablet chats route key.
 */
public class ChatRouteDialogFragment extends com.belrozo.videobox.fragment.MMChatFragment {

    public static void showChatRouteDialog(@Nullable FragmentManager fragmentManager, @Nullable String resultTargetClassName, String jid, IMAddrBookItem item, int requestCode) {
        // Returns without showing anything when shouldShow refuses the manager with the shared
        // "ZMDialogFragment" tag.
        if (!ZMDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            return;
        }
        ChatRouteDialogFragment fragment = new ChatRouteDialogFragment();
        Bundle args = new Bundle();
        args.putString("jid", jid);
        args.putSerializable("contact", item);
        args.putString("route_target_classname", resultTargetClassName);
        args.putInt("route_request_code", requestCode);

        fragment.setArguments(args);
        // showNow commits synchronously, so the fragment is attached by the time this method
        // returns.
        fragment.showNow(fragmentManager, "ZMDialogFragment");
    }

    @Override
    public void onFragmentResult(@Nullable Bundle resultBundle) {
        if (resultBundle == null) {
            return;
        }
        // If no parent manager exists, the result is silently dropped.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            // Writes into the caller's own bundle, so the listener receives that same Bundle
            // object with this route action key set.
            resultBundle.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("tablet_chats_fragment_route", resultBundle);
        }
    }

    @Override
    public void dismiss() {
        // Closes through finishFragment(true) instead of the plain dialog dismiss.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built by DialogUtil with a 0.7 factor.
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int padding = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(
                R.dimen.zm_padding_small_size);
        // Bottom padding from zm_padding_small_size is set before the view is handed to the
        // dialog.
        view.setPadding(0, 0, 0, padding);
        Dialog dialog = getDialog();
        // The view is placed into the dialog only when the dialog is an AlertDialog and the
        // fragment is showing as a dialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
