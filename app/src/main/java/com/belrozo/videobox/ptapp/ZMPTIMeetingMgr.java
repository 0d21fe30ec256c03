/*
 * Relays two kinds of PTUI callbacks to screen-level listeners held by one lazily created
 * instance. A screen hooks the manager's two inner listeners into PTUI with the addMySelf methods,
 * registers its own listeners here, and undoes both with the matching remove calls. An app event
 * of type 0 reaches onWebLogin on every PTUI status listener, and when its lParam is 0 the core is
 * also asked for upcoming meetings. Meeting-list and calendar-list results become
 * onMeetingListLoadDone calls that name which list loaded.
 */
package com.belrozo.videobox.ptapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays the core's meeting-list and sign-in events to the screens that show upcoming meetings.
 * A screen attaches this manager to PTUI while it is shown, and listens here for the list being
 * loaded; signing in asks the core for the upcoming meetings again.
 */
public class ZMPTIMeetingMgr {

    /** Which list the core has just loaded. */
    public enum SourceMeetingList {
        MEETING_LIST,
        CALENDAR_EVENT_LIST
    }

    public interface IMeetingStatusListener {
        void onMeetingListLoadDone(SourceMeetingList sourceMeetingList);
    }

    public interface IPTUIStatusListener {
        void onWebLogin(long result);

        void onCallStatusChanged(long status);

        void onCalendarConfigReady(long result);

        void onRefreshMyNotes();
    }

    @Nullable
    private static ZMPTIMeetingMgr sInstance;

    /**
     * Copy-on-write lists let dispatch iterate a snapshot, so a listener may add or remove
     * listeners while it is being called without a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<IMeetingStatusListener> mMeetingStatusListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IPTUIStatusListener> mPTUIStatusListeners = new CopyOnWriteArrayList<>();

    private final PTUI.IPTUIListener mPTUIListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int eventType, long lParam) {
            // 0: a login returned
            if (eventType == 0) {
                // Only a zero lParam asks for upcoming meetings; any other value, say 5, skips the
                // request but is still passed to onWebLogin below.
                if (lParam == 0) {
                    MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
                    // When no helper is returned, the request is skipped but listeners are still
                    // notified.
                    if (helper != null) {
                        helper.listMeetingUpcoming();
                    }
                }
                for (IPTUIStatusListener listener : mPTUIStatusListeners) {
                    listener.onWebLogin(lParam);
                }
            }
        }
    };

    private final PTUI.IMeetingMgrListener mMeetingMgrListener = new PTUI.IMeetingMgrListener() {
        @Override
        public void onListMeetingResult(int result) {
            // Listeners learn only which list loaded; result is not passed on, so they are called
            // for every result value.
            notifyListLoaded(SourceMeetingList.MEETING_LIST);
        }

        @Override
        public void onListCalendarEventsResult(int result) {
            notifyListLoaded(SourceMeetingList.CALENDAR_EVENT_LIST);
        }

        @Override
        public void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto info, String extraInfo) {
        }

        @Override
        public void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto info, String extraInfo) {
        }

        @Override
        public void onDeleteMeetingResult(int result) {
        }

        @Override
        public void onPMIEvent(int result, int errorCode, MeetingInfoProtos.MeetingInfoProto info) {
        }

        @Override
        public void onStartFailBeforeLaunch(int errorCode) {
        }
    };

    private ZMPTIMeetingMgr() {
    }

    @NonNull
    public static synchronized ZMPTIMeetingMgr getInstance() {
        // Created under the class lock, so concurrent first calls still share one instance.
        if (sInstance == null) {
            sInstance = new ZMPTIMeetingMgr();
        }
        return sInstance;
    }

    private void notifyListLoaded(@NonNull SourceMeetingList source) {
        for (IMeetingStatusListener listener : mMeetingStatusListeners) {
            listener.onMeetingListLoadDone(source);
        }
    }

    /**
     * Until this runs, no login event reaches onWebLogin listeners and no upcoming-list request is
     * sent from here.
     */
    public void addMySelfToPTUIListener() {
        PTUI.getInstance().addPTUIListener(mPTUIListener);
    }

    public void removeMySelfFromPTUIListener() {
        PTUI.getInstance().removePTUIListener(mPTUIListener);
    }

    /**
     * Without this hook, onMeetingListLoadDone is never called.
     */
    public void addMySelfToMeetingMgrListener() {
        PTUI.getInstance().addMeetingMgrListener(mMeetingMgrListener);
    }

    public void removeMySelfFromMeetingMgrListener() {
        PTUI.getInstance().removeMeetingMgrListener(mMeetingMgrListener);
    }

    public void addIMeetingStatusListener(@Nullable IMeetingStatusListener listener) {
        // Null is ignored, and contains (equals-based) keeps each listener once, so a repeated add
        // does not double the callbacks.
        if (listener != null && !mMeetingStatusListeners.contains(listener)) {
            mMeetingStatusListeners.add(listener);
        }
    }

    public void removeIMeetingStatusListener(@Nullable IMeetingStatusListener listener) {
        mMeetingStatusListeners.remove(listener);
    }

    public void addIPTUIStatusListener(@Nullable IPTUIStatusListener listener) {
        if (listener != null && !mPTUIStatusListeners.contains(listener)) {
            mPTUIStatusListeners.add(listener);
        }
    }

    public void removeIPTUIStatusListener(@Nullable IPTUIStatusListener listener) {
        mPTUIStatusListeners.remove(listener);
    }
}
