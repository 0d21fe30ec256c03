/*
 * Starts with the account name from its intent, adds ZmOtpLoginFragment once, and listens to PTUI
 * from onCreate to onDestroy. Login event 0 is not handled inside the callback. It is pushed to
 * the event task manager as "sinkOTPLogin", which later runs it against this activity.
 * onVerifyResult then finds the fragment by its class-name tag, hides its waiting dialog and
 * passes the result on.
 */
package com.belrozo.videobox.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTUI;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Signing in with a one-time code: hosts ZmOtpLoginFragment for the account given at start. The
 * core answers the fragment's verifyOTPWithCode with its login event (0), whose result the
 * fragment shows.
 */
public class ZmOTPLoginActivity extends ZMActivity {
    private static final String EXTRA_ACCOUNT_NAME = "account_name";

    @Nullable
    private String accountName;

    /**
     * Added in onCreate and removed in onDestroy; its lifetime matches the activity's.
     */
    private final PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int eventId, long result) {
            // Every other PTApp event is ignored.
            if (eventId != 0) {
                return;
            }
            // The queued action checks that its target really is this activity type before
            // casting, and only then delivers the result.
            getNonNullEventTaskManagerOrThrowException().push("sinkOTPLogin", new EventAction("sinkOTPLogin") {
                @Override
                public void run(@NonNull IUIElement target) {
                    if (target instanceof ZmOTPLoginActivity) {
                        ((ZmOTPLoginActivity) target).onVerifyResult(result);
                    }
                }
            });
        }
    };

    public static void show(@NonNull ZMActivity fromActivity, @Nullable String accountName) {
        Intent intent = new Intent(fromActivity, ZmOTPLoginActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_NAME, accountName);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountName = getIntent().getStringExtra(EXTRA_ACCOUNT_NAME);
        // After a recreation the fragment manager restores the fragment under the same tag, so it
        // is added only on a fresh start to avoid a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    new ZmOtpLoginFragment(), ZmOtpLoginFragment.class.getName()).commit();
        }
        PTUI.getInstance().addPTUIListener(ptuiListener);
    }

    @Override
    protected void onDestroy() {
        PTUI.getInstance().removePTUIListener(ptuiListener);
        super.onDestroy();
    }

    @NonNull
    public String getAccountName() {
        // Never null, which callers rely on from the NonNull contract.
        return ZmStringUtils.safeString(accountName);
    }

    private void onVerifyResult(long result) {
        ZmOtpLoginFragment fragment = (ZmOtpLoginFragment) getSupportFragmentManager()
                .findFragmentByTag(ZmOtpLoginFragment.class.getName());
        // Without the tagged fragment the result is dropped.
        if (fragment != null) {
            fragment.hideWaitingDialog();
            fragment.onVerifyResult(result);
        }
    }
}
