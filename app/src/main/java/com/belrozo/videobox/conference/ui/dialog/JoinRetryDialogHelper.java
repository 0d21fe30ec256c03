package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.model.parceable.JoinUserInfo;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfirmViewModel;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * The name and passcode dialog shown while joining: what the user enters goes to the meeting's
 * ConfirmViewModel, which submits the passcode or confirms the join with the name.
 */
public class JoinRetryDialogHelper extends BaseNamePassCodeDialog {
    private static final String TAG = JoinRetryDialogHelper.class.getName();

    /** Replaces a dialog already on screen, so it always shows the newest name and passcode state. */
    public static void show(@NonNull ZMActivity activity, @NonNull JoinUserInfo joinUserInfo) {
        FragmentManager fm = activity.getSupportFragmentManager();
        JoinRetryDialogHelper shown = (JoinRetryDialogHelper) fm.findFragmentByTag(TAG);
        if (shown != null) {
            shown.dismissAllowingStateLoss();
        }
        Bundle args = new Bundle();
        args.putParcelable(bundleKey, joinUserInfo);
        JoinRetryDialogHelper dialog = new JoinRetryDialogHelper();
        dialog.setArguments(args);
        dialog.show(fm, TAG);
    }

    @Override
    protected void onCredentialsEntered(@NonNull String password, @NonNull String screenName) {
        ConfirmViewModel confirmViewModel = ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ConfirmViewModel.class.getName());
        if (confirmViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("JoinRetryDialogHelper confirmModel");
            return;
        }
        confirmViewModel.confirmNamePassword(password, screenName);
    }
}
