/*
 * Checks emoji reactions in both directions. Incoming reactions are injected through the
 * conference UI event handler and turned into SDKEmojiReactionType values, with code 3 expected as
 * Heart and 42 as None. Sending is refused outside a meeting. Inside one, None is rejected as an
 * invalid parameter, while Heart is stored by the core as 3 and also reaches the host app's own
 * listener. Each test detaches its listener when done.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.sdk.IEmojiReactionControllerEvent;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.SDKEmojiReactionType;

@RunWith(RobolectricTestRunner.class)
public class EmojiReactionControllerImplTest {
    @Test
    public void reactionsOfOthersReachTheHostAppAndSendingOutsideAMeetingIsRefused() {
        final List<SDKEmojiReactionType> received = new ArrayList<>();
        EmojiReactionControllerImpl controller = new EmojiReactionControllerImpl();
        controller.setEvent(new IEmojiReactionControllerEvent() {
            @Override
            public void onEmojiReactionReceived(long senderId, SDKEmojiReactionType emojiType) {
                received.add(emojiType);
            }
        });

        // The sender ID and the last argument are the same in both calls, so only the reaction
        // code differs between them.
        SDKConfUIEventHandler.getInstance().onEmojiReactionReceivedImpl(16778240L, 3, 1);
        SDKConfUIEventHandler.getInstance().onEmojiReactionReceivedImpl(16778240L, 42, 1);

        assertEquals(Arrays.asList(SDKEmojiReactionType.Heart, SDKEmojiReactionType.None), received);
        // Sending before any meeting is joined is expected to fail with no permission rather than
        // wrong usage.
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, controller.sendEmojiReaction(SDKEmojiReactionType.Clap));
        // Detaches the recording listener before the test ends.
        controller.setEvent(null);
    }

    @Test
    public void myReactionIsShownToTheMeeting() {
        final List<SDKEmojiReactionType> received = new ArrayList<>();
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        EmojiReactionControllerImpl controller = new EmojiReactionControllerImpl();
        controller.setEvent((senderId, emojiType) -> received.add(emojiType));
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, controller.sendEmojiReaction(SDKEmojiReactionType.None));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, controller.sendEmojiReaction(SDKEmojiReactionType.Heart));
        // The echo of the sent reaction is checked only after the main looper is drained. The
        // core's stored code and the listener's list are both read afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, NativeCore.myReaction);
        assertEquals(Arrays.asList(SDKEmojiReactionType.Heart), received);
        controller.setEvent(null);
    }
}
