/*
 * Declares telephony on Robolectric's package manager so the device counts as a phone, then starts
 * a fresh core meeting. The test then flips the preferred loudspeaker flag on the meeting's audio
 * session and asks the status manager to recompute the route after each flip. Each route is read
 * back twice: from the session's loudspeaker state and from the status manager's source type.
 */
package com.belrozo.videobox.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The audio route in a meeting on a phone without headsets: the loudspeaker when it is preferred,
 * the earpiece when it is not.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioStatusMgrTest {

    @Test
    public void audioRoute_followsTheLoudspeakerPreference() {
        // Set before any route is computed, so each updateAudioRoute call below sees a device with
        // telephony.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        NativeCore.ensureFresh();
        NativeCore.enterMeeting(123454321L, "Me", null, false);
        AudioSessionMgr audio = ConfMgr.getInstance().getAudioObj();
        assertNotNull(audio);
        AudioStatusMgr status = AudioStatusMgr.getInstance();

        audio.setPreferedLoudSpeakerStatus(1);
        status.updateAudioRoute();
        assertTrue(audio.getLoudSpeakerStatus());
        // Source type 0 goes with the loudspeaker on, and type 1 below goes with it off.
        assertEquals(0, status.getAudioSourceType());

        audio.setPreferedLoudSpeakerStatus(0);
        status.updateAudioRoute();
        assertFalse(audio.getLoudSpeakerStatus());
        assertEquals(1, status.getAudioSourceType());
    }
}
