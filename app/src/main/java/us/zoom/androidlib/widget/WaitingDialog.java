/*
 * Shows a progress dialog built in code, with a spinner next to a message. The message is kept in
 * the fragment arguments, either as a string resource id or as a plain string, so it survives the
 * fragment being recreated; getMessage resolves it when the dialog is built. The back key cancels
 * the dialog, but a touch outside it does not.
 */
package us.zoom.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmUIUtils;

/** A dialog with a spinner and a message, shown while the program waits for a result. */
public class WaitingDialog extends ZMDialogFragment {

    /**
     * Argument keys; a non-zero resource id wins over the plain string.
     */
    private static final String ARG_MESSAGE_RES = "messageRes";
    private static final String ARG_MESSAGE = "message";

    /**
     * Fragment recreation needs this public no-argument constructor. Without arguments the message
     * is null.
     */
    public WaitingDialog() {
        setCancelable(true);
    }

    public WaitingDialog(@StringRes int messageRes) {
        this();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_RES, messageRes);
        setArguments(args);
    }

    @NonNull
    public static WaitingDialog newInstance(@StringRes int messageRes) {
        return new WaitingDialog(messageRes);
    }

    @NonNull
    public static WaitingDialog newInstance(@Nullable String message) {
        // Goes through the no-argument constructor, so this dialog is cancelable too.
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    public CharSequence getMessage() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        int res = args.getInt(ARG_MESSAGE_RES, 0);
        // A resource id of 0 means none was stored. The resource is read only while the fragment
        // has a context; otherwise the plain string is used.
        if (res != 0 && getContext() != null) {
            return getContext().getText(res);
        }
        return args.getString(ARG_MESSAGE);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached.
        Context context = requireContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ZmUIUtils.dip2px(context, 20);
        content.setPadding(pad, pad, pad, pad);
        content.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setText(getMessage());
        message.setPadding(pad, 0, 0, 0);
        content.addView(message);
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Touches outside are ignored, while the back key still cancels through the fragment's
        // cancelable flag.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
