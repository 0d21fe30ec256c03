/*
 * Tests the interpretation controller in two ways. It checks that start and stop events from the
 * SDK's interpretation handler reach the registered event object. It also checks that in a hosted
 * meeting the controller manages interpreters, language channels, the original audio and an
 * interpreter's active language. The `recorder` logs only start and stop into `events`. Language
 * ids are looked up by name with `indexOf`, and `hostAMeetingWithBob` sets up the meeting the
 * later tests need.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKInterpretationUIEventHandler;
import us.zoom.sdk.IInterpretationLanguage;
import us.zoom.sdk.IMeetingInterpretationControllerEvent;
import us.zoom.sdk.MobileRTCSDKError;

@RunWith(RobolectricTestRunner.class)
public class InterpretationControllerImplTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records "start" and "stop" only, so the expected lists ignore every other interpretation
     * callback.
     */
    private final IMeetingInterpretationControllerEvent recorder = new IMeetingInterpretationControllerEvent() {
        @Override
        public void onInterpretationStart() {
            events.add("start");
        }

        @Override
        public void onInterpretationStop() {
            events.add("stop");
        }

        @Override
        public void onInterpreterListChanged() {
        }

        @Override
        public void onInterpreterRoleChanged(int userID, boolean isInterpreter) {
        }

        @Override
        public void onInterpreterLanguageChanged(int lanID1, int lanID2) {
        }

        @Override
        public void onAvailableLanguageListUpdated(List<IInterpretationLanguage> availableLanguageList) {
        }

        @Override
        public void onInterpreterActiveLanguageChanged(int userID, int activeLanID) {
        }
    };

    @Test
    public void interpretationStartAndStopReachTheHostAppOnceTheMeetingIsJoined() {
        // The first start event, sent before the conference status change (5, 0), is expected not
        // to reach the recorder. After that change and an idle, start and stop pass through in
        // order.
        InterpretationControllerImpl controller = new InterpretationControllerImpl();
        controller.setEvent(recorder);

        SDKInterpretationUIEventHandler.getInstance().OnInterpretationStart();
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SDKInterpretationUIEventHandler.getInstance().OnInterpretationStart();
        SDKInterpretationUIEventHandler.getInstance().OnInterpretationStop();

        assertEquals(Arrays.asList("start", "stop"), events);
    }

    /**
     * Returns the id of the first language whose name equals `name`, or -1 if none does.
     */
    private static int indexOf(List<IInterpretationLanguage> languages, String name) {
        for (IInterpretationLanguage language : languages) {
            if (language.getLanguageName().equals(name)) {
                return language.getLanguageID();
            }
        }
        return -1;
    }

    /** I sign in and start a meeting that Bob joins; his node id. */
    private static long hostAMeetingWithBob() {
        // Steps run in order: initialise the core, sign in, start the meeting, add a participant.
        // It returns the participant's node id without idling, so callers idle when they need
        // posted results.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        return NativeCore.addParticipant("Bob");
    }

    @Test
    public void theHostStartsInterpretationAndListensToALanguage() {
        // An id outside the meeting (bob + 100) cannot become an interpreter. The participant can,
        // interpreting between English and French, and then interpretation starts.
        long bob = hostAMeetingWithBob();
        InterpretationControllerImpl controller = new InterpretationControllerImpl();
        controller.setEvent(recorder);
        shadowOf(Looper.getMainLooper()).idle();
        List<IInterpretationLanguage> all = controller.getAllLanguageList();
        int english = indexOf(all, "English");
        int french = indexOf(all, "French");
        assertFalse(controller.addInterpreter(bob + 100, english, french));
        assertTrue(controller.addInterpreter(bob, english, french));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, controller.startInterpretation());

        // Starting makes the core's interpretation languages exactly the interpreter's pair,
        // English then French, so two languages are available to join.
        assertEquals(Arrays.asList("English", "French"), new ArrayList<>(NativeCore.interpretationLanguages.values()));
        assertEquals(2, controller.getAvailableLanguageList().size());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, controller.joinLanguageChannel(french));
        assertEquals(french, controller.getJoinedLanguageID());
        // Stopping clears isInterpretationStarted at once, while start and stop reach the recorder
        // only on idle.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, controller.stopInterpretation());
        assertFalse(controller.isInterpretationStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start", "stop"), events);
    }

    @Test
    public void theListenerTurnsOffTheOriginalAudioAndAnInterpreterSpeaksOneOfItsLanguages() {
        // No event object is set in this test, so nothing is recorded.
        long bob = hostAMeetingWithBob();
        InterpretationControllerImpl controller = new InterpretationControllerImpl();
        List<IInterpretationLanguage> all = controller.getAllLanguageList();
        int english = indexOf(all, "English");
        int french = indexOf(all, "French");
        int german = indexOf(all, "German");
        controller.addInterpreter(bob, english, french);
        controller.startInterpretation();

        // Turning off the original audio shows both in the controller and in
        // NativeCore.originalAudioOn, and turning it back on clears the flag.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, controller.turnOffMajorAudio());
        assertTrue(controller.isMajorAudioTurnOff());
        assertFalse(NativeCore.originalAudioOn);
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, controller.turnOnMajorAudio());
        assertFalse(controller.isMajorAudioTurnOff());

        // Making the caller an interpreter for German and French lists those languages in that
        // order. English is not one of them, so it cannot be the active language. Once the caller
        // interprets, turning off the original audio is refused with SDKERR_WRONG_USEAGE.
        assertTrue(controller.addInterpreter(NativeCore.MY_NODE_ID, german, french));
        assertEquals(Arrays.asList(german, french), controller.getInterpreterLans());
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, controller.setInterpreterActiveLan(english));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, controller.setInterpreterActiveLan(german));
        assertEquals(german, controller.getInterpreterActiveLan());
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, controller.turnOffMajorAudio());
    }
}
