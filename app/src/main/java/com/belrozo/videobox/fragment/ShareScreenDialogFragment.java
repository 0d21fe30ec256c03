/*
 * A dialog that takes either a meeting number or a pairing code and starts presenting the screen
 * to a room with it. While the user types, a text watcher picks input filters from the first
 * character and makes OK clickable only for valid input. OK runs submitCode, which reads the text
 * and calls PTApp.presentToRoom. A retained CallbackHolderFragment, found by its class-name tag,
 * carries the result callback across activity recreation. Cancel may stop presenting and finish
 * the host activity, as ShareScreenDialogHelper directs.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.text.method.ReplacementTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ShareScreenDialogHelper;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;
import com.belrozo.videobox.view.FormatTextWatcher;

import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.app.ZMFragment;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ShareScreenDialogFragment extends ZMDialogFragment {
    /**
     * Set in onCreateDialog; onResume, onPause, submitCode and getMeetingNumber all read it, so
     * they rely on onCreateDialog having run first.
     */
    private EditText codeInput = null;
    @NonNull
    private String savedText = "";

    /**
     * Kept in step with the holder: it is copied into a new holder, or replaced by the holder's
     * callback after recreation.
     */
    private ResultCallback callback;

    @Nullable
    private CallbackHolderFragment callbackHolder;

    @NonNull
    private final InputFilter[] pairingCodeFilters = new InputFilter[] {
            new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
                }

                @Override
                public int getInputType() {
                    return 0x1092;
                }
            },
            new InputFilter.LengthFilter(6)
        };

    @NonNull
    private final InputFilter[] meetingNumberFilters = new InputFilter[] {
            new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    return "0123456789 ".toCharArray();
                }

                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_NUMBER;
                }
            },
            new InputFilter.LengthFilter(13)
        };

    public interface ResultCallback {
        void onComplete();
    }

    /**
     * Kept across configuration changes through setRetainInstance, so the callback it holds
     * outlives a recreated dialog fragment.
     */
    public static class CallbackHolderFragment extends ZMFragment {
        private ResultCallback callback;

        public CallbackHolderFragment() {
            setRetainInstance(true);
        }

        public void setCallback(ResultCallback callback) {
            this.callback = callback;
        }

        public ResultCallback getCallback() {
            return this.callback;
        }
    }

    @NonNull
    public static ShareScreenDialogFragment newInstance() {
        return new ShareScreenDialogFragment();
    }

    public ShareScreenDialogFragment() {
        setCancelable(true);
    }

    /**
     * Shows the helper's waiting dialog, then reads the text; empty text returns without
     * presenting. A meeting number is sent with an empty pairing code, and a pairing code is sent
     * with meeting number 0.
     */
    private void submitCode() {
        ZMActivity zMActivity = (ZMActivity) getActivity();
        if (zMActivity == null) {
            return;
        }

        ShareScreenDialogHelper.getInstance().showWaitingDialog();
        zMActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String code = codeInput.getText().toString();
                if (ZmStringUtils.isEmptyOrNull(code)) {
                    return;
                }

                savedText = code;

                long meetingNumber = 0L;
                String pairingCode = "";
                // 6 presents by meeting number, 5 by pairing code
                if (isMeetingNumber(code)) {
                    meetingNumber = getMeetingNumber();
                    PTApp.getInstance().presentToRoom(6, pairingCode, meetingNumber, false);
                } else if (isPairingCode(code)) {
                    // Upper-cased here because the transformation method only changes how letters
                    // are displayed; the stored text can still hold lowercase.
                    PTApp.getInstance().presentToRoom(5, code.toUpperCase(Locale.ROOT), meetingNumber, false);
                }
            }
        });
    }

    /**
     * Reads charAt(0), so it expects at least one character; the callers in this class check for
     * empty text first.
     */
    public static boolean startsWithDigit(@Nullable CharSequence charSequence) {
        return charSequence != null && Character.isDigit(charSequence.charAt(0));
    }

    public static boolean startsWithLetter(@Nullable CharSequence charSequence) {
        // Any non-digit first character counts, including a space or a symbol, not only letters.
        return charSequence != null && !Character.isDigit(charSequence.charAt(0));
    }

    public static boolean isMeetingNumber(@Nullable String text) {
        // Spaces are ignored in the count: "123 456 789" strips to nine digits and passes, while
        // "12345678" fails.
        return startsWithDigit(text) && text.replaceAll(" ", "").length() >= 9;
    }

    public static boolean isPairingCode(@Nullable CharSequence charSequence) {
        // Counts the raw length: "AB12CD" starts with a letter and has six characters, so it
        // passes; five characters fail.
        return startsWithLetter(charSequence) && charSequence.length() >= 6;
    }

    /**
     * On first creation no holder exists, so a new one is added under its class-name tag, carrying
     * this fragment's callback. After recreation the found holder's callback, when non-null,
     * replaces this one's.
     */
    private void attachCallbackHolder() {
        this.callbackHolder = findCallbackHolder();
        if (this.callbackHolder == null) {
            this.callbackHolder = new CallbackHolderFragment();
            this.callbackHolder.setCallback(this.callback);

            ((ZMActivity)this.getContext()).getSupportFragmentManager()
                    .beginTransaction()
                    .add(this.callbackHolder, CallbackHolderFragment.class.getName())
                    .commit();
        } else {
            ResultCallback callback2 = this.callbackHolder.getCallback();
            if (callback2 != null) {
                this.callback = callback2;
            }
        }
    }

    @Nullable
    private CallbackHolderFragment findCallbackHolder() {
        // Returns the cached reference first, otherwise looks the holder up by tag in the
        // activity's fragment manager; null when none was added.
        if (this.callbackHolder != null) {
            return this.callbackHolder;
        }

        return (CallbackHolderFragment)((ZMActivity)this.getContext())
                .getSupportFragmentManager()
                .findFragmentByTag(CallbackHolderFragment.class.getName());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        attachCallbackHolder();
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle bundle) {
        // Without an activity there is nothing to inflate into, so a placeholder dialog is
        // returned.
        if (getActivity() == null) {
            return createEmptyDialog();
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.zm_share_screen, null, false);
        codeInput = view.findViewById(R.id.edtShareId);
        ZMAlertDialog zMAlertDialog = new ZMAlertDialog.Builder(getActivity()).setTitle(R.string.zm_btn_mm_share_screen_52777).setView(view).setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dismiss();

                ShareScreenDialogHelper shareScreenDialogHelper = ShareScreenDialogHelper.getInstance();
                // Cancel stops the room presentation only when the helper reports that a new
                // pairing code was being entered, and finishes the host activity only when the
                // helper asks for it.
                if (shareScreenDialogHelper.isInputNewParingCode()) {
                    PTAppDelegation.getInstance().stopPresentToRoom(false);
                }

                if (shareScreenDialogHelper.isFinishActivity()) {
                    ZMActivity zMActivity = (ZMActivity) getActivity();
                    if (zMActivity != null) {
                        zMActivity.finish();
                    }
                }
            }
        }).setPositiveButton(R.string.zm_mm_msg_timed_chat_ok_33479, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The click arrives on the UI thread, so runOnUiThread inside submitCode runs its
                // body at once and the text is read before dismiss closes the dialog.
                submitCode();

                dismiss();
            }
        }).create();

        // Shows typed lowercase letters as uppercase
        codeInput.setTransformationMethod(new ReplacementTransformationMethod() {
            @NonNull
            private char[] original = new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z' };
            @NonNull
            private char[] replacement = new char[] { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
            @NonNull
            @Override
            protected char[] getOriginal() {
                return original;
            }

            @NonNull
            @Override
            protected char[] getReplacement() {
                return replacement;
            }
        });
        codeInput.addTextChangedListener(new FormatTextWatcher(codeInput) {
            @Override
            public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(@NonNull Editable editable) {
                // getButton can return null before the dialog is shown, and then nothing is
                // updated.
                Button button = zMAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button == null) {
                    return;
                }

                // Empty text resets to the pairing-code filters, so the next first character
                // decides the mode again.
                if (editable.length() == 0) {
                    codeInput.setFilters(pairingCodeFilters);
                    button.setClickable(false);
                    button.setTextColor(-7829368);
                } else {
                    // The first character picks the filter set: a leading digit limits the rest to
                    // digits and spaces. Only meeting-number input is passed on to
                    // FormatTextWatcher's afterTextChanged.
                    if (startsWithDigit(editable)) {
                        codeInput.setFilters(meetingNumberFilters);
                        super.afterTextChanged(editable);
                    } else {
                        codeInput.setFilters(pairingCodeFilters);
                    }

                    // OK is clickable only for a valid pairing code or meeting number; for example
                    // "12345" disables it and "123 456 789" enables it.
                    if (!isPairingCode(editable.toString()) && !isMeetingNumber(editable.toString())) {
                        button.setClickable(false);
                        button.setTextColor(-7829368);
                    } else {
                        button.setClickable(true);
                        button.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
                    }
                }
            }
        });

        if (zMAlertDialog != null) {
            zMAlertDialog.setCanceledOnTouchOutside(false);
        }
        return zMAlertDialog != null ? zMAlertDialog : createEmptyDialog();
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        // Only the ZMAlertDialog built in onCreateDialog has buttons to style; the placeholder
        // dialog returns here.
        if (!(dialog instanceof ZMAlertDialog)) {
            return;
        }

        ZMAlertDialog zMAlertDialog = (ZMAlertDialog) dialog;
        Button button = zMAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button button2 = zMAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // OK starts unclickable on each resume until afterTextChanged sees valid input.
        if (button != null) {
            button.setClickable(false);
            button.setTextColor(-7829368);
        }
        if (button2 != null) {
            button2.setTextColor(getResources().getColor(R.color.zm_v2_txt_action));
        }

        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        // The keyboard call is posted to the input's queue, so it runs after this resume pass has
        // finished.
        codeInput.post(new Runnable() {
            @Override
            public void run() {
                ZmKeyboardUtils.closeSoftKeyboard(getContext(), codeInput, 1);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Keeps the latest text in savedText when the dialog leaves the foreground.
        savedText = codeInput.getText().toString();
    }

    /**
     * Strips all whitespace before parsing, so "123 456 7890" gives 1234567890. Empty text, or
     * text that cannot be parsed (such as digits beyond long range), yields 0.
     */
    public long getMeetingNumber() {
        long meetingNumber = 0;
        String digits = this.codeInput.getText().toString().replaceAll("\\s", "");
        if (digits.length() > 0) {
            try {
                meetingNumber = Long.parseLong(digits);
            } catch (NumberFormatException unused) {
            }
        }
        return meetingNumber;
    }

    @Override
    public void dismiss() {
        // Closes the keyboard for codeInput, then calls finishFragment(false) before the base
        // dismiss.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), this.codeInput);
        finishFragment(false);

        super.dismiss();
    }
}
