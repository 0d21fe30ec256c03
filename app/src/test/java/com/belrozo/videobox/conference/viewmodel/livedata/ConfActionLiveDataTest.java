/*
 * Shows that ConfActionLiveData picks up the app's own PiP action broadcasts only while an
 * observer is attached, and hands each received intent to that observer.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A PiP window button's broadcast reaches the observing activity only while it observes. */
@RunWith(RobolectricTestRunner.class)
public class ConfActionLiveDataTest {
    @Test
    public void pipButtonBroadcastReachesObserverOnlyWhileObserved() {
        Context context = RuntimeEnvironment.getApplication();
        ConfActionLiveData liveData = new ConfActionLiveData();
        final List<String> actions = new ArrayList<>();
        Observer<Intent> observer = new Observer<Intent>() {
            @Override
            public void onChanged(Intent intent) {
                actions.add(intent.getAction());
            }
        };
        // observeForever makes the observer active without any lifecycle owner, and that is what
        // starts the listening.
        liveData.observeForever(observer);
        // setPackage confines the broadcast to this app's own package, where the live data
        // listens.
        context.sendBroadcast(new Intent(ConfActionLiveData.ACTION_MUTE_AUDIO).setPackage(context.getPackageName()));
        // Delivery is posted to the main looper, so the looper must be drained before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, actions.size());
        assertEquals(ConfActionLiveData.ACTION_MUTE_AUDIO, actions.get(0));

        // Without an observer the receiver is gone, so the value stays the last delivered intent.
        liveData.removeObserver(observer);
        context.sendBroadcast(new Intent(ConfActionLiveData.ACTION_LEAVE_MEETING).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // The leave broadcast changed nothing: the value is still the mute intent.
        assertEquals(ConfActionLiveData.ACTION_MUTE_AUDIO, liveData.getValue().getAction());
    }
}
