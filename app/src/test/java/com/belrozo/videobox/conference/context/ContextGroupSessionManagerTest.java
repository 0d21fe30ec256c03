/*
 * Checks ContextGroupSessionManager, a singleton, through one Robolectric activity.
 * onActivityCreate opens a CONF_NORMAL group for the activity, and ConfUIHelper adds a Recorder
 * under the Dialog session for a set of command types. processUICommand passes a command on only
 * when its type is in that set. onActivityDestroy on the manager ends the group, after which
 * isConfActive is false and nothing is delivered. The second test attaches an ActivityHolder to
 * the same kind of group through ConfUICommandHelper and checks which lifecycle calls reach it.
 */
package com.belrozo.videobox.conference.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.conference.context.cache.ConfUserEvent;
import com.belrozo.videobox.conference.model.handler.ActivityHolder;
import com.belrozo.videobox.conference.model.listener.ConfUIListener;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * A screen of the meeting (here the in-meeting settings, a CONF_NORMAL group) registers a listener
 * on one of its sessions through ConfUIHelper; the UI commands the session manager processes reach
 * it until the screen is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextGroupSessionManagerTest {

    /** Keeps the data of every command it is given. */
    private static class Recorder implements ConfUIListener {
        /**
         * Only payloads are kept; the test compares the whole list with a one-element list, so any
         * extra delivery fails it.
         */
        final List<Object> received = new ArrayList<>();

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> uiCommand) {
            received.add(uiCommand.getData());
            return true;
        }

        @Override
        public boolean onUserStatusChanged(int cmdType, long userID, int userAction) {
            // The user callbacks return false and record nothing; only UI commands are under test
            // here.
            return false;
        }

        @Override
        public boolean onUsersStatusChanged(boolean ifAnyContain, int cmdType, @NonNull List<Long> userIDs) {
            return false;
        }

        @Override
        public boolean onUserEvents(boolean ifAnyContain, int cmdType, @NonNull List<ConfUserEvent> userEvents) {
            return false;
        }
    }

    @Test
    public void commandsReachTheSessionListenerUntilTheScreenIsDestroyed() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        ContextGroupSessionManager manager = ContextGroupSessionManager.getInstance();
        // Opens the group for this activity, which makes isConfActive true below.
        manager.onActivityCreate(activity, ZmContextGroupSessionType.CONF_NORMAL);
        Recorder recorder = new Recorder();
        // The set holds the only type the recorder takes, ACTION_PREEMPTION_AUDIO.
        ConfUIHelper.addUICommandsByActivity(activity, ZmUISessionType.Dialog, recorder,
                new HashSet<>(Collections.singleton(ZmConfUICmdType.ACTION_PREEMPTION_AUDIO)));

        assertTrue(manager.isConfActive());
        assertTrue(manager.processUICommand(new UiCommand<>(ZmConfUICmdType.ACTION_PREEMPTION_AUDIO, 3)));
        // A command of another type is not passed to the listener.
        assertFalse(manager.processUICommand(new UiCommand<>(ZmConfUICmdType.CONF_STATUS_CHANGED, 5)));
        assertEquals(Collections.<Object>singletonList(3), recorder.received);

        // The group is ended on the manager alone and the activity itself is never destroyed, so
        // the change seen below comes from the manager's own bookkeeping.
        manager.onActivityDestroy(activity);
        assertFalse(manager.isConfActive());
        // The type that was delivered before now returns false, and the recorder keeps its single
        // entry.
        assertFalse(manager.processUICommand(new UiCommand<>(ZmConfUICmdType.ACTION_PREEMPTION_AUDIO, 4)));
        assertEquals(1, recorder.received.size());
    }

    /** A part of the screen that follows its lifecycle hears the destroy, and no more than that. */
    @Test
    public void theScreensLifecyclePartHearsTheDestroy() {
        ZMActivity activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        ContextGroupSessionManager.getInstance().onActivityCreate(activity, ZmContextGroupSessionType.CONF_NORMAL);
        List<String> heard = new ArrayList<>();
        // The list is passed to the holder's constructor and is also captured by the overrides,
        // which add to it.
        ConfUICommandHelper.addConfViewLifeCycle(activity, new ActivityHolder<Object>(heard) {
            @Override
            public void onActivityResume() {
                heard.add("resume");
            }

            @Override
            public void onActivityDestroy() {
                heard.add("destroy");
            }
        });

        ContextGroupSessionManager.getInstance().onActivityDestroy(activity);
        // Equality with a one-element list fails both on a missing destroy and on a stray resume.
        assertEquals(Collections.singletonList("destroy"), heard);
    }
}
