/*
 * Event raised by a room system SIP call. It carries an event kind code, a result code and whether
 * a meeting is in progress, all fixed once the object is built.
 */
package com.belrozo.videobox.conference.model.data;

import androidx.annotation.NonNull;

/**
 * 和room system 通信的事件
 */
public class RoomSystemCallEvent {
    /**
     * 事件类别
     * kZRS_SIPCALL_STATUS
     * kZRS_SIPCALL_RINGCOUNT
     * kZRS_SIPCALL_ERROR
     * kZRS_SIPCALL_RECVDTMF
     * kZRS_SIPCALL_STATUS_AFTER_ANSWERED
     */
    private final int event;

    /**
     * 事件结果
     * kZRS_SIPCALL_STATUS_Connecting
     * kZRS_SIPCALL_STATUS_RingUP
     * kZRS_SIPCALL_STATUS_Ringing
     * kZRS_SIPCALL_STATUS_Connected
     * kZRS_SIPCALL_STATUS_Ended
     */
    private final long result;

    /**
     * 是否正在meeting中
     */
    private final boolean activeMeeting;

    /**
     * The event and result codes are stored as given; this class neither checks them against the
     * listed constants nor relates one to the other.
     */
    public RoomSystemCallEvent(int mEvent, long mResult, boolean mActiveMeeting) {
        this.event = mEvent;
        this.result = mResult;
        this.activeMeeting = mActiveMeeting;
    }

    public int getEvent() {
        return event;
    }

    public long getResult() {
        return result;
    }

    public boolean isActiveMeeting() {
        return activeMeeting;
    }

    @NonNull
    @Override
    public String toString() {
        // Logged as ZmRoomSystemCallEvent with the key isActiveMeeting.
        return "ZmRoomSystemCallEvent{" +
                "event=" + event +
                ", result=" + result +
                ", isActiveMeeting=" + activeMeeting +
                '}';
    }
}
