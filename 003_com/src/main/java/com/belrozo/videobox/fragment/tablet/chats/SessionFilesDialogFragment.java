/*
 * Opens the session files list as a tablet dialog. `show` packs the session id, file mode,
 * optional folder and route request code into the arguments and shows the fragment at once.
 * `onCreateDialog` builds the window through `DialogUtil`, and `onViewCreated` pads the bottom of
 * the content and hands it to the `AlertDialog` when one is showing.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.model.ZmFolder;
import com.belrozo.videobox.util.DialogUtil;
import com.belrozo.videobox.view.mm.MMSessionFilesFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class SessionFilesDialogFragment extends MMSessionFilesFragment {
    /**
     * The tag is the parent class's name, not this subclass's, so `shouldShow` and `showNow` both
     * check and register under the `MMSessionFilesFragment` tag.
     */
    private static final String CLASS_NAME = MMSessionFilesFragment.class.getName();

    public static void show(@Nullable FragmentManager fragmentManager, String str, int i, ZmFolder zmFolder, int i2) {
        // When `shouldShow` rejects this manager and tag, no fragment is created or shown.
        if (!ZMDialogFragment.shouldShow(fragmentManager, CLASS_NAME, null)) {
            return;
        }
        SessionFilesDialogFragment sessionFilesDialogFragment = new SessionFilesDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", str);
        bundle.putInt("fileMode", i);
        // A null folder leaves the "fileStorageInfo" key out of the arguments altogether instead
        // of storing a null value.
        if (zmFolder != null) {
            bundle.putSerializable("fileStorageInfo", zmFolder);
        }
        bundle.putInt("route_request_code", i2);
        sessionFilesDialogFragment.setArguments(bundle);
        // `showNow` commits the transaction synchronously, so the fragment is added before this
        // method returns.
        sessionFilesDialogFragment.showNow(fragmentManager, CLASS_NAME);
    }

    @Override
    public void dismiss() {
        // Closing goes through `finishFragment(true)` instead of the default `DialogFragment`
        // dismissal.
        finishFragment(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        return DialogUtil.createDialog(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        view.setPadding(0, 0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));
        Dialog dialog = getDialog();
        // The view is set on the dialog only when it is an `AlertDialog` and the fragment is
        // showing as a dialog; when embedded, the view stays in its normal container.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
        }
    }
}
