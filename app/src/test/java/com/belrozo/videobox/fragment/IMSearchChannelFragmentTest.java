/*
 * Checks the channel search fragment end to end. The test logs in, creates two channels through
 * the messenger, attaches the fragment to a bare activity, and then drives it by setting filters
 * directly. Each filter is checked through the result list's adapter count and the visibility of
 * the empty panel. A tapped result is checked through the intent the activity was asked to start.
 * The shadows listed in @Config are installed for every test in the class, so the messenger calls
 * here run against them.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMSearchView;
import com.belrozo.videobox.view.ZMSearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The channel search: a filter lists the user's channels whose name holds it, a filter that
 * matches none shows the empty panel, and a tapped result opens that channel's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class IMSearchChannelFragmentTest {

    @Test
    public void listsMatchingChannelsAndOpensTheTappedOne() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        // Idling the main looper runs the work that login posted before the messenger is read and
        // asserted non-null.
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        // Only one of the two names holds "design". The single-row assertion below also expects a
        // match even though the filter is lowercase and the name begins with a capital.
        messenger.makeGroup(new ArrayList<>(), "Design team", 0, "", new ArrayList<>(), new ArrayList<>());
        messenger.makeGroup(new ArrayList<>(), "Sales", 0, "", new ArrayList<>(), new ArrayList<>());

        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        // The theme is set on the built activity before setup, so it is in place when setup
        // creates the activity's views.
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity activity = controller.setup().get();
        IMSearchChannelFragment fragment = new IMSearchChannelFragment();
        Bundle args = new Bundle();
        // With jumpChats true, the test expects a tapped result to start MMChatActivity, as
        // checked below.
        args.putBoolean("jumpChats", true);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists when requireView is
        // called below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        fragment.setFilter("design");
        IMSearchView results = fragment.requireView().findViewById(R.id.searchResultListView);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.panelEmptyView).getVisibility());

        // A null view and an id of 0 are enough to fire the list's item click for position 0, the
        // one matching row.
        results.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), started.getComponent().getClassName());
        // The expected id is found by name, so the check holds whatever order getGroupAt returns
        // the two groups in.
        String designId = null;
        for (int i = 0; i < messenger.getGroupCount(); i++) {
            if ("Design team".equals(messenger.getGroupAt(i).getGroupName())) {
                designId = messenger.getGroupAt(i).getGroupID();
            }
        }
        assertEquals(designId, started.getStringExtra("groupId"));

        ((ZMSearchBar) fragment.requireView().findViewById(R.id.panelSearchBar)).setText("marketing");
        // No channel name holds "marketing", so the same adapter drops to zero rows and the empty
        // panel turns visible.
        fragment.setFilter("marketing");
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.panelEmptyView).getVisibility());
    }
}
