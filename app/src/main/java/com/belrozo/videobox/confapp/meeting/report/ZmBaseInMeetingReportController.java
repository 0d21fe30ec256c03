package com.belrozo.videobox.confapp.meeting.report;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * One step of reporting participants (choosing users, choosing issues, the result dialog). The
 * screen of the step sets itself as the context while it is shown; done() hands the step's
 * result to ZmInMeetingReportMgr, and cleanUp() forgets it.
 */
public abstract class ZmBaseInMeetingReportController {

    @Nullable
    private Context mContext;

    /** The screen of this step while it is shown, or null. */
    @Nullable
    public Context getContext() {
        return mContext;
    }

    public void setContext(@Nullable Context context) {
        mContext = context;
    }

    /** Forgets what was chosen in this step. */
    public abstract void cleanUp();

    /** The step is finished: the manager takes it on. */
    public abstract void done();
}
