/*
 * Checks sharing into chat under Robolectric with shadow messenger classes. The first test follows
 * ACTION_SEND through the share screen, which finishes after starting a chat picker, then through
 * the picker, whose first chat row is clicked, and on to the chat screen; last, it reads the
 * session's last message to see that the file was sent. The second test shares a content URI
 * registered with the content resolver and polls the share screen until its waiting dialog
 * fragment is gone. The main looper is idled after each step so posted work runs before the next
 * check.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MessageType;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import us.zoom.videomeetings.R;

/**
 * Sharing a file from another app into chat: the share screen lists the user's chats, and the
 * picked chat opens and sends the file there; a picture shared from the gallery leaves no waiting
 * dialog behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class MMShareActivityTest {

    // JUnit creates a new folder for each test and deletes it afterwards.
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sharedFileIsSentToThePickedChat() throws IOException {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        assertNotNull(messenger);
        assertTrue(messenger.addBuddyByEmailToXmpp("bob@example.com"));
        // This message gives the picker a chat with the buddy, so there is a row at position 0 to
        // click.
        messenger.sendText(null, "bob@example.com", "hi Bob", false, null, "", false);
        File file = folder.newFile("plan.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("the plan".getBytes(StandardCharsets.UTF_8));
        }
        // Uri.fromFile gives a file URI, and the PDF type is what the later OtherFile check relies
        // on.
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

        MMShareActivity shareScreen = Robolectric.buildActivity(MMShareActivity.class, share).setup().get();
        ShadowLooper.idleMainLooper();
        // The share screen finishes itself once it has handed off to the picker.
        assertTrue(shareScreen.isFinishing());
        Intent picker = shadowOf(shareScreen).getNextStartedActivity();
        assertNotNull(picker);
        SimpleActivity pickerScreen = Robolectric.buildActivity(SimpleActivity.class, picker).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView chats = pickerScreen.findViewById(R.id.chatsListView);
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // at a fixed 480 by 800 before the holder at position 0 is requested; otherwise that
        // lookup returns null.
        chats.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        chats.layout(0, 0, 480, 800);
        chats.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent chat = shadowOf(pickerScreen).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), chat.getComponent().getClassName());
        // The file is sent while this chat screen is set up from the picker's intent, so the last
        // message is read only after setup and idling.
        Robolectric.buildActivity(MMChatActivity.class, chat).setup();
        ShadowLooper.idleMainLooper();

        ZoomMessage sent = messenger.getSessionById("bob@example.com").getLastMessage();
        assertEquals(MessageType.MessageType_OtherFile, sent.getMessageType());
        // Index 0 is the message's first local file, which must be the shared file's own path.
        assertEquals(file.getPath(), sent.getLocalFilePath(0));
    }

    @Test
    public void pictureSharedFromTheGalleryLeavesNoWaitingDialogBehind() throws InterruptedException {
        PTApp.getInstance().loginZoom("alice@example.com", "secret".getBytes(StandardCharsets.UTF_8), true);
        ShadowLooper.idleMainLooper();
        Uri picture = Uri.parse("content://com.example.gallery/images/7");
        // Registering a stream for this content URI makes the resolver return these bytes when the
        // share screen reads the picture.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream("a picture".getBytes(StandardCharsets.UTF_8)));
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture);

        MMShareActivity shareScreen = Robolectric.buildActivity(MMShareActivity.class, share).setup().get();
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds in all, and stops as soon as
        // the fragment is gone; the sleeps give work outside the main looper time to finish, and
        // idling runs whatever it posts back.
        for (int i = 0; i < 250 && shareScreen.getSupportFragmentManager().findFragmentByTag("waiting_dialog") != null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Fails if the dialog is still present after the polling loop ends.
        assertNull(shareScreen.getSupportFragmentManager().findFragmentByTag("waiting_dialog"));
    }
}
