/*
 * Drives a one-time-code login screen: it shows the app-authenticator section of a shared MFA
 * layout, hides the recovery and SMS sections, and waits for ZmVerifySmsCodeView to report a
 * complete code. onInputComplete passes the code to PTApp.verifyOTPWithCode and shows a waiting
 * dialog. onVerifyResult then either finishes login and returns to the IM activity, or shows a
 * warning and resets the resend state. A CountDownTimer gates the resend link: while it runs,
 * descText shows the seconds left and resendText is hidden, and remainingMillis lets a new timer
 * continue from the last tick. The timer is cancelled in onDestroyView and in every failure branch
 * of onVerifyResult.
 */
package com.belrozo.videobox.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.login.model.LoginHelper;
import com.belrozo.videobox.login.view.ZmVerifySmsCodeView;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.WaitingDialog;
import us.zoom.videomeetings.R;

public class ZmOtpLoginFragment extends ZMFragment implements View.OnClickListener, ZmVerifySmsCodeView.VerifyCodeListener {

    /**
     * A full resend wait is 60 s, with one tick per TICK_INTERVAL_MS (1 s).
     */
    private static final long COUNTDOWN_MS = 60000;
    private static final long TICK_INTERVAL_MS = 1000;

    private static final String LOG_TAG = "ZmOTPLoginFragment";
    @Nullable
    private TextView titleText;
    @Nullable
    private ImageButton backButton;
    @Nullable
    private Button cancelButton;

    @Nullable
    private View appAuthView;
    @Nullable
    private View recoveryView;
    @Nullable
    private View smsView;
    @Nullable
    private TextView enterCodeByAppText;
    @Nullable
    private ZmVerifySmsCodeView verifyCodeView;
    @Nullable
    private TextView invalidWarnText;
    @Nullable
    private TextView otherOptionsText;
    @Nullable
    private TextView descText;
    @Nullable
    private TextView resendText;

    // remaining time for countdown in millisecond
    private long remainingMillis = 0;
    /**
     * Non-null only while a countdown runs; onFinish, onDestroyView and each failure branch of
     * onVerifyResult set it back to null.
     */
    @Nullable
    private CountDownTimer countDownTimer;

    public ZmOtpLoginFragment() {
    }

    /**
     * Does nothing until both text views are bound. A non-zero remainingMillis is used as the
     * length, so a value of 23000 left by the last tick starts a 23 s countdown instead of a fresh
     * 60 s one.
     */
    private void startResendCountDown() {
        if (resendText == null || descText == null) {
            return;
        }
        // make sure descText is visible 
        descText.setVisibility(View.VISIBLE);
        // if remainingMillis is 0, it means count down timer finished, just use full countdown
        long millisInFuture = remainingMillis == 0 ? COUNTDOWN_MS : remainingMillis;
        countDownTimer = new CountDownTimer(millisInFuture, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Update UI
                remainingMillis = millisUntilFinished;
                Context ctx = getContext();
                if (ctx ==null) {
                    return;
                }
                // Integer division truncates, so 59400 ms left is shown as 59 seconds.
                long currentSec = millisUntilFinished / 1000;
                if (descText != null) {
                    descText.setText(ctx.getString(R.string.zm_description_resend_code_seconds_109213, currentSec));
                }
                // Hidden on every tick, so the resend link stays gone for the whole countdown.
                if (resendText != null) {
                    resendText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                Context ctx = getContext();
                if (ctx ==null) {
                    return;
                }
                if (descText != null) {
                    descText.setText(R.string.zm_otp_not_get_code_344945);
                }
                if (resendText != null) {
                    resendText.setVisibility(View.VISIBLE);
                }
                // Clearing both lets the next startResendCountDown use the full COUNTDOWN_MS;
                // these resets are skipped when the fragment has no context, which leaves
                // remainingMillis at its last tick value.
                countDownTimer = null;
                remainingMillis = 0;
            }
        };
        countDownTimer.start();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.zm_layout_mfa_auth, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cancelButton = view.findViewById(R.id.btnCancel);
        cancelButton.setVisibility(View.GONE);
        backButton = view.findViewById(R.id.btnBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleText = view.findViewById(R.id.txtTitle);
        titleText.setText(R.string.zm_otp_title_344945);

        appAuthView = view.findViewById(R.id.appAuthView);
        appAuthView.setVisibility(View.VISIBLE);
        recoveryView = view.findViewById(R.id.recoveryView);
        recoveryView.setVisibility(View.GONE);
        smsView = view.findViewById(R.id.smsView);
        smsView.setVisibility(View.GONE);
        // app auth view
        enterCodeByAppText = view.findViewById(R.id.enterCodeByApp);
        // The email part of the prompt is empty when the host is any activity other than
        // ZmOTPLoginActivity.
        String emailStr = "";
        if (getActivity() instanceof ZmOTPLoginActivity) {
            emailStr = ((ZmOTPLoginActivity) getActivity()).getAccountName();
        }
        enterCodeByAppText.setText(getString(R.string.zm_otp_login_need_code_344945, emailStr));

        verifyCodeView = view.findViewById(R.id.verifyCode);
        // Registers this fragment so onInputComplete receives the entered code.
        verifyCodeView.setmVerifyCodeListener(this);
        verifyCodeView.setEnabled(true);

        invalidWarnText = view.findViewById(R.id.invalidwarn);
        invalidWarnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        invalidWarnText.setTextColor(getResources().getColor(R.color.zm_v1_red_A300));
        invalidWarnText.setVisibility(View.GONE);

        otherOptionsText = view.findViewById(R.id.otherOptionsInVerify);
        otherOptionsText.setVisibility(View.GONE);

        descText = view.findViewById(R.id.descText);
        descText.setVisibility(View.VISIBLE);
        descText.setText(R.string.zm_otp_not_get_code_344945);

        resendText = view.findViewById(R.id.resend);
        resendText.setVisibility(View.VISIBLE);
        resendText.setText(R.string.zm_otp_resend_code_344945);
        resendText.setOnClickListener(this);

        // The countdown starts as soon as the view exists, so the resendText made visible above is
        // hidden again by the first tick.
        startResendCountDown();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops ticks from touching views of a destroyed layout; remainingMillis keeps
        // its last tick value, so a recreated view resumes the countdown from there.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.resend) {
            resendCode();
        } else if (id == R.id.btnBack) {
            goBack();
        }
    }

