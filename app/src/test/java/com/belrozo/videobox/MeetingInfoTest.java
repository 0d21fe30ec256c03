/*
 * Checks a scheduled meeting's detail screen. A user signs in through the login screen, a meeting
 * is scheduled through the meeting helper, and the meeting at filtered index 0 is converted into a
 * ScheduledMeetingItem and passed as the meetingItem extra. The screen must show the topic and ID,
 * put the join link on the system clipboard, and, after delete, leave no filtered meetings and be
 * finishing.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

/**
 * A scheduled meeting's details show what the core keeps of it, its invitation link is copied, and
 * deleting it removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingInfoTest {

    @Test
    public void detailsShowTheMeetingAndDeleteRemovesIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("dan@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        // Signs in through the real login form, so the meeting helper used next belongs to a
        // signed-in user.
        login.findViewById(R.id.btnSignIn).performClick();

        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // The start time is in seconds, one hour ahead: a clock at 1,000,000,000,000 ms gives
        // 1,000,000,000 + 3600 = 1,000,003,600.
        helper.scheduleMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setTopic("Planning")
                .setStartTime(System.currentTimeMillis() / 1000 + 3600).setDuration(30).build(), "UTC", "");
        ScheduledMeetingItem item = ScheduledMeetingItem.fromMeetingInfo(helper.getFilteredMeetingItemByIndex(0));

        Intent intent = new Intent().putExtra("meetingItem", item);
        MeetingInfoActivity screen = Robolectric.buildActivity(MeetingInfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Planning", ((TextView) screen.findViewById(R.id.txtTopic)).getText().toString());
        assertEquals(screen.getString(R.string.zm_lbl_meeting_id, item.getMeetingNo()),
                ((TextView) screen.findViewById(R.id.txtMeetingId)).getText().toString());

        // The invitation link copied is the meeting's join link, under the service's web domain.
        screen.findViewById(R.id.btnCopyLink).performClick();
        String link = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        // The link is passed as the failure message so a mismatch shows it; it must start with the
        // web domain and a slash and end with a slash and the meeting number.
        assertTrue(link, link.startsWith(PTApp.getInstance().getWebDomain() + "/") && link.endsWith("/" + item.getMeetingNo()));

        screen.findViewById(R.id.btnDelete).performClick();
        // Deleting the only scheduled meeting must bring the filtered count to 0 and close the
        // screen.
        assertEquals(0, helper.getFilteredMeetingCount());
        assertTrue(screen.isFinishing());
    }
}
