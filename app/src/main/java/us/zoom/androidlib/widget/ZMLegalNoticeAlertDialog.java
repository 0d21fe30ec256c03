package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The legal notice of a meeting feature (polling, closed captions, …): a title and a message with an
 * OK button. There is one per notice type; showing a type again replaces its texts.
 */
public class ZMLegalNoticeAlertDialog extends ZMDialogFragment {

    private static final String TAG_PREFIX = "ZMLegalNoticeAlertDialog_";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    @NonNull
    private static String tag(int type) {
        return TAG_PREFIX + type;
    }

    /** Shows the notice of the type with the title and message strings, replacing one already shown. */
    public static void show(@Nullable FragmentManager fm, int type, @StringRes int titleRes, @StringRes int messageRes) {
        if (fm == null || fm.isStateSaved()) {
            return;
        }
        dismiss(fm, type);
        ZMLegalNoticeAlertDialog dialog = new ZMLegalNoticeAlertDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleRes);
        args.putInt(ARG_MESSAGE, messageRes);
        dialog.setArguments(args);
        dialog.show(fm, tag(type));
    }

    @Nullable
    public static ZMLegalNoticeAlertDialog getDialog(@Nullable FragmentManager fm, int type) {
        if (fm == null) {
            return null;
        }
        Fragment f = fm.findFragmentByTag(tag(type));
        return f instanceof ZMLegalNoticeAlertDialog && !f.isRemoving() ? (ZMLegalNoticeAlertDialog) f : null;
    }

    /** Closes the notice of the type; false when none was shown. */
    public static boolean dismiss(@Nullable FragmentManager fm, int type) {
        ZMLegalNoticeAlertDialog dialog = getDialog(fm, type);
        if (dialog == null) {
            return false;
        }
        dialog.dismissAllowingStateLoss();
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(requireContext())
                .setPositiveButton(android.R.string.ok, null);
        int title = args.getInt(ARG_TITLE);
        int message = args.getInt(ARG_MESSAGE);
        if (title != 0) {
            builder.setTitle(title);
        }
        if (message != 0) {
            builder.setMessage(message);
        }
        return builder.create();
    }
}
