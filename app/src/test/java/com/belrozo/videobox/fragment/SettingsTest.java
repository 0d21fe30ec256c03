/*
 * Robolectric tests that host a settings fragment inside SimpleActivity, with the fragment chosen
 * by class name in the intent extra, and then drive clicks and read views and the stored setting.
 * One test picks scale-to-fit and leaves with back. It then checks the value held by
 * MeetingSettingsUtil and a fresh screen built from the same intent. The other test checks that
 * tapping the aspect option asks to start a new SimpleActivity that names the aspect-ratio
 * fragment.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.MeetingSettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

/**
 * Settings: the video aspect ratio chosen on its screen is kept and shown when the screen opens
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void videoAspectRatioChoiceIsKept() {
        Intent intent = new Intent();
        intent.putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, VideoAspectRatioFragment.class.getName());
        // setup() runs create, start and resume, so the fragment's views exist before findViewById
        // is called.
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        assertNotNull(screen.getFragment());
        // Before any choice the original ratio's mark shows, so the later switch of marks proves a
        // change.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_original).getVisibility());

        screen.findViewById(R.id.panel_scale_to_fit).performClick();
        screen.findViewById(R.id.btnBack).performClick();
        // Draining the main looper lets work posted by the back click finish before the stored
        // value is read.
        ShadowLooper.idleMainLooper();
        assertEquals(MeetingSettingsUtil.VIDEO_ASPECT_FIT, MeetingSettingsUtil.getVideoAspectRatio());

        // A second activity from the same intent loads the setting anew, so its marks reflect what
        // was stored rather than the first screen's state.
        SimpleActivity again = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.img_scale_to_fit).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img_original).getVisibility());
    }

    @Test
    public void settingsTabOpensTheAspectRatioScreen() {
        Intent intent = new Intent();
        intent.putExtra(SimpleActivity.ARG_FRAGMENT_CLASS, SettingsFragment.class.getName());
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        screen.findViewById(R.id.optionVideoAspect).performClick();
        // getNextStartedActivity returns the intent the screen asked to start; nothing is
        // launched, so only its fragment extra is inspected.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoAspectRatioFragment.class.getName(),
                next.getStringExtra(SimpleActivity.ARG_FRAGMENT_CLASS));
    }
}
