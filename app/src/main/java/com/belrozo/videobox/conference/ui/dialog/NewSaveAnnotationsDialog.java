/*
 * Prompts the user to save annotations, using static prompt state kept in ConfDialogHelper.
 * checkAndPromptSave returns true when a prompt is already running or a new one is shown. When the
 * share state does not call for a prompt, or canPrompt refuses, it marks the prompt skipped and
 * returns false. While shown, the dialog observes three commands: a dismiss carrying the save
 * choice, a countdown update, and a change of the active sharing user. onSaveAnnotationsResult
 * either saves, requests storage permission and returns, or simply closes. It then clears the
 * showing flags and notifies the share PiP model.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.param.ZMConfRequestConstant;
import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.state.ConfControllerMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.share.ShareController;

import java.util.HashMap;
import java.util.Map;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfNativeMsgTypeInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.NativeConfMsg;
import us.zoom.proguard.ShareActiveUserEvent;

public class NewSaveAnnotationsDialog extends ConfDialogHelper {
    /**
     * This tag is used only for logging. The fragment itself is registered under the class name.
     */
    private static final String dialogTag = "ZmNewSaveAnnotationsDialog";
    @NonNull
    private ConfLiveDataRegistry liveDataHolder = new ConfLiveDataRegistry();

    public static void show(@Nullable FragmentManager fragmentManager) {
        // A null manager is passed straight to shouldShow, and nothing is shown unless it returns
        // true.
        if (shouldShow(fragmentManager, NewSaveAnnotationsDialog.class.getName(), null)) {
            NewSaveAnnotationsDialog dlg = new NewSaveAnnotationsDialog();
            // prepareShow runs before showNow, so helper state is set up before the dialog is
            // created.
            prepareShow();
            dlg.showNow(fragmentManager, NewSaveAnnotationsDialog.class.getName());
            sShowing = true;
            sDismissed = false;
        }
    }

    /**
     * This is static and needs no instance: it clears the pending prompt and posts the native
     * dismiss message to the controller.
     */
    public static void dismissSaveAnnotations() {
        sPendingPrompt = false;
        ConfControllerMgr.getInstance().onConfNativeMsg(new NativeConfMsg(
                new ConfNativeMsgTypeInfo(0, ZmConfNativeMsgType.DISMISS_SAVE_ANNOTATIONS_DIALOG), false));
        sDismissed = true;
        // The timer is cancelled and nulled, and the remaining time is zeroed, so a later prompt
        // starts its countdown from scratch.
        if (sCountDownTimer != null) {
            sCountDownTimer.cancel();
            sCountDownTimer = null;
        }
        sRemainingTime = 0;
        // This flag marks a dismissal from outside. onSaveAnnotationsResult clears it when the
        // user's choice closes the dialog.
        sDismissedExternally = true;
        sShowing = false;
    }

    public static boolean checkAndPromptSave(@Nullable ZMActivity zmActivity) {
        // An active prompt counts as handled, so the share state is not checked again and true is
        // returned.
        if (ConfDialogHelper.isPrompting()) {
            return true;
        }
        ShareSessionMgr shareObj = ConfInstMgr.getInstance().getCurrentConfInst().getShareObj();
        // A prompt needs all four conditions: not sharing out, an activity present, a share object
        // present, and that object asking for the prompt.
        if (!ShareController.getInstance().isSharingOut() && zmActivity != null && shareObj != null
                && shareObj.needPromptSaveAnnotationInBOWhenRecvShareFromMasterRoom()) {
            // Even when the share state calls for it, canPrompt can still block the prompt, and
            // the flow then falls through to the skipped path.
            if (ConfDialogHelper.canPrompt()) {
                NewSaveAnnotationsDialog.show(zmActivity.getSupportFragmentManager());
                return true;
            }
        }

        // This is reached when any condition fails or canPrompt refuses, so callers can tell that
        // no prompt was shown.
        ConfDialogHelper.setPromptSkipped(true);
        return false;
    }

    private void observeCommands() {
        Map<ZmConfUICmdType, Observer<?>> newMap = new HashMap<>();
        newMap.put(ZmConfUICmdType.DISMISS_SAVE_ANNOTATIONS_DIALOG, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean saveAnnotation) {
                if (saveAnnotation == null) {
                    ZmExceptionDumpUtils.throwNullPointException("DISMISS_SAVE_ANNOTATIONS_DIALOG");
                    return;
                }
                // checkPermission is false on this path. If storage permission is missing, the
                // dialog closes without saving instead of asking.
                NewSaveAnnotationsDialog.this.onSaveAnnotationsResult(saveAnnotation.booleanValue(), false);
                NewSaveAnnotationsDialog.this.dismiss();
            }
        });
        newMap.put(ZmConfUICmdType.UPDATE_SAVE_ANNOTATIONS_DIALOG, new Observer<Long>() {
            @Override
            public void onChanged(Long secondsLeft) {
                if (secondsLeft == null) {
                    ZmExceptionDumpUtils.throwNullPointException("UPDATE_SAVE_ANNOTATIONS_DIALOG");
                    return;
                }
                // The remaining seconds come from the command payload, and the helper redraws the
                // countdown with them.
                NewSaveAnnotationsDialog.this.updateCountDown(secondsLeft.longValue());
            }
        });

        newMap.put(ZmConfUICmdType.SHARE_ACTIVE_USER_CHANGED, new Observer<ShareActiveUserEvent>() {
            @Override
            public void onChanged(ShareActiveUserEvent shareActiveUserEvent) {
                if (shareActiveUserEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_ACTIVE_USER_CHANGED");
                    return;
                }
                // Any conference instance type other than 2 closes the prompt and resets helper
                // state. Events of type 2 leave it open.
                if (shareActiveUserEvent.getConfInstType() != 2) {
                    NewSaveAnnotationsDialog.this.dismiss();
                    resetState();
                    NewSaveAnnotationsDialog.sShowing = false;
                }
            }
        });
        this.liveDataHolder.observeConfUICmdLiveDatas(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), newMap);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // Observers are registered each time the dialog is created, before the helper builds it,
        // and they are released in onDestroyView.
        observeCommands();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ZMLog.i(dialogTag, "onDestroyView, sNeedCloseDialog");
        super.onDestroyView();
        // Here observers are released after the superclass has torn down the view.
        this.liveDataHolder.releaseLiveData();
    }

    @Override
    protected void onSaveAnnotationsResult(boolean save, boolean checkPermission) {
        // The cast assumes the host activity is a ZmBaseConfPermissionActivity, which is needed
        // for the permission calls below.
        ZmBaseConfPermissionActivity zmActivity = (ZmBaseConfPermissionActivity)getActivity();
        if (zmActivity == null) {
            return;
        }
        // The outcomes are: save with permission granted dispatches the save and then closes; save
        // without permission and with checkPermission requests it and returns; save without
        // permission and without checkPermission closes unsaved; no save just closes.
        if (save) {
            if (zmActivity.zm_checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The save command is keyed by the current conference instance type, so it reaches
                // that instance's annotation handler.
                ConfControllerMgr.getInstance().getProcessor()
                        .dispatchUICommand(new ConfUICommand(new ConfCmdTypeKey(ConfInstMgr.getInstance().getCurrentConfInst().getConfinstType(),
                                ZmConfUICmdType.ANNOTATE_SAVE_ANNOTATION), null));
            } else if (checkPermission) {
                // The permission is requested with code REQUEST_ANNOTATE_WRITE_STORAGE_BY_SAVE_DIALOG. The early return leaves sShowing and
                // the other flags unchanged.
                zmActivity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        ZMConfRequestConstant.REQUEST_ANNOTATE_WRITE_STORAGE_BY_SAVE_DIALOG, 0L);
                return;
            }

        }
        sShowing = false;
        sDismissedExternally = false;
        // The view model is looked up by the ShareSessionModel class name and cast to
        // ShareConfPipModel.
        ShareConfPipModel shareConfPipModel = (ShareConfPipModel)ConfViewModelProvider
                .getInstance()
                .getViewModel(zmActivity, ShareSessionModel.class.getName());
        // If no view model is found, the flags above are still cleared, but the model is not told
        // that the dialog closed.
        if (shareConfPipModel != null) {
            shareConfPipModel.onSaveAnnotationsDialogClosed();
        }
    }
}
