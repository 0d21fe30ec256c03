/*
 * Shows the real-name authentication dialog from the base class and connects two conference UI
 * commands to the base class handlers. show first dismisses any instance already registered under
 * the same tag, then adds a new one. dismissDialog can also reset the activity's requested
 * orientation. In onViewCreated, observers are registered in a ConfLiveDataRegistry: SMS-request
 * error codes and meeting-info verification results are forwarded to base methods. onDestroyView
 * releases those observers.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.VerifyMeetingInfoResult;

public class NewRealNameAuthDialog extends RealNameAuthDialogBase {
    private static final String dialogTag = "ZmNewRealNameAuthDialog";

    @NonNull
    public static NewRealNameAuthDialog show(@NonNull ZMActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Dismissing the tagged instance first keeps repeated calls from stacking two copies of
        // this dialog under dialogTag.
        dismissExisting(fragmentManager);
        RealNameAuthDialogBase dlg = new NewRealNameAuthDialog();
        ((NewRealNameAuthDialog) dlg).show(fragmentManager, dialogTag);
        return (NewRealNameAuthDialog) dlg;
    }

    public static void dismissDialog(@NonNull ZMActivity activity, boolean unLock) {
        // With unLock true, the orientation is reset to SCREEN_ORIENTATION_UNSPECIFIED. This
        // happens even when no dialog is found below.
        if (unLock) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // The cast assumes that any fragment stored under dialogTag is this class, which holds
        // while only show adds it under that tag.
        NewRealNameAuthDialog dlg = (NewRealNameAuthDialog)fragmentManager.findFragmentByTag(dialogTag);
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    private static void dismissExisting(FragmentManager fragmentManager) {
        //to remove multiple same fragment
        NewRealNameAuthDialog existing = (NewRealNameAuthDialog) fragmentManager
                .findFragmentByTag(dialogTag);
        if (existing != null) {
            existing.dismiss();
        }
    }
    @Override
    protected String getDialogTag() {
        return dialogTag;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each entry maps a command type to the observer that handles its payload. The registry
        // subscribes them all in a single call.
        HashMap<ZmConfUICmdType, Observer> newMap = new HashMap<>();
        newMap.put(ZmConfUICmdType.JB_REQUEST_REAL_NAME_AUTH_SMS, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                // A null payload is reported through ZmExceptionDumpUtils and dropped, so
                // onRequestRealNameAuthSms only ever receives a real code.
                if (errorCode == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_REQUEST_REAL_NAME_AUTH_SMS");
                    return;
                }
                NewRealNameAuthDialog.this.onRequestRealNameAuthSms(errorCode.intValue());
            }
        });
        newMap.put(ZmConfUICmdType.JB_CONFIRM_VERIFY_MEETING_INFO_RESULT, new Observer<VerifyMeetingInfoResult>() {
            @Override
            public void onChanged(VerifyMeetingInfoResult verifyMeetingInfoResult) {
                if (verifyMeetingInfoResult == null) {
                    ZmExceptionDumpUtils.throwNullPointException("JB_CONFIRM_VERIFY_MEETING_INFO_RESULT");
                    return;
                }
                // The result object is split into its type and result values, matching the
                // two-argument base handler.
                NewRealNameAuthDialog.this.onConfirmVerifyMeetingInfoResult(verifyMeetingInfoResult.getType(),
                        verifyMeetingInfoResult.getResult());
            }
        });
        // The observers are bound to the fragment's view lifecycle owner, so they stop receiving
        // updates once the view is gone.
        this.liveDataHolder.observeConfUICmdLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), newMap);
    }

    @Override
    public void onDestroyView() {
        // Observers are released before the superclass tears down the view, which clears the
        // registry ahead of a possible view recreation.
        this.liveDataHolder.releaseLiveData();
        super.onDestroyView();
    }
    /**
     * The registry is created with the instance, so it is non-null in both onViewCreated and
     * onDestroyView.
     */
    @NonNull
    private ConfLiveDataRegistry liveDataHolder = new ConfLiveDataRegistry();
}
