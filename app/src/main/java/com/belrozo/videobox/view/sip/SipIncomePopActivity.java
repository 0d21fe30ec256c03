/*
 * Shows a prompt for an incoming SIP call and forwards accept, decline and back actions to the pop
 * fragment it creates. The static launchers put the call item into an intent, and launchAccept
 * also sets the ACCEPT action; onCreate reads these back, can initialise CmmSIPNosManager first,
 * and chooses the emergency or the regular fragment, which it keeps as callPopController. Headset
 * and media keys drive that controller: a short press accepts when the key is released, and a long
 * press declines once. onNewIntent passes a later accept request to the running instance, and
 * onDestroy tears down the manager and releases the notifier when no call is active.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.CallNotifier;
import com.belrozo.videobox.sip.SipCallStateTracker;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CmmSIPNosManager;
import com.belrozo.videobox.sip.server.NosSIPCallItem;
import com.belrozo.videobox.util.ActivityStartHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

/**
 * sip负责弹出拨入来电框的activity
 */
public class SipIncomePopActivity extends ZMActivity {
    private static final String TAG = "SipIncomePopActivity";

    /**
     * nos sip 拨入来电
     */
    public static final String EXTRA_NOS_SIP_CALL_ITEM = "ARG_NOS_SIP_CALL_ITEM";

    /**
     * 是否需要初始化nos model
     */
    public static final String EXTRA_NEED_INIT_MODULE = "ARG_NEED_INIT_MODULE";

    /**
     * nos sip 接受来电
     */
    public static final String ACTION_ACCEPT = "ACCEPT";

    public static final String EXTRA_SIP_ACTION = "sip_action";

    public static final int REQUEST_CODE_ACCEPT = 111;

    public static final int REQUEST_CODE_DECLINE = 112;

    /**
     * A key counts as long-pressed once its repeat count is above 4, so from the fifth auto-repeat
     * on.
     */
    private static final int LONG_PRESS_REPEAT_COUNT = 4;

    /**
     * Set only in onCreate and left null if the intent was null, so every use checks for null
     * first.
     */
    @Nullable
    private CallPopController callPopController;
    /**
     * True after a long press has declined the call, so later repeats don't decline again and the
     * following key-up doesn't accept; a key-down with a low repeat count clears it.
     */
    private boolean longPressHandled = false;

    public static void launch(Context activity, @Nullable NosSIPCallItem nosSipCallItem) {
        launchWithModuleInit(activity, nosSipCallItem, false);
    }


    /**
     * Does nothing if either argument is null; NEW_TASK lets this start from a context that is not
     * an activity.
     */
    public static void launchWithModuleInit(Context activity, @Nullable NosSIPCallItem nosSipCallItem, boolean needInitModule) {
        if (nosSipCallItem == null || activity == null) {
            return;
        }

        Intent intent = new Intent(activity, SipIncomePopActivity.class);
        intent.putExtra(EXTRA_NOS_SIP_CALL_ITEM, nosSipCallItem);
        intent.putExtra(EXTRA_NEED_INIT_MODULE, needInitModule);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStartHelper.startActivity(activity, intent);
    }

    /**
     * 启动并直接接听来电
     */
    public static void launchAccept(Context activity, @Nullable NosSIPCallItem nosSipCallItem) {
        // Unlike launchWithModuleInit this never puts the init extra, so onCreate reads it as
        // false.
        if (nosSipCallItem == null || activity == null) {
            return;
        }

        Intent intent = new Intent(activity, SipIncomePopActivity.class);
        intent.setAction(ACTION_ACCEPT);
        intent.putExtra(EXTRA_NOS_SIP_CALL_ITEM, nosSipCallItem);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityStartHelper.startActivity(activity, intent);
    }

    /**
     * Both helpers do nothing when onCreate created no controller.
     */
    private void acceptCall() {
        ZMLog.i(TAG, "acceptCall");
        if (callPopController != null) {
            callPopController.accept();
        }
    }

