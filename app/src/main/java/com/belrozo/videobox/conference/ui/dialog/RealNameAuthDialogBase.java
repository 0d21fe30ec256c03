package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.internal.jni.helper.ZoomMeetingSDKRealNameHelper;
import us.zoom.videomeetings.R;

/**
 * The real-name check that some meetings ask for before joining: the user gives a phone number,
 * asks the core to send a verification code by SMS, and enters it. The core answers the SMS
 * request and the check through the subclass, which calls onRequestRealNameAuthSms and
 * onConfirmVerifyMeetingInfoResult. Leaving cancels the check and the meeting.
 */
public abstract class RealNameAuthDialogBase extends ZMDialogFragment implements View.OnClickListener {

    private EditText countryCodeEdit;
    private EditText phoneNumberEdit;
    private EditText verifyCodeEdit;
    private TextView errorText;

    public RealNameAuthDialogBase() {
        setCancelable(false);
    }

    @NonNull
    protected abstract String getDialogTag();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_real_name_auth, container, false);
        countryCodeEdit = view.findViewById(R.id.edtCountryCode);
        phoneNumberEdit = view.findViewById(R.id.edtPhoneNumber);
        verifyCodeEdit = view.findViewById(R.id.edtVerifyCode);
        errorText = view.findViewById(R.id.txtError);
        view.findViewById(R.id.btnSendCode).setOnClickListener(this);
        view.findViewById(R.id.btnVerify).setOnClickListener(this);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        String savedCountryCode = confContext == null ? null : confContext.getSavedCountryCode();
        if (!ZmStringUtils.isEmptyOrNull(savedCountryCode)) {
            countryCodeEdit.setText(savedCountryCode);
        }
        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        String countryCode = countryCodeEdit.getText().toString().trim();
        String phoneNumber = phoneNumberEdit.getText().toString().trim();
        if (id == R.id.btnSendCode) {
            if (ZmStringUtils.isEmptyOrNull(countryCode) || ZmStringUtils.isEmptyOrNull(phoneNumber)) {
                phoneNumberEdit.requestFocus();
                return;
            }
            errorText.setVisibility(View.GONE);
            ZoomMeetingSDKRealNameHelper.getInstance().retrieve(countryCode, phoneNumber);
        } else if (id == R.id.btnVerify) {
            String verifyCode = verifyCodeEdit.getText().toString().trim();
            if (ZmStringUtils.isEmptyOrNull(verifyCode)) {
                verifyCodeEdit.requestFocus();
                return;
            }
            errorText.setVisibility(View.GONE);
            ZoomMeetingSDKRealNameHelper.getInstance().verify(countryCode, phoneNumber, verifyCode);
        } else if (id == R.id.btnCancel) {
            ZoomMeetingSDKRealNameHelper.getInstance().cancelAndLeaveMeeting();
            dismissAllowingStateLoss();
        }
    }

    /** The core's answer to the SMS request: 0 means the code was sent, anything else failed. */
    protected void onRequestRealNameAuthSms(int errorCode) {
        if (errorText == null) {
            return;
        }
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(errorCode == 0 ? getString(R.string.zm_msg_real_name_code_sent)
                : getString(R.string.zm_msg_real_name_send_code_failed, errorCode));
    }

    /** The core's answer to the check: 0 passes it and the join goes on; anything else failed. */
    protected void onConfirmVerifyMeetingInfoResult(int type, int result) {
        if (result == 0) {
            dismissAllowingStateLoss();
            return;
        }
        if (errorText != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.zm_msg_real_name_verify_failed, result));
        }
    }
}
