/*
 * Robolectric tests that send a picture and a file from the chat screen. Each test captures the
 * intent the chat starts for a result and builds that activity in Robolectric itself. It acts in
 * that activity and feeds its result code and intent back through ShadowActivity.receiveResult,
 * because Robolectric does not run one activity from another. The find helper, also used by
 * MMChatMessageMenuTest, walks view trees to reach widgets in dialogs and activities by type.
 * lastMessage reads the messenger's session and lastRow reads the list adapter, so each send is
 * checked in both the model and the list.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MessageType;
import com.belrozo.videobox.ptapp.mm.ShadowZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ShadowZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ShadowZoomGroup;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessage;
import com.belrozo.videobox.ptapp.mm.ShadowZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMMessageListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import us.zoom.androidlib.app.ZMFileListActivity;
import us.zoom.androidlib.app.ZMFileListBaseAdapter;
import us.zoom.videomeetings.R;

/**
 * Sending a picture and a file from the chat screen: a picture picked in the gallery is sent once
 * the confirm screen's Send is pressed, and a file picked in the device's file list is sent under
 * its name; each shows as an outgoing row of its kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowZoomMessenger.class, ShadowZoomChatSession.class, ShadowZoomMessage.class,
        ShadowZoomBuddy.class, ShadowZoomGroup.class})
public class MMChatSendFilesTest {

    private static ZoomMessage lastMessage() {
        // The peer's session is looked up each time, so it reflects sends made since the last
        // call.
        return PTApp.getInstance().getZoomMessenger().getSessionById("bob@example.com").getLastMessage();
    }

    private static MMMessageItem lastRow(Activity activity) {
        MMMessageListView list = activity.findViewById(R.id.messageListView);
        // This reads the adapter rather than child views, so no layout is needed; an empty adapter
        // gives position -1 and fails.
        return (MMMessageItem) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    // This is a depth-first, pre-order search. The root itself wins if it matches; otherwise the
    // first match in child order is returned. For example, a decor view holding two ListViews
    // yields the first one.
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing in the tree has the type, so callers fail on their next call.
        return null;
    }

    @Test
    public void pictureFromTheGalleryIsSentAfterConfirming() throws Exception {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();
        // The cache directory needs no storage permission in the test sandbox.
        File picture = new File(activity.getCacheDir(), "plan.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity chat = shadowOf(activity);

        activity.findViewById(R.id.btnSendPicture).performClick();
        Intent gallery = chat.getNextStartedActivityForResult().intent;
        // The picture button opens the system picker with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A file Uri stands in for the gallery's choice.
        chat.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();
        // After the choice, the chat starts a confirm screen rather than sending straight away.
        Intent confirm = chat.getNextStartedActivityForResult().intent;
        assertEquals(SimpleActivity.class.getName(), confirm.getComponent().getClassName());
        SimpleActivity confirmScreen = Robolectric.buildActivity(SimpleActivity.class, confirm).setup().get();
        confirmScreen.findViewById(R.id.btnSend).performClick();
        // The confirm screen's result is handed back to the chat, which only then sends.
        chat.receiveResult(confirm, shadowOf(confirmScreen).getResultCode(), shadowOf(confirmScreen).getResultIntent());
        ShadowLooper.idleMainLooper();

        ZoomMessage sent = lastMessage();
        // Either picture type is accepted, since the type the app assigns to a PNG is not pinned
        // here.
        assertTrue(sent.getMessageType() == MessageType.MessageType_PNG
                || sent.getMessageType() == MessageType.MessageType_Picture);
        // The sent message must reference a file that exists on disk.
        assertTrue(new File(sent.getLocalFilePath(0)).isFile());
        // The newest adapter row must be this message, shown as a sent image.
        assertEquals(sent.getMessageID(), lastRow(activity).messageId);
        assertEquals(MMMessageItem.TYPE_IMAGE_SENT, lastRow(activity).messageType);
    }

    @Test
    public void fileFromTheDeviceIsSentUnderItsName() throws Exception {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();
        File doc = new File(Environment.getExternalStorageDirectory(), "agenda.pdf");
        // The external storage directory may not exist in the sandbox, so it is created first.
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            // The file starts with the PDF header bytes.
            out.write("%PDF-1.4 agenda".getBytes(StandardCharsets.UTF_8));
        }
        ShadowActivity chat = shadowOf(activity);

        activity.findViewById(R.id.btnSendFile).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The first item of the send-file menu opens the device file list.
        find(menu.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Intent browse = chat.getNextStartedActivityForResult().intent;
        ZMFileListActivity files = Robolectric.buildActivity(ZMFileListActivity.class, browse).setup().get();
        ListView list = find(files.getWindow().getDecorView(), ListView.class);
        // There is no break, so every entry named agenda.pdf is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("agenda.pdf".equals(((ZMFileListBaseAdapter.Entry) list.getAdapter().getItem(i)).name)) {
                list.performItemClick(null, i, i);
            }
        }
        // The first Button in the file list's tree confirms the choice and sets the result.
        find(files.getWindow().getDecorView(), Button.class).performClick();
        chat.receiveResult(browse, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        ShadowLooper.idleMainLooper();

        ZoomMessage sent = lastMessage();
        assertEquals(MessageType.MessageType_OtherFile, sent.getMessageType());
        assertEquals("agenda.pdf", sent.getBody());
        // The message keeps the file's absolute path, and its body is only the name.
        assertEquals(doc.getAbsolutePath(), sent.getLocalFilePath(0));
        assertEquals(MMMessageItem.TYPE_FILE_SENT, lastRow(activity).messageType);
    }

    @Test
    public void aFilePickedInAFolderTheUserWentBackFromCannotBeSent() throws Exception {
        MMChatActivity activity = MMChatFragmentTest.openChatWithBob();
        // The file sits one folder down, so reaching it takes two clicks.
        File doc = new File(Environment.getExternalStorageDirectory(), "drafts/old.pdf");
        doc.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("%PDF-1.4 old".getBytes(StandardCharsets.UTF_8));
        }

        activity.findViewById(R.id.btnSendFile).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        Intent browse = shadowOf(activity).getNextStartedActivityForResult().intent;
        ZMFileListActivity files = Robolectric.buildActivity(ZMFileListActivity.class, browse).setup().get();
        ListView list = find(files.getWindow().getDecorView(), ListView.class);
        // The folder is entered first, then the file is clicked. The same ListView is searched
        // again because entering the folder refills its adapter.
        for (String name : new String[]{"drafts", "old.pdf"}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((ZMFileListBaseAdapter.Entry) list.getAdapter().getItem(i)).name)) {
                    list.performItemClick(null, i, i);
                    // break stops the search after a click, since the adapter has just changed
                    // under the loop.
                    break;
                }
            }
        }
        // Back from the folder goes up a level rather than closing the file list.
        files.onBackPressed();

        assertFalse(files.isFinishing());
        // After going back, the file picked in the folder that was left can no longer be sent.
        assertFalse(find(files.getWindow().getDecorView(), Button.class).isEnabled());
    }
}
