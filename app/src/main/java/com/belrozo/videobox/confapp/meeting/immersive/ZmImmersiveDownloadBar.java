/*
 * Shows a popup anchored at the top with the immersive download progress and refreshes it once a
 * second until it is dismissed. Each refresh reads the percentage again from ImmersiveStatusMgr.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.audio.ImmersiveStatusMgr;
import com.belrozo.videobox.view.DownloadProgressPopup;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmImmersiveDownloadBar extends DownloadProgressPopup {
    private static final String TAG = "ZmImmersiveDownloadBar";
    private static final long REFRESH_DELAY = 1000;
    private static final int MSG_REFRESH = 1;

    private int mTopOffset;

    @NonNull
    private Handler mRefreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            refresh();
            mRefreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY);
        }
    };

    public ZmImmersiveDownloadBar(@NonNull ZMActivity ctx) {
        super();
        init(ctx, ctx.getString(R.string.zm_msg_immersive_dowloading_206958),
                ImmersiveStatusMgr.getInstance().getDownloadProgress());
        // Only ConfActivityNormal supplies an offset, which places the bar below its top bar.
        // Other activities show the bar at the very top.
        if (ctx instanceof ConfActivityNormal) {
            mTopOffset = ((ConfActivityNormal) ctx).getTopBarHeight();
        }
    }

    private void refresh() {
        updatePercentage(ImmersiveStatusMgr.getInstance()
                .getDownloadProgress());
    }

    public void show(@NonNull View anchor) {
        try {
            // If showing throws, the refresh loop is never started.
            showAtLocation(anchor, Gravity.TOP, 0, mTopOffset);
            mRefreshHandler.sendEmptyMessage(MSG_REFRESH);
        } catch (Exception e) {
            // ignored.
        }
    }

    @Override
    public void dismiss() {
        // Queued refreshes are cleared first, so none runs after dismissal even if super.dismiss
        // throws.
        mRefreshHandler.removeCallbacksAndMessages(null);
        try {
            super.dismiss();
        } catch (Exception e) {
            //ignored.
        }
    }
}
