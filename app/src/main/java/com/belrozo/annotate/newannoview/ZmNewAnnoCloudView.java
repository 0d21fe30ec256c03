/*
 * Hosts an annotation cloud view that inflates its own layout and overrides two base-class hooks
 * to pause and resume the user's outgoing video. checkVideoState and restoreVideoState both look
 * up the ActiveUserModel for the hosting activity through the view-model provider. If that model
 * is missing, they report it through the exception dump helper and change nothing. The
 * mVideoMutedByAnno flag links the two hooks, so a restore unmutes only video that the check
 * muted. The getters expose the base class's view model and listener, and show just makes the view
 * visible.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.ActiveSourceModule;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ActiveUserModel;

import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class ZmNewAnnoCloudView extends ZmCmmAnnoCloudView {
    private static final String TAG = "ZmNewAnnoCloudView";
    /**
     * Set to true only after checkVideoState mutes video, and cleared by restoreVideoState before
     * it unmutes, so a restore with no matching check leaves the video alone.
     */
    private boolean mVideoMutedByAnno = false;

    public ZmNewAnnoCloudView(@NonNull Context context) {
        super(context);
    }

    public ZmNewAnnoCloudView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNewAnnoCloudView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pauses sharing video only when the video is running, or was stopped by moving to the
     * background. The view model mutes the video, and the active source flag and
     * SHARE_PAUSE_STATUS_CHANGED are set together with it; in every other case nothing changes.
     */
    @Override
    protected void checkVideoState() {
        ZMLog.i(TAG, "checkVideoState");
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        ActiveUserModel viewModel = (ActiveUserModel)ConfViewModelProvider.getInstance().getViewModel(activity, ActiveUserModel.class.getName());
        VideoSessionMgr videoObj = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        // Either a running video session or video stopped by going to the background counts as
        // video to pause; when neither holds, the method returns without touching the model.
        if ((videoObj != null && videoObj.isVideoStarted()) || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            if (viewModel != null) {
                viewModel.muteVideo(true);
                // Recorded right after the mute so that restoreVideoState can tell this view
                // caused it.
                mVideoMutedByAnno = true;
                ActiveSourceModule.getInstance().setSourceStopped(true);
                // If the model has no live data for the pause-status type, this step is skipped;
                // the mute and the source flag still stand.
                LifecycleLiveData liveData = viewModel.getShareLiveData(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED);
                if (liveData != null) {
                    liveData.setValue(true);
                }
            } else {
                // Reached only when video needed pausing but no model was found, so neither the
                // flag nor the source state changes.
                ZmExceptionDumpUtils.throwNullPointException("checkVideoState");
            }
        }
    }

    /**
     * Unmutes the video through the view model, which also clears the ActiveSourceModule stopped
     * flag, only if checkVideoState muted it. The pause live data is left as it is.
     */
    @Override
    protected void restoreVideoState() {
        ZMLog.i(TAG, "restoreVideoState");
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        ActiveUserModel viewModel = (ActiveUserModel) ConfViewModelProvider.getInstance().getViewModel(activity, ActiveUserModel.class.getName());
        if (viewModel != null) {
            // Example: if video was already off when checkVideoState ran, the flag stayed false
            // and this branch skips the unmute.
            if (mVideoMutedByAnno) {
                mVideoMutedByAnno = false;
                viewModel.muteVideo(false);
            }
        } else {
            ZmExceptionDumpUtils.throwNullPointException("restoreVideoState");
        }
    }

    @Override
    protected View getView(Context context) {
        // Inflated with no parent and no attach, so the base class decides where the returned view
        // goes.
        return LayoutInflater.from(context).inflate(R.layout.zm_anno_cloud_view_new, null, false);
    }

    @Nullable
    public ZmAnnoViewModel getViewModel() {
        // Both getters return base-class fields as they are, so either may be null.
        return mViewModel;
    }

    @Nullable
    public ZmAnnoListener getAnnoListener() {
        return mAnnoListener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
