/*
 * Checks the preview shown for a public channel the user has not joined, and what Join does. The
 * test logs in and adds a public channel through ShadowZoomMessenger with a name, a description
 * and one member address, then confirms the user is not yet in it. It shows the preview and finds
 * the sheet as a child fragment of the preview fragment, both by tag. After the sheet's title,
 * info and member-count text are checked, a click on Join must make the user a member and take the
 * preview fragment away.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ShadowZoomPublicRoomSearchData;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.ChannelPreviewSheetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * A public channel's preview: it shows the channel's name, description and member count before
 * joining, and Join makes the user a member of the channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class, ShadowZoomPublicRoomSearchData.class})
public class JoinPublicChannelPreviewFragmentTest {

    @Test
    public void previewShowsTheChannelAndJoinMakesTheUserAMember() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        // addPublicChannel returns the channel's id, which the preview and both membership checks
        // use.
        String channelId = ShadowZoomMessenger.addPublicChannel("Design reviews", "Weekly design crits",
                "carol@example.com");
        // The user is outside the channel before the preview opens, so a true result after Join
        // can only come from the click.
        assertFalse(messenger.getGroupById(channelId).amIInGroup());

        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class);
        controller.get().setTheme(R.style.ZMTheme_Main);
        ZMActivity activity = controller.setup().get();
        // Idling the main looper after the call lets any posted fragment transaction run before
        // the fragments are looked up by tag.
        JoinPublicChannelPreviewFragment.showPreview(activity.getSupportFragmentManager(), channelId);
        ShadowLooper.idleMainLooper();

        JoinPublicChannelPreviewFragment preview = (JoinPublicChannelPreviewFragment)
                activity.getSupportFragmentManager().findFragmentByTag("MMJoinPublicChannelByPreviewFragment");
        assertNotNull(preview);
        // The sheet is a child of the preview fragment, so it is searched for in the preview's
        // child fragment manager, not in the activity's.
        ChannelPreviewSheetFragment sheet = (ChannelPreviewSheetFragment)
                preview.getChildFragmentManager().findFragmentByTag("ZMChannelPreviewSheetFragment");
        assertNotNull(sheet);
        View view = sheet.requireView();
        assertEquals("Design reviews", ((TextView) view.findViewById(R.id.channel_preview_title)).getText().toString());
        assertEquals("Weekly design crits", ((TextView) view.findViewById(R.id.channel_preview_info)).getText().toString());
        // The expected text comes from the same format string with a count of 1, so the check pins
        // the count rather than the string's wording.
        assertEquals(activity.getString(R.string.zm_mm_lbl_group_members_count_108993, 1L),
                ((TextView) view.findViewById(R.id.channel_preview_members)).getText().toString());

        view.findViewById(R.id.btnJoin).performClick();
        // The idle runs any work the Join click posted before the membership is read.
        ShadowLooper.idleMainLooper();

        assertTrue(messenger.getGroupById(channelId).amIInGroup());
        // Either state passes: after Join the preview may still be mid-removal or already detached
        // when this check runs.
        assertTrue(preview.isRemoving() || !preview.isAdded());
    }
}
