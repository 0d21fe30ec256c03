/*
 * Four sign-in paths, each starting from LoginActivity and following the screens it asks to start
 * by building each captured intent into the next activity. NativeCore's static tables set up each
 * case: mfaPhones for a second factor and lockedAccounts for a locked account. mfaCode exposes the
 * code sent by SMS. PTApp.isWebSignedOn is the signed-in check throughout.
 */
package com.belrozo.videobox.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

/**
 * Sign-in other than by e-mail and password alone: with a phone number; an account with a second
 * factor signs in with the code sent to its phone by SMS; a company account signs in on its
 * company's page (SSO), which sends the user back through the app's link; a locked (blocked)
 * account is told so and stays signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInMethodsTest {

    /**
     * Pops the activity's next started intent and fails with a message when none exists; each call
     * uses one intent up, so the order of calls matters.
     */
    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** Types the code into the six-box entry, a digit a keystroke. */
    private static void typeCode(View codeView, String code) {
        // The code view is treated as a group, and its first EditText child receives every digit.
        ViewGroup group = (ViewGroup) codeView;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText) {
                // setText replaces rather than appends, so the field sees one single-digit change
                // per character.
                for (char digit : code.toCharArray()) {
                    ((EditText) group.getChildAt(i)).setText(String.valueOf(digit));
                }
                // One idle after the last digit lets any check triggered by the full code run
                // before the caller asserts.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when the code view has no EditText child.
        throw new AssertionError("no code input");
    }

    @Test
    public void secondFactorBySmsCode() {
        NativeCore.ensureFresh();
        // A phone registered for this address makes the password alone not enough, so the sign-in
        // screen opens the multi-factor screen instead.
        NativeCore.mfaPhones.put("gus@example.com", "+1 555 0100");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("gus@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSignIn).performClick();
        // After the password step the user is still signed out.
        assertFalse(PTApp.getInstance().isWebSignedOn());

        Intent next = nextStarted(login);
        assertEquals(ZmMultiFactorAuthActivity.class.getName(), next.getComponent().getClassName());
        ZmMultiFactorAuthActivity mfa = Robolectric.buildActivity(ZmMultiFactorAuthActivity.class, next).setup().visible().get();
        mfa.findViewById(R.id.sendViaSMS).performClick();
        ShadowLooper.idleMainLooper();
        // Asking for the SMS makes the core record the code it sent, which the test reads instead
        // of a message.
        assertNotNull(NativeCore.mfaCode);

        // The wrong code always differs from the real one: "000000" when the real code is anything
        // else, and "111111" when it is "000000".
        typeCode(mfa.findViewById(R.id.verifyCode), NativeCore.mfaCode.equals("000000") ? "111111" : "000000");
        assertFalse(PTApp.getInstance().isWebSignedOn());
        // A wrong code leaves the user signed out and shows the invalid-code warning.
        assertEquals(View.VISIBLE, mfa.findViewById(R.id.invalidwarn).getVisibility());

        typeCode(mfa.findViewById(R.id.verifyCode), NativeCore.mfaCode);
        assertTrue(PTApp.getInstance().isWebSignedOn());
        // The expected display name is the part of the address before the @.
        assertEquals("gus", PTApp.getInstance().getMyName());
        assertEquals(IMActivity.class.getName(), nextStarted(mfa).getComponent().getClassName());
        assertTrue(mfa.isFinishing());
        // Both the multi-factor screen and the sign-in screen finish once the home screen starts.
        assertTrue(login.isFinishing());
    }

    @Test
    public void lockedAccountIsToldAndStaysSignedOut() {
        NativeCore.ensureFresh();
        // Listing the address as locked makes the core refuse the sign-in.
        NativeCore.lockedAccounts.add("ivy@example.com");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("ivy@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSignIn).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(PTApp.getInstance().isWebSignedOn());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's message must equal the locked-account string resource, read through the
        // platform's message view id.
        assertEquals(login.getString(R.string.zm_alert_account_locked),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No screen was started, so the user remains on the sign-in screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void phoneNumberSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone-number button leads to ZmSmsLoginActivity.
        login.findViewById(R.id.btnLoginSms).performClick();
        Intent next = nextStarted(login);
        assertEquals(ZmSmsLoginActivity.class.getName(), next.getComponent().getClassName());
        ZmSmsLoginActivity sms = Robolectric.buildActivity(ZmSmsLoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) sms.findViewById(R.id.edtNumber)).setText("5550123");
        ((EditText) sms.findViewById(R.id.edtPassword)).setText("secret");
        sms.findViewById(R.id.btnSignIn).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(PTApp.getInstance().isWebSignedOn());
        // The signed-in name ends with the number that was typed.
        assertTrue(PTApp.getInstance().getMyName().endsWith("5550123"));
        assertEquals(IMActivity.class.getName(), nextStarted(sms).getComponent().getClassName());
    }

    @Test
    public void ssoPageSignsInThroughTheLinkBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View sso = login.findViewById(R.id.btnLoginSso);
        // The SSO button must be visible before it is tapped.
        assertEquals(View.VISIBLE, sso.getVisibility());
        sso.performClick();
        // The intent the sign-in screen started opens the company-domain page in a SimpleActivity.
        SimpleActivity page = Robolectric.buildActivity(SimpleActivity.class, nextStarted(login)).setup().get();
        ((EditText) page.findViewById(R.id.edtDomain)).setText("acme");
        page.findViewById(R.id.btnContinue).performClick();

        // Continue opens an ACTION_VIEW intent whose host is the typed domain with example.com
        // added: "acme" gives "acme.example.com".
        Intent browser = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        Uri url = browser.getData();
        assertEquals("acme.example.com", url.getHost());

        // The company's page signs the user in and sends them back with the state it was opened with.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("zoomus://acme.example.com/sso?state="
                + url.getQueryParameter("state") + "&account=hal@acme.example.com"));
        // The link back reuses the outgoing URL's state value and is handed to JoinByURLActivity
        // as an incoming view intent.
        Robolectric.buildActivity(JoinByURLActivity.class, back).setup();
        ShadowLooper.idleMainLooper();

        assertTrue(PTApp.getInstance().isWebSignedOn());
        assertEquals("hal@acme.example.com", PTApp.getInstance().getCurrentUserProfile().getEmail());
        // The home screen is read from the sign-in screen's shadow, so finishing the SSO sign-in
        // is acted on by LoginActivity, not by JoinByURLActivity.
        assertEquals(IMActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
