/*
 * Shows the notification exception groups screen as a dialog fragment. showWithRequestCode creates
 * it, stores the request code in its arguments and shows it synchronously. The overridden
 * lifecycle hooks then supply the dialog and place the inflated view inside it.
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
import com.belrozo.videobox.fragment.NotificationExceptionGroupsFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class NotificationExceptionGroupsDialogFragment extends NotificationExceptionGroupsFragment {
    public static final String TAG = "MMNotificationExceptionGroupsSettingsDialogFragment";

    public static void showWithRequestCode(@Nullable FragmentManager fragmentManager, int requestCode) {
        // The fragment is created and shown only when ZMDialogFragment.shouldShow allows it for
        // this tag. The same tag string goes to showNow, so the check and the shown fragment share
        // one tag.
        if (ZMDialogFragment.shouldShow(fragmentManager, "MMNotificationExceptionGroupsSettingsDialogFragment", (Bundle)null)) {
            ZMDialogFragment dialog = new NotificationExceptionGroupsDialogFragment();
            Bundle args = new Bundle();
            // The code is stored under the key route_request_code, the only argument this method
            // puts in the bundle.
            args.putInt("route_request_code", requestCode);
            dialog.setArguments(args);
            dialog.showNow(fragmentManager, "MMNotificationExceptionGroupsSettingsDialogFragment");
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog comes from DialogUtil.createDialog with the factor 0.7F instead of from the
        // superclass.
        return DialogUtil.createDialog(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setPadding replaces all four paddings, so any left, top or right padding from the layout
        // becomes 0 and only the bottom gets the small padding dimension.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = this.getDialog();
        // The view is put into the dialog only when it is an AlertDialog and the fragment is
        // showing as a dialog; otherwise the view stays as the superclass set it up.
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog)dialog).setView(view);
        }
    }
}
