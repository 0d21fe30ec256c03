package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.dialog.conf.RegistrationRequiredDialog;
import com.belrozo.videobox.fragment.WebinarRegisterDialogFragment;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/**
 * The meeting screen's webinar and waiting-room prompts: an attendee whom the webinar asks for a name and e-mail
 * gets the register dialog (the dialog proxy's), filled with the name they joined under; a signed-out attendee of a
 * webinar that needs registration is told that registration is required; a participant the host puts in the waiting
 * room sees the waiting-room screen instead of the meeting, and the meeting again once admitted.
 */
@RunWith(RobolectricTestRunner.class)
public class WebinarAndWaitingRoomPromptsTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void attendeeAskedForNameAndEmailGetsTheRegisterDialog() {
        FragmentManager fm = screen.join().getSupportFragmentManager();
        NativeCore.webinarNeedRegister(false);
        shadowOf(Looper.getMainLooper()).idle();
        WebinarRegisterDialogFragment dialog =
                (WebinarRegisterDialogFragment) fm.findFragmentByTag(WebinarRegisterDialogFragment.TAG);
        assertEquals("Ann Lee", ((EditText) dialog.requireView().findViewById(R.id.edtScreenName)).getText().toString());
        assertNull(fm.findFragmentByTag(RegistrationRequiredDialog.class.getName()));
    }

    @Test
    public void signedOutAttendeeOfARegisteredWebinarIsToldToRegister() {
        FragmentManager fm = screen.join().getSupportFragmentManager();
        NativeCore.webinarNeedRegister(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(fm.findFragmentByTag(RegistrationRequiredDialog.class.getName()));
        assertNull(fm.findFragmentByTag(WebinarRegisterDialogFragment.TAG));
    }

    @Test
    public void participantPutInTheWaitingRoomSeesTheWaitingRoomScreen() {
        ConfActivityNormal conf = screen.join();
        NativeCore.putInWaitingRoom(true);
        shadowOf(Looper.getMainLooper()).idle();
        View waiting = conf.findViewById(R.id.confStateSilent);
        assertEquals(conf.getString(R.string.zm_msg_waiting_room),
                ((TextView) waiting.findViewById(R.id.txtConfStateMessage)).getText().toString());
        assertEquals(View.GONE, conf.findViewById(R.id.start_layout).getVisibility());

        NativeCore.putInWaitingRoom(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(conf.findViewById(R.id.confStateSilent));
        assertEquals(View.VISIBLE, conf.findViewById(R.id.start_layout).getVisibility());
    }
}
