/*
 * Routes toolbar button clicks, identified by resource id, to the MeetingUiListener registered on
 * a lazily created, process-wide instance. dispatchToolbarClick returns false when no listener is
 * set or the id is not one of the six toolbar buttons; otherwise it returns the listener's answer.
 */
package com.belrozo.videobox.sdk;

import us.zoom.videomeetings.R;

public class ToolbarClickDispatcher {
    private static volatile ToolbarClickDispatcher sInstance;

    /**
     * Null until setListener is called, and it can be set back to null.
     */
    private MeetingUiListener mListener;

    public static ToolbarClickDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (ToolbarClickDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new ToolbarClickDispatcher();
                }
            }
        }
        return sInstance;
    }

    public void setListener(MeetingUiListener listener) {
        mListener = listener;
    }

    public MeetingUiListener getListener() {
        return mListener;
    }

    // dispatch toolbar click event to sdk listener
    public boolean dispatchToolbarClick(int id) {
        // Reads the listener from the singleton rather than from this object, so a call on any
        // instance uses the shared listener.
        ToolbarClickDispatcher mock = getInstance();
        MeetingUiListener ls = mock.getListener();
        if (ls == null) {
            return false;
        }
        boolean ret = false;
        // An if chain, unlike a switch, works even if the ids are not compile-time constants; any
        // other id returns false without calling the listener.
        if (id == R.id.btnAudio) {
            ret = ls.onClickAudioButton();
        } else if (id == R.id.btnVideo) {
            ret = ls.onClickVideoButton();
        } else if (id == R.id.btnLeave) {
            ret = ls.onClickEndButton();
        } else if (id == R.id.btnPList) {
            ret = ls.onClickParticipantsButton();
        } else if (id == R.id.btnShare) {
            ret = ls.onClickShareButton();
        } else if (id == R.id.btnMore) {
            ret = ls.onClickMoreButton();
        }
        return ret;
    }
}
