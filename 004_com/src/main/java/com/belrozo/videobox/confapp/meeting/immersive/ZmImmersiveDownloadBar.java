/*
 * Shows a popup at the top of the window, below the conference top bar when there is one, that
 * reports the immersive layout download percentage read from ConfMgr. show starts a handler loop
 * that refreshes the percentage every second and reschedules itself, and dismiss clears the
 * handler's queue to stop it.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.DownloadProgressPopup;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmImmersiveDownloadBar extends DownloadProgressPopup {
    private static final String TAG = "ZmImmersiveDownloadBar";
    private static final long REFRESH_DELAY = 1000;
    private static final int MSG_REFRESH = 1;

    @NonNull
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            refresh();
            mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY);
        }
    };

    /**
     * Stays 0 unless the activity is a ConfActivityNormal.
     */
    private int mTopOffset;

    public ZmImmersiveDownloadBar(@NonNull ZMActivity activity) {
        init(activity,
            activity.getString(R.string.zm_msg_immersive_dowloading_206958),
            ConfMgr.getInstance().getImmersiveDownloadPercentage());
        if (activity instanceof ConfActivityNormal) {
            mTopOffset = ((ConfActivityNormal) activity).getTopBarHeight();
        }
    }

    public void show(@NonNull View parentView) {
        try{
            // If showing throws, the exception is swallowed and polling never starts.
            showAtLocation(parentView, Gravity.TOP, 0, mTopOffset);
            mRefreshHandler.sendEmptyMessage(MSG_REFRESH);
        } catch (Exception e){
            return;
        }
    }

    @Override
    public void dismiss() {
        // Polling stops before the popup is dismissed, so the loop ends even if super.dismiss
        // throws.
        mRefreshHandler.removeCallbacksAndMessages(null);
        try{
            super.dismiss();
        } catch (Exception e){
            return;
        }
    }

    private void refresh() {
        updatePercentage(ConfMgr.getInstance().getImmersiveDownloadPercentage());
    }
}
