/*
 * Shows a storage-full notice whose subtitle and buttons depend on the default conference context.
 * createContentView inflates and sets up the layout. onCreateDialog wraps that view in a
 * ZMAlertDialog. onClick handles the two buttons: both dismiss the dialog, and the web button then
 * opens CmrWebFragment.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.fragment.CmrWebFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class StorageFullDialogFragment extends ZMDialogFragment implements View.OnClickListener {
    public StorageFullDialogFragment() {
        // Cancelable is set to false on the fragment at construction, separately from the flags
        // set on the dialog in onCreateDialog.
        setCancelable(false);
    }

    @Nullable
    private View createContentView() {
        // Without an activity there is nothing to inflate with, so null is handed to the dialog
        // builder.
        if (getActivity() == null) {
            return null;
        }
        // Inflating through a ContextThemeWrapper applies ZMDialog_Material to the layout; the
        // null root means no parent layout params are applied to it.
        View v =
                View.inflate(
                        new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material),
                        R.layout.zm_cmr_full_storage,
                        null);
        TextView txtSubTitle = (TextView) v.findViewById(R.id.txtSubTitle);

        LinearLayout llGotoWeb = (LinearLayout) v.findViewById(R.id.llGoToWeb);
        LinearLayout llClose = (LinearLayout) v.findViewById(R.id.llClose);
        // The fragment listens to both buttons, and onClick tells them apart by view id.
        llGotoWeb.setOnClickListener(this);
        llClose.setOnClickListener(this);

        IDefaultConfContext defaultConfContext =
                ConfInstMgr.getInstance().getDefaultConfContext();
        // With no conference context, the subtitle and button state defined in the layout are kept
        // as they are.
        if (defaultConfContext == null) {
            return v;
        }
        // Original hosts see the web button and a close button with zm_btn_dialog_bg. Everyone
        // else gets the attendee text, the bottom-corner background and a hidden web button.
        if (defaultConfContext.getOrginalHost()) {
            // Roles 0 and 1 get the plain original-host reminder; any other role gets the
            // cannot-upgrade wording.
            if ((defaultConfContext.getMyRole() == 1) || (defaultConfContext.getMyRole() == 0)) {
                txtSubTitle.setText(
                        R.string
                                .zm_msg_cmr_storage_full_reminder_original_host_5537);
            } else {
                txtSubTitle.setText(R.string.zm_msg_cmr_storage_full_reminder_original_host_cannot_upgrade_5537);
            }
            llClose.setBackgroundResource(R.drawable.zm_btn_dialog_bg);
            llGotoWeb.setVisibility(View.VISIBLE);
        } else {
            txtSubTitle.setText(R.string.zm_msg_cmr_storage_full_reminder_attendee_5537);
            llClose.setBackgroundResource(R.drawable.zm_btn_dialog_bg_bottom_corner);
            // GONE rather than INVISIBLE, so the hidden button takes up no space.
            llGotoWeb.setVisibility(View.GONE);
        }

        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ZMAlertDialog dlg =
                new ZMAlertDialog.Builder(getActivity())
                        .setCancelable(true)
                        .setTheme(R.style.ZMDialog_Material_RoundRect)
                        .setView(createContentView(), true)
                        .create();
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Clicks that arrive once the fragment has no activity are ignored.
        if (getActivity() == null)
            return;
        if (!(getActivity() instanceof ZMActivity)) {
            // A host that is not a ZMActivity is reported through ZmExceptionDumpUtils; the return
            // keeps the cast below from running if that call returns.
            ZmExceptionDumpUtils.throwRuntimeException(new ClassCastException("ZMDialogFragment-> onClick: " + getActivity()));
            return;
        }

        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (id == R.id.llGoToWeb) {
            // dismissAllowingStateLoss still works after the activity has saved its state; the
            // dialog is dismissed before the web fragment is shown.
            dismissAllowingStateLoss();
            CmrWebFragment.show(zmActivity, 0);
        } else if (id == R.id.llClose) {
            dismissAllowingStateLoss();
        }
    }
}
