/*
 * Shows ContactsRouteFragment in a dialog and forwards its results to another screen.
 * openRouteDialog packs the target class name and request code into the arguments and shows the
 * dialog under the tag "ZMDialogFragment". Once the view is created it is padded and attached to
 * the AlertDialog. When the routed fragment reports a result, onFragmentResult tags it and
 * republishes it through another fragment manager under "tablet_contacts_fragment_route".
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.mm.ContactsRouteFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class TabletContactsRouteDialogFragment extends ContactsRouteFragment {

    public static void openRouteDialog(@Nullable FragmentManager fragmentManager, @Nullable String targetClassName,
                                       int requestCode) {
        // Both the shouldShow check and showNow use the shared tag "ZMDialogFragment" rather than
        // a class-specific one, so the check is made against that tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            ZMDialogFragment fragment = new TabletContactsRouteDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("route_target_classname", targetClassName);
            bundle.putInt("route_request_code", requestCode);
            fragment.setArguments(bundle);
            fragment.showNow(fragmentManager, "ZMDialogFragment");
        }

    }

    @Override
    public void dismiss() {
        // Closing goes through finishFragment(true) rather than the dialog's own dismiss, so every
        // dismiss call on this fragment takes that path.
        finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = VideoBoxApplication.getNonNullInstance();
        view.setPadding(0, 0, 0, ctx.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }

    @Override
    public void onFragmentResult(@Nullable Bundle data) {
        if (data == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            data.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("tablet_contacts_fragment_route", data);
        }

    }
}
