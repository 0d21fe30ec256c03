package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMJoinByUrlConfIntentWrapper;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Starts one of the user's scheduled meetings: the meeting screen opens with the start link of
 * that meeting, which it hands to the core.
 */
public class ZMStartMeeting {

    private final long meetingNumber;
    @Nullable
    private final String meetingId;

    public ZMStartMeeting(long meetingNumber, @Nullable String meetingId) {
        this.meetingNumber = meetingNumber;
        this.meetingId = meetingId;
    }

    /** 0 when the meeting screen was opened, 1 when there is nothing to start or no screen. */
    public int startConfrence(@NonNull Context context) {
        if (meetingNumber == 0 && ZmStringUtils.isEmptyOrNull(meetingId)) {
            return 1;
        }
        Uri.Builder url = new Uri.Builder().scheme("zoomus").authority("start").path("/start")
                .appendQueryParameter("confno", String.valueOf(meetingNumber));
        if (!ZmStringUtils.isEmptyOrNull(meetingId)) {
            url.appendQueryParameter("mid", meetingId);
        }
        ZMJoinByUrlConfIntentWrapper wrapper = new ZMJoinByUrlConfIntentWrapper(null, url.build().toString());
        Intent intent = wrapper.createIntent(context);
        if (intent == null) {
            return 1;
        }
        intent.putExtra("confintent", wrapper);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return 0;
    }
}
