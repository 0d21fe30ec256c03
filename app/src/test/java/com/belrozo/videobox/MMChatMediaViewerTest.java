/*
 * Checks opening chat media under Robolectric, with shadow classes replacing the messenger, chat
 * sessions, messages, buddies, groups, the file content manager and files. Each test signs in,
 * adds a buddy, puts a message into the chat with that buddy, opens the chat screen and taps its
 * last row. tapLastRow then builds the activity that the tap started from the recorded intent, so
 * each viewer is tested as a launched screen with its real extras. Files are written into the
 * app's cache directory, and the file provider's static folder cache is cleared before and after
 * every test.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MessageType;
import com.belrozo.videobox.ptapp.mm.ShadowMMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomFile;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import us.zoom.videomeetings.R;

/**
 * Pictures and videos in a chat: a tapped picture opens the image viewer on it, and a tapped video
 * message opens its file's viewer; each viewer names the file and offers to open it, which hands the
 * file to a viewer app through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class, ShadowMMFileContentMgr.class, ShadowZoomFile.class})
public class MMChatMediaViewerTest {

    /** The file provider keeps the folders it first read, but every test has folders of its own. */
    @Before
    @After
    public void forgetFileProviderFolders() throws Exception {
        // FileProvider offers no way to reset its cache, so the private static field is reached by
        // reflection; get(null) works because the field is static.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
    }

    private static ZoomMessenger signInWithBob() {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        // Idling runs the work that sign-in posted to the main looper before the messenger is
        // fetched.
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        // Adding the buddy must succeed, because the messages, the chat screen and the session
        // lookups are all keyed by this email.
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        return messenger;
    }

    private static File file(String name) throws IOException {
        // Writes the file's own name as its content, so the file is never empty: "demo.mp4" gives
        // 8 bytes. Reusing a name in the cache directory overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static MMChatActivity openChatWithBob() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MMChatActivity.class)
                .putExtra("buddyId", "bob@example.com");
        // The chat is chosen by the buddyId extra; idling after setup lets the message list load
        // what was posted to it.
        MMChatActivity chat = Robolectric.buildActivity(MMChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    /** Taps the last row of the chat and opens the screen that the tap started. */
    private static <T extends Activity> T tapLastRow(MMChatActivity chat, int rowType, Class<T> opened) {
        MMMessageListView list = chat.findViewById(R.id.messageListView);
        // The last row is at count minus one; checking its type first makes sure the tap lands on
        // the intended message and not on, say, the earlier text row.
        int last = list.getAdapter().getCount() - 1;
        assertEquals(rowType, ((MMMessageItem) list.getAdapter().getItem(last)).messageType);
        // A null convertView makes the adapter build a fresh row; clicking its message panel fires
        // the same handler as a tap in the list.
        View row = list.getAdapter().getView(last, null, list);
        row.findViewById(R.id.panel_textMessage).performClick();
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(opened.getName(), started.getComponent().getClassName());
        // The viewer is built from the exact intent the tap started, so its extras are the ones
        // the chat supplied.
        T screen = Robolectric.buildActivity(opened, started).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Bob sends a video; its row in the chat is tapped and opens the video's viewer. */
    private static SimpleActivity openBobsVideo() throws IOException {
        signInWithBob();
        // The chat is opened before the file arrives, so the incoming video reaches a screen that
        // is already open, and idling delivers it to the list.
        MMChatActivity chat = openChatWithBob();
        ShadowZoomMessenger.receiveFile("bob@example.com", "bob@example.com", file("demo.mp4").getPath(),
                MessageType.MessageType_Video);
        ShadowLooper.idleMainLooper();
        return tapLastRow(chat, MMMessageItem.TYPE_VIDEO_RECEIVED, SimpleActivity.class);
    }

    @Test
    public void tappedPictureOpensInTheImageViewer() throws Exception {
        ZoomMessenger messenger = signInWithBob();
        // The text is sent before the picture so the picture is the last row, and both are sent
        // before the chat opens so the list shows them as soon as it is created.
        messenger.sendText(null, "bob@example.com", "Here it is", false, null, "", false);
        messenger.sendPng(null, "bob@example.com", file("whiteboard.png").getPath(), false, "");
        MMChatActivity chat = openChatWithBob();

        MMImageListActivity viewer = tapLastRow(chat, MMMessageItem.TYPE_IMAGE_SENT, MMImageListActivity.class);

        ViewPager pager = viewer.findViewById(R.id.mm_image_list_viewPager);
        // One page: the text message adds no image to the viewer.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("whiteboard.png", ((TextView) viewer.findViewById(R.id.txtFileName)).getText().toString());
        assertTrue(viewer.findViewById(R.id.btnOpen).isEnabled());
    }

    @Test
    public void tappedVideoMessageOpensItsViewer() throws Exception {
        SimpleActivity viewer = openBobsVideo();

        assertEquals("demo.mp4", ((TextView) viewer.findViewById(R.id.txtFileName)).getText().toString());
        assertTrue(viewer.findViewById(R.id.btnOpen).isEnabled());
        // After the viewer shows, every file object obtained from the file content manager must
        // have been released, leaving the held count at 0.
        assertEquals("file objects read are given back to the core", 0, ShadowMMFileContentMgr.heldFiles());
    }

    @Test
    public void openingTheVideoHandsItToAViewerAppThroughTheFileProvider() throws Exception {
        SimpleActivity viewer = openBobsVideo();
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Play");
        IntentFilter plays = new IntentFilter(Intent.ACTION_VIEW);
        plays.addDataType("video/*");
        shadowOf(viewer.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(viewer.getPackageManager()).addIntentFilterForActivity(player, plays);

        viewer.findViewById(R.id.btnOpen).performClick();

        Uri handed = shadowOf(viewer).getNextStartedActivity().getData();
        // The handed URI must use the content scheme and the provider authority from the app's
        // resource, not a file path.
        assertEquals("content", handed.getScheme());
        assertEquals(viewer.getString(R.string.zm_app_provider), handed.getAuthority());
    }
}
