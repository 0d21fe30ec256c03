/*
 * Shows a video tip with an anchor, an arrow direction and a no-camera flag. It switches cameras
 * on request and stops video sending on confirm. Both actions read the current user's video status
 * from the current conference instance. They close the tip when the user or that status is
 * missing, and for switching also when the video session object is missing. The static helpers all
 * find the fragment by the class-name tag.
 */
package com.belrozo.videobox.conference.ui.tip;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;
import com.belrozo.videobox.conference.viewmodel.model.CameraPermissionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;

import us.zoom.androidlib.app.ZMTipFragment;
import us.zoom.androidlib.utils.ZmStringUtils;

public class VideoTip extends VideoBaseTip {

    public static void showTip(@Nullable FragmentManager fm, int anchorId, int arrowDirection, boolean showNoCamera) {
        if (fm == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("anchorId", anchorId);
        bundle.putInt("arrowDirection", arrowDirection);
        bundle.putBoolean("showNoCamera", showNoCamera);

        VideoTip fragment = new VideoTip();
        fragment.setArguments(bundle);
        // The class name is the tag that every static helper in this class uses to find the tip.
        fragment.show(fm, VideoTip.class.getName());
    }

    public static boolean isTipShowing(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        return (VideoTip) fm.findFragmentByTag(VideoTip.class.getName()) != null;
    }

    public static boolean dismissTip(@Nullable FragmentManager fm) {
        if (fm == null) {
            return false;
        }
        ZMTipFragment fragment = (VideoTip) fm.findFragmentByTag(VideoTip.class.getName());
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    /**
     * The manager must be non-null here; when no tip is found, nothing is refreshed.
     */
    public static void refreshTip(FragmentManager manager) {
        VideoBaseTip fragment = (VideoTip) manager.findFragmentByTag(VideoTip.class.getName());
        if (fragment != null) {
            fragment.refreshView();
        }
    }

    @Override
    protected void switchCamera(@Nullable String cameraId) {
        // A null or empty id ends the call without closing the tip.
        if (ZmStringUtils.isEmptyOrNull(cameraId)) {
            return;
        }
        IConfInst inst = ConfInstMgr.getInstance().getCurrentConfInst();
        CmmUser user = inst.getMyself();
        if (user == null) {
            dismiss();
            return;
        }
        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus == null) {
            dismiss();
            return;
        }

        VideoSessionMgr videoSessionMgr = inst.getVideoObj();
        if (videoSessionMgr == null) {
            dismiss();
            return;
        }

        CameraPermissionModel ccpmw = (CameraPermissionModel) ConfViewModelProvider.getInstance().getViewModel(
                getActivity(), CameraPermissionModel.class.getName());
        // A missing camera model returns without dismissing, unlike the three checks above.
        if (ccpmw == null) {
            return;
        }

        // While sending, the switch happens only to a different camera: with default device "0", a
        // request for "0" does nothing and "1" switches. When not sending, the switch is always
        // requested.
        if (videoStatus.getIsSending()) {
            if (!ZmStringUtils.isSameString(cameraId, videoSessionMgr.getDefaultDevice())) {
                ccpmw.switchCamera(cameraId);
            }
        } else {
            ccpmw.switchCamera(cameraId);
        }
    }

    @Override
    protected void onTipConfirmed() {
        IConfInst inst = ConfInstMgr.getInstance().getCurrentConfInst();
        CmmUser user = inst.getMyself();
        if (user == null) {
            dismiss();
            return;
        }
        ConfAppProtos.CmmVideoStatus videoStatus = user.getVideoStatusObj();
        if (videoStatus == null) {
            dismiss();
            return;
        }

        // Only a user who is sending video is muted; otherwise the tip just closes.
        if (videoStatus.getIsSending()) {
            // Looked up under the ActiveUserModel name and cast to VideoPipModel.
            VideoPipModel videoModel = (VideoPipModel) ConfViewModelProvider.getInstance().getViewModel(this.getActivity(), ActiveUserModel.class.getName());
            if (videoModel == null) {
                // A missing model returns with the tip still open.
                return;
            }
            videoModel.muteVideo(true);
        }
        dismiss();
    }

}
