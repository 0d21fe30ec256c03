/*
 * Builds and shows dialogs, but only when the host can take them. A null or finishing activity
 * gives null. A fragment manager whose state is saved, or that already holds the tag, shows
 * nothing. The waiting dialog is found only by its fragment tag, so showWaitingDialog and
 * dismissWaitingDialog need the same tag. The tablet dialog is created but not shown.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/** The common dialogs: a message with OK, the waiting spinner, and a tablet-sized dialog. */
public final class ZmDialogUtils {

    private ZmDialogUtils() {
    }

    @Nullable
    public static Dialog showSimpleMessageDialog(@Nullable Activity activity, @StringRes int titleRes,
                                                 @StringRes int messageRes) {
        if (activity == null) {
            return null;
        }
        // Resource id 0 stands for no text. It becomes null, so the string overload leaves that
        // title or message unset.
        return showSimpleMessageDialog(activity, titleRes == 0 ? null : activity.getString(titleRes),
                messageRes == 0 ? null : activity.getString(messageRes));
    }

    /** A message with an OK button that closes it; nothing is shown over a finishing activity. */
    @Nullable
    public static Dialog showSimpleMessageDialog(@Nullable Activity activity, @Nullable String title,
                                                 @Nullable String message) {
        // A finishing activity's window is on its way out, so nothing is shown over it.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity).setCancelable(true)
                .setPositiveButton(android.R.string.ok, null);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        ZMAlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * A message with two buttons, the negative one first; each runs its listener (which may be
     * null) and closes the dialog. Nothing is shown over a finishing activity.
     */
    @Nullable
    public static Dialog showSimpleMessageDialog(@Nullable Activity activity, @StringRes int titleRes,
                                                 @StringRes int messageRes, @StringRes int negativeRes,
                                                 @Nullable DialogInterface.OnClickListener negative,
                                                 @StringRes int positiveRes,
                                                 @Nullable DialogInterface.OnClickListener positive) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // These resource ids go to the builder as given, with no check for 0.
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity).setCancelable(true)
                .setTitle(titleRes).setMessage(messageRes)
                .setNegativeButton(negativeRes, negative)
                .setPositiveButton(positiveRes, positive).create();
        dialog.show();
        return dialog;
    }

    public static void showWaitingDialog(@Nullable FragmentManager fm, @StringRes int messageRes,
                                         @Nullable String tag, boolean cancelable) {
        // After the state is saved, a fragment commit throws IllegalStateException, so nothing is
        // shown. An existing fragment under the tag keeps a second spinner from stacking up.
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
            return;
        }
        WaitingDialog dialog = WaitingDialog.newInstance(messageRes);
        dialog.setCancelable(cancelable);
        // showNow commits at once, so the tag is found as soon as this returns, and a quick second
        // call sees it.
        dialog.showNow(fm, tag);
    }

    public static void dismissWaitingDialog(@Nullable FragmentManager fm, @Nullable String tag) {
        if (fm == null) {
            return;
        }
        Fragment f = fm.findFragmentByTag(tag);
        // The instanceof check also handles a null lookup and a different fragment under the same
        // tag. dismissAllowingStateLoss works even after the state was saved.
        if (f instanceof WaitingDialog) {
            ((WaitingDialog) f).dismissAllowingStateLoss();
        }
    }

    /** A plain dialog whose window takes the given share of the screen's width. */
    @NonNull
    public static Dialog createDialogForTablet(@NonNull Context context, float widthRatio) {
        Dialog dialog = new Dialog(context);
        // A window feature must be requested before content is set, so this step comes first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is in pixels: a 1600 px display with ratio 0.6 gives 960 px. The height
            // keeps its default.
            lp.width = (int) (ZmUIUtils.getDisplayWidth(context) * widthRatio);
            window.setAttributes(lp);
        }
        return dialog;
    }
}
