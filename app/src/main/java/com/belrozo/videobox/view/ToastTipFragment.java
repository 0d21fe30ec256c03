/*
 * Shows a text message as a borderless black tip, as wide as the display, placed at one of two
 * positions and dismissed automatically after a time the caller supplies. Each new toast first
 * dismisses the previous one, found by the class-name tag, so a new message replaces one already
 * showing. The message and position travel in the fragment arguments and are read back in
 * onCreateTip.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMTip;
import us.zoom.videomeetings.R;

public class ToastTipFragment extends ZMTipFragment {

    private static final String TAG = "ToastTip";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITION = "position";

    public static void showToast(@Nullable FragmentManager fragmentManager, String message,
                                 long autoDismissTime, boolean isTop) {
        // isTop maps to position 1 and anything else to 2. onCreateTip passes the value to
        // ZMTip.setOverlyingType.
        if (isTop) {
            showToastAt(fragmentManager, message, 1, autoDismissTime);
        } else {
            showToastAt(fragmentManager, message, 2, autoDismissTime);
        }
    }


    public static void showToastAt(@Nullable FragmentManager fragmentManager, String message, int position, long autoDismissTime) {
        // A null manager or a null or empty message shows nothing and leaves any current toast in
        // place.
        if (fragmentManager == null || ZmStringUtils.isEmptyOrNull(message)) {
            return;
        }

        dismissToast(fragmentManager);

        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        bundle.putInt(ARG_POSITION, position);
        ZMTipFragment toastTipFragment = new ToastTipFragment();
        toastTipFragment.setArguments(bundle);
        toastTipFragment.show(fragmentManager, ToastTipFragment.class.getName(), autoDismissTime);
    }

    public static boolean isToastShowing(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        return (ToastTipFragment) fragmentManager.findFragmentByTag(ToastTipFragment.class.getName()) != null;
    }

    public static boolean dismissToast(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        try {
            // Pending transactions are run first so that a toast shown moments earlier is found by
            // the tag lookup. If this fails, the error is logged and the lookup still runs.
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            ZMLog.e(TAG, e, null);
        }
        ToastTipFragment toastFragment = (ToastTipFragment) fragmentManager.findFragmentByTag(ToastTipFragment.class.getName());
        if (toastFragment != null) {
            toastFragment.dismiss();
            return true;
        }

        return false;
    }

    @Override
    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater,
                             Bundle savedInstanceState) {
        View toastTipView = inflater.inflate(R.layout.zm_join_leave_wait_tip, null);
        TextView tvTipMessage = toastTipView.findViewById(R.id.txtMessage);
        // Stays 2, the same as a non-top toast, when the message view or the arguments are
        // missing.
        int position = 2;
        Bundle bundle = getArguments();
        if (tvTipMessage != null && bundle != null) {
            position = bundle.getInt(ARG_POSITION);
            tvTipMessage.setText(ZmStringUtils.safeString(bundle.getString(ARG_MESSAGE)));
        }

        // The width matches the display width, and the height comes from a fixed dimension
        // resource.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ZmUIUtils.getDisplayWidth(context),
                context.getResources().getDimensionPixelSize(R.dimen.zm_padding_largest));
        ZMTip tip = new ZMTip(context);
        // Shadow, border, arrow and corners are all set to zero, and the background is opaque
        // black, so the tip draws as a plain rectangle.
        tip.setShadow(0, 0, 0, 0);
        tip.setBackgroundColor(0xFF000000);
        tip.setBorderColor(0);
        tip.setArrowSize(0, 0);
        tip.setCornerArcSize(0);
        tip.setOverlyingType(position);
        tip.addView(toastTipView, lp);

        return tip;
    }
}
