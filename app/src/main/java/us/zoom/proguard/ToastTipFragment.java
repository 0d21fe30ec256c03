/*
 * Shows a short text message as a flat tip bar, replacing any earlier tip under the class name
 * tag. showTip and showMessageAt both dismiss the current tip, pass the message and position as
 * fragment arguments, and show for the given duration. onCreateTip then reads those arguments
 * through TipParams to fill in the text and pick the overlying type.
 */
package us.zoom.proguard;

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

    public static void showTip(@Nullable FragmentManager fragmentManager, @NonNull TipParams tipParams) {
        // Does nothing without a fragment manager or with a null or empty message, so in that case
        // an old tip stays up.
        if (fragmentManager != null) {
            if (!ZmStringUtils.isEmptyOrNull(tipParams.getMessage())) {
                dismissTip(fragmentManager);
                ToastTipFragment fragment = new ToastTipFragment();
                fragment.setArguments(tipParams.toBundle());
                fragment.show(fragmentManager, ToastTipFragment.class.getName(), tipParams.getDuration());
            }
        }
    }

    public static void showMessage(@Nullable FragmentManager fragmentManager, String message, long duration, boolean isBottom) {
        // isBottom true maps to overlying type 1 and false to 2, which is also the default in
        // onCreateTip.
        if (isBottom) {
            showMessageAt(fragmentManager, message, 1, duration);
        } else {
            showMessageAt(fragmentManager, message, 2, duration);
        }
    }

    public static void showMessageAt(@Nullable FragmentManager fragmentManager, String message, int overlyingType, long duration) {
        if (fragmentManager != null) {
            if (!ZmStringUtils.isEmptyOrNull(message)) {
                dismissTip(fragmentManager);
                Bundle bundle = new Bundle();
                bundle.putString("message", message);
                bundle.putInt("position", overlyingType);
                ToastTipFragment fragment = new ToastTipFragment();
                fragment.setArguments(bundle);
                fragment.show(fragmentManager, ToastTipFragment.class.getName(), duration);
            }
        }
    }

    public static boolean isShowing(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        } else {
            // Unlike dismissTip, this does not flush pending transactions, so a tip committed
            // moments ago may not be found yet.
            ToastTipFragment fragment = (ToastTipFragment) fragmentManager.findFragmentByTag(ToastTipFragment.class.getName());
            return fragment != null;
        }
    }

    public static boolean dismissTip(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        } else {
            try {
                // Flushes pending commits so that a tip just shown can be found by tag; a failure
                // is logged and the lookup still runs.
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                ZMLog.e("ToastTip", (Throwable)e, null);
            }

            ToastTipFragment fragment = (ToastTipFragment) fragmentManager.findFragmentByTag(ToastTipFragment.class.getName());
            if (fragment != null) {
                fragment.dismiss();
                return true;
            } else {
                return false;
            }
        }
    }

    public ZMTip onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_join_leave_wait_tip, null);
        // Stays 2 when the layout has no txtMessage view or the fragment has no arguments, and the
        // text is then left unset.
        int overlyingType = 2;
        TextView message = (TextView) view.findViewById(R.id.txtMessage);
        Bundle arguments = this.getArguments();
        if (message != null && arguments != null) {
            TipParams tipParams = TipParams.fromBundle(arguments);
            overlyingType = tipParams.getOverlyingType();
            message.setText(tipParams.getMessage());
        }

        ZMTip toast = new ZMTip(context);
        toast.setShadow(0.0F, 0, 0, 0);
        // Makes a flat bar: opaque black background (0xFF000000), with no shadow, border, arrow or
        // rounded corners.
        toast.setBackgroundColor(-16777216);
        toast.setBorderColor(0);
        toast.setArrowSize(0, 0);
        toast.setCornerArcSize(0);
        toast.setOverlyingType(overlyingType);
        // Spans the full display width, with a fixed height taken from the largest padding
        // dimension.
        toast.addView(view, new ViewGroup.LayoutParams(ZmUIUtils.getDisplayWidth(context), context.getResources().getDimensionPixelSize(R.dimen.zm_padding_largest)));
        return toast;
    }
}
