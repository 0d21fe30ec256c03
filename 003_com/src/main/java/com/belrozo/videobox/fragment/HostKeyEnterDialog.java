/*
 * Overrides showHostKeyEnterDialog from ConferenceDialogBase so that it opens HostKeyInputDialog
 * on the hosting ZMActivity's fragment manager, prefilled with
 * MeetingUtils2.getHostKeyDialogValue(), and adds a static helper that shows this dialog.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.dialog.ConferenceDialogBase;
import com.belrozo.videobox.utils.meeting.MeetingUtils2;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class HostKeyEnterDialog extends ConferenceDialogBase {

    /**
     * A null manager is ignored; otherwise the dialog gets an empty argument bundle and uses its
     * class name as the fragment tag.
     */
    public static void showDialog(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Bundle args = new Bundle();
        HostKeyEnterDialog instance = new HostKeyEnterDialog();
        instance.setArguments(args);
        instance.show(fragmentManager, HostKeyEnterDialog.class.getName());
    }

    @Override
    protected void showHostKeyEnterDialog() {
        // A detached fragment has a null activity, which fails this check and is then skipped by
        // the null check in the else branch, so nothing happens.
        if (getActivity() instanceof ZMActivity) {
            ZMActivity zmActivity = (ZMActivity) getActivity();
            if (zmActivity != null) {
                HostKeyInputDialog.show(zmActivity.getSupportFragmentManager(),
                        MeetingUtils2.getHostKeyDialogValue(),
                        HostKeyInputDialog.class.getName());
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // An attached activity that is not a ZMActivity opens no input dialog; it is
                // passed to ZmExceptionDumpUtils as a ClassCastException instead.
                ZmExceptionDumpUtils.throwRuntimeException(new ClassCastException("ZMDialogFragment-> showHostKeyEnterDialog: " + activity));
            }
        }
    }
}
