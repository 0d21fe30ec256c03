/*
 * Shows the parent fragment's create-group screen in a dialog and sends its route results on to
 * the parent fragment manager. The show methods write the route target class name and request code
 * into an argument bundle, then show the fragment synchronously under the "MMCreateGroupFragment"
 * tag. onFragmentResult stamps the result as a close from the dialog and sends it under both the
 * contacts and the chats route keys.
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

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class CreateGroupDialogFragment extends com.belrozo.videobox.view.mm.MMCreateGroupFragment {

    public static void showCreateGroup(@Nullable FragmentManager fm, @Nullable String resultTargetClassName, int requestCode) {
        // Starts from a fresh empty Bundle, so the route target and request code are the only
        // arguments.
        showCreateGroupWithArgs(fm, resultTargetClassName, requestCode, new Bundle());
    }

    public static void showCreateGroupWithArgs(@Nullable FragmentManager fm, @Nullable String resultTargetClassName, int requestCode
            , @Nullable Bundle args) {
        // A null bundle shows nothing. A non-null bundle is changed in place, not copied.
        if (args == null) {
            return;
        }
        // Returns without showing anything when shouldShow refuses the manager with this tag.
        if (!ZMDialogFragment.shouldShow(fm, "MMCreateGroupFragment", null)) {
            return;
        }
        CreateGroupDialogFragment createGroupFragment = new CreateGroupDialogFragment();
        args.putString("route_target_classname", resultTargetClassName);
        args.putInt("route_request_code", requestCode);
        createGroupFragment.setArguments(args);
        createGroupFragment.showNow(fm, "MMCreateGroupFragment");
    }

    @Override
    public void dismiss() {
        // Closes through finishFragment(true) instead of the dialog's own dismiss.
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
        view.setPadding(0, 0, 0, padding);
        Dialog dialog = getDialog();
        // The padded view goes into the dialog only for an AlertDialog while the fragment is
        // showing as a dialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    public void onFragmentResult(@Nullable Bundle resultBundle) {
        if (resultBundle == null) {
            return;
        }
        // With no parent manager the result is dropped without notice.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            resultBundle.putString("route_action", "fragment_route_close_from_dialog");

            // The same Bundle, with the route action already set, is delivered under two keys, so
            // listeners on the contacts route and on the chats route both receive it.
            fragmentManager.setFragmentResult("tablet_contacts_fragment_route", resultBundle);
            fragmentManager.setFragmentResult("tablet_chats_fragment_route", resultBundle);
        }
    }
}