    public void goBack() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * The new request is sent with an empty argument, and the countdown restarts from
     * remainingMillis, which is 0 after the previous timer finished or after a failure reset it.
     */
    public void resendCode() {
        PTApp.getInstance().requestResendOTPCode("");
        startResendCountDown();
    }

    /**
     * on resend otp fail callback
     */
    public void onResendCodeFailed(long error) {
        if (error == 1231 || error == 1232) {
            ZMLog.d(LOG_TAG, "onResendCode fail: " + error);
        }
    }

    /**
     * on verify otp code  callback
     */
    public void onVerifyResult(long error) {
        // Results that arrive while the fragment has no context are dropped, including a success.
        Context ctx = getContext();
        if (ctx ==null) {
            return;
        }
        if (error == 0) {
            // On success three preference flags are cleared before the login activity is finished
            // and the IM activity is shown.
            PreferenceUtil.saveBooleanValue("timed_chat", false);
            PreferenceUtil.saveBooleanValue("timed_chat_mynote", false);
            PreferenceUtil.saveBooleanValue("out_of_storage_alert", false);
            LoginHelper.finishLoginActivity();
            // login to zoom success
            LoginHelper.returnToIMActivity(ctx, false);
        } else { // login to zoom fail
            // Error codes 1222 and 1232 hide the description and resend link and disable the code
            // input, so no new code can be entered or requested from this screen; the two branches
            // differ only in the warning text.
            if (error == 1222) {
                if (invalidWarnText != null) {
                    invalidWarnText.setVisibility(View.VISIBLE);
                    invalidWarnText.setText(R.string.zm_otp_code_max_fail_344945);
                }
                if (descText != null) {
                    descText.setVisibility(View.GONE);
                }
                if (resendText != null) {
                    resendText.setVisibility(View.GONE);
                }
                if (verifyCodeView != null) {
                    verifyCodeView.setEnabled(false);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                remainingMillis = 0;
            } else if (error == 1232) {
                if (invalidWarnText != null) {
                    invalidWarnText.setVisibility(View.VISIBLE);
                    invalidWarnText.setText(R.string.zm_otp_token_expired_344945);
                }
                if (descText != null) {
                    descText.setVisibility(View.GONE);
                }
                if (resendText != null) {
                    resendText.setVisibility(View.GONE);
                }
                if (verifyCodeView != null) {
                    verifyCodeView.setEnabled(false);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                remainingMillis = 0;
            } else if (error == 1223) {
                // 1223 and any other non-zero code show the incorrect-code warning, restore the
                // resend link at once by stopping the countdown, and leave the input's enabled
                // state unchanged so another code can be typed.
                if (invalidWarnText != null) {
                    invalidWarnText.setVisibility(View.VISIBLE);
                    invalidWarnText.setText(R.string.zm_otp_code_incorrect_344945);
                }
                if (descText != null) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(R.string.zm_otp_not_get_code_344945);
                }
                if (resendText != null) {
                    resendText.setVisibility(View.VISIBLE);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                remainingMillis = 0;
            } else {
                if (invalidWarnText != null) {
                    invalidWarnText.setVisibility(View.VISIBLE);
                    invalidWarnText.setText(R.string.zm_otp_code_incorrect_344945);
                }
                if (descText != null) {
                    descText.setVisibility(View.VISIBLE);
                    descText.setText(R.string.zm_otp_not_get_code_344945);
                }
                if (resendText != null) {
                    resendText.setVisibility(View.VISIBLE);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                remainingMillis = 0;
            }
        }
    }
    
    /**
     * Tagged with WaitingDialog's class name so hideWaitingDialog can find it in the parent
     * fragment manager.
     */
    public void showWaitingDialog() {
        WaitingDialog.newInstance(R.string.zm_msg_waiting)
            .show(getParentFragmentManager(), WaitingDialog.class.getName());
    }
    
    public void hideWaitingDialog() {
        WaitingDialog waitingDialog = (WaitingDialog) getParentFragmentManager().findFragmentByTag(WaitingDialog.class.getName());
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    // called when the code input is complete
    @Override
    public void onInputComplete(String otpCode) {
        // An empty or null code is logged and ignored, without a verify request or a waiting
        // dialog.
        if (ZmStringUtils.isEmptyOrNull(otpCode)) {
            ZMLog.d(LOG_TAG, "onInputComplete: verify code is null");
            return;
        }
        PTApp.getInstance().verifyOTPWithCode(otpCode, "");
        // A warning left from an earlier attempt is hidden once a new code is submitted; the
        // outcome arrives later through onVerifyResult.
        if (invalidWarnText != null) {
            invalidWarnText.setVisibility(View.GONE);
        }
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), getView());
        showWaitingDialog();
    }

}
