/*
 * Manages breakout-room (BO) features for the SDK. The constructor registers boListener with the
 * BOController singleton, and that listener does most of the work. Native "has rights" callbacks
 * wrap a native handle in a helper object, store it in one of five fields and pass it to app
 * listeners. "Lost rights" callbacks release the helper and set its field to null. Finer-grained
 * events go to whichever helper is currently held. Most paths do nothing outside a meeting, as
 * checked by MeetingStateHelper.isInMeeting. reset releases the data helper, sets all five fields
 * to null and removes every app listener.
 */
package us.zoom.internal.impl;

import us.zoom.androidlib.data.ListenerList;
import us.zoom.androidlib.util.IListener;
import us.zoom.internal.BOController;
import us.zoom.internal.BOController.BOControllerAdapter;
import us.zoom.internal.BOController.BOControllerListener;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.sdk.BOControllerError;
import us.zoom.sdk.BOStatus;
import us.zoom.sdk.IBOAdmin;
import us.zoom.sdk.IBOAssistant;
import us.zoom.sdk.IBOAttendee;
import us.zoom.sdk.IBOAttendeeEvent;
import us.zoom.sdk.IBOCreator;
import us.zoom.sdk.IBOData;
import us.zoom.sdk.InMeetingBOController;
import us.zoom.sdk.InMeetingBOControllerListener;

public class InMeetingBOControllerImpl implements InMeetingBOController {

    /**
     * Only addListener adds to this list, so it holds nothing but InMeetingBOControllerListener
     * objects, which is why every loop below can cast the entries from getAll() to that type.
     */
    private ListenerList listeners = new ListenerList();

    /**
     * Creator Helper
     */
    private IBOCreator creatorHelper;

    /**
     * Admin Helper
     */
    private IBOAdmin adminHelper;

    /**
     * Assistant Helper
     */
    private IBOAssistant assistantHelper;

    /**
     * Attendee Helper
     */
    private IBOAttendee attendeeHelper;

    /**
     * Data Helper
     */
    private IBOData dataHelper;

    /**
     * boListener is declared further down, but Java runs field initializers before the constructor
     * body, so a non-null listener is registered here.
     */
    protected InMeetingBOControllerImpl() {
        BOController.getInstance().addListener(boListener);
    }

    @Override
    public void addListener(InMeetingBOControllerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(InMeetingBOControllerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public IBOCreator getBOCreatorHelper() {
        // This getter and the four below return null until the matching has-rights notification
        // arrives during a meeting. They return null again after the matching lost-rights
        // notification or a call to reset.
        return this.creatorHelper;
    }

    @Override
    public IBOAdmin getBOAdminHelper() {
        return this.adminHelper;
    }

    @Override
    public IBOAssistant getBOAssistantHelper() {
        return this.assistantHelper;
    }

    @Override
    public IBOAttendee getBOAttendeeHelper() {
        return this.attendeeHelper;
    }

    @Override
    public IBOData getBODataHelper() {
        return this.dataHelper;
    }

    @Override
    public boolean isBOEnabled() {
        // Outside a meeting this returns false without asking BOController. isBOStarted and
        // isInBOMeeting use the same guard.
        if (!MeetingStateHelper.isInMeeting())
            return false;

        return BOController.getInstance().isBOEnabled();
    }

    @Override
    public boolean isBOStarted() {
        if (!MeetingStateHelper.isInMeeting())
            return false;

        return BOController.getInstance().isBOStarted();
    }

    @Override
    public boolean isInBOMeeting() {
        if (!MeetingStateHelper.isInMeeting())
            return false;

        return BOController.getInstance().isInBOMeeting();
    }

    /**
     * Only the data helper gets release called here; the other four references are just set to
     * null. boListener stays registered with BOController, so later events can still create
     * helpers but reach no app listener until addListener is called again.
     */
    protected void reset() {
        if (this.dataHelper != null) {
            BODataImpl helper = (BODataImpl) this.dataHelper;
            helper.release();
        }
        this.dataHelper = null;
        this.attendeeHelper = null;
        this.assistantHelper = null;
        this.adminHelper = null;
        this.creatorHelper = null;

        this.listeners.clear();
    }

    /**
     * Each helper field is assigned only inside this class, and only with the concrete class it is
     * cast back to in these callbacks, so those casts hold.
     */
    BOControllerListener boListener = new BOControllerAdapter() {

        @Override
        public void onLostCreatorRightsNotification() {
            // The helper is released and set to null whatever the meeting state. Only the
            // notification to app listeners is skipped when no meeting is active. The other four
            // lost-rights handlers follow the same order.
            if (creatorHelper != null) {
                BOCreatorImpl temp = (BOCreatorImpl) creatorHelper;
                temp.release();
            }
            creatorHelper = null;
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onLostCreatorRightsNotification();
            }
        }

        @Override
        public void onLostAdminRightsNotification() {
            if (adminHelper != null) {
                BOAdminHelper temp = (BOAdminHelper) adminHelper;
                temp.releaseHandle();
            }
            adminHelper = null;
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onLostAdminRightsNotification();
            }
        }

        @Override
        public void onLostAssistantRightsNotification() {
            if (assistantHelper != null) {
                BOAssistantHelper temp = (BOAssistantHelper) assistantHelper;
                temp.releaseHandle();
            }
            assistantHelper = null;
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onLostAssistantRightsNotification();
            }
        }

