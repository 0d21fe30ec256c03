/*
 * Hosts the incoming-call screen for one SIP call, identified by the call id extra, in either a
 * ringing mode or an accepting mode. The launch methods start it only for a call the call manager
 * knows. onCreate picks an emergency or a regular fragment, and the CallActionHandler it returns
 * then receives accept, decline and back events from this activity. Later accept intents for a
 * running instance arrive through onNewIntent, and headset and media keys are turned into accept
 * or decline. The lifecycle callbacks report creation, visible time and destruction to the call
 * state tracker and the call manager.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.SipCallStateTracker;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.util.NotificationMgr;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class SipIncomeActivity extends ZMActivity {
    private static final String LOG_TAG = "SipIncomeActivity";

    public static final String EXTRA_CALL_ID = "callID";
    public static final String ACTION_ACCEPT = "ACCEPT";
    public static final String EXTRA_SIP_ACTION = "sip_action";

    /**
     * Does nothing for an unknown call id. FLAG_ACTIVITY_NEW_TASK allows the start from a context
     * that is not an activity.
     */
    public static void launch(@NonNull Context context, String callId) {
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        if (callItem == null) {
            return;
        }

        Intent i = new Intent(context, SipIncomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(EXTRA_CALL_ID, callId);
        ActivityStartHelper.startActivity(context, i);
    }

    /**
     * Makes the same check as launch, but the ACCEPT action makes onCreate, or onNewIntent on a
     * running instance, take the accepting path instead of the ringing one.
     */
    public static void launchAccept(@NonNull Context context, String callId) {
        CmmSIPCallItem callItem = CmmSIPCallManager.getInstance().getCallItemByCallID(callId);
        if (callItem == null) {
            return;
        }

        Intent i = new Intent(context, SipIncomeActivity.class);
        i.setAction(ACTION_ACCEPT);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(EXTRA_CALL_ID, callId);
        ActivityStartHelper.startActivity(context, i);
    }

    /**
     * Implemented by the fragment shown for the call. onBackPressed returns true when the fragment
     * consumed the key, and onAccept with an id serves accept requests that arrive in a new
     * intent.
     */
    public interface CallActionHandler {
        void onAccept();

        void onAccept(String callID);

        boolean onBackPressed();

        void onDecline();
    }

    private CallActionHandler actionHandler;
    private long startTimeMs;
    /**
     * Set once a long press has declined the call, so further repeats do not decline again and the
     * matching key up does not accept.
     */
    private boolean longPressHandled = false;
    private static final int LONG_PRESS_REPEAT_COUNT = 4;

    private void acceptCall() {
        ZMLog.i(LOG_TAG, "acceptCall");
        if (actionHandler != null) {
            actionHandler.onAccept();
        }
    }

    private void declineCall() {
        ZMLog.i(LOG_TAG, "[declineCall]");
        if (actionHandler != null) {
            actionHandler.onDecline();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing or unknown call id closes the screen at once. A null intent leaves no handler,
        // so key and back events fall back to default behaviour.
        if (intent != null) {
            String callID = intent.getStringExtra(EXTRA_CALL_ID);
            if (TextUtils.isEmpty(callID)) {
                finish();
                return;
            }
            CmmSIPCallItem item = CmmSIPCallManager.getInstance().getCallItemByCallID(callID);
            if (item == null) {
                finish();
                return;
            }
            String action = intent.getAction();
            if (item.isEmergencyCall()) {
                //emergency call fragment
                if (ACTION_ACCEPT.equals(action)) {
                    actionHandler = SipIncomeEmergencyFragment.showAcceptFragment(this, intent.getExtras());
                } else {
                    actionHandler = SipIncomeEmergencyFragment.showEmergencyFragment(this, intent.getExtras());
                }
            } else {
                if (ACTION_ACCEPT.equals(action)) {
                    actionHandler = SipIncomeFragment.newAcceptInstance(this, intent.getExtras());
                } else {
                    actionHandler = SipIncomeFragment.newIncomingInstance(this, intent.getExtras());
                }
            }
        }

        SipCallStateTracker.getInstance().onActivityCreated(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one. Only an ACCEPT
        // intent with a non-empty call id is forwarded; anything else is ignored.
        setIntent(intent);
        if (ACTION_ACCEPT.equals(intent.getAction())) {
            if (actionHandler != null) {
                String callID = intent.getStringExtra(EXTRA_CALL_ID);
                if (!TextUtils.isEmpty(callID)) {
                    actionHandler.onAccept(callID);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Elapsed realtime keeps counting through wall-clock changes and sleep. This start value
        // is handed to the tracker in onStop.
        startTimeMs = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SipCallStateTracker.getInstance().onActivityStopped(this, startTimeMs);
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        if (actionHandler != null) {
            handled = actionHandler.onBackPressed();
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        NotificationMgr.removeSipIncomeNotification(VideoBoxApplication.getNonNullInstance());
        SipCallStateTracker.getInstance().onActivityDestroyed();
        // The manager receives the id of the call that is current at this moment, not the id taken
        // from the intent.
        CmmSIPCallManager.getInstance().onSipIncomeActivityDestroyed(CmmSIPCallManager.getInstance().getCurrentCallID());
        super.onDestroy();
    }

    // Media/headset keys: a long press declines the call, a short press accepts it on key up.
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        ZMLog.i(LOG_TAG, "onKeyDown, keyCode:%d", keyCode);
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            // A repeat count above 4 means the key has auto-repeated at least five times, and the
            // decline fires only on the first such event. Any down event with fewer repeats,
            // including the first event of a new press, clears the flag.
            if (event.getRepeatCount() > LONG_PRESS_REPEAT_COUNT) {
                if (!longPressHandled) {
                    declineCall();
                }
                longPressHandled = true;
            } else {
                longPressHandled = false;
            }
            return true;
        }
        longPressHandled = false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ZMLog.i(LOG_TAG, "onKeyUp, keyCode:%d", keyCode);
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (!longPressHandled) {
                acceptCall();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
