package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKInterpretationUIEventHandler;
import us.zoom.sdk.IInterpretationLanguage;
import us.zoom.sdk.IMeetingInterpretationControllerEvent;

@RunWith(RobolectricTestRunner.class)
public class InterpretationControllerImplTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void interpretationStartAndStopReachTheHostAppOnceTheMeetingIsJoined() {
        InterpretationControllerImpl controller = new InterpretationControllerImpl();
        controller.setEvent(new IMeetingInterpretationControllerEvent() {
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
        });

        SDKInterpretationUIEventHandler.getInstance().OnInterpretationStart();
        SDKConfUIEventHandler.getInstance().onConfStatusChanged2Impl(5, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SDKInterpretationUIEventHandler.getInstance().OnInterpretationStart();
        SDKInterpretationUIEventHandler.getInstance().OnInterpretationStop();

        assertEquals(Arrays.asList("start", "stop"), events);
    }
}
