/*
 * Runs the start screens in Robolectric: the launcher, welcome, login and home activities are each
 * built from the intent the previous one started, which nextStarted takes off that activity's
 * shadow queue. The first test prints every visible text of the welcome screen, gathered by
 * collectText, and draws its view tree into a PNG with saveScreenshot; native graphics mode lets
 * that drawing produce real pixels. The sign-in state carries from the login screen to a later
 * launcher, which then picks home instead of welcome.
 */
package com.belrozo.videobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import us.zoom.videomeetings.R;

/**
 * The program's start: the launcher sends a signed-out user to the welcome screen (join a meeting,
 * or sign in), and signing in leads to the home screen; Join a Meeting's dialog closes on its Cancel, scrolled
 * to below the message that the number is missing. Run alone it is also the start command: it
 * prints the first screen's text and saves its picture to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    private static Intent nextStarted(Activity activity) {
        // Takes the next plain startActivity intent off the activity's shadow queue and fails the
        // test if there is none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    @Test
    public void launcherSendsSignedOutUserToWelcome() throws IOException {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = nextStarted(launcher);
        // This test signs nobody in, so the launcher starts the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        // visible() attaches and lays out the window, which gives the decor view a size for the
        // screenshot.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().visible().get();
        View root = welcome.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("First screen (" + welcome.getClass().getSimpleName() + "):\n" + text);
        saveScreenshot(root, new File("target/start-screen.png"));
        // The text gathered for the printout must contain the Join a Meeting label, so the
        // printout and this check cover the same views.
        assertTrue(text.toString().contains(welcome.getString(R.string.zm_btn_join_meeting)));
        welcome.findViewById(R.id.btnLogin).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void signInLeadsHomeWithTheTabs() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        login.findViewById(R.id.btnSignIn).performClick();
        // Sign-in work posted to the main looper runs before the sign-in state and the next screen
        // are checked.
        ShadowLooper.idleMainLooper();

        assertTrue(PTApp.getInstance().isWebSignedOn());
        Intent next = nextStarted(login);
        assertEquals(IMActivity.class.getName(), next.getComponent().getClassName());

        IMActivity home = Robolectric.buildActivity(IMActivity.class, next).setup().get();
        ViewGroup tabs = home.findViewById(R.id.panelTabBar);
        assertEquals(home.getString(R.string.zm_tab_home), ((TextView) tabs.getChildAt(0)).getText().toString());

        // A new launcher, built while the user is signed on, starts the home screen instead of
        // welcome.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(IMActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void signInWithoutPasswordStaysAndTells() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText("alice@example.com");
        login.findViewById(R.id.btnSignIn).performClick();
        ShadowLooper.idleMainLooper();

        TextView error = login.findViewById(R.id.txtLoginError);
        // Without a password the login screen shows the enter-account message and starts no
        // screen.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(login.getString(R.string.zm_msg_login_enter_account), error.getText().toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void joinAMeetingCancelsBelowItsError() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, nextStarted(launcher)).setup().visible().get();
        Finger.tapWhereItShows(welcome.findViewById(R.id.btnJoinConf));
        View join = welcome.getSupportFragmentManager().findFragmentByTag("ZmJoinConfDialogFragment").requireView();
        // Join with no meeting number: the dialog says what is missing.
        Finger.tapWhereItShows(join.findViewById(R.id.btnJoin));
        assertTrue(join.findViewById(R.id.txtJoinError).isShown());
        // A number too long for a meeting: the dialog stays and nothing starts.
        ((EditText) join.findViewById(R.id.edtConfNumber)).setText("12345678901234567890");
        ((EditText) join.findViewById(R.id.edtScreenName)).setText("Ann Lee");
        Finger.tapWhereItShows(join.findViewById(R.id.btnJoin));
        assertTrue(join.findViewById(R.id.txtJoinError).isShown());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // The user scrolls the dialog to Cancel and taps it: the dialog closes.
        View cancel = join.findViewById(R.id.btnCancel);
        // With immediate set to true the parents are asked to scroll at once, so Cancel is in view
        // when it is tapped.
        cancel.requestRectangleOnScreen(new Rect(0, 0, cancel.getWidth(), cancel.getHeight()), true);
        Finger.tapWhereItShows(cancel);
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag("ZmJoinConfDialogFragment"));
    }

    private static void collectText(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE is skipped along with all its children, so hidden text
        // never reaches the printout.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty text falls back to the hint, so empty input fields print their placeholder;
            // a view with neither adds no line.
            CharSequence s = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (s != null && s.length() > 0) {
                out.append(s).append('\n');
            }
        }
        // Children are visited in order, depth first, so the lines follow the order of the layout
        // tree.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }

    private static void saveScreenshot(View root, File file) throws IOException {
        // A root that has not been laid out has a width or height of 0; the bitmap then falls back
        // to 480 by 800 so createBitmap gets positive sizes.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent folder, target here, is created if it is missing. The file is then written as
        // a PNG, and try-with-resources closes the stream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
