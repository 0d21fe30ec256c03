/*
 * Shows a single-button alert for a failed pair, join or move operation, turning a type and a
 * numeric status into a localized message. showDialog validates the type, picks the message
 * through one of three static lookups, and stores the type and message in the fragment's
 * arguments. onCreateDialog later reads only the message back and builds the alert from it. Each
 * type gets its own fragment tag, so dialogs of different types are keyed separately.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SimpleAlertDialog extends ZMDialogFragment {
    private static final String TAG = "ZMSimpleAlertDialog";

    public static final String KEY_TYPE = "type";
    public static final String KEY_MESSAGE = "message";

    /**
     * These are the only types showDialog accepts.
     */
    public final static int TYPE_PAIR = 1;
    public final static int TYPE_JOIN = 2;
    public final static int TYPE_MOVE = 3;


    /**
     * Filled in onCreateDialog from KEY_MESSAGE in the arguments.
     */
    @Nullable
    private String message;
    private int type = TYPE_PAIR;

    public SimpleAlertDialog() {
        super();
        setCancelable(true);
    }

    public static void showDialog(@Nullable FragmentManager fragmentManager, int type, int status) {
        // The inputs are logged before any check, so rejected calls are still traced.
        ZMLog.d(TAG, "type=%d,status=%d", type, status);
        if (fragmentManager == null) {
            return;
        }
        // Any other type is logged and dropped before a message is looked up.
        if (type != TYPE_PAIR && type != TYPE_JOIN && type != TYPE_MOVE) {
            ZMLog.d(TAG, "type error");
            return;
        }
        String message = "";
        switch (type) {
            case TYPE_PAIR:
                message = getPairErrorMessage(status);
                break;
            case TYPE_JOIN:
                message = getJoinErrorMessage();
                break;
            case TYPE_MOVE:
                message = getMoveMeetingErrorMessage(status);
                break;
            default:
                break;
        }

        // This catches the move case, whose lookup returns an empty string for unlisted statuses.
        // The pair and join lookups always return a resource string.
        if (ZmStringUtils.isEmptyOrNull(message)) {
            ZMLog.d(TAG, "message error");
            return;
        }

        // Example: TYPE_JOIN gives the full class name followed by "_type_2".
        String tag = SimpleAlertDialog.class.getName() + "_type_" + type;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_MESSAGE, message);


        SimpleAlertDialog dialog = new SimpleAlertDialog();
        // The dialog is attached with showNow only when shouldShow accepts this tag and bundle.
        if (shouldShow(fragmentManager, tag, bundle)) {
            dialog.setArguments(bundle);
            dialog.showNow(fragmentManager, tag);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        final FragmentActivity activity = getActivity();

        // Missing arguments or a missing activity yield the base class's empty dialog instead of
        // the alert.
        if (bundle == null || activity == null) {
            return createEmptyDialog();
        }
        this.message = bundle.getString(KEY_MESSAGE);
        if (ZmStringUtils.isEmptyOrNull(this.message)) {
            ZMLog.d(TAG, "message error");
            return createEmptyDialog();
        }

        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_dailog_msg_txt_view, null, false);
        TextView textView = view.findViewById(R.id.txtMsg);
        textView.setText(this.message);

        builder.setView(view);

        // The only button is OK, placed in the negative slot, and it dismisses the fragment.
        builder.setNegativeButton(
                R.string.zm_btn_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                });

        ZMAlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @NonNull
    private static String getMoveMeetingErrorMessage(int status) {
        String message = "";
        switch (status) {
            case 10:
            case 11:
            case 12:
            case 100:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_move_meeting_error_message_error_179549);
                break;
            case 15:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_move_meeting_error_message_version_179549);
                break;
            default:
                break;
        }
        return message;
    }

    @NonNull
    private static String getPairErrorMessage(int status) {
        String message;
        switch (status) {
            case 4:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_not_support_version_179549);
                break;
            case 5:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_admin_disable_179549);
                break;
            case 6:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_not_support_home_device_179549);
                break;
            case 99:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_net_error_179549);
                break;
            default:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_invaild_sharing_key_179549);
                break;
        }
        return message;
    }


    @NonNull
    private static String getJoinErrorMessage() {
        return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_join_error_message_net_error_179549);
    }

}
