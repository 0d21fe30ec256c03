package com.belrozo.videobox.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.PipViewModel2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import us.zoom.videomeetings.R;

/**
 * Sharing from the meeting screen's share sheet: the chosen content shows in the share view while the core
 * holds my share, and the toolbar's stop button ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
    }

    @Test
    public void shareAnImageFromTheSheetThenStop() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        // A gallery app that picks images.
        shadowOf(conf.getPackageManager()).addActivityIfNotPresent(new ComponentName("org.gallery", "org.gallery.Pick"));
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(conf.getPackageManager()).addIntentFilterForActivity(new ComponentName("org.gallery", "org.gallery.Pick"), pick);
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        chooseFromShareSheet(conf, R.string.zm_btn_share_image);
        Intent picker = shadowOf(conf).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        File image = new File(conf.getCacheDir(), "slide.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(conf).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        settle();

        // The core holds my share; the meeting's share model stops it, as the toolbar's stop button does.
        ShareSessionMgr core = ConfInstMgr.getInstance().getDefaultConfInst().getShareObj();
        assertEquals(2, core.getShareStatus());
        ((PipViewModel2) ConfViewModelProvider.getInstance().getViewModel(conf, ShareSessionModel.class.getName()))
                .stopShare();
        settle();
        assertEquals(0, core.getShareStatus());
    }

    private ConfActivityNormal joinMeeting() throws InterruptedException {
        ConfActivityNormal conf = screen.join();
        settle();
        return conf;
    }

    /** Opens the share sheet with the toolbar's Share button and taps the row with the given label. */
    private void chooseFromShareSheet(ConfActivityNormal conf, int label) throws InterruptedException {
        View video = conf.findViewById(R.id.videoView);
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        conf.findViewById(R.id.btnShare).performClick();
        settle();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                conf.getSupportFragmentManager().findFragmentByTag("ZmNewShareActionSheet");
        RecyclerView list = sheet.requireDialog().findViewById(R.id.menu_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        String text = conf.getString(label);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (containsText(row, text)) {
                row.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no share-sheet row " + text);
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the main looper while background work (loading the picked file) finishes. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }
}
