/*
 * Handles the accept and cancel broadcasts of an incoming call notification. Accept reads the
 * semicolon-separated call body extra and, when it is non-empty, initializes the shared call
 * manager and accepts the call. Cancel removes the call notification.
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

    private void dismissCallNotification(@Nullable Context context) {
        // Without a context, no notification is cancelled.
        if (context == null) {
            return;
        }
        NotificationMgr.cancelNosCallNotification(context);
    }

    private void acceptCallFromIntent(@Nullable  Context context, @Nullable  Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        String callBody = intent.getStringExtra("call_body");
        intent.getIntExtra("call_type", 0);

        // A missing or empty body stops here, so no call is accepted.
        if (TextUtils.isEmpty(callBody)) {
            return;
        }
        // With ten or more fields, a body "x;12;34;..." gives message id 12 and session id 34.
        // Shorter bodies keep both ids empty, so the parsing below throws and the exception is
        // swallowed.
        String[] bodyItems = callBody.split(";");
        String chatMessageId = "";
        String chatSessionId = "";
        if (bodyItems.length >= 10) {
            chatMessageId = bodyItems[1];
            chatSessionId = bodyItems[2];
        }

        try {
            Long.parseLong(chatMessageId);
            Long.parseLong(chatSessionId);
        } catch (Exception e) {
            // malformed ids are ignored; the call is accepted regardless
        }
        IncomingCallManager manager = IncomingCallManager.getInstance();
        manager.initialize(context);
        manager.acceptCall(context, true);
    }

    @Override
    public void onReceive(Context context, @Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Matching is exact, and any other action is ignored.
        if (action.equals("nos_call_accept")) {
            acceptCallFromIntent(context, intent);
        } else if (action.equals("nos_call_cancel")) {
            dismissCallNotification(context);
        }
    }
}
