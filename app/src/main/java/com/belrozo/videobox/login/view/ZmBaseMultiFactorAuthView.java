package com.belrozo.videobox.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.login.ZmMultiFactorAuthActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * What every multi-factor sign-in screen keeps: the factors the account has set, the one in use
 * (verifyMode: 1 auth app, 2 SMS, 3 phone call, 4 recovery code) and the token that the entered
 * code is confirmed against.
 */
public abstract class ZmBaseMultiFactorAuthView extends FrameLayout {

    @Nullable
    protected PTAppProtos.MultiFactorAuth multiFactorAuth;
    protected int verifyMode;
    protected boolean isSmsSet;
    protected boolean isPhoneSet;
    protected boolean isAuthAppSet;
    protected boolean isRecoveryCodeSet;
    /** More than one other factor is set, so "other options" offers a choice. */
    protected boolean showOtherOptions;
    @Nullable
    protected String token;
    @Nullable
    protected String phoneNumber;

    public ZmBaseMultiFactorAuthView(@NonNull Context context, @NonNull PTAppProtos.MultiFactorAuth multiFactorAuth) {
        super(context);
        this.multiFactorAuth = multiFactorAuth;
        isSmsSet = multiFactorAuth.getSmsSet();
        isPhoneSet = multiFactorAuth.getPhoneSet();
        isAuthAppSet = multiFactorAuth.getAuthAppSet();
        isRecoveryCodeSet = multiFactorAuth.getRecoveryCodeSet();
        token = multiFactorAuth.getToken();
        phoneNumber = multiFactorAuth.getPhoneNumber();
    }

    public ZmBaseMultiFactorAuthView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the screen of the factor toType. */
    public void onAuthTypeChanged(int toType) {
        verifyMode = toType;
    }

    /** Asks the core to send a code by SMS (2) or phone call (3), then waits for it on the code screen. */
    protected void requestVerifyMode(int mode) {
        verifyMode = mode;
        PTApp.getInstance().requestMultiFactorAuthCode(token, mode);
        Context context = getContext();
        if (context instanceof ZmMultiFactorAuthActivity) {
            ((ZmMultiFactorAuthActivity) context).setVerifyMode(mode);
        }
    }

    /** Shows the views of verifyMode. */
    public abstract void updateViewState();
}
