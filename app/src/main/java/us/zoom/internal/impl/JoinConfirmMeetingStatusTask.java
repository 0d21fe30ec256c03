/*
 * Runs a join status update. When SdkModeHelper.isSDKZoomUIMode() is true and shouldFinish is set,
 * it finishes the sub-activity started with request code 1019 on the current conference activity
 * and sets isCustomJBHActivityFinished. It then always calls notifyDisplayNameRequired, which
 * prompts listeners only when shouldFinish is true and retry is false.
 */
package us.zoom.internal.impl;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.sdk.SdkConfState;

class JoinConfirmMeetingStatusTask implements Runnable {
    final boolean shouldFinish;
    final boolean retry;
    final ConfUiEventListener listener;

    JoinConfirmMeetingStatusTask(ConfUiEventListener listener, boolean shouldFinish, boolean retry) {
        this.listener = listener;
        this.shouldFinish = shouldFinish;
        this.retry = retry;
    }

    @Override
    public void run() {

        // finish the join-before-host screen
        if (SdkModeHelper.isSDKZoomUIMode() && shouldFinish) {
            ConfActivity confActivity = SdkConfState.getInstance().getActivity();
            if (null != confActivity) {
                confActivity.finishActivity(1019);
                confActivity.isCustomJBHActivityFinished = true;
            }
        }
        listener.service.notifyDisplayNameRequired(shouldFinish, retry);
    }
}
