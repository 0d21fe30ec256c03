/*
 * Presents the multi-factor sign-in step as a view that switches among three panels, chosen by the
 * inherited authType (1 app, 2 SMS, 3 phone call, 4 recovery code): app/code entry, recovery-code
 * entry, and SMS/phone-call request. updateViewForType lays out the chosen panel and the "other
 * options" link text, and setIsVerify switches into code-entry mode after a code has been sent and
 * starts a resend countdown. Codes arrive from the digit view callback or the verify button, and
 * verifyCode passes them with the inherited token to PTApp.confirmMultiFactorAuth. The host
 * activity is reached by casting getContext(), so navigation happens only when that context is a
 * ZmMultiFactorAuthActivity. The countdown's remaining time lives in resendTimeLeft so saveState
 * and restoreState can carry it over.
 */
package com.belrozo.videobox.login.view;

import android.content.Context;
import android.content.DialogInterface;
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
import com.belrozo.videobox.login.OtherOptionsDialogFragment;
import com.belrozo.videobox.login.ZmMultiFactorAuthActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.videomeetings.R;

public class ZmMultiFactorAuthView extends ZmBaseMultiFactorAuthView implements
		View.OnClickListener, ZmVerifySmsCodeView.VerifyCodeListener {

	public static final String TAG = "ZmMultiFactorAuthView";

	/**
	 * Bundle key under which saveState stores resendTimeLeft and restoreState reads it back.
	 */
	private static final String RESEND_TIME_KEY = "mfa_sms_resend_time";
	
	/** 60 seconds in milliseconds */
	private static final long RESEND_COUNTDOWN_MILLIS = 60 * 1000;
	/**
	 * Each tick redraws the "resend in N seconds" text, so it updates once per second.
	 */
	private static final long COUNTDOWN_TICK_MILLIS = 1000;
	
	private ImageButton backButton;
	private Button cancelButton;
	private ScrollView appAuthView;
	private TextView appCodeHint;
	private ZmVerifySmsCodeView verifyCodeView;
	private TextView otherOptionsInVerify;
	/**
	 * Inline error text shown by showInvalidVerifyCode for non-recovery types and hidden again
	 * whenever the layout is rebuilt.
	 */
	TextView invalidWarning;
	/**
	 * Shows the countdown while the timer runs, then clickable resend links once it finishes.
	 */
	TextView resendText;
	private ScrollView recoveryView;
	private TextView recoveryCodeHint;
	private EditText codeInput;
	private Button verifyButton;
	private TextView recoveryOtherOptions;
	private ScrollView smsView;
	private TextView phoneNumberText;
	private TextView otherOptionsForSms;
	private Button sendViaSmsButton;
	private Button sendViaPhoneButton;

	/**
	 * True after setIsVerify enters code-entry mode. setupResendLinks only installs its links
	 * while this is true, and the cancel button resets it.
	 */
	boolean verifyMode = false;
	
	/**
	 * Null when no countdown runs. onFinish and onDetachedFromWindow both set it back to null.
	 */
	@Nullable
	CountDownTimer resendTimer;
	
	// remaining resend countdown, kept across saveState/restoreState
	long resendTimeLeft = 0;
	
	/**
	 * Both constructors inflate and bind the layout at once, so every child field is set before
	 * any other method runs. This one also hands the MFA description to the base class.
	 */
	public ZmMultiFactorAuthView(@NonNull Context context, PTAppProtos.MultiFactorAuth mfa) {
		super(context, mfa);
		initViews();
	}

	public ZmMultiFactorAuthView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer so its callbacks no longer touch detached views. resendTimeLeft keeps
		// the last tick value for a later restart.
		if (resendTimer != null) {
			resendTimer.cancel();
			resendTimer = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public final void onVerifyCodeComplete(String verifyCode) {
		ZMLog.i(TAG, "onInputComplete");
		ZMActivity activity = (ZMActivity) getContext();
		if (activity instanceof ZmMultiFactorAuthActivity) {
			ZmKeyboardUtils.closeSoftKeyboard(activity, this);
		}

		if (ZmStringUtils.isEmptyOrNull(verifyCode)) {
			return;
		}
		verifyCode(verifyCode);
	}

	@Override
	public final void onLoginTypeChanged(int loginType) {
		super.onLoginTypeChanged(loginType);
		updateViewForType();
	}
	
	@Override
	public void onClick(View v) {
		ZMLog.i(TAG, "onClick: v " + v.toString());

		ZMActivity zmActivity = (ZMActivity) getContext();
		if (zmActivity == null) {
			return;
		}

		int id = v.getId();
		if (id == R.id.btnMFAVerify) {
			// Recovery codes come through this text field. Surrounding spaces are trimmed and a
			// blank entry is ignored.
			String inputText = codeInput.getText().toString().trim();
			if (ZmStringUtils.isEmptyOrNull(inputText)) {
				return;
			}
			verifyCode(inputText);
		} else if (id == R.id.btnCancel) {
            verifyMode = false;
			if (zmActivity instanceof ZmMultiFactorAuthActivity) {
				ZmKeyboardUtils.closeSoftKeyboard(zmActivity, this);
				zmActivity.finish();
			}
		} else if (id == R.id.btnBack) {
			if (zmActivity instanceof ZmMultiFactorAuthActivity) {
				ZmKeyboardUtils.closeSoftKeyboard(zmActivity, this);
				ZmMultiFactorAuthActivity multiFactorAuthActivity = (ZmMultiFactorAuthActivity) zmActivity;
				// Back leaves code-entry mode by asking the activity to show the SMS step again.
				multiFactorAuthActivity.useSms();
			}
		}

		if (id == R.id.sendViaSMS || id == R.id.sendViaPhone) {
			// 3: phone call, 2: SMS
			authType = (R.id.sendViaPhone == id ? 3 : 2);
			sendVerifyCode(authType);
		} else if (id == R.id.recoveryOtherOptions
				|| id == R.id.otherOptionsInVerify
				|| id == R.id.otherOptionsForSms) {
			ZMLog.i(TAG, "onClick: show otherOptions");
			ZMActivity activity = (ZMActivity) getContext();
			if (activity == null) {
				return;
			}

			if (activity instanceof ZmMultiFactorAuthActivity) {
				ZmKeyboardUtils.closeSoftKeyboard(activity, this);
			}

			// Without the options dialog, this falls back to the first other method in the order
			// SMS, recovery code, app, skipping the current type. For example, authType 2 with SMS
			// and recovery both available picks the recovery code. If nothing matches, the click
			// does nothing.
			if (hasOtherOptions) {
				ZMLog.i(TAG, "onClick: show otherOptions");
				OtherOptionsDialogFragment.showDialog(activity.getSupportFragmentManager());
			} else {
				if (activity instanceof ZmMultiFactorAuthActivity) {
					ZmMultiFactorAuthActivity multiFactorAuthActivity = (ZmMultiFactorAuthActivity) activity;
					if (hasSms && authType != 2) {
						multiFactorAuthActivity.useSms();
					} else if (hasRecovery && authType != 4) {
						multiFactorAuthActivity.useRecoveryCode();
					} else if (hasAuthApp && authType != 1) {
						multiFactorAuthActivity.useAuthApp();
					}
				}
			}
		}
	}

	/**
	 * Enters code-entry mode for the given type and redraws the panel, which also resets the input
	 * and starts the resend countdown.
	 */
	public void setIsVerify(int type) {
		verifyMode = true;
		authType = type;
		updateVerifyState();
	}

	public final void showInvalidVerifyCode() {
		// A recovery-code failure gets a modal message. Other types show the inline warning,
		// announce it when spoken feedback is on, and put the digit view into its error state.
		if (authType == 4) {
			//Recovery Code verify is fail
			ZMActivity zmActivity = (ZMActivity) getContext();
			if (zmActivity == null) {
				return;
			}
			MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(R.string.zm_text_mfa_invalid_verify_code_176897);
			dialogFragment.show(zmActivity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
		} else {
			invalidWarning.setVisibility(View.VISIBLE);
			if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())){
				ZmAccessibilityUtils.announceForAccessibilityCompat(this,getResources().getString(R.string.zm_text_mfa_invalid_verify_code_176897));
			}
			verifyCodeView.showErrorState();
		}
	}

	public final void saveState(@NonNull Bundle outState) {
		outState.putLong(RESEND_TIME_KEY, resendTimeLeft);
	}

	public final void restoreState(@NonNull Bundle inState) {
		resendTimeLeft = inState.getLong(RESEND_TIME_KEY);
	}

	/**
	 * Does nothing without a token. A nonzero result from confirmMultiFactorAuth closes the
	 * activity. Zero keeps it open and shows the activity's waiting dialog.
	 */
	private void verifyCode(@NonNull String verifyCode) {
		ZMLog.i(TAG, "doMultiAuthenticate: type:%d", authType);
		if (!ZmStringUtils.isEmptyOrNull(token)) {
			PTApp ptApp = PTApp.getInstance();
			int result = ptApp.confirmMultiFactorAuth(token, verifyCode,
					authType);
			ZMActivity activity = (ZMActivity) getContext();
			if (result != 0) {
				ZMLog.i(TAG, "doMultiAuthenticate: sucess");
				if (activity instanceof ZmMultiFactorAuthActivity) {
					activity.finish();
				}
			} else {
				if (activity instanceof ZmMultiFactorAuthActivity) {
					ZmMultiFactorAuthActivity multiFactorAuthActivity = (ZmMultiFactorAuthActivity) activity;
					multiFactorAuthActivity.showWaitingDialog();
				}
			}
		}
	}

	private void showInvalidCodeDialog() {
		ZMActivity zmActivity = (ZMActivity) getContext();
		if (zmActivity == null) {
			return;
		}

		MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(R.string.zm_text_mfa_invalid_verify_code_176897);
		dialogFragment.show(zmActivity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
	}

	private void showInvalidCodeHint() {
		invalidWarning.setVisibility(View.VISIBLE);
		if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())){
			ZmAccessibilityUtils.announceForAccessibilityCompat(this,getResources().getString(R.string.zm_text_mfa_invalid_verify_code_176897));
		}
		verifyCodeView.showErrorState();
	}

	/**
	 * Always shows the app/code panel, even for SMS, and swaps the cancel button for back. For
	 * type 2 the hint includes phoneNumber. For type 3 the hint keeps its previous text.
	 */
	private void updateVerifyState() {
		if (backButton != null) {
			backButton.setVisibility(View.VISIBLE);
		}

		if (cancelButton != null) {
			cancelButton.setVisibility(View.GONE);
		}

		if (appCodeHint != null) {
			if (authType == 1) {
				appCodeHint.setText(R.string.zm_text_mfa_enter_auth_app_code_176897);
			} else if (authType == 2) {
				appCodeHint.setText(getContext().getString(R.string.zm_text_mfa_enter_code_sended_to_176897, phoneNumber));
			}
		}

		if (appAuthView != null) {
			appAuthView.setVisibility(View.VISIBLE);
		}

		if (recoveryView != null) {
			recoveryView.setVisibility(View.GONE);
		}

		if (smsView != null) {
			smsView.setVisibility(View.GONE);
		}

		// The options dialog is offered only when both a recovery code and an app exist. Otherwise
		// the link reads "enter recovery code instead".
		if (hasRecovery && hasAuthApp) {
			otherOptionsInVerify
					.setText(R.string.zm_text_mfa_other_options_176897);
			hasOtherOptions = true;
		} else {
			otherOptionsInVerify
					.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
			hasOtherOptions = false;
		}
		otherOptionsInVerify.setVisibility(View.VISIBLE);

		invalidWarning.setVisibility(View.GONE);

		if (verifyCodeView != null) {
			verifyCodeView.resetInput();
		}
		// Must come after the link is made visible above, because the countdown hides
		// otherOptionsInVerify again while it runs.
		startResendCountdown();
	}

	@Override
	public final void updateViewForType() {
		if (backButton != null) {
			backButton.setVisibility(View.GONE);
		}

		if (cancelButton != null) {
			cancelButton.setVisibility(View.VISIBLE);
		}

		if (invalidWarning != null) {
			invalidWarning.setVisibility(View.GONE);
		}

		switch (authType) {
			case 1: // authenticator app
				// For the app, the alternatives are SMS and recovery code. With only one
				// available, the link names it directly.
				hasOtherOptions = hasSms && hasRecovery;
				if (!hasOtherOptions && otherOptionsInVerify != null) {
					if (hasSms) {
						otherOptionsInVerify
								.setText(R.string.zm_text_mfa_get_code_via_sms_176897);
					} else {
						otherOptionsInVerify
								.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
					}
				}

				if (appAuthView != null) {
					appAuthView.setVisibility(View.VISIBLE);
					appCodeHint.setText(R.string.zm_text_mfa_enter_auth_app_code_176897);
				}

				if (recoveryView != null) {
					recoveryView.setVisibility(View.GONE);
				}

				if (smsView != null) {
					smsView.setVisibility(View.GONE);
				}

				updateOtherOptionVisibility(authType);

				if (resendText != null) {
					resendText.setVisibility(View.GONE);
				}

				if (verifyCodeView != null) {
					verifyCodeView.resetInput();
				}

				break;
			case 2: // SMS
			// A phone call shares the SMS panel, and the call button shows only when hasPhone.
			// updateOtherOptionVisibility shows otherOptionsForSms only for type 2, so for type 3
			// that link stays hidden.
			case 3: // phone call
				if (appAuthView != null) {
					appAuthView.setVisibility(View.GONE);
				}

				if (recoveryView != null) {
					recoveryView.setVisibility(View.GONE);
				}

				if (smsView != null) {
					smsView.setVisibility(View.VISIBLE);
				}

				if (sendViaPhoneButton != null) {
					if (hasPhone) {
						sendViaPhoneButton.setVisibility(View.VISIBLE);
					} else {
						sendViaPhoneButton.setVisibility(View.GONE);
					}
				}

				updateOtherOptionVisibility(authType);

				hasOtherOptions = hasAuthApp && hasRecovery;
				if (!hasOtherOptions && otherOptionsForSms != null) {
					if (hasAuthApp) {
						otherOptionsForSms
								.setText(R.string.zm_text_mfa_use_auth_app_176897);
					} else {
						otherOptionsForSms
								.setText(R.string.zm_text_mfa_enter_recovery_code_instead_176897);
					}
				}
				break;
			case 4: // recovery code
				// Offering the dialog from the recovery panel needs the app plus either SMS or
				// phone.
				hasOtherOptions = hasAuthApp
						&& (hasSms || hasPhone);
				if (!hasOtherOptions && otherOptionsForSms != null) {
					if (hasSms) {
						recoveryOtherOptions
								.setText(R.string.zm_text_mfa_get_code_via_sms_176897);
					} else if (hasAuthApp) {
						recoveryOtherOptions
								.setText(R.string.zm_text_mfa_use_auth_app_176897);
					}
				}

				if (appAuthView != null) {
					appAuthView.setVisibility(View.GONE);
				}

				if (recoveryView != null) {
					recoveryView.setVisibility(View.VISIBLE);
				}

				if (smsView != null) {
					smsView.setVisibility(View.GONE);
				}

				updateOtherOptionVisibility(authType);
				break;
		}

		if (hasOtherOptions) {
			if (otherOptionsInVerify != null) {
				otherOptionsInVerify.setText(R.string.zm_text_mfa_other_options_176897);
			}

			if (recoveryOtherOptions != null) {
				recoveryOtherOptions.setText(R.string.zm_text_mfa_other_options_176897);
			}

			if (otherOptionsForSms != null) {
				otherOptionsForSms.setText(R.string.zm_text_mfa_other_options_176897);
			}
		}
	}

	/**
	 * Shows at most one link per type: 1 shows the verify-panel link, 2 the SMS-panel link, 4 the
	 * recovery link. Any other type, such as 3, hides all three.
	 */
	private void updateOtherOptionVisibility(int type) {
		if (otherOptionsInVerify != null) {
			otherOptionsInVerify.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		}

		if (otherOptionsForSms != null) {
			otherOptionsForSms.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
		}

		if (recoveryOtherOptions != null) {
			recoveryOtherOptions.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Follows the same dialog-or-fallback flow as the options branch of onClick.
	 */
	private void onOtherOptionsClicked() {
		ZMActivity activity = (ZMActivity) getContext();
		if (activity == null) {
			return;
		}

		if (activity instanceof ZmMultiFactorAuthActivity) {
			ZmKeyboardUtils.closeSoftKeyboard(activity, this);
		}

		if (hasOtherOptions) {
			ZMLog.i(TAG, "onClick: show otherOptions");
			OtherOptionsDialogFragment.showDialog(activity.getSupportFragmentManager());
		} else {
			if (activity instanceof ZmMultiFactorAuthActivity) {
				ZmMultiFactorAuthActivity multiFactorAuthActivity = (ZmMultiFactorAuthActivity) activity;
				if (hasSms && authType != 2) {
					multiFactorAuthActivity.useSms();
				} else if (hasRecovery && authType != 4) {
					multiFactorAuthActivity.useRecoveryCode();
				} else if (hasAuthApp && authType != 1) {
					multiFactorAuthActivity.useAuthApp();
				}
			}
		}
	}

	/**
	 * Replaces any running timer. It starts from resendTimeLeft when that is nonzero, otherwise
	 * from 60000 ms; for example, a restored 23000 resumes at 23 seconds. Clearing the click
	 * listener keeps the text inert until onFinish.
	 */
	private void startResendCountdown() {
		if (resendText == null) {
			return;
		}

		if (otherOptionsInVerify != null) {
			otherOptionsInVerify.setVisibility(View.GONE);
		}
		resendText.setVisibility(View.VISIBLE);
		resendText.setOnClickListener(null);

		if (resendTimer != null) {
			resendTimer.cancel();
		}
		resendTimer = new CountDownTimer(resendTimeLeft == 0 ? RESEND_COUNTDOWN_MILLIS : resendTimeLeft, COUNTDOWN_TICK_MILLIS) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Saved on every tick so saveState captures how far the count got. The display
				// shows whole seconds, so 59500 ms appears as 59.
				resendTimeLeft = millisUntilFinished;
				Context context = getContext();
				if (context == null) {
					return;
				}
				if (resendText != null) {
					resendText.setTextColor(getResources().getColor(R.color.zm_v2_btn_txt_blue_disabled ));
					resendText.setText(context.getString(R.string.zm_description_resend_code_seconds_109213,
						millisUntilFinished / 1000));
				}
			}
			
			@Override
			public void onFinish() {
				Context mContext = getContext();
				if (mContext == null) {
					return;
				}
				if (resendText != null) {
					setupResendLinks();
					resendText.setTextColor(getResources().getColor(R.color.zm_v2_btn_txt_blue_normal));
				}
				// Clearing both lets the next startResendCountdown begin a full 60 seconds.
				resendTimer = null;
				resendTimeLeft = 0;
			}
		};
		resendTimer.start();
	}
	
	/**
	 * Builds "resend by SMS" alone or, when the MFA data has a phone set, a formatted string
	 * holding both labels. Each label gets a clickable span that sends type 2 or 3. The spans are
	 * applied only in verify mode. With spoken feedback on, a whole-view click listener adds a
	 * path for screen readers: a choice dialog when a phone is set, otherwise SMS directly.
	 */
	private void setupResendLinks() {
		
		final ZMActivity mActivity = (ZMActivity) getContext();
		if (mActivity == null) {
			return;
		}
		final String resendStr = mActivity.getString(R.string.zm_text_mfa_sms_resend_by_sms_176897);
		final String phoneStr = mActivity.getString(R.string.zm_text_mfa_sms_phone_call_176897);
		String resendString = resendStr;
		final boolean phoneSet = mfa.getPhoneSet();
		if (phoneSet) {
			resendString = mActivity.getResources().getString(R.string.zm_text_mfa_sms_resend_176897, resendStr, phoneStr);
		}

		ZMSpanny spanny = new ZMSpanny(resendString);

		spanny.setSpans(resendStr,
				new StyleSpan(android.graphics.Typeface.NORMAL),
				new ForegroundColorSpan(mActivity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						sendVerifyCode(2);
					}
				});

		spanny.setSpans(phoneStr,
				new StyleSpan(android.graphics.Typeface.NORMAL),
				new ForegroundColorSpan(mActivity.getResources().getColor(R.color.zm_ui_kit_color_blue_0E71EB)), new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						sendVerifyCode(3);
					}
				});

		if (resendText != null && verifyMode) {
			resendText.setText(spanny);
			// LinkMovementMethod is what makes the ClickableSpans respond to taps.
			resendText.setMovementMethod(LinkMovementMethod.getInstance());
			announceMessage(resendString);
		}

        ZMActivity activity = (ZMActivity) getContext();
        if (activity == null) {
            return;
        }

        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)){
            resendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (phoneSet) {
                        //show dialog to choose resend mode
                        showResendChoiceDialog();
                    } else {
                        sendVerifyCode(2);
                    }
                }
            });
        }
	}

	private void showResendChoiceDialog() {
		ZMActivity mActivity = (ZMActivity) getContext();
		if (mActivity == null) {
			return;
		}

		// The positive button resends by SMS and the negative one by phone call. Outside taps do
		// not close the dialog, but it stays cancelable by back.
		final ZMAlertDialog dialog = new ZMAlertDialog.Builder(mActivity)
				.setMessage(R.string.zm_accessbility_mfa_choose_186496)
				.setCancelable(true)
				.setVerticalOptionStyle(true)
				.setPositiveButton(R.string.zm_text_mfa_sms_resend_by_sms_176897, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendVerifyCode(2);
					}
				}).setNegativeButton(R.string.zm_text_mfa_sms_phone_call_176897, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendVerifyCode(3);
					}
				}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private void announceMessage(String resendString) {
		if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())){
			ZmAccessibilityUtils.announceForAccessibilityCompat(this,resendString);
		}
	}

	/**
	 * Inflates the layout into this view, binds the children, routes their clicks to onClick and
	 * registers for digit-entry completion. It then lays out the panels for the current authType.
	 * phoneNumber is copied into its text view once here, so later changes to it are not shown.
	 */
	private void initViews() {
		View view = View.inflate(getContext(), R.layout.zm_layout_mfa_auth,
				this);
		backButton = view.findViewById(R.id.btnBack);
		cancelButton = view.findViewById(R.id.btnCancel);
		appAuthView = view.findViewById(R.id.appAuthView);
		appCodeHint = view.findViewById(R.id.enterCodeByApp);
		verifyCodeView = view.findViewById(R.id.verifyCode);
		invalidWarning = view.findViewById(R.id.invalidwarn);
		otherOptionsInVerify = view.findViewById(R.id.otherOptionsInVerify);
		resendText = view.findViewById(R.id.resend);
		recoveryView = view.findViewById(R.id.recoveryView);
		recoveryCodeHint = view.findViewById(R.id.enterCodeRecovery);
		codeInput = view.findViewById(R.id.enterCode);
		verifyButton = view.findViewById(R.id.btnMFAVerify);
		recoveryOtherOptions = view.findViewById(R.id.recoveryOtherOptions);
		smsView = view.findViewById(R.id.smsView);
		phoneNumberText = view.findViewById(R.id.phoneNumber);
		otherOptionsForSms = view.findViewById(R.id.otherOptionsForSms);
		sendViaSmsButton = view.findViewById(R.id.sendViaSMS);
		sendViaPhoneButton = view.findViewById(R.id.sendViaPhone);

		phoneNumberText.setText(phoneNumber);
		otherOptionsForSms.setOnClickListener(this);
		sendViaSmsButton.setOnClickListener(this);
		sendViaPhoneButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
		otherOptionsInVerify.setOnClickListener(this);
		recoveryOtherOptions.setOnClickListener(this);

		verifyCodeView.setmVerifyCodeListener(this);
		
		cancelButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		updateViewForType();
	}
}
