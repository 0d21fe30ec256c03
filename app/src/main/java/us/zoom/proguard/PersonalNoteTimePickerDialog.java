/*
 * Shows the personal note time picker as a dialog, passing its request code, target class name and
 * time range as arguments, and relays any result it produces to the parent fragment manager as a
 * routed close action.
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
import com.belrozo.videobox.fragment.ZMPersonalNoteTimePickerFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class PersonalNoteTimePickerDialog extends ZMPersonalNoteTimePickerFragment {
    public static final String TAG = "ZMPersonalNoteTimePickerDialogFragment";

    /**
     * The route request code, target class name, begin and end times and duration are all passed
     * as fragment arguments.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int requestCode, String targetClassName, long beginTime, long endTime, int duration) {
        ZMDialogFragment dialog;
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            dialog = new PersonalNoteTimePickerDialog();
            // Arguments are set before showNow so they are already present when the fragment is
            // created.
            Bundle bundle = new Bundle();
            bundle.putInt("route_request_code", requestCode);
            bundle.putString("route_target_classname", targetClassName);
            bundle.putLong("BEGIN_TIME", beginTime);
            bundle.putLong("END_TIME", endTime);
            bundle.putInt("DURATION", duration);
            dialog.setArguments(bundle);
            dialog.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public void onFragmentResult(@Nullable Bundle bundle) {
        FragmentManager mainFragmentManager;
        // The base class handles the result first; the same bundle is then given a route_action
        // entry and passed on, so the caller's bundle object carries that extra key afterwards.
        super.onFragmentResult(bundle);
        // Forwarding is skipped silently when the bundle is null or no parent fragment manager is
        // available.
        if (bundle != null && (mainFragmentManager = getFragmentManagerByType(ZMDialogFragment.FRAGMENT_MANAGER_PARENT)) != null) {
            bundle.putString("route_action", "fragment_route_close_from_dialog");
            // Listeners registered on the parent manager under this request key receive the
            // bundle.
            mainFragmentManager.setFragmentResult("tablet_settings_fragment_route", bundle);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        Dialog dialog;
        super.onViewCreated(view, bundle);
        // Only the bottom edge gets padding; the other three are set to 0.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        dialog = getDialog();
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
