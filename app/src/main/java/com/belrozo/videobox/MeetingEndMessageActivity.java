/*
 * Shows one dialog that says how a meeting ended, then closes the screen when that dialog goes
 * away. Each static show method builds a Bundle holding a kind code and that kind's values, and
 * start launches this activity in a new task with it. onCreate reads the kind back, message turns
 * it into text, and the dialog's dismiss listener finishes the activity. Only the gift-meeting
 * kind with an upgrade URL gets a second button, which opens that URL.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.confapp.enums.CMM_ENDMEETING_REASON;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Tells why the meeting ended (time limit, lost connection, sign-in expired …) after its screen has
 * closed; the screen closes with the message.
 */
public class MeetingEndMessageActivity extends ZMActivity {
    /**
     * Extra keys written by the show methods and read back in onCreate and message; renaming a key
     * on one side alone makes the reader fall back to its default.
     */
    private static final String EXTRA_KIND = "kind";
    private static final String EXTRA_REASON = "reason";
    private static final String EXTRA_ERROR_CODE = "errorCode";
    private static final String EXTRA_GIFT_COUNT = "giftCount";
    private static final String EXTRA_UPGRADE_URL = "upgradeUrl";

    /**
     * Kind codes stored under EXTRA_KIND; an intent without that extra reads as KIND_ENDED, which
     * gives the generic ended message.
     */
    private static final int KIND_ENDED = 0;
    private static final int KIND_END_REASON = 1;
    private static final int KIND_NETWORK_ERROR = 2;
    private static final int KIND_GIFT_MEETING = 3;
    private static final int KIND_TOKEN_EXPIRED = 4;

    /** The end reasons of the core (CMM_ENDMEETING_REASON): the host ended it, the join-before-host time limit, the end of a free meeting. */
    public static final int END_REASON_BY_HOST = CMM_ENDMEETING_REASON.END_BY_HOST;
    public static final int END_REASON_TIME_LIMIT = CMM_ENDMEETING_REASON.END_FOR_JBHTIMEOUT;
    public static final int END_REASON_FREE_MEETING_ENDED = CMM_ENDMEETING_REASON.END_FOR_FREEMEET_TIMEOUT;

    /**
     * A null context starts nothing. FLAG_ACTIVITY_NEW_TASK lets an application or service context
     * start the screen, not only an activity.
     */
    private static void start(@Nullable Context context, @NonNull Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MeetingEndMessageActivity.class);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @NonNull
    private static Bundle kind(int kind) {
        // Each call returns a new Bundle holding only the kind, so the show methods can add their
        // own values without sharing state.
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_KIND, kind);
        return extras;
    }

    public static void showMeetingEnded(@Nullable Context context) {
        start(context, kind(KIND_ENDED));
    }

    public static void showEndReason(@Nullable Context context, int reason) {
        Bundle extras = kind(KIND_END_REASON);
        extras.putInt(EXTRA_REASON, reason);
        start(context, extras);
    }

    public static void showNetworkError(@Nullable Context context, int reason, int errorCode) {
        // Both values are stored, but message only formats the error code for this kind; the
        // reason is kept but not shown.
        Bundle extras = kind(KIND_NETWORK_ERROR);
        extras.putInt(EXTRA_REASON, reason);
        extras.putInt(EXTRA_ERROR_CODE, errorCode);
        start(context, extras);
    }

    /** A free meeting given to the host ended; the message offers the upgrade page. */
    public static void showGiftMeetingMessage(@Nullable Context context, int giftMeetingCount,
                                              @Nullable String upgradeUrl) {
        Bundle extras = kind(KIND_GIFT_MEETING);
        extras.putInt(EXTRA_GIFT_COUNT, giftMeetingCount);
        extras.putString(EXTRA_UPGRADE_URL, upgradeUrl);
        start(context, extras);
    }

    public static void showTokenExpiredMessage(@Nullable ZMActivity activity) {
        // The activity is used only as a Context here, so a null one starts nothing, as in start.
        start(activity, kind(KIND_TOKEN_EXPIRED));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The OK button has no listener, so pressing it only dismisses the dialog, and the dismiss
        // listener below then finishes the activity; setCancelable(true) lets back close it the
        // same way.
        ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(this)
                .setTitle(R.string.zm_title_meeting_ended)
                .setMessage(message(intent))
                .setCancelable(true)
                .setPositiveButton(R.string.zm_btn_ok, null);
        final String upgradeUrl = intent.getStringExtra(EXTRA_UPGRADE_URL);
        // The upgrade button needs both the gift kind and a non-null URL; a gift message without a
        // URL shows OK only.
        if (intent.getIntExtra(EXTRA_KIND, KIND_ENDED) == KIND_GIFT_MEETING && upgradeUrl != null) {
            builder.setNegativeButton(R.string.zm_btn_upgrade, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Hands the URL to whatever app handles ACTION_VIEW for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(upgradeUrl)));
                }
            });
        }
        ZMAlertDialog dialog = builder.create();
        // Ties the activity's life to the dialog: without this, dismissing the dialog would leave
        // an empty activity on screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }

    @NonNull
    private String message(@NonNull Intent intent) {
        // A missing reason reads as 0 and then goes through the same checks as any other number.
        int reason = intent.getIntExtra(EXTRA_REASON, 0);
        switch (intent.getIntExtra(EXTRA_KIND, KIND_ENDED)) {
            case KIND_END_REASON:
                // The three known reasons get fixed texts; any other value, for example 7, falls
                // through to the format string that shows the number itself.
                if (reason == END_REASON_BY_HOST) {
                    return getString(R.string.zm_msg_meeting_ended_by_host);
                } else if (reason == END_REASON_TIME_LIMIT) {
                    return getString(R.string.zm_msg_meeting_time_limit);
                } else if (reason == END_REASON_FREE_MEETING_ENDED) {
                    return getString(R.string.zm_msg_free_meeting_ended);
                }
                return getString(R.string.zm_msg_meeting_ended_reason, reason);
            case KIND_NETWORK_ERROR:
                return getString(R.string.zm_msg_meeting_network_error, intent.getIntExtra(EXTRA_ERROR_CODE, 0));
            case KIND_GIFT_MEETING:
                // The count is read twice, once to choose the plural form and once as the format
                // argument, so a count of 1 picks the singular text and prints 1; a missing count
                // reads as 0.
                return getResources().getQuantityString(R.plurals.zm_msg_gift_meetings_left,
                        intent.getIntExtra(EXTRA_GIFT_COUNT, 0), intent.getIntExtra(EXTRA_GIFT_COUNT, 0));
            case KIND_TOKEN_EXPIRED:
                return getString(R.string.zm_msg_meeting_token_expired);
            // KIND_ENDED and any kind code not listed above both land here.
            default:
                return getString(R.string.zm_msg_meeting_ended);
        }
    }
}
