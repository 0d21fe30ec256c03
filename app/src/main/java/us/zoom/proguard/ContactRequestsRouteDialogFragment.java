/*
 * Presents the contact requests screen inside a dialog, created through show with a request code
 * as its only argument. Every dismiss closes it through finishFragment(true), including the
 * dismiss triggered when an enabled StateEvent arrives on a tablet. onCreateDialog builds the
 * window through DialogUtil. onViewCreated pads the content and sets it on the dialog when that
 * dialog is an AlertDialog.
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
import com.belrozo.videobox.fragment.ContactRequestsFragment;
import com.belrozo.videobox.util.DialogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.videomeetings.R;

public class ContactRequestsRouteDialogFragment extends ContactRequestsFragment {
    public ContactRequestsRouteDialogFragment() {
    }


    public static void show(@Nullable FragmentManager fragmentManager, int requestCode) {
        // Shares the ZMDialogFragment tag with FileRouteDialogFragment.show, so this check also
        // sees that class's dialogs.
        if (ZMDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            ContactRequestsRouteDialogFragment routeDialogFragment = new ContactRequestsRouteDialogFragment();
            Bundle arg = new Bundle();
            arg.putInt("route_request_code", requestCode);
            routeDialogFragment.setArguments(arg);
            routeDialogFragment.showNow(fragmentManager, "ZMDialogFragment");
        }

    }


    /**
     * EventBus delivers this on the main thread, so dismiss runs on the UI thread.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(@NonNull StateEvent event) {
        // The tablet check runs on every event; on other devices the event is ignored even when
        // enabled is true.
        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance()) && event.isEnabled()) {
            this.dismiss();
        }

    }

    @Override
    public void dismiss() {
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
        // Bottom padding is applied even when the fragment is not shown as a dialog.
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(us.zoom.videomeetings.R.dimen.zm_padding_small_size));
        Dialog dialog = this.getDialog();
        if (dialog instanceof AlertDialog && this.getShowsDialog()) {
            ((AlertDialog)dialog).setView(view);
        }

    }
}
