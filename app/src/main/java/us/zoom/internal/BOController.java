/*
 * Bridges the meeting core's breakout-room feature to Java through one shared instance reached
 * with getInstance. Each request method forwards to a native method of the same name, and each
 * incoming core event becomes a call on every registered BOControllerListener. initialize creates
 * the native side once and stores its handle in nativeHandle; unInit releases it and resets the
 * field to 0, so the pair can run again. Requests are grouped by the handle they take: none,
 * creator, data helper, attendee or assistant, each delivered by the matching
 * onHas...RightsNotification event. Integer codes from the core become enum constants through
 * byCode before listeners see them.
 */
package us.zoom.internal;

import java.util.List;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.internal.jni.bean.BOConfigData;
import us.zoom.sdk.BOControllerError;
import us.zoom.sdk.BOStatus;
import us.zoom.sdk.IBOAttendeeEvent;

/**
 * The breakout rooms of the meeting core. The core hands each role (creator, admin, assistant,
 * attendee, data) a handle as the rights arrive; the calls on a role take its handle, and a
 * handle of 0 means the role is gone. The core's events come in through the protected entry
 * points and go to every listener.
 */
public class BOController {
    /**
     * Created on the first getInstance call and then kept; nothing here resets it, so unInit
     * leaves the same object in place for a later initialize.
     */
    private static BOController instance;
    /**
     * Holds the listeners added through addListener. Each event method below casts every entry to
     * BOControllerListener, which holds because addListener is the only method here that adds to
     * it, and it accepts only that type.
     */
    private final ListenerList listeners = new ListenerList();
    /**
     * 0 means the native side is not set up. initialize and unInit test this value, so neither
     * does anything when called twice in a row.
     */
    private long nativeHandle;

    /**
     * Synchronized on the class, so two threads calling this first at the same time still get one
     * shared instance.
     */
    public static synchronized BOController getInstance() {
        if (instance == null) {
            instance = new BOController();
        }
        return instance;
    }

    /**
     * Creates the native side only while nativeHandle is 0, so a second call before unInit keeps
     * the first handle instead of creating another.
     */
    public void initialize() {
        if (nativeHandle == 0) {
            nativeHandle = nativeInitImpl();
        }
    }

    /**
     * Passes the stored handle to the native side, then resets it to 0, so a repeated unInit does
     * nothing and a later initialize builds a fresh handle.
     */
    public void unInit() {
        if (nativeHandle != 0) {
            nativeUninitImpl(nativeHandle);
            nativeHandle = 0;
        }
    }

    /**
     * removeListener needs the very object that was added, so an adapter subclass created inline
     * has to be kept in a field to be removed later.
     */
    public void addListener(BOControllerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BOControllerListener listener) {
        listeners.remove(listener);
    }


    /**
     * These meeting-wide queries and host actions take no role handle; each returns the native
     * result unchanged.
     */
    public boolean isBOEnabled() {
        return isBOEnabledImpl();
    }

    public boolean isBOStarted() {
        return isBOStartedImpl();
    }

    public boolean isInBOMeeting() {
        return isInBOMeetingImpl();
    }

    /**
     * Returns the raw int status, whereas the onBOStatusChanged event converts its int to a
     * BOStatus constant with byCode.
     */
    public int getBOStatus() {
        return getBOStatusImpl();
    }

    public boolean returnToMainSession() {
        return returnToMainSessionImpl();
    }

    /**
     * The running-room calls here take the breakout id as a long, while the creator-handle calls
     * further down take it as a String, so the two id forms are not interchangeable at this layer.
     */
    public boolean startBO(long boId) {
        return startBOImpl(boId);
    }

    public boolean stopBO(long boId) {
        return stopBOImpl(boId);
    }

    public boolean canStartBO(long boId) {
        return canStartBOImpl(boId);
    }

    /**
     * The order of old user, new user, then room is carried unchanged into the native call.
     */
    public boolean assignNewUserToRunningBO(String oldUserId, String newUserId, long boId) {
        return assignNewUserToRunningBOImpl(oldUserId, newUserId, boId);
    }

    public boolean switchAssignedUserToRunningBO(String oldUserId, String newUserId, long boId) {
        return switchAssignedUserToRunningBOImpl(oldUserId, newUserId, boId);
    }

    public boolean joinBOByUserRequest(long boId, String userId) {
        return joinBOByUserRequestImpl(boId, userId);
    }

    public boolean ignoreUserHelpRequest(long boId, String userId) {
        return ignoreUserHelpRequestImpl(boId, userId);
    }

    public boolean broadcastMessage(long boId, String text) {
        return broadcastMessageImpl(boId, text);
    }

