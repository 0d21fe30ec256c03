package us.zoom.androidlib.material;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

/** A dialog fragment whose dialog is a ZMViewPagerBottomSheetDialog (subclasses size it). */
public class ZMViewPagerBottomSheetDialogFragment extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMViewPagerBottomSheetDialog(requireContext(), getTheme());
    }
}
