package com.belrozo.videobox.login;

import androidx.annotation.NonNull;

import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.WelcomeActivity;

import us.zoom.androidlib.app.ZMActivity;

/**
 * When a sign-in succeeds, the other sign-in screens still open under the one that finished it
 * are closed, so that back from home does not lead to them.
 */
public class LoginFinishHelper {
    private LoginFinishHelper() {
    }

    public static void onLoginFinished(@NonNull ZMActivity finishing) {
        for (int i = ZMActivity.getInProcessActivityCountInStack() - 1; i >= 0; i--) {
            ZMActivity activity = ZMActivity.getInProcessActivityInStackAt(i);
            if (activity == null || activity == finishing) {
                continue;
            }
            if (activity instanceof WelcomeActivity || activity instanceof LoginActivity
                    || activity instanceof ZmSmsLoginActivity || activity instanceof ZmMultiFactorAuthActivity) {
                activity.finish();
            }
        }
    }
}
