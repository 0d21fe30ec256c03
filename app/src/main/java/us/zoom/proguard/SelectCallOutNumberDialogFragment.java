/*
 * Shows the call-out number screen as a dialog and routes its result back to the parent fragment
 * manager. The static show method stores a request code and a target class name as arguments, then
 * shows the dialog at once. When a result arrives, it is tagged and passed upward. When the view
 * is built, it gets bottom padding. If the dialog is an AlertDialog shown as a dialog, the view
 * also becomes that dialog's content.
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
import com.belrozo.videobox.fragment.CallOutNumberFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SelectCallOutNumberDialogFragment extends CallOutNumberFragment {

    public static final String TAG = "SelectCallOutNumberDialogFragment";

    public static void show(@Nullable FragmentManager fm, int requestCode, String routerTarget) {
        // Nothing is created when shouldShow returns false for this manager and tag.
        if (!ZMDialogFragment.shouldShow(fm, TAG, null)) {
            return;
        }
        SelectCallOutNumberDialogFragment dialogFragment = new SelectCallOutNumberDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("route_request_code", requestCode);
        bundle.putString("route_target_classname", routerTarget);
        dialogFragment.setArguments(bundle);
        // showNow commits synchronously, so the dialog fragment is added by the time show returns.
        dialogFragment.showNow(fm, TAG);
    }

    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        super.onFragmentResult(result);
        // A null result still reaches the base class but is not forwarded.
        if (result == null) {
            return;
        }
        // Results reach the parent manager only, marked as closed from the dialog, under the key
        // tablet_settings_fragment_route.
        FragmentManager fragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT);
        if (fragmentManager != null) {
            // The incoming bundle is changed in place before being passed on, so it carries
            // route_action from here on.
            result.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("tablet_settings_fragment_route", result);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog comes from the shared dialog helper rather than from the base class.
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resources come from the application context rather than the fragment's own context.
        Context context = VideoBoxApplication.getNonNullInstance();

        view.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // Any other dialog type, or no dialog at all, leaves the view unattached to a dialog here.
        if (!(dialog instanceof AlertDialog)) {
            return;
        }

        if (getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
