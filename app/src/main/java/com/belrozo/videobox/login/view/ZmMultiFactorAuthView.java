/*
 * Drives the multi-factor sign-in screen: one inflated layout holds three panels (a code-entry
 * panel used for both the authenticator app and sent codes, a recovery-code panel, and an
 * SMS/phone delivery chooser), and the inherited verifyMode picks which one shows. updateViewState
 * runs at construction and on every auth-type change to lay out the chooser and the "other
 * options" links. setIsVerify switches to the code-entry panel and starts a 60-second resend
 * countdown. Its remaining time lives in resendTimeRemaining and survives recreation through
 * saveState/restoreState. Codes from the input boxes or the recovery field go to verifyCode, which
 * hands token, code and mode to PTApp.confirmMultiFactorAuth.
 */
package com.belrozo.videobox.login.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.login.ZmMultiFactorAuthActivity;
import us.zoom.proguard.MfaTryAnotherBottomSheet;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.videomeetings.R;

/**
 * Acts as the click listener for every button wired in initViews and as the completion listener of
 * the code-input view; token, phoneNumber, verifyMode and the is*Set flags come from the base
 * class.
 */
public class ZmMultiFactorAuthView extends ZmBaseMultiFactorAuthView implements View.OnClickListener,
        ZmVerifySmsCodeView.VerifyCodeListener {

    private ImageButton backButton;

    private Button cancelButton;
    private ScrollView appAuthScrollView;
    private TextView appCodeTextView;
    private ZmVerifySmsCodeView smsCodeView;
    private TextView invalidWarnView;
    private TextView otherOptionsView;
    private TextView resendView;
    /**
     * Set true by setIsVerify and false by the cancel button; setupResendText only puts the
     * clickable resend links on resendView while this is true.
     */
    private boolean isVerify = false;
    private ScrollView recoveryScrollView;
    private TextView recoveryCodeTextView;
    private EditText codeEditText;
    private Button verifyButton;
    private TextView recoveryOtherOptionsView;
    private ScrollView smsScrollView;
    private TextView phoneNumberView;
    private TextView otherOptionsForSmsView;
    private Button sendViaSmsButton;
    private Button sendViaPhoneButton;
    /**
     * Non-null only while a countdown runs; it is cancelled before a new one starts and on detach,
     * so at most one timer writes to resendView.
     */
    @Nullable
    private CountDownTimer resendTimer;
    /**
     * Milliseconds left in the current countdown, refreshed on each tick; 0 means none is pending,
     * so the next countdown uses the full interval.
     */
    private long resendTimeRemaining = 0;
    /**
     * 60 000 ms, the full wait before another code can be requested.
     */
    private static final long RESEND_INTERVAL_MS = 60 * 1000;
    /**
     * One-second ticks, so the shown seconds drop by one each time; a tick at 42 500 ms left shows
     * 42.
     */
    private static final long COUNTDOWN_TICK_MS = 1000;
    private static final String RESEND_TIME_KEY = "mfa_sms_resend_time";

    public static final String TAG = "ZmMultiFactorAuthView";

    /**
     * Inflates and wires the layout right after the base constructor returns, then lays out the
     * panel for the current verifyMode.
     */
    public ZmMultiFactorAuthView(@NonNull Context context, PTAppProtos.MultiFactorAuth multiFactorAuth) {
        super(context, multiFactorAuth);
        initViews();
    }

    public ZmMultiFactorAuthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Used for recovery-code failures, which have no inline warning; the cast requires the view to
     * be hosted directly in a ZMActivity.
     */
    private void showInvalidCodeDialog() {
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }
        ((ZMDialogFragment) MessageDialogFragment.newInstance(R.string.zm_text_mfa_invalid_verify_code_176897))
                .show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
    }

    /**
     * Inline failure path for the box-style input: the warning is also announced when spoken
     * feedback is on, and the boxes are cleared so a fresh code can be typed.
     */
    private void showInvalidCodeWarning() {
        invalidWarnView.setVisibility(VISIBLE);
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            // 提示错误语音反馈
            ZmAccessibilityUtils.announceForAccessibilityCompat(this, getResources().getString(R.string.zm_text_mfa_invalid_verify_code_176897));
        }
        smsCodeView.resetInput();
    }

    /**
     * Switches to the code-entry panel with back shown instead of cancel; the caption names the
     * authenticator app in mode 1 or the destination phone number in mode 2, and mode 3 keeps
     * whatever caption it already had.
     */
    private void showVerifyView() {
        if (backButton != null) {
            backButton.setVisibility(VISIBLE);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(GONE);
        }
        if (appCodeTextView != null) {
            if (verifyMode == 1) {
                appCodeTextView.setText(R.string.zm_text_mfa_enter_auth_app_code_176897);
            } else if (verifyMode == 2) {
                appCodeTextView.setText(getContext().getString(R.string.zm_text_mfa_enter_code_sended_to_176897, phoneNumber));
            }
        }
        if (appAuthScrollView != null) {
            appAuthScrollView.setVisibility(VISIBLE);
        }
        if (recoveryScrollView != null) {
            recoveryScrollView.setVisibility(GONE);
        }
        if (smsScrollView != null) {
            smsScrollView.setVisibility(GONE);
        }
        // With both alternatives configured the link says "other options" so onOtherOptionsClick
        // opens the bottom sheet; otherwise it offers the recovery code directly.
        if (isRecoveryCodeSet && isAuthAppSet) {
            otherOptionsView.setText(R.string.zm_text_mfa_other_options_176897);
            showOtherOptions = true;
        } else {
            otherOptionsView.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
            showOtherOptions = false;
        }
        otherOptionsView.setVisibility(VISIBLE);
        invalidWarnView.setVisibility(GONE);
        if (smsCodeView != null) {
            smsCodeView.resetInput();
        }
        // 初始化发送验证码的文字提示
        startResendCountdown();
    }

    /**
     * Clears any click listener so resend cannot be triggered mid-countdown, and hides the
     * other-options link while the timer text is shown.
     */
    private void startResendCountdown() {
        if (null == resendView) {
            return;
        }
        if (otherOptionsView != null) {
            otherOptionsView.setVisibility(GONE);
        }
        resendView.setVisibility(VISIBLE);
        resendView.setOnClickListener(null);
        // Resumes a saved countdown when one exists: after restoreState loads 25 000 the timer
        // runs 25 s; with 0 it runs the full 60 s.
        long remainingTime = resendTimeRemaining == 0 ? RESEND_INTERVAL_MS : resendTimeRemaining;
        // Cancelling first keeps an old timer from overwriting the new countdown text.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimer = new CountDownTimer(remainingTime, COUNTDOWN_TICK_MS) {
            // Recording the remaining time every tick is what saveState persists; the text is
            // drawn in the disabled colour until the countdown ends.
            @Override
            public void onTick(long millisUntilFinished) {
                resendTimeRemaining = millisUntilFinished;
                Context context = getContext();
                if (null == context) {
                    return;
                }
                if (resendView != null) {
                    resendView.setTextColor(getResources().getColor(R.color.zm_v2_btn_txt_blue_disabled));
                    resendView.setText(context.getString(R.string.zm_description_resend_code_seconds_109213,
                            millisUntilFinished / 1000));
                }
            }

            // Replaces the countdown with clickable resend links, then resets both fields so the
            // next startResendCountdown begins a full interval.
            @Override
            public void onFinish() {
                Context context = getContext();
                if (null == context) {
                    return;
                }
                if (resendView != null) {
                    setupResendText();
                    resendView.setTextColor(getResources().getColor(R.color.zm_v2_btn_txt_blue_normal));
                }
                resendTimer = null;
                resendTimeRemaining = 0;
            }
        };
        resendTimer.start();
    }


    /**
     * Builds the resend prompt: just the SMS phrase, or a combined sentence with a phone-call
     * phrase when the auth data reports a phone. Each phrase gets a clickable span that requests
     * mode 2 (SMS) or 3 (phone call) and hides any stale invalid-code warning.
     */
    private void setupResendText() {
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }
        String sendByText = activity.getString(R.string.zm_text_mfa_sms_resend_by_sms_176897);
        String callText = activity.getString(R.string.zm_text_mfa_sms_phone_call_176897);
        String text;
        // Read from multiFactorAuth directly rather than from the inherited isPhoneSet flag.
        boolean showPhoneCallOption = multiFactorAuth.getPhoneSet();
        if (showPhoneCallOption) {
            text = activity.getResources().getString(R.string.zm_text_mfa_sms_resend_176897, sendByText, callText);
        } else {
            text = sendByText;
        }
        ZMSpanny spanny = new ZMSpanny(text);
        // Both names refer to the same object, so the spans added through each end up on the
        // single text placed in resendView.
        ZMSpanny spannyText = spanny;
        spannyText.setSpans(sendByText,
                new StyleSpan(Typeface.NORMAL), new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        requestVerifyMode(2);
                        if (invalidWarnView != null) {
                            invalidWarnView.setVisibility(GONE);
                        }
                    }
                });
        spanny.setSpans(callText, new StyleSpan(Typeface.NORMAL), new ForegroundColorSpan(activity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                requestVerifyMode(3);
                if (invalidWarnView != null) {
                    invalidWarnView.setVisibility(GONE);
                }
            }
        });
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the links
        // render but do nothing.
        if (resendView != null && isVerify) {
            resendView.setText(spannyText);
            resendView.setMovementMethod(LinkMovementMethod.getInstance());
            announceMessage(text);
        }
        ZMActivity mActivity = (ZMActivity) getContext();
        if (mActivity == null) {
            return;
        }
        // With spoken feedback on, the whole view also becomes clickable, offering the same choice
        // through a dialog, or requesting SMS directly when there is no phone option.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(mActivity)) {
            resendView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showPhoneCallOption) {
                        showResendChoiceDialog();
                    } else {
                        requestVerifyMode(2);
                    }
                }
            });
        }
    }

    /**
     * Accessible alternative to the two inline links: the positive button requests SMS (mode 2),
     * the negative requests a phone call (mode 3). It can be dismissed with back but not by
     * touching outside.
     */
    private void showResendChoiceDialog() {
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }
        ZMAlertDialog dialog = new ZMAlertDialog
                .Builder(activity)
                .setMessage(R.string.zm_accessbility_mfa_choose_186496)
                .setCancelable(true)
                .setVerticalOptionStyle(true)
                .setPositiveButton(R.string.zm_text_mfa_sms_resend_by_sms_176897, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestVerifyMode(2);
                        if (invalidWarnView != null) {
                            invalidWarnView.setVisibility(GONE);
                        }
                    }
                }).setNegativeButton(R.string.zm_text_mfa_sms_phone_call_176897, new DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestVerifyMode(3);
                        if (invalidWarnView != null) {
                            invalidWarnView.setVisibility(GONE);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Announces only when spoken feedback is on, so sighted users get no extra events.
     */
    private void announceMessage(String message) {
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            ZmAccessibilityUtils.announceForAccessibilityCompat(this, message);
        }
    }

    /**
     * Does nothing when the token is null or empty. A result of 0 from confirmMultiFactorAuth
     * shows the activity's waiting dialog and any other value finishes the activity; both happen
     * only when the host is a ZmMultiFactorAuthActivity.
     */
    private void verifyCode(@NonNull String verifyCode) {
        ZMLog.i(TAG, "doMultiAuthenticate: type:%d", verifyMode);
        if (!ZmStringUtils.isEmptyOrNull(token)) {
            int result = PTApp.getInstance().confirmMultiFactorAuth(token, verifyCode, verifyMode);
            ZMActivity activity = (ZMActivity) getContext();
            if (result == 0) {
                if (activity instanceof ZmMultiFactorAuthActivity) {
                    ((ZmMultiFactorAuthActivity) activity).showWaitingDialog();
                }
            } else {
                ZMLog.i(TAG, "doMultiAuthenticate: sucess");
                if (activity instanceof ZmMultiFactorAuthActivity) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * View.inflate with this as root attaches the layout to this view. Every looked-up view except
     * the nullable-checked ones is used without a check, so the layout must contain these ids.
     * phoneNumberView is filled only here, from the phoneNumber value at construction.
     */
    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.zm_layout_mfa_auth, this);
        backButton = rootView.findViewById(R.id.btnBack);
        cancelButton = rootView.findViewById(R.id.btnCancel);
        appAuthScrollView = rootView.findViewById(R.id.appAuthView);
        appCodeTextView = rootView.findViewById(R.id.enterCodeByApp);
        smsCodeView = rootView.findViewById(R.id.verifyCode);
        invalidWarnView = rootView.findViewById(R.id.invalidwarn);
        otherOptionsView = rootView.findViewById(R.id.otherOptionsInVerify);
        resendView = rootView.findViewById(R.id.resend);
        recoveryScrollView = rootView.findViewById(R.id.recoveryView);
        recoveryCodeTextView = rootView.findViewById(R.id.enterCodeRecovery);
        codeEditText = rootView.findViewById(R.id.enterCode);
        verifyButton = rootView.findViewById(R.id.btnMFAVerify);
        recoveryOtherOptionsView = rootView.findViewById(R.id.recoveryOtherOptions);
        smsScrollView = rootView.findViewById(R.id.smsView);
        phoneNumberView = rootView.findViewById(R.id.phoneNumber);
        otherOptionsForSmsView = rootView.findViewById(R.id.otherOptionsForSms);
        sendViaSmsButton = rootView.findViewById(R.id.sendViaSMS);
        sendViaPhoneButton = rootView.findViewById(R.id.sendViaPhone);
        phoneNumberView.setText(phoneNumber);
        otherOptionsForSmsView.setOnClickListener(this);
        sendViaSmsButton.setOnClickListener(this);
        sendViaPhoneButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        otherOptionsView.setOnClickListener(this);
        recoveryOtherOptionsView.setOnClickListener(this);
        smsCodeView.setmVerifyCodeListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Called last so all view fields are assigned before the panel layout reads them.
        updateViewState();
    }

    /**
     * Shows only the link belonging to the visible panel: mode 1 keeps otherOptionsView, 2 the SMS
     * link, 4 the recovery link; mode 3 hides all three.
     */
    private void updateOptionVisibility(int mode) {
        if (otherOptionsView != null) {
            otherOptionsView.setVisibility(mode == 1 ? VISIBLE : GONE);
        }
        if (otherOptionsForSmsView != null) {
            otherOptionsForSmsView.setVisibility(mode == 2 ? VISIBLE : GONE);
        }
        if (recoveryOtherOptionsView != null) {
            recoveryOtherOptionsView.setVisibility(mode == 4 ? VISIBLE : GONE);
        }
    }


    /**
     * Closes the keyboard, then either opens the bottom sheet of alternatives (when several exist)
     * or jumps straight to the first configured method that differs from the current one, checked
     * in order SMS, recovery code, authenticator app. For example in mode 1 with SMS unset and a
     * recovery code set, it switches to the recovery code.
     */
    private void onOtherOptionsClick() {
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }
        boolean isMfaActivity = activity instanceof ZmMultiFactorAuthActivity;
        if (isMfaActivity) {
            ZmKeyboardUtils.closeSoftKeyboard(activity, this);
        }
        if (showOtherOptions) {
            ZMLog.i(TAG, "onClick: show otherOptions");
            int nextType = 0;
            if (!isAuthAppSet) {
                nextType = 1;
            } else if (!isSmsSet) {
                nextType = 2;
            } else if (!isRecoveryCodeSet) {
                nextType = 4;
            }
            MfaTryAnotherBottomSheet.showSheet(activity.getSupportFragmentManager());
        } else {
            if (isMfaActivity) {
                if (isSmsSet && verifyMode != 2) {
                    ((ZmMultiFactorAuthActivity) activity).switchToSms();
                } else if (isRecoveryCodeSet && verifyMode != 4) {
                    ((ZmMultiFactorAuthActivity) activity).switchToRecoveryCode();
                } else if (isAuthAppSet && verifyMode != 1) {
                    ((ZmMultiFactorAuthActivity) activity).switchToAuthApp();
                }
            }
        }
    }

    /**
     * Stops the timer so its callbacks no longer touch this view; resendTimeRemaining is kept, so
     * a later countdown resumes from it.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Called when the box input is full; the keyboard is closed before verifying and an empty code
     * is ignored.
     */
    @Override
    public void onInputComplete(String code) {
        ZMLog.i(TAG, "onInputComplete");
        ZMActivity activity = (ZMActivity) getContext();
        if (activity instanceof ZmMultiFactorAuthActivity) {
            ZmKeyboardUtils.closeSoftKeyboard(activity, this);
        }
        if (!ZmStringUtils.isEmptyOrNull(code)) {
            verifyCode(code);
        }
    }

    /**
     * After the base class handles the change, rebuilds the panels and links for the resulting
     * state.
     */
    @Override
    public void onAuthTypeChanged(int toType) {
        super.onAuthTypeChanged(toType);
        updateViewState();
    }

    /**
     * Two separate id chains run per click; their ids do not overlap, so at most one branch acts.
     */
    @Override
    public void onClick(View v) {
        ZMLog.i(TAG, "onClick: v " + v.toString());
        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }
        int vId = v.getId();

        if (vId == R.id.btnMFAVerify) {
            // Trimming lets pasted codes with spaces pass: " 12345678 " becomes "12345678", and
            // whitespace-only input is ignored.
            String code = codeEditText.getText().toString().trim();
            if (!ZmStringUtils.isEmptyOrNull(code)) {
                verifyCode(code);
            }
        } else if (vId == R.id.btnCancel) {
            isVerify = false;
            if (activity instanceof ZmMultiFactorAuthActivity) {
                ZmKeyboardUtils.closeSoftKeyboard(activity, this);
                activity.finish();
            }
        } else if (vId == R.id.btnBack) {
            // Back returns to the SMS chooser through the host activity.
            if (activity instanceof ZmMultiFactorAuthActivity) {
                ZmKeyboardUtils.closeSoftKeyboard(activity, this);
                ((ZmMultiFactorAuthActivity) activity).switchToSms();
            }
        }
        if (vId == R.id.sendViaSMS || vId == R.id.sendViaPhone) {
            // The phone button maps to mode 3, the SMS button to 2; verifyMode is set before the
            // request so later captions use the chosen method.
            int type = R.id.sendViaPhone == vId ? 3 : 2;
            verifyMode = type;
            requestVerifyMode(type);
        } else if (vId == R.id.recoveryOtherOptions || vId == R.id.otherOptionsInVerify || vId == R.id.otherOptionsForSms) {
            ZMLog.i(TAG, "onClick: show otherOptions");
            onOtherOptionsClick();
        }
    }

    /**
     * Marks the verify state, which enables the resend links, stores the delivery mode, then shows
     * the entry panel and starts the countdown.
     */
    public void setIsVerify(int type) {
        isVerify = true;

        verifyMode = type;
        showVerifyView();
    }

    /**
     * Recovery codes (mode 4) report failure through a dialog; every other mode uses the inline
     * warning under the box input.
     */
    public void showVerifyError() {
        if (verifyMode == 4) {
            showInvalidCodeDialog();
        } else {
            showInvalidCodeWarning();
        }
    }

    public void saveState(@NonNull Bundle outState) {
        outState.putLong(RESEND_TIME_KEY, resendTimeRemaining);
    }

    /**
     * A missing key yields 0, which means a full interval; this must run before setIsVerify for a
     * saved countdown to be resumed.
     */
    public void restoreState(@NonNull Bundle savedInstanceState) {
        resendTimeRemaining = savedInstanceState.getLong(RESEND_TIME_KEY);
    }

    /**
     * Resets to the chooser state (cancel shown, back and warning hidden), picks the panel and
     * link label for the mode, then applies the generic label when several alternatives exist. A
     * mode outside 1-4 changes neither the panels nor showOtherOptions.
     */
    @Override
    public void updateViewState() {
        if (backButton != null) {
            backButton.setVisibility(GONE);
        }

        if (cancelButton != null) {
            cancelButton.setVisibility(VISIBLE);
        }
        if (invalidWarnView != null) {
            invalidWarnView.setVisibility(GONE);
        }
        // verifyMode: 1 auth app, 2 SMS, 3 phone call, 4 recovery code
        if (verifyMode == 1) {
            // The app panel needs both other methods before offering the sheet; otherwise the link
            // names the single alternative, preferring SMS.
            showOtherOptions = isSmsSet && isRecoveryCodeSet;
            if (!showOtherOptions && otherOptionsView != null) {
                if (isSmsSet) {
                    otherOptionsView.setText(R.string.zm_text_mfa_get_code_via_sms_176897);
                } else {
                    otherOptionsView.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
                }
            }
            if (appAuthScrollView != null) {
                appAuthScrollView.setVisibility(VISIBLE);
                appCodeTextView.setText(R.string.zm_text_mfa_enter_auth_app_code_176897);
            }
            if (recoveryScrollView != null) {
                recoveryScrollView.setVisibility(GONE);
            }
            if (smsScrollView != null) {
                smsScrollView.setVisibility(GONE);
            }

            updateOptionVisibility(verifyMode);
            if (resendView != null) {
                resendView.setVisibility(GONE);
            }
            if (smsCodeView != null) {
                smsCodeView.resetInput();
            }
        } else if (verifyMode == 2 || verifyMode == 3) {
            if (appAuthScrollView != null) {
                appAuthScrollView.setVisibility(GONE);
            }
            if (recoveryScrollView != null) {
                recoveryScrollView.setVisibility(GONE);
            }
            if (smsScrollView != null) {
                smsScrollView.setVisibility(VISIBLE);
            }
            if (sendViaPhoneButton != null) {
                // The phone-call button appears only when a phone is configured.
                if (isPhoneSet) {
                    sendViaPhoneButton.setVisibility(VISIBLE);
                } else {
                    sendViaPhoneButton.setVisibility(GONE);
                }
            }
            updateOptionVisibility(verifyMode);
            // Here the alternatives are the authenticator app and a recovery code; with only one,
            // the link names it, preferring the app.
            showOtherOptions = isAuthAppSet && isRecoveryCodeSet;
            if (!showOtherOptions && otherOptionsForSmsView != null) {
                if (isAuthAppSet) {
                    otherOptionsForSmsView.setText(R.string.zm_text_mfa_use_auth_app_176897);
                } else {
                    otherOptionsForSmsView.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
                }
            }
        } else if (verifyMode == 4) {
            // The sheet is offered when the app and some phone delivery exist, e.g. app set, SMS
            // unset, phone set gives true.
            showOtherOptions = isAuthAppSet && (isSmsSet || isPhoneSet);
            if (!showOtherOptions && otherOptionsForSmsView != null) {
                if (isSmsSet) {
                    recoveryOtherOptionsView.setText(R.string.zm_text_mfa_get_code_via_sms_176897);
                } else if (isAuthAppSet) {
                    recoveryOtherOptionsView.setText(R.string.zm_text_mfa_use_auth_app_176897);
                }
            }

            if (appAuthScrollView != null) {
                appAuthScrollView.setVisibility(GONE);
            }
            if (recoveryScrollView != null) {
                recoveryScrollView.setVisibility(VISIBLE);
            }
            if (smsScrollView != null) {
                smsScrollView.setVisibility(GONE);
            }
            updateOptionVisibility(verifyMode);
        }

        // The generic label is written to all three links whether or not they are visible,
        // overriding any single-method label set above.
        if (showOtherOptions) {
            if (otherOptionsView != null) {
                otherOptionsView.setText(R.string.zm_text_mfa_other_options_176897);
            }

            if (recoveryOtherOptionsView != null) {
                recoveryOtherOptionsView.setText(R.string.zm_text_mfa_other_options_176897);
            }

            if (otherOptionsForSmsView != null) {
                otherOptionsForSmsView.setText(R.string.zm_text_mfa_other_options_176897);
            }
        }
    }
}
