/*
 * Collects a six-digit verification code in six boxes filled from an invisible number field laid
 * over them. Each single character typed into that field moves into the box at inputIndex and the
 * field is emptied, while the delete key empties the box before it. Both paths end in
 * refreshDigitStates, which highlights the box at inputIndex and hands the joined code to the
 * VerifyCodeListener once all six are filled. Content descriptions and spoken announcements track
 * each box, and the soft keyboard is opened by a delayed runnable that is cancelled when the view
 * leaves its window.
 */
package com.belrozo.videobox.login.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmVerifySmsCodeView extends ConstraintLayout {
	private final static int DIGIT_COUNT = 6;

	private Context             context;
	TextView[]           digitViews;
	EditText             hiddenInput;
	/**
	 * Next box to fill, from 0 to DIGIT_COUNT; it equals the number of filled boxes, and 6 means
	 * complete with no box highlighted.
	 */
	int                  inputIndex = 0;
	private Runnable            showKeyboardRunnable;
	private VerifyCodeListener verifyCodeListener;

	public ZmVerifySmsCodeView(@NonNull Context context) {
		this(context, null);
	}

	public ZmVerifySmsCodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public ZmVerifySmsCodeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;

		if (this.context != null) {
			initViews();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Drops a keyboard request posted by resetInput so it does not run after the view has left
		// its window.
		if (showKeyboardRunnable != null) {
			removeCallbacks(showKeyboardRunnable);
		}
	}

	public void setmVerifyCodeListener(VerifyCodeListener verifyCodeListener) {
		this.verifyCodeListener = verifyCodeListener;
	}

	/**
	 * Error backgrounds last until the next refreshDigitStates or resetInput replaces them.
	 */
	public final void showErrorState() {
		if (context == null) {
			return;
		}

		int index = 0;
		while (index < DIGIT_COUNT) {
			TextView textView = digitViews[index];
			textView.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_error));
			index++;
		}
	}

	/**
	 * Empties all boxes, sets inputIndex to 0 so box 0 gets the focused background, refocuses the
	 * hidden field and posts the keyboard runnable with a 200 ms delay.
	 */
	public final void resetInput() {
		if (context == null) {
			return;
		}

		int index = 0;
		while (index < DIGIT_COUNT) {
			inputIndex = 0;
			TextView textView = digitViews[index];
			textView.setText("");
			setDigitDescription(textView, index, "");

			if (index == inputIndex) {
				textView.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_focused));
			} else {
				textView.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_normal));
			}

			hiddenInput.setFocusable(true);
			hiddenInput.setFocusableInTouchMode(true);
			hiddenInput.requestFocus();

			postDelayed(showKeyboardRunnable, 200L);

			index++;
		}
	}

	private void initViews() {
		if (context == null) {
			return;
		}

		final View itemView = View.inflate(context, R.layout.zm_verify_sms_code_view, this);

		// Array order is the digit order that getVerifyCode joins.
		digitViews = new TextView[DIGIT_COUNT];
		digitViews[0] = itemView.findViewById(R.id.first);
		digitViews[1] = itemView.findViewById(R.id.second);
		digitViews[2] = itemView.findViewById(R.id.third);
		digitViews[3] = itemView.findViewById(R.id.fouth);
		digitViews[4] = itemView.findViewById(R.id.fifth);
		digitViews[5] = itemView.findViewById(R.id.sixth);

		updateDigitDescriptions();

		digitViews[0].setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_focused));

		// Invisible input stretched over the digit boxes that receives the typed digits
		hiddenInput = new EditText(context);
		hiddenInput.setContentDescription(context.getString(R.string.zm_accessbility_mfa_edit_verify_code_186496));
		hiddenInput.setBackgroundColor(Color.TRANSPARENT);
		hiddenInput.setFocusable(true);
		hiddenInput.setFocusableInTouchMode(true);
		hiddenInput.requestFocus();
		hiddenInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		hiddenInput.setCursorVisible(false);
		hiddenInput.setImeOptions(EditorInfo.IME_ACTION_GO);
		// Matching the parent size puts the field over all boxes so a tap anywhere reaches it; the
		// transparent background and hidden cursor leave only the boxes visible.
		addView(hiddenInput, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);

		hiddenInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable free) {
				String digitStr = free.toString();
				// Clearing the field below runs this watcher again with empty text, and this
				// return ends that pass.
				if (ZmStringUtils.isEmptyOrNull(digitStr)) {
					return;
				}
				// Only a single character becomes a digit; longer text, such as a paste, is
				// discarded by the clear.
				if (digitStr.length() == 1) {
					setText(digitStr);
				}
				hiddenInput.setText("");
			}
		});

		OnKeyListener keyListener = new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The hidden field is kept empty, so the delete key is what removes a digit;
				// consuming the key-down keeps the field from handling it.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					deleteLastDigit();
					return true;
				}
				return false;
			}
		};

		hiddenInput.setOnKeyListener(keyListener);

		showKeyboardRunnable = new Runnable() {
			@Override
			public void run() {
				ZMActivity activity = (ZMActivity) getContext();
				if (activity == null) {
					return;
				}

				ZmKeyboardUtils.openSoftKeyboard(activity, hiddenInput);
			}
		};
	}

	private void updateDigitDescriptions() {
		if (context == null) {
			return;
		}

		int index = 0;
		while (index < 6) {
			TextView textView = digitViews[index];
			// Positions are 1-based: box index 0 is described as digit 1.
			textView.setContentDescription(context.getString(R.string.zm_accessbility_mfa_input_digit_186496, new Object[]{index + 1, textView.getText().toString()}));
			index++;
		}
	}

	private void setDigitDescription(@NonNull TextView textView, int digit, String content) {
		textView.setContentDescription(context.getString(R.string.zm_accessbility_mfa_input_digit_186496, new Object[]{digit + 1, content}));
	}

	/**
	 * Ignored once all six boxes are filled. Otherwise it fills the box at inputIndex and then
	 * advances it, so the announcement gets the 1-based position: typing 7 with inputIndex 2 fills
	 * the third box and announces position 3 with 7.
	 */
	final void setText(String digitStr) {
		if (inputIndex >= DIGIT_COUNT) {
			return;
		}

		digitViews[inputIndex].setText(digitStr);
		setDigitDescription(digitViews[inputIndex], inputIndex, digitStr);

		inputIndex++;
		announceDigit(R.string.zm_accessbility_mfa_input_digit_186496, inputIndex, digitStr);

		refreshDigitStates();
	}

	private void announceDigit(@StringRes int resId, int digit, String digitStr) {
		if (context == null) {
			return;
		}

		if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
			ZmAccessibilityUtils.announceForAccessibilityCompat(this, context.getString(resId, new Object[]{digit, digitStr}));
		}
	}

	final void refreshDigitStates() {
		if (context == null) {
			return;
		}

		for (int index = 0; index < DIGIT_COUNT; index++) {
			TextView textView = digitViews[index];
			if (index == inputIndex) {
				textView.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_focused));
			} else {
				textView.setBackgroundDrawable(context.getDrawable(R.drawable.zm_textview_verify_code_normal));
			}
		}

		// inputIndex reaches 6 only by setText filling the last box, and setText then ignores
		// input, so the listener runs once per completed code until a digit is deleted.
		if (inputIndex == DIGIT_COUNT) {
			if (verifyCodeListener != null) {
				verifyCodeListener.onInputComplete(getVerifyCode());
			}
		}
	}

	private String getVerifyCode() {
		StringBuilder verifyCode = new StringBuilder();

		int index = 0;
		while (index < DIGIT_COUNT) {
			verifyCode.append(digitViews[index].getText());
			index++;
		}
		return verifyCode.toString();
	}

	/**
	 * Announces before decrementing, so inputIndex is the 1-based position of the last filled box:
	 * with inputIndex 3 it announces position 3 with the third box's digit, then empties box 2 and
	 * moves the highlight there.
	 */
	private void deleteLastDigit() {
		if (inputIndex == 0) {
			return;
		}

		announceDigit(R.string.zm_accessbility_mfa_delete_digit_186496, inputIndex, digitViews[inputIndex - 1].getText().toString());
		inputIndex--;
		digitViews[inputIndex].setText("");
		setDigitDescription(digitViews[inputIndex], inputIndex, "");
		refreshDigitStates();
	}


	public interface VerifyCodeListener {
		void onInputComplete(String verifyCode);
	}
}
