/*
 * Turns the picture-in-picture buttons' broadcasts into LiveData values. A receiver for five
 * actions is registered on the application context when the first active observer appears and
 * unregistered when the last one goes. Each received intent becomes the current value.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.lifecycle.LiveData;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * The intents of the picture-in-picture window's buttons (see PipWindowController). The receiver
 * is registered only while someone observes, and each broadcast is handed on as the new value.
 */
public class ConfActionLiveData extends LiveData<Intent> {
    public static final String ACTION_LEAVE_MEETING = "Action_leave_meeting";
    public static final String ACTION_MUTE_AUDIO = "Action_mute_audio";
    public static final String ACTION_UNMUTE_AUDIO = "Action_unmute_audio";
    public static final String ACTION_TURN_ON_VIDEO = "Action_turn_on_video";
    public static final String ACTION_TURN_OFF_VIDEO = "Action_turn_off_video";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread because no handler is given, and setValue requires
            // that thread. A newly attached observer is handed the last stored intent, even one
            // received before it attached.
            setValue(intent);
        }
    };

    @Override
    protected void onActive() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LEAVE_MEETING);
        filter.addAction(ACTION_MUTE_AUDIO);
        filter.addAction(ACTION_UNMUTE_AUDIO);
        filter.addAction(ACTION_TURN_ON_VIDEO);
        filter.addAction(ACTION_TURN_OFF_VIDEO);
        Context context = VideoBoxApplication.getNonNullInstance();
        // On Android 13 and later, RECEIVER_NOT_EXPORTED admits only the app's own broadcasts.
        // Earlier versions instead require senders to hold the package-scoped permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    protected void onInactive() {
        // Broadcasts sent while no observer is active are lost.
        VideoBoxApplication.getNonNullInstance().unregisterReceiver(receiver);
    }
}
