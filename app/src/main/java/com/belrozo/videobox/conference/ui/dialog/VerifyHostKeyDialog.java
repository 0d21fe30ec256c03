/*
 * Dialog for entering a meeting host key, pre-filled from the launch argument. On submit it
 * dismisses itself and asks the default conference instance to verify the key. A wrong key opens
 * IncorrectHostKeyDialog, and a correct one sets the SHOW_VERIFY_HOST_KEY_DIALOG live data to true
 * on the conference view model.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;

public class VerifyHostKeyDialog extends BaseSingleInputDialog {
    public static void launch(FragmentManager manager, String hostKey, String tag) {
        Bundle args = new Bundle();
        VerifyHostKeyDialog fragment = new VerifyHostKeyDialog();
        args.putString(BaseSingleInputDialog.ARG_INPUT_TEXT, hostKey);
        fragment.setArguments(args);
        fragment.show(manager, tag);
    }

    @Override
    protected void submit() {
        // Empty input is ignored and leaves the dialog open; the key is used untrimmed. The live
        // data update is skipped when there is no view model or no live data of that type.
        String pwdStr = super.inputEdit.getText().toString();
        if (ZmStringUtils.isEmptyOrNull(pwdStr)) {
            return;
        }

        dismissAllowingStateLoss();

        if (!ConfInstMgr.getInstance().getDefaultConfInst().verifyHostKey(pwdStr)) {
            IncorrectHostKeyDialog.showDialog(getFragmentManager());
        } else {
            ZmBaseConfViewModel confViewModel = ConfViewModelProvider.getInstance().getConfViewModel(getActivity());
            if (confViewModel != null) {
                LifecycleLiveData needShowVerifyDialog = confViewModel.getDialogLiveDataHolder().getLiveData(ZmConfDialogLiveDataType.SHOW_VERIFY_HOST_KEY_DIALOG);
                if (needShowVerifyDialog != null) {
                    needShowVerifyDialog.setValue(Boolean.TRUE);
                }
            }
        }
    }
}
