/*
 * Sets up the application and the PT core before each test. The test then goes from the sign-in
 * screen's forgot-password button to ForgetPasswordActivity, sends an address and checks the
 * confirmation text.
 */
package com.belrozo.videobox.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.ForgetPasswordActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.VideoBoxApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

/**
 * A forgotten password: from the sign-in screen, the reset link is sent to the address given.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Before
    public void startCore() {
        // Runs before each test, so both screens find the application initialised for the PT
        // process and the mainboard started.
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, SdkModeHelper.PROCESS_PT);
        VideoBoxApplication.getNonNullInstance().initPTMainboard();
    }

    @Test
    public void forgotPasswordSendsTheResetLink() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnForgotPassword).performClick();
        // The started intent is passed unchanged when building the next activity, so any extras
        // the sign-in screen added reach the reset screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        // Posted startup work finishes before the address is typed.
        ShadowLooper.idleMainLooper();
        ((EditText) screen.findViewById(R.id.edtEmail)).setText("alice@example.com");
        screen.findViewById(R.id.btnSend).performClick();
        TextView result = screen.findViewById(R.id.txtResult);
        // The expected text is built from the same format resource and address, so the check holds
        // whatever the string's wording.
        assertEquals(screen.getString(R.string.zm_msg_reset_password_sent, "alice@example.com"), result.getText().toString());
    }
}
