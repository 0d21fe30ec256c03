/*
 * onCreate builds the form, fills in the last account used and registers a core listener, which
 * onDestroy removes. Pressing sign in checks the input, stores the account, records the login type
 * and asks LoginHelper to sign in. A nonzero return is a failure shown at once; a zero return
 * means the outcome arrives later as event 0 on the listener, where result 0 goes home and any
 * other result becomes an error dialog. The SMS, SSO and forgot-password buttons hand off to other
 * screens, and a multi-factor request from the core opens its own screen.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.SsoLoginFragment;
import com.belrozo.videobox.login.LoginFailedDialog;
import com.belrozo.videobox.login.ZmMultiFactorAuthActivity;
import com.belrozo.videobox.login.ZmSmsLoginActivity;
import com.belrozo.videobox.login.model.LoginHelper;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.util.PreferenceUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.PolicyUiHelper;
import us.zoom.videomeetings.R;

/**
 * The sign-in screen: e-mail (or phone number) and password, or a code sent by SMS. The core
 * answers a sign-in with a web-login event; success goes home.
 */
public class LoginActivity extends ZMActivity implements View.OnClickListener {
    /**
     * True when the user was signed out; onCreate then shows the signed-out notice in the error
     * line.
     */
    public static final String EXTRA_FROM_LOGOFF = "fromLogoff";

    private EditText edtUserName;
    private EditText edtPassword;
    private TextView txtError;
    /**
     * Stays -1 until sign in is pressed here, then 100; the error lookup receives whichever value
     * is current when a result comes in.
     */
    private int pendingLoginType = -1;

    private final PTUI.SimplePTUIListener ptuiListener = new PTUI.SimplePTUIListener() {
        @Override
        public void onPTAppEvent(int event, long result) {
            // Only event 0, the web-login result, is handled; every other event is ignored.
            if (event == 0) {
                onWebLogin(result);
            }
        }

        @Override
        public void onMultiFactorAuthRequest(@NonNull PTAppProtos.MultiFactorAuth mfa) {
            // The flag is set before the multi-factor screen starts.
            PTUI.getInstance().setmIsInMFA(true);
            ZmMultiFactorAuthActivity.start(LoginActivity.this, mfa);
        }
    };

    /**
     * Opens the sign-in screen; clearTop drops the screens above an earlier one, fromLogoff tells
     * it that the user was signed out.
     */
    public static void show(@Nullable Context context, boolean clearTop, boolean fromLogoff) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_FROM_LOGOFF, fromLogoff);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // A context that is not a ZMActivity gets NEW_TASK so startActivity works from it.
        if (!(context instanceof ZMActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** After an automatic sign-out, or from a web page that asked for a sign-in. */
    public static void show(@Nullable Context context, boolean clearTop, @Nullable AutoLogoffChecker.AutoLogoffInfo info) {
        // Any non-null info counts as a sign-out; its contents are not read.
        show(context, clearTop, info != null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_activity_login);
        edtUserName = findViewById(R.id.edtUserName);
        edtPassword = findViewById(R.id.edtPassword);
        txtError = findViewById(R.id.txtLoginError);
        findViewById(R.id.btnSignIn).setOnClickListener(this);
        findViewById(R.id.btnLoginSms).setOnClickListener(this);
        findViewById(R.id.btnForgotPassword).setOnClickListener(this);
        View btnLoginSso = findViewById(R.id.btnLoginSso);
        btnLoginSso.setOnClickListener(this);
        // The SSO button is hidden unless the policy allows SSO sign-in.
        btnLoginSso.setVisibility(PolicyUiHelper.isSsoLoginEnabled(this) ? View.VISIBLE : View.GONE);
        // The same "email" key is written on each attempt in onClickSignIn, so the field holds the
        // last account tried, even one that failed.
        String email = PreferenceUtil.readStringValue("email", null);
        if (email != null) {
            edtUserName.setText(email);
        }
        if (getIntent().getBooleanExtra(EXTRA_FROM_LOGOFF, false)) {
            showError(getString(R.string.zm_msg_signed_out));
        }
        // Registered after the views exist, since events update them; paired with removal in
        // onDestroy so results stop reaching a destroyed screen.
        PTUI.getInstance().addPTUIListener(ptuiListener);
    }

    @Override
    protected void onDestroy() {
        PTUI.getInstance().removePTUIListener(ptuiListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSignIn) {
            onClickSignIn();
        } else if (id == R.id.btnLoginSms) {
            ZmSmsLoginActivity.start(this);
        } else if (id == R.id.btnLoginSso) {
            SsoLoginFragment.show(this);
        } else if (id == R.id.btnForgotPassword) {
            ForgetPasswordActivity.startForgetPassword(this);
        }
    }

    private void onClickSignIn() {
        String account = edtUserName.getText().toString().trim();
        byte[] password = LoginHelper.getEditTextBytes(edtPassword);
        // The account is trimmed, so an all-blank entry counts as empty; a null password byte
        // array counts as missing.
        if (ZmStringUtils.isEmptyOrNull(account) || password == null) {
            showError(getString(R.string.zm_msg_login_enter_account));
            return;
        }
        // Clears any earlier notice before the new attempt.
        txtError.setVisibility(View.GONE);
        PreferenceUtil.saveStringValue("email", account);
        pendingLoginType = 100;
        int ret = LoginHelper.loginWithAccount(account, password, true);
        // Zero means the request went out and the result comes later through onWebLogin.
        if (ret != 0) {
            LoginFailedDialog.showLoginFailed(this, LoginHelper.getLoginErrorMessage(this, ret, pendingLoginType));
        }
    }

    private void onWebLogin(long result) {
        // Zero is success; every other code is mapped to a message using pendingLoginType.
        if (result == 0) {
            LoginHelper.returnToIMActivity(this, false);
        } else {
            LoginFailedDialog.showLoginFailed(this, LoginHelper.getLoginErrorMessage(this, result, pendingLoginType));
        }
    }

    private void showError(@NonNull String message) {
        txtError.setText(message);
        txtError.setVisibility(View.VISIBLE);
    }
}