    private void declineCall() {
        ZMLog.i(TAG, "[declineCall]");
        if (callPopController != null) {
            callPopController.decline();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZMLog.i(TAG, "[onCreate]");
        Intent intent = getIntent();
        if (intent != null) {
            // Init happens before the call item is checked, so it still runs when the activity
            // then finishes at once.
            boolean needInitModule = intent.getBooleanExtra(EXTRA_NEED_INIT_MODULE, false);
            if (needInitModule) {
                CmmSIPNosManager.getInstance().init();
            }
            NosSIPCallItem nosSipCallItem = (NosSIPCallItem) intent.getSerializableExtra(EXTRA_NOS_SIP_CALL_ITEM);
            // With no call item there is nothing to show; finishing here still leads to the full
            // teardown in onDestroy.
            if (nosSipCallItem == null) {
                finish();
                return;
            }
            String sipAction = intent.getAction();
            // Four cases: emergency or regular fragment, each with an accept variant when the
            // action is ACCEPT; every variant gets the whole extras bundle.
            if (nosSipCallItem.isEmergencyCall()) {
                if (ACTION_ACCEPT.equals(sipAction)) {
                    callPopController = SipIncomeEmergencyPopFragment.newInstanceWithAccept(this, intent.getExtras());
                } else {
                    callPopController = SipIncomeEmergencyPopFragment.newInstance(this, intent.getExtras());
                }
            } else {
                if (ACTION_ACCEPT.equals(sipAction)) {
                    callPopController = SipIncomePopFragment.showAccepted(this, intent.getExtras());
                } else {
                    callPopController = SipIncomePopFragment.show(this, intent.getExtras());
                }
            }
        }
        // Touches outside the prompt do not close it.
        setFinishOnTouchOutside(false);
        SipCallStateTracker.getInstance().onActivityCreated(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the newest intent.
        setIntent(intent);
        String action = intent.getAction();
        // Only accept requests are acted on; a plain relaunch that reaches the running instance
        // changes nothing.
        if (SipIncomePopActivity.ACTION_ACCEPT.equals(action) && callPopController != null) {
            NosSIPCallItem nosSipCallItem = (NosSIPCallItem) intent.getSerializableExtra(EXTRA_NOS_SIP_CALL_ITEM);
            if (nosSipCallItem != null) {
                callPopController.accept(nosSipCallItem);
            }
        }
    }

    /**
     * Elapsed time since boot at the most recent onStart, given to the tracker in onStop; it is
     * not affected by changes to the wall clock.
     */
    private long startRealtime;

    @Override
    protected void onStart() {
        super.onStart();
        ZMLog.i(TAG, "[onStart]");
        startRealtime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZMLog.i(TAG, "[onStop]");

        SipCallStateTracker.getInstance().onActivityStopped(this, startRealtime);
    }

    @Override
    protected void onDestroy() {
        ZMLog.i(TAG, "[onDestroy]");
        SipCallStateTracker.getInstance().onActivityDestroyed();

        // This runs on every destroy, including the early finish when no call item was present.
        CmmSIPNosManager.getInstance().destroy();
        CmmSIPNosManager.getInstance().unregisterSIPLineInfoProvider(false);
        CmmSIPNosManager.getInstance().clearSipDialPadFragment();
        if (!CmmSIPCallManager.getInstance().isAnyCallActive()) {
            CallNotifier.getInstance().release();
        }
        // The panel is updated with whether any calls remain after this prompt closes.
        CmmSIPCallManager.getInstance().updateSipPanel(CmmSIPCallManager.getInstance().hasCalls());

        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the exit animation with a fade-out and uses no enter animation.
        overridePendingTransition(0, R.anim.zm_fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ZMLog.i(TAG, "onKeyDown, keyCode:%d", keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // 长按耳机键挂断来电
                if (event.getRepeatCount() > LONG_PRESS_REPEAT_COUNT) {
                    if (!longPressHandled) {
                        declineCall();
                    }
                    longPressHandled = true;
                } else {
                    longPressHandled = false;

                }
                // These keys are consumed so the system does not also act on them while the prompt
                // is showing.
                return true;
        }

        // Any other key clears the long-press flag.
        longPressHandled = false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ZMLog.i(TAG, "onKeyUp, keyCode:%d", keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // A short press accepts when the key is released; after a long press the release
                // is swallowed, and the flag stays set until the next key-down.
                if (!longPressHandled) {
                    acceptCall();
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        boolean isHandled = false;
        if (callPopController != null) {
            // The controller is asked first; the default back handling runs only when it returns
            // false or no controller exists.
            isHandled = callPopController.onBackPressed();
        }
        if (!isHandled) {
            super.onBackPressed();
        }
    }

    public interface CallOption {
        /**
         * Interface fields are implicitly public, static and final.
         */
        final int OPTION_FIRST = 1;
        final int OPTION_SECOND = 2;
        final int OPTION_THIRD = 3;
    }

    /**
     * The fragments implement this so the activity can forward key, intent and back events without
     * knowing which fragment type is showing; accept(item) serves onNewIntent and accept() serves
     * the headset key.
     */
    public interface CallPopController {
        void accept(@NonNull NosSIPCallItem nosSipCallItem);

        void accept();

        void decline();

        boolean onBackPressed();
    }
}
