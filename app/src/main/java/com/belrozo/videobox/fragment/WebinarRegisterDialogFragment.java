/*
 * Collects a screen name and an email for webinar registration and reports the result to the host
 * ConfActivity. Every text change re-runs isInputValid to enable or disable Continue. Continue, or
 * the keyboard's Go action on the email field, runs submit, which trims and checks both values and
 * passes them on with the flag false. The close button cancels the dialog, and onCancel passes
 * null values with the flag true. A question panel swaps the registration panel for a legal notice
 * panel, and the back button swaps them back.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.LinkOpener;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.uicommon.widget.panel.ZmLegelNoticeQuestionPanel;
import us.zoom.videomeetings.R;

public class WebinarRegisterDialogFragment extends ZMDialogFragment implements TextWatcher,
        TextView.OnEditorActionListener, View.OnClickListener {
    public static final String TAG = "WebinarRegisterDialog";

    /**
     * Argument keys for the values that prefill the two fields.
     */
    private static final String SCREEN_NAME_KEY = "screenName";
    private static final String EMAIL_KEY = "email";

    /**
     * The view fields stay null until onCreateView finds them, and stay null if the layout lacks
     * the id, so every use checks for null.
     */
    @Nullable
    private EditText screenNameEdit = null;

    @Nullable
    private EditText emailEdit = null;

    @Nullable
    private Button continueButton = null;

    @Nullable
    private ZmLegelNoticeQuestionPanel legalQuestionPanel;

    @Nullable
    private View legalNoticeTitle;

    @Nullable
    private View legalNoticePanel;

    /**
     * registerInfoPanel and legalNoticePanel are toggled against each other in onClick.
     */
    @Nullable
    private View registerInfoPanel;

    @Nullable
    private View closeButton;

    @Nullable
    private View backButton;

    @Nullable
    private TextView legalNoticeText;

    /**
     * show this dialog
     */
    public static void show(FragmentManager fragmentManager, String screenName, String email) {
        WebinarRegisterDialogFragment dialog = new WebinarRegisterDialogFragment();
        Bundle arg = new Bundle();
        arg.putString(SCREEN_NAME_KEY, screenName);
        arg.putString(EMAIL_KEY, email);
        // The dialog is shown only when shouldShow, given this tag and the arguments, returns
        // true.
        if (ZMDialogFragment.shouldShow(fragmentManager, TAG, arg)) {
            dialog.setArguments(arg);
            dialog.show(fragmentManager, TAG);
        }
    }

    public WebinarRegisterDialogFragment() {
        super();
        // With cancelable off, the back key and outside taps do not cancel the dialog; the close
        // button calls cancel() directly, and that still reaches onCancel.
        setCancelable(false);
    }

    /**
     * submit dialog information.
     */
    private void submit() {
        // The keyboard is closed first, even when validation then stops the submit.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), continueButton);

        if (emailEdit == null || screenNameEdit == null) {
            return;
        }

        String emailOrAccount = emailEdit.getText().toString().trim();
        String screenName = screenNameEdit.getText().toString().trim();

        // The screen name is checked first, so when both fields are empty the focus goes to the
        // screen name.
        if (screenName.length() == 0) {
            screenNameEdit.requestFocus();
            return;
        }

        if (emailOrAccount.length() == 0 || !ZmStringUtils.isValidEmailAddress(emailOrAccount)) {
            emailEdit.requestFocus();
            return;
        }

        // This checks a non-empty screen name and a valid email, as isInputValid does, so the
        // IME Go action cannot submit input that keeps Continue disabled.
        dismissAllowingStateLoss();

        // The host gets the trimmed values with the flag false, while onCancel sends null values
        // with true.
        ConfActivity confActivity = (ConfActivity) getActivity();
        if (confActivity != null) {
            confActivity.confirmWebinarRegisterInfo(screenName, emailOrAccount, false);
        }
    }

    /**
     * update Button Continue
     */
    private void updateContinueButton() {
        if (continueButton != null) {
            // The button is enabled exactly when isInputValid returns true.
            continueButton.setEnabled(isInputValid());
        }
    }

    /**
     * whether the screen name is not empty and the email address is valid
     */
    private boolean isInputValid() {
        if (emailEdit == null || screenNameEdit == null) {
            return false;
        }

        String emailOrAccount = emailEdit.getText().toString().trim();
        String screenName = screenNameEdit.getText().toString().trim();

        // Both values are trimmed first, so a name of only spaces fails, and spaces around the
        // email are ignored.
        return (!ZmStringUtils.isEmptyOrNull(screenName) && ZmStringUtils.isValidEmailAddress(emailOrAccount));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a normal dialog style with the bottom dialog theme.
        setStyle(STYLE_NORMAL, R.style.ZMBottomDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.zm_webinar_register, container, false);

        screenNameEdit = rootView.findViewById(R.id.edtScreenName);
        emailEdit = rootView.findViewById(R.id.edtEmail);
        if (emailEdit != null) {
            // The Go action on the email field reaches onEditorAction, which calls submit; text
            // changes in either field reach afterTextChanged.
            emailEdit.setImeOptions(EditorInfo.IME_ACTION_GO);
            emailEdit.setOnEditorActionListener(this);
            emailEdit.addTextChangedListener(this);
        }

        if (screenNameEdit != null) {
            screenNameEdit.addTextChangedListener(this);
        }

        String screenName = null;
        String email = null;

        Bundle args = getArguments();
        if (args != null) {
            screenName = args.getString(SCREEN_NAME_KEY);
            email = args.getString(EMAIL_KEY);
        }

        // Prefill only happens on first creation, so text the EditTexts restore after recreation
        // is not overwritten by the original arguments.
        if (savedInstanceState == null) {
            if (screenName != null && screenNameEdit != null) {
                screenNameEdit.setText(screenName);
            }
            if (email != null && emailEdit != null) {
                emailEdit.setText(email);
            }
        }

        closeButton = rootView.findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        backButton = rootView.findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        continueButton = rootView.findViewById(R.id.btnContinue);
        if (continueButton != null) {
            continueButton.setOnClickListener(this);
        }

        legalNoticePanel = rootView.findViewById(R.id.panelLegelNotice);
        registerInfoPanel = rootView.findViewById(R.id.panelRegisterInfo);
        legalNoticeTitle = rootView.findViewById(R.id.txtLegalNoticeTitle);
        if (legalNoticeTitle != null) {
            legalNoticeTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                        int oldRight, int oldBottom) {
                    ZMLog.d(TAG,
                            "onLayoutChange() called with: v = [" + v + "], left = [" + left + "], top = [" + top
                                    + "], right = [" + right + "], bottom = [" + bottom + "], oldLeft = [" + oldLeft
                                    + "], oldTop = [" + oldTop + "], oldRight = [" + oldRight + "], oldBottom = ["
                                    + oldBottom + "]");
                    // Only a change in the title's top or bottom counts; for example, a change to
                    // left or right alone returns here without sending a focus event.
                    if (top == oldTop && bottom == oldBottom) {
                        return;
                    }

                    // When spoken feedback is on, accessibility focus is moved to the title after
                    // it shifts vertically.
                    if (legalNoticeTitle != null && ZmAccessibilityUtils
                            .isSpokenFeedbackEnabled(getContext())) {
                        ZmAccessibilityUtils.sendAccessibilityFocusEvent(legalNoticeTitle);
                    }
                }
            });
        }

        legalQuestionPanel = rootView.findViewById(R.id.panelLegelNoticeQuesion);
        if (legalQuestionPanel != null) {
            legalQuestionPanel.setQuestion(R.string.zm_msg_need_register_legal_question_267766);
            legalQuestionPanel.setOnClickListener(this);
        }

        legalNoticeText = rootView.findViewById(R.id.txtLegalNotice);
        if (legalNoticeText != null) {
            String accountOwnerLink = "";
            String termsLink = "";
            String privacyPolicyLink = "";

            // Without a conference context the three links keep their initial values.
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                accountOwnerLink = confContext.getRegisterAccountOwnerLink();
                termsLink = confContext.getRegisterTermsLink();
                privacyPolicyLink = confContext.getRegisterPrivacyPolicyLink();
            }

            // The links fill the format arguments in this order: account owner, terms, privacy
            // policy.
            String noticeStr = getString(R.string.zm_msg_need_register_legal_notice_2_267766, accountOwnerLink,
                    termsLink, privacyPolicyLink);

            // LinkMovementMethod lets the link spans in the text receive taps.
            legalNoticeText.setMovementMethod(LinkMovementMethod.getInstance());
            legalNoticeText.setText(ZMHtmlUtil.fromHtml(getContext(), noticeStr,
                    new ZMHtmlUtil.OnURLSpanClickListener() {
                @Override
                public void onClick(View widget, final String fixUrl, final String orgUrl) {
                    Dialog dialog = getDialog();
                    if (dialog != null) {
                        // The keyboard is closed before the URL opens, with both the fixed and the
                        // original URL passed to LinkOpener.
                        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), dialog.getCurrentFocus());
                    }
                    LinkOpener.openUrl(WebinarRegisterDialogFragment.this, fixUrl, orgUrl);
                }
            }, true));
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Context context = getContext();
        if (context == null) {
            return;
        }

        Dialog dialog = getDialog();

        // Counts as landscape only when not portrait and not in multi-window mode; for example, a
        // landscape screen in split-screen is not treated as landscape.
        boolean landscapeMode = !ZmUIUtils.isPortraitMode(context) && !ZmUIUtils.isInMultiWindowMode(context);

        ZmUIUtils.adjustWindow(dialog, landscapeMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the Continue state from the current field contents whenever the dialog
        // resumes.
        updateContinueButton();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cancelling reports to the host with null values and the flag true.
        ZmKeyboardUtils.closeSoftKeyboard(getActivity(), continueButton);
        ConfActivity confActivity = (ConfActivity) getActivity();
        if (confActivity != null) {
            confActivity.confirmWebinarRegisterInfo(null, null, true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignore before
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignore changed
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit to either field re-runs the validation.
        updateContinueButton();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the Go action; any other action returns false and gets the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submit();
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by comparing the view with the stored fields.
        if (v == closeButton) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.cancel();
            }
        } else if (v == legalQuestionPanel) {
            // The legal notice panel is shown in place of the registration panel, which is made
            // INVISIBLE and so keeps its layout space.
            if (legalNoticePanel != null) {
                legalNoticePanel.setVisibility(View.VISIBLE);
            }

            if (legalNoticeTitle != null && ZmAccessibilityUtils
                    .isSpokenFeedbackEnabled(getContext())) {
                ZmAccessibilityUtils.sendAccessibilityFocusEvent(legalNoticeTitle);
            }

            if (registerInfoPanel != null) {
                registerInfoPanel.setVisibility(View.INVISIBLE);
            }
        } else if (v == backButton) {
            // Back reverses the swap and, with spoken feedback on, returns accessibility focus to
            // the question panel.
            if (legalNoticePanel != null) {
                legalNoticePanel.setVisibility(View.INVISIBLE);
            }
            if (registerInfoPanel != null) {
                registerInfoPanel.setVisibility(View.VISIBLE);
            }

            if (legalQuestionPanel != null && ZmAccessibilityUtils
                    .isSpokenFeedbackEnabled(getContext())) {
                ZmAccessibilityUtils.sendAccessibilityFocusEvent(legalQuestionPanel);
            }
        } else if (v == continueButton) {
            // Validity is checked again here, and submit checks the fields once more on its own.
            if (!isInputValid()) {
                return;
            }

            submit();
        }

    }
}
