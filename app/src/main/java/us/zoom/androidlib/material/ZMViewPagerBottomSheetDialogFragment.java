package us.zoom.androidlib.material;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.viewpager.widget.ViewPager;

/** A dialog fragment whose dialog is a ZMViewPagerBottomSheetDialog (subclasses size it). */
public class ZMViewPagerBottomSheetDialogFragment extends AppCompatDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZMViewPagerBottomSheetDialog(requireContext(), getTheme());
    }

    /** Lays the sheet out again whenever the pager shows another page, so it fits that page. */
    public void setupViewPager(@NonNull ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View root = getView();
                if (root != null) {
                    root.requestLayout();
                }
            }
        });
    }
}
