/*
 * Shows a dialog that asks for a carrier phone number and moves the SIP call named by the callId
 * argument onto it. show adds a single instance under its class-name tag, and dismiss finds and
 * removes it by that same tag. Once the activity is created, the fragment checks the phone
 * permissions. When the permission answer arrives, or at once if the permissions are already held,
 * focusNumberInput fills in the field and sets up focus, either with screen-reader announcements
 * or with the soft keyboard. The positive button is enabled only while the field has text.
 * Clicking it validates, formats and submits the number, and shows an error dialog if that fails.
 */
package com.belrozo.videobox.view.sip;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.ErrorMsgConfirmDialog;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.features.phone.PhoneNumberFormatter;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmKeyboardUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class CallToCarrierFragment extends ZMDialogFragment {
    private static final String TAG = "CallToCarrierFragment";
    /**
     * Created in onCreateDialog and null before then, so every use checks it first.
     */
    @Nullable
    private ZMAlertDialog alertDialog = null;

    /**
     * Read from the "callId" argument in onCreate and passed unchanged to switchCallToCarrier.
     */
    private String callId;

    /**
     * Package-private so that AnnounceFocusTask and RequestFocusTask can reach the field from
     * their delayed runs.
     */
    @Nullable
    EditText numberEditText;

    /**
     * Matched in handlePermissionResult to tell this request apart from others.
     */
    public static final int PERMISSION_REQUEST_CODE= 463;

    public static void show(@Nullable ZMActivity activity, @Nullable String callId) {
        if (activity == null) {
            return;
        }
        // A null or empty id shows nothing, because the switch needs a call to act on.
        if (TextUtils.isEmpty(callId)) {
            return;
        }

        String className = CallToCarrierFragment.class.getName();
        // Only one instance exists at a time. It is found by its class-name tag, which dismiss
        // also uses.
        if (activity.getSupportFragmentManager().findFragmentByTag(className) != null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("callId", callId);
        CallToCarrierFragment fragment = new CallToCarrierFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state. The catch is that such an add may be lost on restore.
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, className)
                .commitAllowingStateLoss();
    }

    public static void dismiss(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }

        String className = CallToCarrierFragment.class.getName();
        // The cast holds for anything that show added under this tag.
        ZMDialogFragment fragment = (ZMDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(className);
        if (fragment == null) {
            return;
        }
        fragment.dismissAllowingStateLoss();
    }


    private void focusNumberInput() {
        if (numberEditText == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        // Prefills the carrier number known to the call manager and puts the cursor at its end, so
        // "12345" gives selection 5.
        final String number = CmmSIPCallManager.getInstance().getCarrierNumber(getActivity());
        if (number != null) {
            numberEditText.setText(number);
            numberEditText.setSelection(number.length());
        }

        // With a screen reader, focus is moved by two chained 3000 ms tasks and the keyboard is
        // not opened. Without one, focus moves after 300 ms.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getActivity())) {
            numberEditText.setAccessibilityDelegate(new View.AccessibilityDelegate() {

                // The screen reader gets the digits spoken one by one. split("") turns "123" into
                // "1", "2", "3", which digitJoin joins with commas. An empty field reports its
                // hint instead.
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    String txt = numberEditText.getText().toString();
                    if (txt.length() <= 0) {
                        if (numberEditText.getHint() != null) {
                            txt = numberEditText.getHint().toString();
                        }
                    } else {
                        txt = ZmStringUtils.digitJoin(txt.split(""), ",");
                    }
                    info.setText(txt);
                    info.setContentDescription(txt);
                }
            });
            numberEditText.postDelayed(new AnnounceFocusTask(this), 3000);
        } else {
            numberEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (numberEditText == null) {
                        return;
                    }
                    if (!isAdded()) {
                        return;
                    }
                    numberEditText.requestFocus();
                    // The keyboard opens only when nothing was prefilled. A prefilled number needs
                    // no typing.
                    if (numberEditText.getText().length() <= 0) {
                        ZmKeyboardUtils.openSoftKeyboard(getActivity(), numberEditText, 2);
                    }
                }
            }, 300L);
        }

        // Syncs the button explicitly, because when no number was prefilled setText never ran and
        // the text watcher never fired.
        numberEditText.post(new Runnable() {
            @Override
            public void run() {
                if (numberEditText == null) {
                    return;
                }
                if (!isAdded()) {
                    return;
                }
                updateConfirmButton(numberEditText.getText());
            }
        });
    }

    private void updateConfirmButton(CharSequence s) {
        if (alertDialog == null) {
            return;
        }
        // getButton can give null before the dialog has laid out its buttons, hence the check.
        Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (btn != null) {
            btn.setEnabled(s.length()>0);
        }
    }


    private void showErrorDialog(String title, String msg, int errorType) {
        final ErrorMsgConfirmDialog.ErrorInfo errorInfo = new ErrorMsgConfirmDialog.ErrorInfo(
                title,
                msg,
                errorType
        );
        // The flag keeps the host activity open after the error is dismissed. errorType is 0 for
        // an invalid number and 1 for a failed switch.
        errorInfo.setFinishActivityOnDismiss(false);
        ErrorMsgConfirmDialog.show((ZMActivity) getActivity(), errorInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments callId stays null.
        if(getArguments() != null) {
            callId = getArguments().getString("callId");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The theme wrapper styles the inflated views as a Material dialog, not with the activity
        // theme.
        View contentView = View.inflate(new ContextThemeWrapper(getActivity(), R.style.ZMDialog_Material),  R.layout.fragment_call_to_carrier, null);
        numberEditText = contentView.findViewById(R.id.editNumber);
        if (numberEditText == null) {
            dismiss();
        }

        // Keeps the positive button's enabled state in step with every edit.
        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton(s);
            }
        });

        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getActivity())) {
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
        }


        alertDialog = new ZMAlertDialog.Builder(getActivity())
                .setView(contentView)
                .setNegativeButton(R.string.zm_btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (alertDialog != null) {
                            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), alertDialog.getCurrentFocus());
                        }
                    }
                })
                .setPositiveButton(R.string.zm_pbx_switch_button_102668, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (alertDialog != null) {
                            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), alertDialog.getCurrentFocus());
                        }
                        // Trimming means input of only spaces enables the button, because its
                        // length is above 0, but the click then does nothing.
                        String number = numberEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(number)) {
                            return;
                        }

                        if (alertDialog == null) {
                            return;
                        }

                        if (!PhoneNumberFormatter.isValidPhoneNumber(number)) {
                            Resources res = alertDialog.getContext().getResources();
                            String title = res.getString(R.string.zm_sip_callout_failed_27110);
                            String msg = res.getString(R.string.zm_pbx_call_failed_msg_102668);
                            showErrorDialog(title, msg, 0);
                            return;
                        }

                        // The raw, unformatted input is recorded before formatting replaces it.
                        PhoneNumberFormatter.recordEvent("sip_switch_to_carrier_number", number);

                        number = PhoneNumberFormatter.formatPhoneNumber(number);
                        // On success the host is told only when it is a SipInCallActivity.
                        // Otherwise the error dialog reports that the switch failed.
                        if (CmmSIPCallManager.getInstance().switchCallToCarrier(callId, number)) {
                            if (getActivity() instanceof SipInCallActivity) {
                                ((SipInCallActivity) getActivity()).onSwitchToCarrierSuccess();
                            }
                        } else {
                            Resources res = alertDialog.getContext().getResources();
                            String title = res.getString(R.string.zm_sip_callout_failed_27110);
                            String msg = res.getString(R.string.zm_pbx_switch_to_carrier_error_des_102668);
                            showErrorDialog(title, msg, 1);
                        }

                    }
                })
                .create();
        // Touching outside does not close the dialog, so only the two buttons end it.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }

                // On Android R and above both READ_PHONE_STATE and READ_PHONE_NUMBERS must be
                // held. From M up to R only READ_PHONE_STATE is checked, and below M nothing is
                // checked. If any is missing, the request is sent and focusNumberInput waits for
                // the answer instead of running now.
                if(ZmOsUtils.isAtLeastR()) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                            || checkSelfPermission(Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED) {
                        zm_requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS}, PERMISSION_REQUEST_CODE);
                        return;
                    }
                } else if(ZmOsUtils.isAtLeastM()) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        zm_requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
                        return;
                    }
                }

                focusNumberInput();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay up when the dialog leaves the foreground.
        if(alertDialog != null) {
            ZmKeyboardUtils.closeSoftKeyboard(getActivity(), alertDialog.getCurrentFocus());
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The answer is queued under a fixed name and handled only when the target element is a
        // CallToCarrierFragment. With no manager nothing is queued, and focusNumberInput is not
        // reached from this path.
        EventTaskManager eventTaskManager = getEventTaskManager();
        if (eventTaskManager != null) {
            eventTaskManager.pushLater("CallToCarrierFragmentPermissionResult", new EventAction("CallToCarrierFragmentPermissionResult") {
                @Override
                public void run(@NonNull IUIElement target) {
                    if (target instanceof CallToCarrierFragment) {
                        CallToCarrierFragment receiver = (CallToCarrierFragment) target;
                        receiver.handlePermissionResult(requestCode, permissions, grantResults);
                    }
                }
            });
        }
    }

    /**
     * 处理权限申请结果
     */
    protected void handlePermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        // The grant results are not read, so any answer to this request leads on to setting up the
        // field.
        if (PERMISSION_REQUEST_CODE == requestCode) {
            focusNumberInput();
        }
    }
}
