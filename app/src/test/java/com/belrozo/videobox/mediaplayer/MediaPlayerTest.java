package com.belrozo.videobox.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.belrozo.videobox.photopicker.PhotoPagerAdapter;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;

import us.zoom.videomeetings.R;

/**
 * The media player: a video picked in the photo preview plays from its play button, the player
 * loading that file, and it is let go when the player closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest {

    @Test
    public void previewedVideoPlaysInThePlayer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String path = new File(host.getCacheDir(), "clip.mp4").getAbsolutePath();
        PhotoPagerAdapter pager = new PhotoPagerAdapter(Glide.with(host), Collections.singletonList(path), null);
        View page = (View) pager.instantiateItem(new FrameLayout(host), 0);
        page.findViewById(R.id.btnPlay).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ZMMediaPlayerActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<ZMMediaPlayerActivity> player = Robolectric.buildActivity(ZMMediaPlayerActivity.class, next).setup();
        PlayerView view = player.get().findViewById(R.id.playerView);
        // The raw path goes on as it is; the player reads a path without scheme as a file.
        assertEquals(Uri.parse(path),
                view.getPlayer().getCurrentMediaItem().playbackProperties.uri);
        player.pause().stop();
        assertEquals(null, ReflectionHelpers.getField(player.get(), "player"));
    }
}
