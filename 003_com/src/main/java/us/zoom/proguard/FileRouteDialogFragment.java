/*
 * Shows a route dialog for a file type, request code and target class name, and forwards its
 * result to other screens. show packs the three values into the arguments, and onCreateDialog and
 * onViewCreated build and pad the dialog. onFragmentResult relays each non-null result bundle,
 * tagged with a close action, to two result keys on the fragment manager that
 * getFragmentManagerByType(1) returns.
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

public class FileRouteDialogFragment extends BaseRouteDialogFragment {
    public FileRouteDialogFragment() {
    }


    public static void show(@Nullable FragmentManager fragmentManager, int routeType, int requestCode, String targetClassName) {
        // Uses the same ZMDialogFragment tag as ContactRequestsRouteDialogFragment.show, so this
        // shouldShow check looks at fragments shown by either class.
        if (ZMDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            FileRouteDialogFragment fileRouteDialogFragment = new FileRouteDialogFragment();
            Bundle arg = new Bundle();
            arg.putInt("fileType", routeType);
            arg.putInt("route_request_code", requestCode);
            arg.putString("route_target_classname", targetClassName);
            fileRouteDialogFragment.setArguments(arg);
            fileRouteDialogFragment.showNow(fragmentManager, "ZMDialogFragment");
        }
    }

    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        super.onFragmentResult(result);
        if (result != null) {
            // The result is dropped when no manager is found for type 1.
            FragmentManager fragmentManager = getFragmentManagerByType(1);
            if (fragmentManager != null) {
                // The same bundle object is marked and then delivered under both keys, so both
                // receivers see route_action set to fragment_route_close_from_dialog.
                result.putString("route_action", "fragment_route_close_from_dialog");
                fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", result);
                fragmentManager.setFragmentResult("tablet_chats_fragment_route", result);
            }
        }

    }

    @Override
    public void dismiss() {
        // Every dismiss goes through finishFragment(true) instead of the plain dialog dismissal.
        this.finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(this.requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the setView branch below, this padding is applied even when the fragment is not
        // shown as a dialog. The dimension is read from the application's resources rather than
        // from the fragment's context.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(us.zoom.videomeetings.R.dimen.zm_padding_small_size));
        Dialog dialog = this.getDialog();
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog)dialog).setView(view);
        }

    }
}