    public boolean inviteBOUserReturnToMainSession(long boId, String userId) {
        return inviteBOUserReturnToMainSessionImpl(boId, userId);
    }

    /**
     * The calls from here through getBOOption need the handle from onHasCreatorRightsNotification;
     * createBO returns the core's String result for the new room.
     */
    public String createBO(String boName, long creatorHandle) {
        return createBOImpl(boName, creatorHandle);
    }

    public boolean updateBOName(String boId, String newBOName, long creatorHandle) {
        return updateBONameImpl(boId, newBOName, creatorHandle);
    }

    public boolean removeBO(String boId, long creatorHandle) {
        return removeBOImpl(boId, creatorHandle);
    }

    public boolean assignUserToBO(String boId, String userId, long creatorHandle) {
        return assignUserToBOImpl(boId, userId, creatorHandle);
    }

    public boolean removeUserFromBO(String boId, String userId, long creatorHandle) {
        return removeUserFromBOImpl(boId, userId, creatorHandle);
    }

    /**
     * setBOOption and getBOOption exchange a whole BOConfigData object with the core in one call.
     */
    public boolean setBOOption(BOConfigData option, long creatorHandle) {
        return setBOOptionImpl(option, creatorHandle);
    }

    public BOConfigData getBOOption(long creatorHandle) {
        return getBOOptionImpl(creatorHandle);
    }

    /**
     * These calls need the data-helper handle from onHasDataHelperRightsNotification.
     * isBOUserMyself takes the handle first and the user id second, the reverse of the other calls
     * in this group.
     */
    public List<String> getUnassginedUserList(long dataHandle) {
        return getUnassginedUserListImpl(dataHandle);
    }

    public List<String> getBOMeetingIDList(long dataHandle) {
        return getBOMeetingIDListImpl(dataHandle);
    }

    public String getBOUserName(String userId, long dataHandle) {
        return getBOUserNameImpl(userId, dataHandle);
    }

    public int getBOUserStatus(String userId, long dataHandle) {
        return getBOUserStatusImpl(userId, dataHandle);
    }

    /**
     * Takes the id as a String and returns the core's long result.
     */
    public long getBOMeetingByID(String boId, long dataHandle) {
        return getBOMeetingByIDImpl(boId, dataHandle);
    }

    public String getCurrentBoName(long dataHandle) {
        return getCurrentBoNameImpl(dataHandle);
    }

    public boolean isBOUserMyself(long dataHandle, String userId) {
        return isBOUserMyselfImpl(dataHandle, userId);
    }

    /**
     * These calls need the attendee handle from onHasAttendeeRightsNotification.
     */
    public boolean joinBO(long attendeeHandle) {
        return joinBOImpl(attendeeHandle);
    }

    public boolean leaveBO(long attendeeHandle) {
        return leaveBOImpl(attendeeHandle);
    }

    public String getBOName(long attendeeHandle) {
        return getBONameImpl(attendeeHandle);
    }

    public boolean requestForHelp(long attendeeHandle) {
        return requestForHelpImpl(attendeeHandle);
    }

    public boolean isHostInThisBO(long attendeeHandle) {
        return isHostInThisBOImpl(attendeeHandle);
    }

    /**
     * These calls need the assistant handle from onHasAssistantRightsNotification; joinBOById
     * names the target room as a String.
     */
    public boolean joinBOById(String boId, long assistantHandle) {
        return joinBOByIdImpl(boId, assistantHandle);
    }

    public boolean leaveBOByID(long assistantHandle) {
        return leaveBOByIDImpl(assistantHandle);
    }

    /**
     * The core's codes for the result of a help request and for a start error, as the SDK
     * reports them; unknown codes fall back to the first constant.
     */
    private static <T extends Enum<T>> T byCode(T[] values, int code) {
        // Picks the constant by position, so the enum's declaration order must match the core's
        // numbering. For example, code 2 gives values[2], while -1, or a code equal to
        // values.length, gives values[0]. An empty values array would throw here.
        return code >= 0 && code < values.length ? values[code] : values[0];
    }

