/*
 * Runs the multi-factor step of login. start() passes the MultiFactorAuth proto as bytes, and
 * onCreate parses it, picks the method to show and builds a ZmMultiFactorAuthView around it. The
 * view calls back through the switch and verify methods, which keep mode and verifying in step.
 * Those two values and the proto are saved and restored when the activity is recreated. PTUI
 * events are queued on the event task manager and replayed on this activity, which dismisses the
 * waiting dialog and then either completes login or shows an error. GDPR privacy prompts arrive
 * through IGDPRListener and are answered through DialogActionCallback.
 */
package com.belrozo.videobox.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.dialog.DialogActionCallback;
import com.belrozo.videobox.dialog.ZmPrivacyDialogs;
import com.belrozo.videobox.features.AppConfig;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.login.model.LoginHelper;
import com.belrozo.videobox.login.view.ZmMultiFactorAuthView;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.LogoutHandler;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.MultiFactorAuth;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

public class ZmMultiFactorAuthActivity extends ZMActivity implements PTUI.IGDPRListener,
        DialogActionCallback {

    public static final String TAG = "ZmMultiFactorAuthActivity";

    private ZmMultiFactorAuthView authView;

    /**
     * Intent extra holding the serialized proto bytes written by start().
     */
    private static final String EXTRA_MFA = "ARG_MFA";

    private MultiFactorAuth multiFactorAuth;

    /**
     * The three keys below store the proto bytes, mode and verifying in the saved-instance Bundle.
     */
    private static final String KEY_MFA_AUTH = "mfa_auth";

    private static final String KEY_MFA_TYPE = "mfa_type";

    private static final String KEY_MFA_VERIFY = "mfa_verify";

    /**
     * Identifies privacy dialog results in performDialogAction; results for any other action are
     * ignored.
     */
    private static final int PRIVACY_DIALOG_REQUEST_CODE = 1000;

    /**
     * Set by setVerifyMode and cleared by the switch methods; on restore it decides between
     * setIsVerify and onAuthTypeChanged.
     */
    private boolean verifying = false;

    // auth type shown: 1 auth app, 2 SMS/phone, 4 recovery code
    private int mode;

    /**
     * Event 0 carries the web login result and event 84 the MFA request result, and both are
     * forwarded for later handling; events 1 and 39 only dismiss the waiting dialog.
     */
    private PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {

        @Override
        public void onPTAppEvent(int eventId, long lReason) {
            ZMLog.d(TAG, "onPTAppEvent, event = " + eventId + ", result = " + lReason);
            switch (eventId) {
                case 0:
                    postWebLogin(lReason);
                    break;
                case 1:
                case 39:
                    dismissWaitingDialog();
                    break;
                case 84:
                    postMfaRequestResult(lReason);
                    break;
            }
        }
    };

    public static void start(@NonNull ZMActivity fromActivity, @NonNull MultiFactorAuth mfa) {
        Intent intent = new Intent(fromActivity, ZmMultiFactorAuthActivity.class);
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(EXTRA_MFA, mfa.toByteArray());
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
    }

    private void dismissWaitingDialog() {
        FragmentManager fm = getSupportFragmentManager();
        WaitingDialog dlg = (WaitingDialog) fm
                .findFragmentByTag(WaitingDialog.class.getName());
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    /**
     * Handling is pushed through the event task manager so that it runs with the activity as the
     * IUIElement target; a target of any other type throws.
     */
    private void postWebLogin(final long result) {
        getNonNullEventTaskManagerOrThrowException().push("sinkWebLogin", new EventAction(
                "sinkWebLogin") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZmMultiFactorAuthActivity) {
                    ((ZmMultiFactorAuthActivity) target).onWebLogin(result);
                } else {
                    throw new NullPointerException("ZmMultiFactorAuthActivity sinkWebLogin");
                }
            }
        });
    }

    /**
     * A result of 0 clears two preference flags and leaves login for the IM screen. 1050 shows an
     * error and keeps the activity open, while 1051 shows an error that is told to finish it. Any
     * other result logs out first and then shows the verify error.
     */
    private void onWebLogin(long result) {
        ZMLog.i(TAG, "onWebLogin, result=%d", result);
        dismissWaitingDialog();
        if (result == 0) {
            PreferenceUtil.saveBooleanValue("timed_chat", false);
            PreferenceUtil.saveBooleanValue("out_of_storage_alert", false);
            LoginHelper.finishLoginActivity();
            LoginHelper.returnToIMActivity(this,
                    false);
        } else {
            if (1050 == result) {
                showErrorDialog(R.string.zm_text_mfa_too_manny_failed_attemt_176897,
                        false);
            } else if (1051 == result) {
                showErrorDialog(R.string.zm_text_mfa_token_expired_176897, true);
            } else {
                PTApp.getInstance().getPTLoginType();
                PTApp.getInstance().setRencentJid("");
                PTApp.getInstance().logout(0);

                // For 407 this returns before the last line, so setmIsInMFA(false) is not called
                // and the verify error is not shown.
                if (result == 407) {
                    return;
                }

                if (authView != null) {
                    authView.showVerifyError();
                }
            }
        }
        // Reached for every result except 407.
        PTUI.getInstance().setmIsInMFA(false);
    }

    private void postMfaRequestResult(long result) {
        getNonNullEventTaskManagerOrThrowException().push("sinkMFARequestReturnWithResult", new
                EventAction(
                "sinkMFARequestReturnWithResult") {
            @Override
            public void run(@NonNull IUIElement target) {
                if (target instanceof ZmMultiFactorAuthActivity) {
                    ((ZmMultiFactorAuthActivity) target).handleMfaRequestResult(result);
                } else {
                    throw new NullPointerException("ZmMultiFactorAuthActivity " +
                            "sinkMFARequestReturnWithResult");
                }
            }
        });
    }

    /**
     * 3083 and 3088 map to fixed messages. Any other non-zero code is formatted into a generic
     * message; for example, 5 yields the "failed to send code" text built with 5. A result of 0
     * shows nothing.
     */
    private void handleMfaRequestResult(long result) {
        ZMLog.i(TAG, "handleMFARequestReturnWithResult: result " + result);
        dismissWaitingDialog();
        if (3083 == result) {
            showErrorDialog(R.string.zm_msg_verify_send_sms_failed_109213, false);
        } else if (3088 == result) {
            showErrorDialog(R.string.zm_text_mfa_too_manny_176897, false);
        } else if (0 != result) {
            Resources res = getResources();
            String errorMsg = res.getString(R.string
                    .zm_text_mfa_failed_send_code_error_176897, result);
            MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance
                    (errorMsg);
            FragmentManager fm = getSupportFragmentManager();
            dialogFragment.show(fm, MessageDialogFragment.class.getName());
        }
    }

    /**
     * Passes finishActivity through to MessageDialogFragment, tagged with its class name.
     */
    private void showErrorDialog(@StringRes int res, boolean finishActivity) {
        MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance
                (res, finishActivity);
        FragmentManager fm = this.getSupportFragmentManager();
        dialogFragment.show(fm, MessageDialogFragment.class.getName());
    }

    /**
     * The shrink animation pairs with the enlarge animation that start() applies on entry.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zm_shrink_in, R.anim.zm_shrink_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFinishActivityByGesture(true);
        if (ZmUIUtils.getDisplayMinWidthInDip(this) < 500) {
            // narrow screens are locked to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Mainboard mainboard = Mainboard.getMainboard();
        // Leaves before any view or listener is set up if the Mainboard is missing or not
        // initialized.
        if (mainboard == null || !mainboard.isInitialized()) {
            finish();
            return;
        }

        if (!AppConfig.isDarkMode()) {
            ZmStatusBarUtils.renderStatueBar(this, true, us.zoom.androidlib.R.color.zm_v2_window_gb);
        }

        // On a fresh start the proto comes from the intent; a parse failure leaves multiFactorAuth
        // null, and the null check below then finishes the activity.
        if (null == savedInstanceState) {
            Intent intent = getIntent();

            try {
                multiFactorAuth = MultiFactorAuth.parseFrom(intent.getByteArrayExtra
                        (EXTRA_MFA));
            } catch (Exception e) {
                ZMLog.w(TAG, "getMultiFactorAuthFromIntent: Exception " + e);
            }

            // Finishes and returns without setting a content view or registering listeners.
            if (null == multiFactorAuth) {
                finish();
                return;
            }

            final boolean hasPhoneOption = multiFactorAuth.getSmsSet() || multiFactorAuth
                    .getPhoneSet();

            authView = new ZmMultiFactorAuthView(this, multiFactorAuth);

            // Prefers the auth app, then SMS or phone, then the recovery code. For example,
            // authApp unset and sms set gives mode 2.
            if (multiFactorAuth.getAuthAppSet()) {
                mode = 1;
            } else if (hasPhoneOption) {
                mode = 2;
            } else {
                mode = 4;
            }
            authView.onAuthTypeChanged(mode);
        } else {
            // On recreation the proto, mode and verifying all come from the saved Bundle written
            // by onSaveInstanceState.
            try {
                multiFactorAuth = MultiFactorAuth.parseFrom(savedInstanceState.getByteArray
                        (KEY_MFA_AUTH));
                mode = savedInstanceState.getInt(KEY_MFA_TYPE);
                verifying = savedInstanceState.getBoolean(KEY_MFA_VERIFY);
            } catch (Exception e) {
                ZMLog.w(TAG, "getMultiFactorAuthFrom savedInstanceState: Exception " + e);
            }

            // This path returns without setting a content view or registering listeners, and
            // unlike the fresh-start path it does not finish.
            if (null == multiFactorAuth) {
                return;
            }

            authView = new ZmMultiFactorAuthView(this, multiFactorAuth);
            // The view restores its own state first, and then verifying chooses which screen mode
            // to apply.
            authView.restoreState(savedInstanceState);

            if (verifying) {
                authView.setIsVerify(mode);
            } else {
                authView.onAuthTypeChanged(mode);
            }
        }

        setContentView(authView);
        // Listeners are only added when onCreate gets this far; onDestroy removes them.
        PTUI.getInstance().addPTUIListener(ptuiListener);
        PTUI.getInstance().addGDPRListener(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored as a byte array under KEY_MFA_AUTH, which onCreate reads back with getByteArray
        // and parseFrom.
        outState.putSerializable(KEY_MFA_AUTH, multiFactorAuth != null ? multiFactorAuth.toByteArray() : null);
        outState.putInt(KEY_MFA_TYPE, mode);
        outState.putBoolean(KEY_MFA_VERIFY, verifying);
        if (null != authView) {
            authView.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        PTUI.getInstance().removePTUIListener(ptuiListener);
        PTUI.getInstance().removeGDPRListener(this);
        super.onDestroy();
    }

    /**
     * Each switch method updates the view and then records the new mode with verifying false; each
     * one does nothing if authView was never built.
     */
    public void switchToAuthApp() {
        if (null != authView) {
            authView.onAuthTypeChanged(1);
            mode = 1;
            verifying = false;
        }
    }

    public void switchToRecoveryCode() {
        if (null != authView) {
            authView.onAuthTypeChanged(4);
            mode = 4;
            verifying = false;
        }
    }

    public void switchToSms() {
        if (null != authView) {
            authView.onAuthTypeChanged(2);
            mode = 2;
            verifying = false;
        }
    }

    /**
     * The parameter shadows the field, so this.mode is needed to store it; verifying becomes true,
     * and a restore then goes through setIsVerify.
     */
    public void setVerifyMode(int mode) {
        if (null != authView) {
            authView.setIsVerify(mode);
            this.mode = mode;
            verifying = true;
        }
    }

    /**
     * These getters return false when no proto was parsed.
     */
    public boolean isAuthAppSet() {
        if (multiFactorAuth != null) {
            return multiFactorAuth.getAuthAppSet();
        } else {
            return false;
        }
    }

    public boolean isSmsSet() {
        if (multiFactorAuth != null) {
            return multiFactorAuth.getSmsSet();
        } else {
            return false;
        }
    }

    public boolean isRecoveryCodeSet() {
        if (multiFactorAuth != null) {
            return multiFactorAuth.getRecoveryCodeSet();
        } else {
            return false;
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * Uses the class-name tag that dismissWaitingDialog looks up, so the two calls pair up.
     */
    public void showWaitingDialog() {
        WaitingDialog.newInstance(R.string.zm_msg_waiting).show(getSupportFragmentManager(),
                WaitingDialog.class.getName());
    }

    public void resetView() {
        if (authView == null) {
            return;
        }
        authView.showVerifyError();
    }

    @Override
    public void OnShowPrivacyDialog(@Nullable String title, @Nullable String msg) {
        ZMLog.d(TAG, "OnShowPrivacyDialog: " + ZmStringUtils.safeString(title) + ", " +
                ZmStringUtils.safeString(msg));
        // An empty title or message does not open a dialog and only dismisses the waiting dialog.
        if (ZmStringUtils.isEmptyOrNull(title) || ZmStringUtils.isEmptyOrNull(msg)) {
            dismissWaitingDialog();
        } else {
            ZmPrivacyDialogs.show(this, PRIVACY_DIALOG_REQUEST_CODE, 1, msg, title);
        }
    }

    /**
     * Starts the logout, clears the GDPR and disclaimer confirm flags, and then closes this
     * screen.
     */
    @Override
    public void NotifyUIToLogOut() {
        LogoutHandler.getInstance().startLogout();
        PTUI.getInstance().ClearGDPRConfirmFlag();
        PTUI.getInstance().ClearLoginDisclaimerConfirmFlag();
        dismissWaitingDialog();
        finish();
    }

    /**
     * Positive clears the GDPR flag and confirms. Negative, or a which of 1, declines and
     * dismisses both dialogs. Any other which value does nothing.
     */
    @Override
    public void performDialogAction(int action, int which, Bundle data) {
        if (action != PRIVACY_DIALOG_REQUEST_CODE) {
            return;
        }

        ZMLog.d(TAG, "performDialogAction: " + which);
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PTUI.getInstance().ClearGDPRConfirmFlag();
            PTApp.getInstance().confirmGDPR(true);
        } else if (which == DialogInterface.BUTTON_NEGATIVE || which == 1) {
            PTApp.getInstance().confirmGDPR(false);
            ZmPrivacyDialogs.dismiss(getSupportFragmentManager());
            dismissWaitingDialog();
        }
    }

}
