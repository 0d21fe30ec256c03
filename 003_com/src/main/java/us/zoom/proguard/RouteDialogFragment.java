/*
 * Shows a routing dialog that carries a target class name and request code, and forwards any
 * result it receives to two route result keys on another fragment manager. Callers go through
 * showRouteDialog, which packs the arguments and shows the dialog at once. Closing the dialog runs
 * finishFragment instead of the plain dismiss.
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
import com.belrozo.videobox.fragment.BaseRouteDialogFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class RouteDialogFragment extends BaseRouteDialogFragment {

    public static void showRouteDialog(@Nullable FragmentManager fragmentManager, @Nullable String title,
            @Nullable Bundle dataForTarget, @Nullable String buddyJid, String targetClassName,
            int requestCode) {
        // Returns without showing anything when ZMDialogFragment.shouldShow reports that the tag
        // cannot be shown on this manager.
        if (!ZMDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            return;
        }

        ZMDialogFragment dialog = new RouteDialogFragment();

        Bundle args = new Bundle();
        // The target data is stored twice: nested under EXTRA_DATA and flattened into the top
        // level next to the other arguments. If a flattened key has the same name as one of the
        // puts below, the put overwrites it.
        if (dataForTarget != null) {
            args.putBundle("EXTRA_DATA", dataForTarget);
            args.putAll(dataForTarget);
        }
        args.putString("EXTRA_TITLE", title);
        args.putString("EXTRA_BUDDY_JID", buddyJid);
        args.putString("route_target_classname", targetClassName);
        args.putInt("route_request_code", requestCode);
        dialog.setArguments(args);
        // showNow commits synchronously, so the fragment is attached by the time this method
        // returns.
        dialog.showNow(fragmentManager, "ZMDialogFragment");
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onFragmentResult(@Nullable Bundle data) {
        // Results that are null, or that arrive after the fragment is detached, are dropped.
        if (data == null || !isAdded()) {
            return;
        }

        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // The same bundle is tagged with the close action and sent under both the contacts and
            // the chats route keys, so a listener on either key receives it.
            data.putString("route_action", "fragment_route_close_from_dialog");
            fm.setFragmentResult("tablet_contacts_fragment_route", data);
            fm.setFragmentResult("tablet_chats_fragment_route", data);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources()
                .getDimensionPixelSize(R.dimen.zm_padding_small_size)
        );

        Dialog dialog = getDialog();
        // The view is handed to the dialog only when the dialog is an AlertDialog and the fragment
        // is showing as a dialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