    /**
     * Each rights event passes the new role handle straight through; listeners keep it for that
     * role's calls above.
     */
    public void onHasCreatorRightsNotification(long creatorHandle) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHasCreatorRightsNotification(creatorHandle);
        }
    }

    public void onHasAdminRightsNotification(long adminHandle) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHasAdminRightsNotification(adminHandle);
        }
    }

    public void onHasAssistantRightsNotification(long assistantHandle) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHasAssistantRightsNotification(assistantHandle);
        }
    }

    public void onHasAttendeeRightsNotification(long attendeeHandle) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHasAttendeeRightsNotification(attendeeHandle);
        }
    }

    public void onHasDataHelperRightsNotification(long dataHandle) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHasDataHelperRightsNotification(dataHandle);
        }
    }

    /**
     * The lost-rights events carry no handle, so it falls to each listener to drop the handle it
     * stored from the matching onHas event.
     */
    public void onLostCreatorRightsNotification() {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onLostCreatorRightsNotification();
        }
    }

    public void onLostAdminRightsNotification() {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onLostAdminRightsNotification();
        }
    }

    public void onLostAssistantRightsNotification() {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onLostAssistantRightsNotification();
        }
    }

    public void onLostAttendeeRightsNotification() {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onLostAttendeeRightsNotification();
        }
    }

    public void onLostDataHelperRightsNotification() {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onLostDataHelperRightsNotification();
        }
    }

    /**
     * Room-level events pass the core's String id along as is.
     */
    public void onBOCreateSuccess(String boId) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onBOCreateSuccess(boId);
        }
    }

    public void onBOInfoUpdated(String boId) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onBOInfoUpdated(boId);
        }
    }

    public void onRemoveBOMeeting(String boId) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onRemoveBOMeeting(boId);
        }
    }

    public void onUnAssignedUserUpdated() {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onUnAssignedUserUpdated();
        }
    }

    public void onHelpRequestReceived(String userId) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHelpRequestReceived(userId);
        }
    }

    /**
     * Converts the core's int through byCode once per listener, so an out-of-range result reaches
     * every listener as the first constant.
     */
    public void onHelpRequestHandleResultReceived(int result) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHelpRequestHandleResultReceived(byCode(IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT.values(), result));
        }
    }

    /**
     * Same conversion as the help-request result, here into BOControllerError.
     */
    public void onStartBOError(int error) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onStartBOError(byCode(BOControllerError.values(), error));
        }
    }

    /**
     * Same conversion again, into BOStatus.
     */
    public void onBOStatusChanged(int status) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onBOStatusChanged(byCode(BOStatus.values(), status));
        }
    }

    public void onNewBroadcastMessageReceived(String message) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onNewBroadcastMessageReceived(message);
        }
    }

    public void onBroadcastMessageFromHost(String message) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onBroadcastMessageFromHost(message);
        }
    }

    /**
     * The countdown goes to listeners as a raw int, unlike the coded events above.
     */
    public void onBOStopCountDown(int countDown) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onBOStopCountDown(countDown);
        }
    }

    public void onHostInviteReturnToMainSession(String boId) {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHostInviteReturnToMainSession(boId);
        }
    }

    public void onHostJoinedThisBOMeeting() {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHostJoinedThisBOMeeting();
        }
    }

    public void onHostLeaveThisBOMeeting() {
        for (IListener listener : listeners.getAll()) {
            ((BOControllerListener) listener).onHostLeaveThisBOMeeting();
        }
    }

    /**
     * Has one method for each event entry point of the class, with the same name; the coded events
     * receive enum constants, not the core's ints.
     */
    public interface BOControllerListener extends IListener {
        void onHasCreatorRightsNotification(long creatorHandle);

        void onHasAdminRightsNotification(long adminHandle);

        void onHasAssistantRightsNotification(long assistantHandle);

        void onHasAttendeeRightsNotification(long attendeeHandle);

        void onHasDataHelperRightsNotification(long dataHandle);

        void onLostCreatorRightsNotification();

        void onLostAdminRightsNotification();

        void onLostAssistantRightsNotification();

        void onLostAttendeeRightsNotification();

        void onLostDataHelperRightsNotification();

        void onBOCreateSuccess(String boId);

        void onBOInfoUpdated(String boId);

        void onRemoveBOMeeting(String boId);

        void onUnAssignedUserUpdated();

        void onHelpRequestReceived(String userId);

        void onHelpRequestHandleResultReceived(IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT result);

        void onStartBOError(BOControllerError error);

        void onBOStatusChanged(BOStatus status);

        void onNewBroadcastMessageReceived(String message);

        void onBroadcastMessageFromHost(String message);

        void onBOStopCountDown(int countDown);

        void onHostInviteReturnToMainSession(String boId);

        void onHostJoinedThisBOMeeting();

        void onHostLeaveThisBOMeeting();
    }

    /**
     * A listener that ignores every event; subclasses pick the ones they need.
     */
    public static class BOControllerAdapter implements BOControllerListener {
        /**
         * Because the adapter is a concrete class, it must override every interface method, so a
         * method added to BOControllerListener needs an empty body here too.
         */
        @Override
        public void onHasCreatorRightsNotification(long creatorHandle) {
        }

        @Override
        public void onHasAdminRightsNotification(long adminHandle) {
        }

        @Override
        public void onHasAssistantRightsNotification(long assistantHandle) {
        }

        @Override
        public void onHasAttendeeRightsNotification(long attendeeHandle) {
        }

        @Override
        public void onHasDataHelperRightsNotification(long dataHandle) {
        }

        @Override
        public void onLostCreatorRightsNotification() {
        }

        @Override
        public void onLostAdminRightsNotification() {
        }

        @Override
        public void onLostAssistantRightsNotification() {
        }

        @Override
        public void onLostAttendeeRightsNotification() {
        }

        @Override
        public void onLostDataHelperRightsNotification() {
        }

        @Override
        public void onBOCreateSuccess(String boId) {
        }

        @Override
        public void onBOInfoUpdated(String boId) {
        }

        @Override
        public void onRemoveBOMeeting(String boId) {
        }

        @Override
        public void onUnAssignedUserUpdated() {
        }

        @Override
        public void onHelpRequestReceived(String userId) {
        }

        @Override
        public void onHelpRequestHandleResultReceived(IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT result) {
        }

        @Override
        public void onStartBOError(BOControllerError error) {
        }

        @Override
        public void onBOStatusChanged(BOStatus status) {
        }

        @Override
        public void onNewBroadcastMessageReceived(String message) {
        }

        @Override
        public void onBroadcastMessageFromHost(String message) {
        }

        @Override
        public void onBOStopCountDown(int countDown) {
        }

        @Override
        public void onHostInviteReturnToMainSession(String boId) {
        }

        @Override
        public void onHostJoinedThisBOMeeting() {
        }

        @Override
        public void onHostLeaveThisBOMeeting() {
        }
    }

    /**
     * These methods are bound to the native library by name and signature through JNI, so renaming
     * one or changing its parameters breaks the link at call time. This one returns the handle
     * that initialize stores in nativeHandle.
     */
    private native long nativeInitImpl();

    private native void nativeUninitImpl(long nativeHandle);

    /**
     * Each public request method above forwards to the Impl method of the same name, with its
     * arguments in the same order.
     */
    private native boolean isBOEnabledImpl();

    private native boolean isBOStartedImpl();

    private native boolean isInBOMeetingImpl();

    private native int getBOStatusImpl();

    private native boolean returnToMainSessionImpl();

    private native boolean startBOImpl(long boId);

    private native boolean stopBOImpl(long boId);

    private native boolean canStartBOImpl(long boId);

    private native boolean assignNewUserToRunningBOImpl(String oldUserId, String newUserId, long boId);

    private native boolean switchAssignedUserToRunningBOImpl(String oldUserId, String newUserId, long boId);

    private native boolean joinBOByUserRequestImpl(long boId, String userId);

    private native boolean ignoreUserHelpRequestImpl(long boId, String userId);

    private native boolean broadcastMessageImpl(long boId, String text);

    private native boolean inviteBOUserReturnToMainSessionImpl(long boId, String userId);

    private native String createBOImpl(String boName, long creatorHandle);

    private native boolean updateBONameImpl(String boId, String newBOName, long creatorHandle);

    private native boolean removeBOImpl(String boId, long creatorHandle);

    private native boolean assignUserToBOImpl(String boId, String userId, long creatorHandle);

    private native boolean removeUserFromBOImpl(String boId, String userId, long creatorHandle);

    private native boolean setBOOptionImpl(BOConfigData option, long creatorHandle);

    private native BOConfigData getBOOptionImpl(long creatorHandle);

    private native List<String> getUnassginedUserListImpl(long dataHandle);

    private native List<String> getBOMeetingIDListImpl(long dataHandle);

    private native String getBOUserNameImpl(String userId, long dataHandle);

    private native int getBOUserStatusImpl(String userId, long dataHandle);

    private native long getBOMeetingByIDImpl(String boId, long dataHandle);

    private native String getCurrentBoNameImpl(long dataHandle);

    private native boolean isBOUserMyselfImpl(long dataHandle, String userId);

    private native boolean joinBOImpl(long attendeeHandle);

    private native boolean leaveBOImpl(long attendeeHandle);

    private native String getBONameImpl(long attendeeHandle);

    private native boolean requestForHelpImpl(long attendeeHandle);

    private native boolean isHostInThisBOImpl(long attendeeHandle);

    private native boolean joinBOByIdImpl(String boId, long assistantHandle);

    private native boolean leaveBOByIDImpl(long assistantHandle);
}