        @Override
        public void onLostAttendeeRightsNotification() {
            if (attendeeHelper != null) {
                BOAttendeeHelper temp = (BOAttendeeHelper) attendeeHelper;
                temp.releaseHandle();
            }
            attendeeHelper = null;
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onLostAttendeeRightsNotification();
            }
        }

        @Override
        public void onLostDataHelperRightsNotification() {
            if (dataHelper != null) {
                BODataImpl temp = (BODataImpl) dataHelper;
                temp.release();
            }
            dataHelper = null;
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onLostDataHelperRightsNotification();
            }
        }

        @Override
        public void onHasCreatorRightsNotification(long boHelder) {
            // Outside a meeting no helper is built and listeners are not told, so the field keeps
            // whatever value it had before.
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            // App listeners receive the same instance that getBOCreatorHelper later returns. The
            // admin, assistant, attendee and data handlers below do the same with their own
            // handle.
            creatorHelper = new BOCreatorImpl(boHelder);
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onHasCreatorRightsNotification(creatorHelper);
            }

        }

        @Override
        public void onHasAdminRightsNotification(long boHelder) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            adminHelper = new BOAdminHelper(boHelder);
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onHasAdminRightsNotification(adminHelper);
            }
        }

        @Override
        public void onHasAssistantRightsNotification(long boHelder) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            assistantHelper = new BOAssistantHelper(boHelder);
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onHasAssistantRightsNotification(assistantHelper);
            }
        }

        @Override
        public void onHasAttendeeRightsNotification(long boHelder) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            attendeeHelper = new BOAttendeeHelper(boHelder);
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onHasAttendeeRightsNotification(attendeeHelper);
            }
        }

        @Override
        public void onHasDataHelperRightsNotification(long boDataHelper) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            dataHelper = new BODataImpl(boDataHelper);
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onHasDataHelperRightsNotification(dataHelper);
            }
        }

        @Override
        public void onHelpRequestReceived(String userId) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            // Help requests reach the app only through the admin helper. Without admin rights the
            // event is dropped.
            if (adminHelper != null) {
                BOAdminHelper temp = (BOAdminHelper) adminHelper;
                temp.notifyHelpRequest(userId);
            }
        }

        @Override
        public void onHelpRequestHandleResultReceived(IBOAttendeeEvent.ATTENDEE_REQUEST_FOR_HELP_RESULT result) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            // The result of the attendee's help request goes only to the attendee helper. It is
            // dropped if no attendee rights are held.
            if (attendeeHelper != null) {
                BOAttendeeHelper temp = (BOAttendeeHelper) attendeeHelper;
                temp.notifyHelpRequestResult(result);
            }
        }

        @Override
        public void onStartBOError(BOControllerError error) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            // Errors from starting breakout rooms are reported only through the admin helper, not
            // through the controller listeners.
            if (adminHelper != null) {
                BOAdminHelper temp = (BOAdminHelper) adminHelper;
                temp.notifyStartError(error);
            }

        }

        @Override
        public void onBOStatusChanged(BOStatus status) {
            // This has no meeting-state guard, so status changes reach listeners even outside a
            // meeting. onBOStopCountDown and onHostInviteReturnToMainSession also skip the guard.
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onBOStatusChanged(status);
            }
        }

        @Override
        public void onNewBroadcastMessageReceived(String message) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onNewBroadcastMessageReceived(message);
            }
        }

        @Override
        public void onBOStopCountDown(int countDown) {
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onBOStopCountDown(countDown);
            }
        }

        @Override
        public void onBOInfoUpdated(String BOId) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            // Room-info updates, room removals and unassigned-user changes all go to the data
            // helper, and are ignored while it is null.
            if (dataHelper != null) {
                BODataImpl temp = (BODataImpl) dataHelper;
                temp.notifyBOInfoUpdated(BOId);
            }
        }

        @Override
        public void onRemoveBOMeeting(String BOId) {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            if (dataHelper != null) {
                BODataImpl temp = (BODataImpl) dataHelper;
                temp.removeBOMeeting(BOId);
            }
        }

        @Override
        public void onUnAssignedUserUpdated() {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            if (dataHelper != null) {
                BODataImpl temp = (BODataImpl) dataHelper;
                temp.notifyUnassignedUserUpdated();
            }
        }

        @Override
        public void onHostInviteReturnToMainSession(String boId) {
            // Each listener gets its own new ReturnToMainSessionHandlerImpl, so handlers are never
            // shared between listeners.
            for (IListener listener : listeners.getAll()) {
                ((InMeetingBOControllerListener) listener).onHostInviteReturnToMainSession(boId, new ReturnToMainSessionHandlerImpl());
            }

        }

        @Override
        public void onBroadcastMessageFromHost(String message) {
            // don't handle this event for sdk
        }

        @Override
        public void onHostJoinedThisBOMeeting() {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            // Host join and leave events for the current breakout room go only to the attendee
            // helper.
            if (attendeeHelper != null) {
                BOAttendeeHelper temp = (BOAttendeeHelper) attendeeHelper;
                temp.notifyHostJoined();
            }
        }

        @Override
        public void onHostLeaveThisBOMeeting() {
            if (!MeetingStateHelper.isInMeeting()) {
                return;
            }

            if (attendeeHelper != null) {
                BOAttendeeHelper temp = (BOAttendeeHelper) attendeeHelper;
                temp.notifyHostLeft();
            }
        }

    };

    @Override
    public BOStatus getBOStatus() {
        // Outside a meeting this is INVALID without asking BOController.
        if (!MeetingStateHelper.isInMeeting())
            return BOStatus.INVALID;

        int status = BOController.getInstance().getBOStatus();
        BOStatus bostStatus = BOStatus.INVALID;
        // The native code maps 1 to EDIT, 2 to STARTED, 3 to STOPPING and 4 to ENDED. Any other
        // code, for example 0 or 5, leaves the INVALID default.
        switch (status) {
            case 1:
                bostStatus = BOStatus.EDIT;
                break;
            case 2:
                bostStatus = BOStatus.STARTED;
                break;
            case 3:
                bostStatus = BOStatus.STOPPING;
                break;
            case 4:
                bostStatus = BOStatus.ENDED;
                break;
        }
        return bostStatus;
    }

}
