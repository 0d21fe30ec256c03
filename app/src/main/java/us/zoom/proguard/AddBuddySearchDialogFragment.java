/*
 * Shows MMAddBuddySearchFragment as a dialog. show() puts the request code into the arguments and
 * displays the fragment at once. onCreateDialog gets the window from DialogUtil with a factor of
 * 0.7f. onViewCreated pads the content view and, when the dialog is an AlertDialog actually shown
 * as a dialog, sets that view as the dialog's content.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.MMAddBuddySearchFragment;
import com.belrozo.videobox.util.DialogUtil;

import us.zoom.androidlib.app.ZMDialogFragment;

public class AddBuddySearchDialogFragment extends MMAddBuddySearchFragment {
    
    /**
     * Proceeds only when ZMDialogFragment.shouldShow allows the tag, and the instance created and
     * shown is an AddBuddySearchDialogFragment.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int requestCode) {
        // The same string is passed to shouldShow and to showNow, so the check looks for the tag
        // this call attaches.
        String className = "MMAddBuddySearchFragment";
        if (ZMDialogFragment.shouldShow(fragmentManager, className, null)) {
            MMAddBuddySearchFragment fragment = new AddBuddySearchDialogFragment();
            Bundle args = new Bundle();
            // Only the request code goes into the arguments, under "route_request_code".
            args.putInt("route_request_code", requestCode);
            fragment.setArguments(args);
            // showNow commits synchronously, so the fragment is attached by the time show returns.
            fragment.showNow(fragmentManager, className);
        }
    }
    
    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int bottomPadding = VideoBoxApplication.getNonNullInstance().getResources()
                .getDimensionPixelSize(us.zoom.videomeetings.R.dimen.zm_padding_small_size);
        // Sets only bottom padding; left, top and right become 0 and replace any padding the
        // layout had.
        view.setPadding(0, 0, 0, bottomPadding);
        Dialog dialog = getDialog();
        // When getShowsDialog is false the fragment is embedded, and the view stays where the
        // superclass placed it.
        if (dialog instanceof androidx.appcompat.app.AlertDialog && getShowsDialog()) {
            final androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) dialog;
            alertDialog.setView(view);
        }
    }
}
