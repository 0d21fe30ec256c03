/*
 * Signs in through LoginActivity and opens IMActivity on its last tab. It signs out through the
 * confirmation dialog, then checks the signed-in state, the home screen finishing and a
 * LoginActivity start. The PTApp singleton carries the signed-in state from one screen to the
 * next, so the steps must run in this order.
 */
package com.belrozo.videobox.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.LoginActivity;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.videomeetings.R;

/**
 * Signing out from the settings: the confirmation signs the user out and the sign-in screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void confirmedSignOutLeadsBackToSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("bob@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSignIn).performClick();
        // The final signed-out check proves something only if the user was signed in first.
        assertTrue(PTApp.getInstance().isWebSignedOn());

        IMActivity home = Robolectric.buildActivity(IMActivity.class).setup().visible().get();
        ViewGroup tabs = home.findViewById(R.id.panelTabBar);
        // The tab bar's last child is taken as the settings tab, so this depends on the order of
        // the tabs.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.optionSignOut).performClick();
        ShadowLooper.idleMainLooper();
        // getLatestDialog returns the most recently shown dialog, which here is the sign-out
        // confirmation.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(PTApp.getInstance().isWebSignedOn());
        assertTrue(home.isFinishing());
        // Started intents queue on the application's shadow. The loop pops them until one targets
        // LoginActivity and skips any others started on the way. If the queue runs out, next ends
        // as null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
