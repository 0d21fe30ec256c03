/*
 * Sends memory log lines to PTApp and keeps the ones PTApp does not accept. writeMemLog skips
 * empty or blank lines, skips lines written before a global context exists, and skips every line
 * when the app is not in PTApp mode. A line that memlog rejects is queued with its type and the
 * time it was written. flushPendingLogs resends each queued line with that time in front, then
 * empties the queue.
 */
package com.belrozo.videobox.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import us.zoom.androidlib.utils.ZmStringUtils;

public class MemLogBuffer {
    @NonNull
    private static final List<PendingLog> pendingLogs = new ArrayList<>();

    private static class PendingLog {
        int type = 0;
        @NonNull
        String message;
        long timeMillis;

        PendingLog(int type, @NonNull String message) {
            this.type = type;
            this.message = message;
            // The time is taken when the line is queued, so a later flush still shows when the
            // line was first written.
            this.timeMillis = System.currentTimeMillis();
        }
    }

    public static void writeMemLog(int sevenToZero, @Nullable String messageline) {
        if (ZmStringUtils.isEmptyOrSpace(messageline) || VideoBoxApplication.getGlobalContext() == null) {
            return;
        }
        if (!((SdkModeHelper) VideoBoxApplication.getNonNullInstance()).isPTApp()) {
            return;
        }
        if (!PTApp.getInstance().memlog(sevenToZero, messageline)) {
            pendingLogs.add(new PendingLog(sevenToZero, messageline));
        }
    }

    public static void flushPendingLogs() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        dateFormatter.setTimeZone(TimeZone.getDefault());

        for (PendingLog pendingLog : pendingLogs) {
            // Each line becomes "[time] message", with the time in the default zone, including
            // milliseconds and the zone offset.
            String messageText = String.format("[%s] %s", dateFormatter.format(new Date(pendingLog.timeMillis)), pendingLog.message);
            // The result of memlog is not checked here. A line rejected again is not requeued and
            // is dropped by the clear that follows.
            PTApp.getInstance().memlog(pendingLog.type, messageText);
        }
        pendingLogs.clear();
    }

}
