/*
 * Checks ConfContextManager, a singleton hub, against a live Robolectric activity.
 * RecordingHandler is registered through ConfUIRegistry under that activity's View session for one
 * command type at a time. Native messages, UI requests and user status changes are then fed to the
 * hub, and the handler's received list shows which got through. Registrations stay in the hub
 * between calls, so each result depends on the add and remove calls made before it. The second
 * test hooks a lifecycle handler onto an activity and counts its destroy callbacks.
 */
package com.belrozo.videobox.conference.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.model.message.ZmConfNativeMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.ActivityLifecycleHandler;
import us.zoom.proguard.ChatMessageInfo;
import us.zoom.proguard.ConfCmdTypeKey;
import us.zoom.proguard.ConfNativeMsgTypeInfo;
import us.zoom.proguard.ConfUICommand;
import us.zoom.proguard.ConfUIRegistry;
import us.zoom.proguard.NativeConfMsg;
import us.zoom.proguard.UICommandHandler;
import us.zoom.proguard.UserEventInfo;

/**
 * A meeting screen's part registers for UI commands through ConfUIRegistry; the conference events
 * the context hub is handed (as ConfStatusProcessor hands them on) reach it while it is registered
 * and its activity lives.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfContextManagerTest {

    /** Keeps the data of every command it is given. */
    private static class RecordingHandler implements UICommandHandler {
        /**
         * Both recording callbacks add to this one list in call order; the test reads index 0 for
         * the status change's data and index 1 for the user id.
         */
        final List<Object> received = new ArrayList<>();

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICommand<T> cmd) {
            // Only the payload is stored, so the assertions compare with the value put into the
            // message, such as 13.
            received.add(cmd.getData());
            return true;
        }

        @Override
        public boolean onChatMessagesReceived(int instType, boolean large, @NonNull List<ChatMessageInfo> list) {
            return false;
        }

        @Override
        public boolean onUserEvents(int instType, boolean large, int type, @NonNull List<UserEventInfo> list) {
            return false;
        }

        @Override
        public boolean onUserStatusChanged(int instType, int status, long userId, int reason) {
            // The id is boxed as a Long, which is why the test compares it with 42L rather than
            // 42.
            received.add(userId);
            return true;
        }

        @Override
        public boolean onUsersStatusChanged(int instType, boolean large, int status, @NonNull List<Long> list) {
            return false;
        }
    }

    @Test
    public void commandsReachTheRegisteredPartUntilItLeaves() {
        // setup() runs create, start and resume; the controller is kept so the activity can be
        // destroyed later in the test.
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        ZMActivity activity = controller.get();
        RecordingHandler handler = new RecordingHandler();
        ConfContextManager processor = ConfContextManager.getInstance();

        // Registration names the activity, the session type and the command type; with only
        // CONF_STATUS_CHANGED registered here, the CALL_TIME_OUT request below finds no listener.
        ConfUIRegistry.addConfUICommand(activity, ZmUISessionType.View, handler, ZmConfUICmdType.CONF_STATUS_CHANGED);
        // A native status change is handed on as the UI command of the same name.
        assertTrue(processor.handleCommand(new NativeConfMsg<>(
                new ConfNativeMsgTypeInfo(1, ZmConfNativeMsgType.CONF_STATUS_CHANGED), 13)));
        // A command nobody registered for is not handled.
        assertFalse(processor.handleRequest(new ConfUICommand<>(
                new ConfCmdTypeKey(1, ZmConfUICmdType.CALL_TIME_OUT), "x")));
        // One entry, the 13 carried by the native message: the unhandled request added nothing.
        assertEquals(1, handler.received.size());
        assertEquals(13, handler.received.get(0));

        // Removal takes the same arguments as the add; after it, the same command type returns
        // false and the list stays at one entry.
        ConfUIRegistry.removeConfUICommand(activity, ZmUISessionType.View, handler, ZmConfUICmdType.CONF_STATUS_CHANGED);
        assertFalse(processor.handleRequest(new ConfUICommand<>(
                new ConfCmdTypeKey(1, ZmConfUICmdType.CONF_STATUS_CHANGED), 5)));
        assertEquals(1, handler.received.size());

        // User status changes go to the parts that asked for them; a destroyed screen has none.
        ConfUIRegistry.addConfUICommand(activity, ZmUISessionType.View, handler, ZmConfUICmdType.USER_STATUS_CHANGED);
        // Arguments are instance type 1, status 10, user 42 and reason 0; the id lands at index 1,
        // after the 13.
        assertTrue(processor.onUserStatusChanged(1, 10, 42L, 0));
        assertEquals(42L, handler.received.get(1));
        // The activity is taken through pause, stop and destroy; after that, the change for user
        // 43 finds no listener.
        controller.pause().stop().destroy();
        assertFalse(processor.onUserStatusChanged(1, 10, 43L, 0));
        assertNull(ConfContextManager.getInstance().getConfUICmdListener(activity, ZmUISessionType.View));
    }

    /** A view registered for the screen's lifecycle hears its destroy. */
    @Test
    public void viewsHearTheScreensDestroy() {
        ActivityController<ZMActivity> controller = Robolectric.buildActivity(ZMActivity.class).setup();
        List<String> heard = new ArrayList<>();
        ConfUIRegistry.addConfViewLifeCycle(controller.get(), new ActivityLifecycleHandler() {
            @Override
            public void onActivityResume() {
            }

            @Override
            public void onActivityDestroy() {
                heard.add("destroy");
            }

            @Override
            public void reset() {
            }
        });
        controller.pause().stop().destroy();
        // Resume and reset add nothing, so a size of one means the destroy arrived exactly once.
        assertEquals(1, heard.size());
    }
}
