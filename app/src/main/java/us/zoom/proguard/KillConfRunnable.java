/*
 * When run, stops the conference service, optionally reports that the conference process stopped,
 * then lets PTApp dispatch idle messages and calls back. Call setCallback before the runnable
 * executes so its callback and flag take effect.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.androidlib.util.ZMLog;

public class KillConfRunnable implements Runnable {
    private static final String TAG = "ZMKillConfInPtRunnable";
    @Nullable
    private OnKillCallback callback;
    private boolean notifyStopped = false;

    public void setCallback(@Nullable OnKillCallback callback,boolean notifyStopped) {
        this.callback = callback;
        this.notifyStopped = notifyStopped;
    }

    @Override
    public void run() {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        ZMLog.i(TAG, "KillConfInPtRunnable kill");
        if (app != null) {
            app.stopConfService();
            if (notifyStopped) {
                app.notifyConfProcessStopped();
            }
        }

        // This step and the callback run even when there is no application instance, so onDone
        // does not prove that the service was stopped.
        PTApp.getInstance().dispatchIdleMessage();
        if (this.callback != null) {
            this.callback.onDone();
        }
    }
}
