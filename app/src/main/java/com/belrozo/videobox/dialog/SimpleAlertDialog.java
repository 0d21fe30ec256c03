/*
 * Shows a one-button alert whose text is chosen from an error category and a numeric error code.
 * show accepts only the pair, join and move categories and maps the code to a localized string
 * through the matching static lookup. It stores the category and the text in the arguments, under
 * a tag that differs per category. onCreateDialog reads only the stored text back and inflates a
 * layout to show it, with an OK button that dismisses. A null manager, an unknown category or
 * empty text stop the dialog from being shown.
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

//处理一个公共的提示dialog错误,需要传递int数据以及提示信息
public class SimpleAlertDialog extends ZMDialogFragment {
    private static final String TAG = "ZMSimpleAlertDialog";
    /**
     * 错误采用id为单位
     * 保持每一个提示信息错误的唯一
     * 修改framgment的TAG
     * 保证ui的更新
     */
    public static final int TYPE_PAIR_ERROR = 1;
    public static final int TYPE_JOIN_ERROR = 2;
    public static final int TYPE_MOVE_ERROR = 3;

    public static final String KEY_TYPE = "type";
    public static final String KEY_MESSAGE = "message";
    private int dialogType = TYPE_PAIR_ERROR;
    @Nullable
    private String message;

    public static void show(@Nullable FragmentManager fragmentManager, int type, int errorCode) {
        ZMLog.d(TAG, "type=%d,status=%d", type, errorCode);
        if (fragmentManager == null) {
            return;
        }
        // Together the nested checks accept only types 1, 2 and 3; anything else is logged and
        // dropped before any lookup.
        if (type != TYPE_PAIR_ERROR && type != TYPE_JOIN_ERROR) {
            if (type != TYPE_MOVE_ERROR) {
                ZMLog.d(TAG, "type error");
                return;
            }
        }
        String message = "";
        switch (type) {
            case TYPE_PAIR_ERROR:
                message = getPairErrorMessage(errorCode);
                break;
            case TYPE_MOVE_ERROR:
                message = getMoveMeetingErrorMessage(errorCode);
                break;

            case TYPE_JOIN_ERROR:
                message = getJoinErrorMessage(errorCode);
                break;
        }
        // Of the three lookups, only the move-meeting one returns empty text, for codes it does
        // not list. For example, type 3 with code 20 ends here without a dialog.
        if (ZmStringUtils.isEmptyOrNull(message)) {
            ZMLog.d(TAG, "message error");
            return;
        }

        // Each type gets its own tag, for example
        // "com.belrozo.videobox.dialog.SimpleAlertDialog_type_2", so each type is tracked
        // separately.
        String dialogName = SimpleAlertDialog.class.getName() + "_" + KEY_TYPE + "_" + type;

        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_MESSAGE, message);

        SimpleAlertDialog dlg = new SimpleAlertDialog();
        // The instance is created before the check, but it only gets arguments and is shown when
        // the inherited shouldShow check passes for this per-type tag.
        if (shouldShow(fragmentManager, dialogName, args)) {
            dlg.setArguments(args);
            // showNow commits the transaction immediately, so the fragment is attached under
            // dialogName once show returns.
            dlg.showNow(fragmentManager, dialogName);
        }
    }

    @NonNull
    public static String getMoveMeetingErrorMessage(int errorCode) {
        String message = "";
        switch (errorCode) {
            case 10:
            case 11:
            case 12:
            case 100:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_move_meeting_error_message_error_179549);
                break;
            case 15:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_move_meeting_error_message_version_179549);
                break;
        }
        return message;
    }

    @NonNull
    public static String getPairErrorMessage(int errorCode) {
        String message = "";
        switch (errorCode) {
            case 99:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_net_error_179549);
                break;
            case 4:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_not_support_version_179549);
                break;
            case 5:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_admin_disable_179549);
                break;
            case 6:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_not_support_home_device_179549);
                break;
            default:
                message = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_pair_error_message_invaild_sharing_key_179549);
                break;
        }
        return message;
    }

    @NonNull
    public static String getJoinErrorMessage(int errorCode) {
        // every join error code shows the network error message
        return VideoBoxApplication.getNonNullInstance().getString(R.string.zm_join_error_message_net_error_179549);
    }

    /**
     * Back can cancel the dialog, while onCreateDialog separately turns off cancelling by touching
     * outside.
     */
    public SimpleAlertDialog() {
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        FragmentActivity fragmentActivity = getActivity();
        // Building the view needs both the arguments and a host activity; without either, an empty
        // dialog is returned.
        if (args == null || fragmentActivity == null) {
            return createEmptyDialog();
        }

        // Only the text is read here; the stored type does not affect how the dialog is built.
        message = args.getString(KEY_MESSAGE);
        if (ZmStringUtils.isEmptyOrNull(message)) {
            ZMLog.d(TAG, "message error");
            return createEmptyDialog();
        }
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(fragmentActivity);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the builder hosts the view through setView.
        View v = inflater.inflate(R.layout.zm_dailog_msg_txt_view, null, false);
        TextView msgTxt = (TextView) v.findViewById(R.id.txtMsg);
        msgTxt.setText(message);
        builder.setView(v);
        // The OK button sits in the negative slot and simply dismisses the fragment.
        builder.setNegativeButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });

        Dialog dlg = builder.create();
        dlg.setCanceledOnTouchOutside(false);

        return dlg;
    }
}
