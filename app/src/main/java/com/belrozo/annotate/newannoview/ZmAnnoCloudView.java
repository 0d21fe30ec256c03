/*
 * Annotation cloud view that mutes the local video when checkVideoState runs and unmutes it in
 * restoreVideoState. Muting happens when video is running or was stopped by a move to background.
 * It also asks ActiveSourceModule to auto-start the camera and shows a toast inside ConfActivity.
 * mVideoMutedByAnno links the two calls so that restoreVideoState undoes only a mute this view
 * made. getView supplies the older cloud layout.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class ZmAnnoCloudView extends ZmCmmAnnoCloudView {

    private static final String TAG = "ZmAnnoCloudView";
    /**
     * True from a mute in checkVideoState until restoreVideoState clears it.
     */
    private boolean mVideoMutedByAnno = false;

    public ZmAnnoCloudView(@NonNull Context context) {
        super(context);
    }

    public ZmAnnoCloudView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmAnnoCloudView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void checkVideoState() {
        ZMLog.i(TAG, "checkVideoState");
        final VideoSessionMgr mVideoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        // Video stopped by moving to background counts as running here, so it is muted as well.
        if ((mVideoSessionMgr != null && mVideoSessionMgr.isVideoStarted())
                || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            ZMConfComponentMgr.getInstance().sinkInMuteVideo(true);
            mVideoMutedByAnno = true;
            ActiveSourceModule.getInstance().setNeedAutoStartCamera(true);
            final FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
            // The toast is placed using ConfActivity's toolbar height, so it appears only in that
            // activity.
            if (activity instanceof ConfActivity) {
                String promt = activity.getString(R.string.zm_msg_share_video_stopped_promt);
                ZMToast.show(activity.getApplicationContext(), promt, Toast.LENGTH_LONG, null, 0,
                        ((ConfActivity) activity).getToolbarHeight());
            }
        }
    }

    @Override
    protected void restoreVideoState() {
        // Clears the mute that checkVideoState set, if it set one.
        ZMLog.i(TAG, "restoreVideoState");
        // sink in mute video
        if (mVideoMutedByAnno) {
            // Reset before unmuting, so a second restoreVideoState call does nothing.
            mVideoMutedByAnno = false;
            ZMConfComponentMgr.getInstance().sinkInMuteVideo(false);
        }
    }

    @Override
    protected View getView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout root's XML layout params are not applied here.
        return inflater.inflate(R.layout.zm_anno_cloud_view_old, null, false);
    }
}
