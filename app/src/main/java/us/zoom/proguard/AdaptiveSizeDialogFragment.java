/*
 * Shows a container dialog that hosts the fragment named by a class name, sized from the dialpad
 * key width dimension and capped to a share of the screen. createAndShow puts the target class and
 * the dismiss-on-config-change flag into the arguments and shows the dialog at once. onCreate then
 * writes the window width and height into that same arguments bundle. A dismiss listener set from
 * outside runs before the base class handles the dismiss.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.tablet.ContainerDialogFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * A dialog fragment which holds a fragment and uses adaptive window size.
 */
public class AdaptiveSizeDialogFragment extends ContainerDialogFragment {

    @Nullable
    private DialogInterface.OnDismissListener dismissListener;

    @Nullable
    public static AdaptiveSizeDialogFragment createAndShow(
            @Nullable FragmentManager fragmentManager,
            @NonNull String className,
            @Nullable Bundle args, boolean dismissWhenConfigChanged) {
        // The tag is the base class name, not this subclass's, and the same tag goes to both
        // shouldShow and showNow.
        String fragmentTag = ContainerDialogFragment.class.getName();
        // Returns null when shouldShow refuses, so callers must handle a null fragment.
        if (!ZMDialogFragment.shouldShow(fragmentManager, fragmentTag, null)) {
            return null;
        }

        // A null bundle is replaced so the keys below can always be written; a bundle passed in by
        // the caller is changed in place.
        if (args == null) {
            args = new Bundle();
        }

        AdaptiveSizeDialogFragment fragment = new AdaptiveSizeDialogFragment();
        args.putString("arg_target_fragment_class", className);
        args.putBoolean("arg_dismiss_if_config_changed", dismissWhenConfigChanged);
        fragment.setArguments(args);
        // showNow commits at once, so the fragment is attached when it is returned.
        fragment.showNow(fragmentManager, fragmentTag);
        return fragment;
    }

    /**
     * Computes the window size in pixels and stores it in the arguments; with no context or no
     * arguments it returns early and leaves the size keys unset.
     */
    private void applyWindowSize() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        int width, height;
        Resources res = context.getResources();

        // Determine the maximum window size
        int maxWidth, maxHeight;
        // Caps for an 800x400 dp landscape screen: width 0.8*400 = 320 dp, height 0.9*400 = 360
        // dp; for 400x800 dp portrait: width 0.9*400 = 360 dp, height 0.8*800 = 640 dp.
        if (ZmUIUtils.isLandscapeMode(context)) {
            float screenHeight = res.getConfiguration().screenHeightDp;
            maxWidth = ZmUIUtils.dip2px(context, screenHeight * 0.8f);

            float smallestScreenWidth = res.getConfiguration().smallestScreenWidthDp;
            maxHeight = ZmUIUtils.dip2px(context, smallestScreenWidth * 0.9f);
        } else {
            float smallestScreenWidth = res.getConfiguration().smallestScreenWidthDp;
            maxWidth = ZmUIUtils.dip2px(context, smallestScreenWidth * 0.9f);

            float screenHeight = res.getConfiguration().screenHeightDp;
            maxHeight = ZmUIUtils.dip2px(context, screenHeight * 0.8f);
        }

        // Determine the preferred window size based on the width of a dialpad key
        float keyHeight = res.getDimensionPixelSize(R.dimen.zm_sip_dialpad_key_width);
        // With a 60 px key, the preferred size is 390 by 510 px before clamping.
        width = (int) (keyHeight * 6.5f);
        height = (int) (keyHeight * 8.5f);

        // Limit the window size
        width = Math.min(width, maxWidth);
        // Each side is clamped on its own, so with maxHeight 400 px a 510 px height becomes 400
        // while the width stays 390.
        height = Math.min(height, maxHeight);

        args.putInt("arg_window_width", width);
        args.putInt("arg_window_height", height);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, including recreation after a configuration change, so the size
        // is recomputed for the current orientation.
        applyWindowSize();
    }

    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }

        super.onDismiss(dialog);
    }
}
