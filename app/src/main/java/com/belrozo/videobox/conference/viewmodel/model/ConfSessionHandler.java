/*
 * Decides, when a conference is ready, whether to enter the driving-mode scene, and performs the
 * switch. checkStartDrivingModeOnConfReady rejects the meeting if it is leaving, has no conference
 * context, is view-only or has the no-driving-mode flag set in ConfViewModel's params. Otherwise
 * it passes the app-context "drivingMode" int to handleDrivingMode. That value chooses between
 * restoring saved driving-mode switch values and a fresh switch that first clears the mic value.
 * Both paths end in switchSceneAndNotify with scene id 1. DriveModeViewModel and ConfViewModel are
 * looked up by class name on the shared viewModel.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.ZmConfPipViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.DriveModeViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ConfSessionHandler extends SceneConfModel {


    public ConfSessionHandler(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /**
     * The checks run in a fixed order: leaving, then context, then view-only, then the opt-out
     * flag. Any hit returns false before a scene changes, and a null viewModel also gives false.
     */
    public boolean checkStartDrivingModeOnConfReady() {
        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        if (ConfLeaveHelper.getInstance().isLeaving()) {
            return false;
        }
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return false;
        }
        if (confInst.isViewOnlyMeeting()) {
            return false;
        }

        ZMLog.i(getModelName(), "checkStartDrivingModeOnConfReady");


        if (viewModel != null) {
            ConfViewModel confModel = (ConfViewModel) viewModel.getConfModel(ConfViewModel.class.getName());
            if (confModel != null && confModel.getConfParams().isMbNoDrivingMode()) {
                return false;
            }
            // A missing "drivingMode" key yields -1, so the auto-enable setting decides. For
            // example, a stored 1 restores the scene, while a stored 0 returns false with no
            // change.
            return handleDrivingMode(defaultConfContext.getAppContextParams().getInt("drivingMode", -1));
        }
        return false;
    }

    /**
     * 1 restores the scene and reports true. -1 switches only when
     * InMeetingUtils.isAutoDrivingModeEnabled() is true. Any other value returns false without a
     * scene change. The true in the restore branch is this method's own, not
     * restoreDriverModeScene's return value.
     */
    public boolean handleDrivingMode(int drivingMode) {
        if (drivingMode == 1) {
            restoreDriverModeScene();
            return true;
        } else if (drivingMode == -1) {
            if (InMeetingUtils.isAutoDrivingModeEnabled()) {
                switchToDriverModeScene();
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * The pip argument is whether viewModel is a ZmConfPipViewModel. If the scene manager refuses
     * the scene, the mic value is not cleared and no switch happens.
     */
    public void switchToDriverModeScene() {
        ZmSceneUIInfo scene = new ZmSceneUIInfo<>(1, null);
        if (!sceneManager.canSwitchToScene(scene, viewModel instanceof ZmConfPipViewModel)) {
            ZMLog.d(getModelName(), "can not switchToScence to %s", scene.toString());
            return;
        }
        if (viewModel != null) {
            DriveModeViewModel driveModeViewModel =
                    (DriveModeViewModel) viewModel.getConfModel(DriveModeViewModel.class.getName());
            if (driveModeViewModel != null) {
                driveModeViewModel.requestClearMicValue();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("switchToDriverModeSceneAsDefaultScene");
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("switchToDriverModeSceneAsDefaultScene");
        }
        // Reached after the DriveModeViewModel lookup whenever the ZmExceptionDumpUtils call above
        // returns, so the scene switch does not depend on that lookup succeeding.
        switchSceneAndNotify(scene, false);
    }

    /**
     * Unlike switchToDriverModeScene, this skips the canSwitchToScene check and restores saved
     * switch values instead of clearing the mic value. It returns false on every path.
     */
    public boolean restoreDriverModeScene() {
        if (viewModel != null) {
            DriveModeViewModel driveModeViewModel = (DriveModeViewModel) viewModel.getConfModel(DriveModeViewModel.class.getName());

            if (driveModeViewModel != null) {
                driveModeViewModel.restoreSwitchValues();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("restoreDriverModeSceneOnFailoverSuccess");
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("restoreDriverModeSceneOnFailoverSuccess");
        }
        switchSceneAndNotify(new ZmSceneUIInfo(1, null), false);
        return false;
    }


}
