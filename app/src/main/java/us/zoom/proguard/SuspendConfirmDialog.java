/*
 * A confirmation dialog for suspending the meeting. show() displays one instance under TAG when
 * shouldShow allows it. onCreateDialog inflates dialog_suspend_confirm, sends both buttons to
 * onClick, and sets a description cut off before any link markup. onClick calls suspendMeeting on
 * the default conference instance only for the suspend button, and dismisses for every click.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.util.WebDomainUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class SuspendConfirmDialog extends ZMDialogFragment implements View.OnClickListener {

    private static final String TAG = "SuspendConfirmDialog";

    public SuspendConfirmDialog() {
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, null)) {
            SuspendConfirmDialog dlg = new SuspendConfirmDialog();
            dlg.showNow(fragmentManager, TAG);
        }
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Without a ZMActivity host, the dialog is created empty, with no layout, text or
        // listeners.
        if (!(activity instanceof ZMActivity)) {
            return createEmptyDialog();
        }
        View v = View.inflate(getActivity(), R.layout.dialog_suspend_confirm, null);

        View btnCancel = v.findViewById(R.id.btnCancel);
        View btnSuspend = v.findViewById(R.id.btnSuspend);
        TextView txtMessage = (TextView) v.findViewById(R.id.txtMessage);

        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        btnCancel.setOnClickListener(this);
        btnSuspend.setOnClickListener(this);

        WebDomainUtil.init();
        String desc = getString(R.string.zm_lbl_suspend_activity_description_200528);
        if (!ZmStringUtils.isEmptyOrNull(desc)) {
            // Text from the first "<a href=" onward is removed: "Learn more <a href=...>" becomes
            // "Learn more ". If the tag is absent (-1) or at index 0, the text is kept whole.
            int i = desc.indexOf("<a href=");
            if (i > 0) {
                desc = desc.substring(0, i);
            }
        }
        // setText gets a plain String, so any markup before the cut is shown as literal text.
        txtMessage.setText(desc);

        // Use the Builder class for convenient dialog construction
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(activity);

        builder.setTitle(R.string.zm_lbl_suspend_activity_title_200528)
                .setView(v, true);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cancel button, like any id other than btnSuspend, only dismisses.
        if (id == R.id.btnSuspend) {
            // Runs before dismiss, so the suspend request is made while the fragment is still
            // attached.
            ConfInstMgr.getInstance().getDefaultConfInst().suspendMeeting(0L);
        }
        dismiss();
    }
}
