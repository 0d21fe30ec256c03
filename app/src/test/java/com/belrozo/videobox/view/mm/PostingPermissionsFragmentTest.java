/*
 * Creates a channel in the shadowed messenger, then opens PostingPermissionsFragment from a
 * fragment attached to a themed ZMActivity. The activity that launch asks for is built from the
 * recorded intent. Two check marks show the current choice. Tapping the admin panel must store
 * announce type 1 through the messenger and swap which mark is visible.
 */
package com.belrozo.videobox.view.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * A channel's posting permissions: everyone may post in a new channel, and its owner's choice of
 * "admins only" is saved by the core and shown as the selected option.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class PostingPermissionsFragmentTest {

    @Test
    public void ownerLimitsPostingToAdmins() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        // makeGroup returns a result object; getResult must be true before the channel's id is
        // read.
        assertTrue(messenger.makeGroup(Arrays.asList("bob@example.com"), "Announcements", 0, "",
                Collections.emptyList(), Collections.emptyList()).getResult());
        // The id is read at index 0, which assumes the new channel is the first group the
        // messenger lists.
        String groupId = messenger.getGroupAt(0).getGroupID();

        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // The theme is set before setup creates the activity's views.
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity host = controller.setup().get();
        Fragment chatInfo = new Fragment();
        // An empty, viewless fragment is attached so that launch has a caller; its started
        // activity is recorded on host.
        host.getSupportFragmentManager().beginTransaction().add(chatInfo, "chatInfo").commitNow();
        PostingPermissionsFragment.launch(chatInfo, groupId);
        // launch starts an activity instead of showing the fragment in place. Its intent is
        // replayed into a SimpleActivity.
        Intent started = shadowOf(host).getNextStartedActivity();
        SimpleActivity screen = Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        // A new channel lets everyone post, so only that mark shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgEveryone).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imgAdmin).getVisibility());

        screen.findViewById(R.id.panelAdmin).performClick();
        ShadowLooper.idleMainLooper();

        // The choice is read back from the group property stored in the messenger, so it is
        // checked as saved and not only shown. The admin panel stores 1.
        assertEquals(1, messenger.getGroupById(groupId).getGroupProperty().getAnnounceType());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgAdmin).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imgEveryone).getVisibility());
    }
}
