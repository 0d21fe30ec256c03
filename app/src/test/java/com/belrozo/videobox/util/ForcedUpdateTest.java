/*
 * One test sets the download URL on NativeCore, writes a package file in the app's downloads
 * folder, and starts the join-failed screen with a forced-update failure. The prompt's message is
 * checked and Update is clicked. The update manager must then be installing, with an install
 * intent for a package-archive type served through the app's content provider. The @After method
 * clears both update singletons by reflection so they do not carry over to the next test.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.belrozo.videobox.JoinMeetingFailActivity;
import com.belrozo.videobox.broadcast.session.FullJmfParam;
import com.belrozo.videobox.mainboard.NativeCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import us.zoom.proguard.AppUpdateDownloader;
import us.zoom.proguard.AppUpdateManager;
import us.zoom.videomeetings.R;

/**
 * Forced update: a meeting refuses this version (reason 10); the prompt's Update takes the
 * package the service names, already downloaded here, to the installer through the app's file
 * provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void forgetTheUpdate() {
        // The update's state is kept for the process.
        ReflectionHelpers.setStaticField(AppUpdateManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppUpdateDownloader.class, "instance", null);
    }

    @Test
    public void tooOldForTheMeetingOffersTheUpdateAndInstallsIt() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        NativeCore.packageDownloadUrl = "http://localhost/videobox.apk";
        // The file sits in the app's external downloads directory, named after the package with an
        // .apk suffix, and the test expects it to count as the downloaded update.
        File downloaded = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), app.getPackageName() + ".apk");
        try (FileOutputStream out = new FileOutputStream(downloaded)) {
            // These four bytes make the file exist and be non-empty.
            out.write(new byte[] {'P', 'K', 3, 4});
        }

        // The failure parameter carries reason 10. The intent this starts is then taken from the
        // recorded starts and built into the screen.
        JoinMeetingFailActivity.showJoinFailed(app, "joinFail", new FullJmfParam(false, 10, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        JoinMeetingFailActivity screen = Robolectric.buildActivity(JoinMeetingFailActivity.class, intent).setup().get();
        // Idling the main looper lets the screen show its dialog before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.zm_msg_conffail_needupdate_confirm),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());

        // The positive button is Update.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The manager must reach the installing state right after the click and idle, with no
        // download run in the test.
        assertEquals(AppUpdateManager.STATE_INSTALLING, AppUpdateManager.getInstance(app).getStatus());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        // The archive type, the content scheme and the authority from zm_app_provider together
        // show the file was handed to the installer through the provider instead of as a file
        // path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getString(R.string.zm_app_provider), install.getData().getAuthority());
    }
}
