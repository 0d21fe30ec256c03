/*
 * Each static helper packs an action and its extras into an intent and starts this screen in a new
 * task, and onCreate reads that intent back. A parcelled payload is checked first and runs by
 * itself; the screen closes only if the payload reports it handled the request. Otherwise the
 * action picks a destination, and the screen finishes right after starting it. The error action
 * alone keeps the screen open, behind a dialog whose dismissal ends it. The two invitation helpers
 * never start this screen: they close the prompt and pass the answer to the incoming call manager.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.MeetingUiHelper;
import com.belrozo.videobox.conference.ui.dialog.IncomingCallDialog;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.IntegrationPayload;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Carries out a request that comes from outside a screen (the meeting, a notification, the phone or
 * chat core): back to the meeting or home, a group chat, or an error to show. It closes itself.
 */
public class IntegrationActivity extends ZMActivity {
    /**
     * Public actions matched in onCreate; the two private ones below are set only by this class's
     * own helpers.
     */
    public static final String ACTION_RETURN_TO_CONF = "us.zoom.videomeetings.action.RETURN_TO_CONF";
    public static final String ACTION_RETURN_TO_INTEGRATION = "us.zoom.videomeetings.action.RETURN_TO_INTEGRATION";
    public static final String ACTION_INVITE_BY_ZOOM_PHONE = "us.zoom.videomeetings.action.INVITE_BY_ZOOM_PHONE";
    private static final String ACTION_SHOW_GROUP_CHAT = "us.zoom.videomeetings.action.SHOW_GROUP_CHAT";
    private static final String ACTION_SHOW_ERROR = "us.zoom.videomeetings.action.SHOW_ERROR";

    /** The task to carry out, an IntegrationPayload. */
    public static final String EXTRA_INTEGRATION = "ARG_INTEGRATION";
    /**
     * Keys read back in onCreate and showError; a key left out arrives there as null, or as 0 for
     * the code.
     */
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_MESSAGE = "message";
    private static final String EXTRA_CODE = "code";

    /**
     * A null context drops the request silently. setClass replaces any component the intent named,
     * and NEW_TASK lets a context that is not an activity start it.
     */
    private static void start(@Nullable Context context, @NonNull Intent intent) {
        if (context == null) {
            return;
        }
        intent.setClass(context, IntegrationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A null group id still starts this screen, but MMChatActivity.showAsGroupChat then opens
     * nothing and the screen just finishes.
     */
    public static void showGroupChat(@Nullable Context context, @Nullable String groupId) {
        start(context, new Intent(ACTION_SHOW_GROUP_CHAT).putExtra(EXTRA_GROUP_ID, groupId));
    }

    /** A chat error while no screen of the app is in front. */
    public static void showIMErrorMessage(@Nullable Context context, @Nullable String message, int code) {
        // No title is set, so the dialog shows none; an empty or null message is replaced in
        // showError by text built from the code.
        start(context, new Intent(ACTION_SHOW_ERROR).putExtra(EXTRA_MESSAGE, message).putExtra(EXTRA_CODE, code));
    }

    /** Accepts a meeting invitation that came while in a meeting, closing its prompt. */
    public static void acceptNewIncomingCall(@Nullable ZMActivity activity, @NonNull PTAppProtos.InvitationItem item) {
        // The prompt is closed only when an activity is given; the accept still goes to the
        // manager with a null activity.
        if (activity != null) {
            IncomingCallDialog.dismiss(activity, item.getMeetingNumber());
        }
        IncomingCallManager.getInstance().acceptCall(activity, false);
    }

    /** Declines a meeting invitation that came while in a meeting, closing its prompt. */
    public static void declineNewIncomingCall(@Nullable ZMActivity activity, @NonNull PTAppProtos.InvitationItem item) {
        if (activity != null) {
            IncomingCallDialog.dismiss(activity, item.getMeetingNumber());
        }
        IncomingCallManager.getInstance().declineCall();
    }

    /** A phone error while no screen of the app is in front; the delay does not apply then. */
    public static void showSipErrorDialog(@Nullable Context context, @Nullable String title, @Nullable String message,
                                          int code, long delay, boolean now) {
        // Only title, message and code go into the intent; delay and now are not carried.
        start(context, new Intent(ACTION_SHOW_ERROR).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_CODE, code));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        IntegrationPayload payload = intent.getParcelableExtra(EXTRA_INTEGRATION);
        if (payload != null) {
            // When this returns false the screen stays open and nothing in this class finishes it.
            if (payload.handleIntegrationPayload(this)) {
                finish();
            }
            return;
        }
        // A null or unknown action matches no branch and falls through to finish with nothing
        // done.
        String action = intent.getAction();
        if (ACTION_RETURN_TO_CONF.equals(action)) {
            MeetingUiHelper.returnToConf(this);
        } else if (ACTION_RETURN_TO_INTEGRATION.equals(action)) {
            IMActivity.show(this);
        } else if (ACTION_INVITE_BY_ZOOM_PHONE.equals(action)) {
            startActivity(new Intent(this, IMActivity.class).setAction(IMActivity.ACTION_SHOW_PHONE));
        } else if (ACTION_SHOW_GROUP_CHAT.equals(action)) {
            MMChatActivity.showAsGroupChat(this, intent.getStringExtra(EXTRA_GROUP_ID));
        } else if (ACTION_SHOW_ERROR.equals(action)) {
            // Returning skips the finish below; the dialog's dismiss listener closes the screen
            // instead.
            showError(intent);
            return;
        }
        finish();
    }

    private void showError(@NonNull Intent intent) {
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message == null || message.isEmpty()) {
            // With no message and code 1001, the text is zm_msg_action_failed formatted with 1001;
            // a missing code formats 0.
            message = getString(R.string.zm_msg_action_failed, intent.getIntExtra(EXTRA_CODE, 0));
        }
        ZMAlertDialog dialog = new ZMAlertDialog.Builder(this)
                .setTitle(intent.getStringExtra(EXTRA_TITLE))
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
        // The screen ends only through this listener, so whatever closes the dialog also closes
        // the screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
