/*
 * Handles call notification broadcasts: an accept action reads the intent's call body and, if it
 * is present, initializes the shared incoming call manager and accepts the call, while a cancel
 * action dismisses the call notification. Other actions are ignored.
 */
package com.belrozo.videobox.nos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.util.NotificationMgr;

public class NosCallActionRceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, @Nullable Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        // TextUtils.isEmpty is also true for null, so action is non-null from here on.
        if (TextUtils.isEmpty(action)) return;
        if (action.equals("nos_call_accept")) {
            acceptCallFromIntent(context, intent);
        } else if (action.equals("nos_call_cancel")) {
            cancelCallNotification(context);
        }
    }

    private static void cancelCallNotification(@Nullable Context context) {
        if (context != null) {
            NotificationMgr.cancelNosCallNotification(context);
        }
    }

    private static void acceptCallFromIntent(@Nullable Context context, @Nullable Intent intent) {
        if (context == null || intent == null) return;

        String callBody = intent.getStringExtra("call_body");
        intent.getIntExtra("call_type", 0);

        // A null or empty body returns before the call manager is touched, so no call is accepted.
        if (TextUtils.isEmpty(callBody)) return;

        String[] callDetails = callBody.split(";");
        // Fields are taken only when the body splits into at least ten parts; "a;b;c" gives three,
        // so caller and callee stay "".
        final String caller = callDetails.length >= 10 ? callDetails[1] : "";
        final String callee = callDetails.length >= 10 ? callDetails[2] : "";
        // The parsed values are not used; parse failures are ignored.
        try {
            Long.parseLong(caller);
            Long.parseLong(callee);
        } catch (Exception ignored) {
        }

        final IncomingCallManager incomingCallManager = IncomingCallManager.getInstance();
        // The singleton is initialized with this context on every accept, before acceptCall runs.
        incomingCallManager.initialize(context);
        incomingCallManager.acceptCall(context, true);

    }

}
