/*
 * Shows a non-cancelable dialog with the number an automatic call is dialing, and lets the user
 * stop that call. show puts the number in the fragment arguments and tags the fragment with the
 * class name, which findDialog and dismissIfShowing use to find it again. onCreateDialog reads the
 * number back. Its Cancel button hangs up through the conference status object and marks the call
 * in ConfDataHelper, while dismiss clears ConfDataHelper's call-out handling flag.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class AutoCallingDialog extends ZMDialogFragment {
    public static final String ARG_PHONE_NUMBER = "args_phone_number";

    /**
     * Setting this in the constructor means back presses and outside taps cannot close the dialog.
     */
    public AutoCallingDialog() {
        setCancelable(false);
    }

    public static void show(ZMActivity activity, @NonNull String phoneNumber) {
        AutoCallingDialog dlg = new AutoCallingDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE_NUMBER, phoneNumber);
        dlg.setArguments(args);
        // The tag must match the one findDialog searches for, or dismissIfShowing will not find
        // this instance.
        dlg.show(activity.getSupportFragmentManager(), AutoCallingDialog.class.getName());
    }

    public static void dismissIfShowing(@NonNull FragmentManager fragmentManager) {
        AutoCallingDialog dlg = AutoCallingDialog.findDialog(fragmentManager);
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    @Nullable
    private static AutoCallingDialog findDialog(FragmentManager fragmentManager) {
        return (AutoCallingDialog) fragmentManager
                .findFragmentByTag(AutoCallingDialog.class.getName());
    }

    @NonNull
    private View createCallingView(@NonNull String tel) {
        // The themed wrapper applies the ZMDialog_Material style to a layout inflated without a
        // parent.
        ContextThemeWrapper context = new ContextThemeWrapper(getActivity(),
                R.style.ZMDialog_Material);

        View v = View.inflate(context, R.layout.zm_dialog_auto_calling, null);

        TextView txtTel = v.findViewById(R.id.txtPhoneNumber);
        txtTel.setText(tel);

        return v;
    }

    private void hangUpCall() {
        CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
        if (status != null) {
            status.hangUp();
        }
        // The flag is set even when there is no status object and nothing was hung up.
        ConfDataHelper.getInstance().setmIsAutoCalledOrCanceledCall(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ZMActivity activity = (ZMActivity) getActivity();
        // A missing activity, missing arguments, or an empty or null number each fall back to
        // createEmptyDialog.
        if (activity == null) {
            return createEmptyDialog();
        }

        Bundle args = getArguments();
        if (args == null) {
            return createEmptyDialog();
        }

        String phoneNumber = args.getString(ARG_PHONE_NUMBER);
        if (ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return createEmptyDialog();
        }

        View v = createCallingView(phoneNumber);

        return new ZMAlertDialog.Builder(getActivity())
                .setView(v)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hangUpCall();
                    }
                })
                .create();
    }

    @Override
    public void dismiss(){
        super.dismiss();
        // This runs after the fragment's own dismissal whenever this dismiss() is called, for
        // example from dismissIfShowing.
        ConfDataHelper.getInstance().setmIsNeedHandleCallOutStatusChangedInMeeting(false);
    }
}
