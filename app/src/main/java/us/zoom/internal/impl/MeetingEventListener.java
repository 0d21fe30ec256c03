/*
 * Receives conference events for one InterpretationControllerImpl and keeps its caches in step.
 * Statuses 5, 6 and 8 post a ListenerReattachTask to the main thread, and status 1 clears the
 * controller's state. A host's own user event with action 2 reloads interpreters, and join and
 * leave events rebind or drop cached interpreters. It writes the controller's package-visible
 * interpreters and interpretersByUserId directly, so both are changed together, and every handler
 * returns true.
 */
package us.zoom.internal.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.sdk.MainThreadHandlerProvider;

import java.util.Iterator;
import java.util.List;

import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.jni.helper.ZoomMeetingSDKBridgeHelper;
import us.zoom.internal.jni.helper.ZoomMeetingSDKParticipantHelper;
import us.zoom.sdk.IInterpreter;

class MeetingEventListener extends SDKConfUIEventHandler.SimpleSDKConfUIListener {
    final InterpretationControllerImpl controller;

    MeetingEventListener(InterpretationControllerImpl controller) {
        this.controller = controller;
    }

    @Override // us.zoom.internal.event.SDKConfUIEventHandler.SimpleSDKConfUIListener, us.zoom.internal.event.SDKConfUIEventHandler.ISDKConfUIListener
    public boolean onConfStatusChanged2(int status, long param) {
        // Posting defers loadLanguages and listener registration to the main thread instead of
        // running them inside this callback.
        if (status == 5 || status == 6 || status == 8) {
            Handler mainThreadHandler = MainThreadHandlerProvider.getHandler();
            mainThreadHandler.post(new ListenerReattachTask(this));
        } else if (status == 1) {
            this.controller.resetState();
        }
        return true;
    }

    @Override // us.zoom.internal.event.SDKConfUIEventHandler.SimpleSDKConfUIListener, us.zoom.internal.event.SDKConfUIEventHandler.ISDKConfUIListener
    public boolean onUserEvent(int action, long userId, long param, int userStatus) {
        CmmUser me = ZoomMeetingSDKBridgeHelper.getInstance().getCurrentUser();
        // Only an event about the current user, with action 2, while that user is host triggers a
        // reload; loadInterpreters may still return early if the interpreter count is unchanged.
        if (me != null && me.getNodeId() == userId && action == 2 && me.isHost()) {
            this.controller.loadInterpreters();
        }
        return true;
    }

    @Override // us.zoom.internal.event.SDKConfUIEventHandler.SimpleSDKConfUIListener, us.zoom.internal.event.SDKConfUIEventHandler.ISDKConfUIListener
    public boolean onUserJoinEvent(List<Long> lstUserID) {
        boolean changed = false;
        Iterator<Long> userIds = lstUserID.iterator();
        while (true) {
            if (!userIds.hasNext()) {
                break;
            }
            long userId = userIds.next().longValue();
            CmmUser user = ZoomMeetingSDKParticipantHelper.getInstance().getUserByUserID(userId);
            if (user != null) {
                if (user.isInterpreter() && !TextUtils.isEmpty(user.getEmail())) {
                    Iterator<IInterpreter> pendingInterpreters = this.controller.interpreters.iterator();
                    while (pendingInterpreters.hasNext()) {
                        IInterpreter pendingInterpreter = pendingInterpreters.next();
                        String email = ((InterpreterImpl) pendingInterpreter).getUserEmail();
                        if (user.getEmail().equals(email)) {
                            changed = true;
                            // Only entries not marked available are rekeyed from their old key,
                            // possibly 0, to the joining node id; available matches still count as
                            // a change.
                            if (!pendingInterpreter.isAvailable()) {
                                this.controller.interpretersByUserId.remove(Long.valueOf(pendingInterpreter.getUserID()));
                                ((InterpreterImpl) pendingInterpreter).setNodeId(userId);
                                this.controller.interpretersByUserId.put(Long.valueOf(userId), pendingInterpreter);
                            }
                        }
                    }
                }
                // This check sits inside the loop, so once changed is true the listener is
                // notified again for each later user who is found.
                if (changed && this.controller.eventListener != null) {
                    this.controller.eventListener.onInterpreterListChanged();
                }
            }
        }
        return true;
    }

    @Override // us.zoom.internal.event.SDKConfUIEventHandler.SimpleSDKConfUIListener, us.zoom.internal.event.SDKConfUIEventHandler.ISDKConfUIListener
    public boolean onUserLeftEvent(List<Long> lstUserID) {
        boolean changed = false;
        Iterator<Long> userIds = lstUserID.iterator();
        while (true) {
            if (!userIds.hasNext()) {
                break;
            }
            long userId = userIds.next().longValue();
            IInterpreter interpreter = this.controller.interpretersByUserId.get(Long.valueOf(userId));
            if (interpreter != null) {
                changed = true;
                this.controller.interpreters.remove(interpreter);
                this.controller.interpretersByUserId.remove(Long.valueOf(userId));
            }
        }
        if (changed && this.controller.eventListener != null) {
            this.controller.eventListener.onInterpreterListChanged();
        }
        return true;
    }
}
