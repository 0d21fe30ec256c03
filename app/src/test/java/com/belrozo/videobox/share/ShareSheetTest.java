package com.belrozo.videobox.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.annotate.AnnoContentView;
import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.AnnoEngine;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.videobox.Eye;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.JoinedMeetingScreen;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.MeetingEndMessageActivity;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.dialog.ShareWebviewDialog;
import com.belrozo.videobox.conference.ui.tip.LeaveMeetingTipFragment;
import com.belrozo.videobox.conference.ui.view.share.ZmNewShareView;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.share.ScreenShareMgr;
import com.belrozo.videobox.share.view.ShareCameraContentView;
import com.belrozo.videobox.share.ShareImageContentView;
import com.belrozo.videobox.share.model.ShareContentViewType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import us.zoom.videomeetings.R;

/**
 * Sharing from the meeting screen's share sheet: the chosen content (an image, the camera, the whiteboard, a web page)
 * shows in the share view of the share scene while the core holds my share, a tap on it shows or hides the toolbar,
 * whose stop button ends it, and that goes on when the phone turns; the screen is captured with its own floating toolbar, whose tools draw over it. Another participant's share shows in the
 * share scene, and the control it gives me is taken with the remote-control button. A PDF share starts, but its page can't be shown here: Robolectric's PdfRenderer can't open the file.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest {

    private final JoinedMeetingScreen screen = new JoinedMeetingScreen();

    @After
    public void closeScreenAndResetStaticState() throws ClassNotFoundException {
        screen.close();
        ShadowCamera.clearCameraInfo();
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

        // The core holds my share, and the share scene's view shows the picked image.
        ShareSessionMgr core = ConfInstMgr.getInstance().getDefaultConfInst().getShareObj();
        assertEquals(2, core.getShareStatus());
        ImageView shown = (ImageView) ((ViewGroup) sharedContent(conf, ShareContentViewType.IMAGE)).getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
        stopFromTheToolbar(conf);
    }

    @Test
    public void shareAPdfFromTheSheetThenStop() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        chooseFromShareSheet(conf, R.string.zm_btn_share_local_file);
        ShadowActivity.IntentForResult picker = shadowOf(conf).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        File pdf = new File(conf.getCacheDir(), "notes.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        shadowOf(conf).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        settle();

        // My share starts in the core and the meeting screen shows its share view (its pages need a PDF engine).
        assertEquals(2, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        ZmNewShareView shareView = conf.findViewById(R.id.mainFrameLayout).findViewById(R.id.shareView);
        assertEquals(View.VISIBLE, shareView.getVisibility());
        stopFromTheToolbar(conf);
    }

    @Test
    public void shareTheCameraFromTheSheetThenStop() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ConfActivityNormal conf = joinMeeting();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        chooseFromShareSheet(conf, R.string.zm_btn_share_camera_179638);
        assertEquals(2, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        assertTrue(sharedContent(conf, ShareContentViewType.Camera) instanceof ShareCameraContentView);
        // The camera's preview has no drawing button.
        showToolbar(conf);
        assertFalse(conf.findViewById(R.id.btnDrawing).isShown());
        stopFromTheToolbar(conf);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareTheWhiteboardFromTheSheetThenStop() throws Exception {
        ConfActivityNormal conf = joinMeeting();

        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        assertEquals(2, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        // The whiteboard is a blank white page to annotate on.
        View page = sharedContent(conf, ShareContentViewType.WhiteBoard);
        assertEquals(Color.WHITE, ((ColorDrawable) page.getBackground()).getColor());
        assertNull(((BitmapDrawable) ((ImageView) ((ViewGroup) page).getChildAt(0)).getDrawable()).getBitmap());
        // A tap on the drawing button, which shows with the toolbar and clear of it, turns the drawing layer over the
        // page on, and the button makes way for it.
        showToolbar(conf);
        View drawing = conf.findViewById(R.id.btnDrawing);
        assertEquals(View.VISIBLE, drawing.getVisibility());
        Finger.tapWhereItShows(drawing);
        ViewGroup container = ((View) page.getParent()).findViewById(R.id.shareContainer);
        View layer = container.getChildAt(container.getChildCount() - 1);
        assertTrue(layer instanceof AnnoDrawingView);
        assertEquals(View.GONE, drawing.getVisibility());
        // A stroke on the layer is drawn with the pen and reaches the annotation engine; it shows in red on the white page.
        settle();
        stroke(layer, 20, 20, 80, 80);
        assertEquals(1, AnnoEngine.strokes.size());
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_PEN.ordinal(), AnnoEngine.strokes.get(0).tool);
        settle();
        Bitmap drawn = ((AnnoContentView) layer.findViewById(R.id.annoContentView)).getContentBitmap();
        assertEquals(Color.WHITE, drawn.getPixel(200, 20));
        assertEquals(Color.rgb(255, 25, 25), drawn.getPixel(50, 50));
        stopFromTheToolbar(conf);
        // The page shows the meeting as before the share: once the toolbar has hidden, a tap on it brings it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(conf.findViewById(R.id.btnShare).isShown());
        Finger.tapWhereItShows(conf.findViewById(R.id.mainFrameLayout));
        assertTrue(conf.findViewById(R.id.btnShare).isShown());

        // A new whiteboard starts empty: its first stroke doesn't bring the earlier one back.
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnDrawing));
        container = (ViewGroup) sharedContent(conf, ShareContentViewType.WhiteBoard).getParent();
        layer = container.getChildAt(container.getChildCount() - 1);
        settle();
        stroke(layer, 150, 150, 200, 200);
        settle();
        drawn = ((AnnoContentView) layer.findViewById(R.id.annoContentView)).getContentBitmap();
        assertEquals(Color.WHITE, drawn.getPixel(50, 50));
    }

    @Test
    public void aWhiteboardAfterAnEndedMeetingFillsThePageAndTakesStrokes() throws Exception {
        // The host ends a meeting as the user does: END MEETING, End meeting, then OK on the message.
        ConfActivityNormal conf = screen.start();
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.topbar).findViewById(R.id.btnLeave));
        Finger.tapWhereItShows(((LeaveMeetingTipFragment) conf.getSupportFragmentManager()
                .findFragmentByTag(LeaveMeetingTipFragment.LEAVE_TIP_TAG)).getTip().findViewById(R.id.btnEndMeeting));
        Robolectric.buildActivity(MeetingEndMessageActivity.class,
                shadowOf(conf.getApplication()).getNextStartedActivity()).setup();
        Finger.tapWhereItShows(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        screen.close();

        // The next meeting's whiteboard fills page 1, a tap at its middle brings Stop Share, and a stroke reaches the engine.
        conf = screen.start();
        settle();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        View page = sharedContent(conf, ShareContentViewType.WhiteBoard);
        View window = conf.getWindow().getDecorView();
        assertEquals(window.getWidth(), page.getWidth());
        assertEquals(window.getHeight(), page.getHeight());
        Finger.tapWhereItShows(page);
        Finger.tapWhereItShows(page);
        assertTrue(conf.findViewById(R.id.btnStopShare).isShown());
        Finger.tapWhereItShows(conf.findViewById(R.id.btnDrawing));
        ViewGroup container = (ViewGroup) page.getParent();
        stroke(container.getChildAt(container.getChildCount() - 1), 20, 20, 80, 80);
        assertEquals(1, AnnoEngine.strokes.size());
    }

    @Test
    public void closeOnTheDrawingLayerEndsDrawingSoATapBringsTheToolbarBack() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnDrawing));
        View page = sharedContent(conf, ShareContentViewType.WhiteBoard);
        ViewGroup container = (ViewGroup) page.getParent();
        View layer = container.getChildAt(container.getChildCount() - 1);
        settle();
        stroke(layer, 20, 20, 80, 80);
        assertEquals(1, AnnoEngine.strokes.size());
        // The bars still show as I start drawing: a touch on Close, clear of them, only ends the drawing.
        assertTrue(conf.findViewById(R.id.topbar).findViewById(R.id.btnLeave).isShown());
        Finger.tapWhereItShows(layer.findViewById(R.id.btnClose));
        assertFalse(conf.isFinishing());
        assertNull(conf.getSupportFragmentManager().findFragmentByTag(LeaveMeetingTipFragment.LEAVE_TIP_TAG));
        stroke(layer, 20, 20, 80, 80);
        assertEquals(1, AnnoEngine.strokes.size());
        // Drawing again, the toolbar hides while I draw; Close on the layer ends the drawing, keeping its stroke.
        Finger.tapWhereItShows(conf.findViewById(R.id.btnDrawing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(conf.findViewById(R.id.btnStopShare).isShown());
        Finger.tapWhereItShows(layer.findViewById(R.id.btnClose));
        stroke(layer, 20, 20, 80, 80);
        assertEquals(1, AnnoEngine.strokes.size());
        // A tap on the page brings the toolbar back, with the drawing button and Stop Share.
        Finger.tapWhereItShows(page);
        assertTrue(conf.findViewById(R.id.btnDrawing).isShown());
        stopFromTheToolbar(conf);
    }

    @Test
    public void aStrokeOnTheWhiteboardFollowsTheFingerRoundACornerAndEndsWhereItsTouchIsCancelled() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnDrawing));
        ViewGroup container = (ViewGroup) sharedContent(conf, ShareContentViewType.WhiteBoard).getParent();
        View layer = container.getChildAt(container.getChildCount() - 1);
        settle();
        // An L: down, along to the corner, then across to where the finger lifts.
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, 20, 120, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 120, 120, 0));
        assertEquals(1, AnnoEngine.strokes.size());
        float[] corner = AnnoEngine.strokes.get(0).points.get(1);
        assertEquals(20f, corner[0], 0f);
        assertEquals(120f, corner[1], 0f);
        // The system takes the touch away mid-stroke (a cancel instead of the lift): the stroke drawn so far ends there.
        now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, 80, 80, 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 80, 80, 0));
        assertEquals(2, AnnoEngine.strokes.size());
        stopFromTheToolbar(conf);
    }

    @Test
    public void shareAWebsiteAddressFromTheSheetThenStop() throws Exception {
        ConfActivityNormal conf = joinMeeting();

        chooseFromShareSheet(conf, R.string.zm_btn_share_url);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                conf.getSupportFragmentManager().findFragmentByTag(ShareWebviewDialog.class.getName());
        ((EditText) dialog.requireDialog().findViewById(R.id.inputurl)).setText("ftp://files.example.com/plan.pdf");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // An address of any scheme is shared as typed: the share view loads it in its page.
        assertEquals(2, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        WebView page = (WebView) ((ViewGroup) sharedContent(conf, ShareContentViewType.WebView)).getChildAt(0);
        assertEquals("ftp://files.example.com/plan.pdf", shadowOf(page).getLastLoadedUrl());
        stopFromTheToolbar(conf);
    }

    @Test
    public void aWebsiteAddressWithAPortAndNoSchemeIsOpenedOverHttp() throws Exception {
        ConfActivityNormal conf = joinMeeting();

        chooseFromShareSheet(conf, R.string.zm_btn_share_url);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                conf.getSupportFragmentManager().findFragmentByTag(ShareWebviewDialog.class.getName());
        ((EditText) dialog.requireDialog().findViewById(R.id.inputurl)).setText("localhost:8080/plan");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // A host and port without a scheme is taken as an http address, not as a scheme of its own.
        WebView page = (WebView) ((ViewGroup) sharedContent(conf, ShareContentViewType.WebView)).getChildAt(0);
        assertEquals("http://localhost:8080/plan", shadowOf(page).getLastLoadedUrl());
        stopFromTheToolbar(conf);
    }

    @Test
    public void aTapDuringMyWhiteboardShareShowsTheToolbarWithStopShare() throws Exception {
        ConfActivityNormal conf = screen.start();
        settle();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);

        // My share starts with the toolbar shown; a tap on the page hides it, another shows it again.
        View stop = conf.findViewById(R.id.btnStopShare);
        assertTrue(stop.isShown());
        View page = sharedContent(conf, ShareContentViewType.WhiteBoard);
        tap(page);
        assertFalse(stop.isShown());
        tap(page);
        assertTrue(stop.isShown());
        assertTrue(conf.findViewById(R.id.btnDrawing).isShown());
        stopFromTheToolbar(conf);
    }

    @Test
    public void aWhiteboardSharedAfterAStopOnTheVideoPageShows() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        // A tap on the page hides the toolbar, another shows it; the user drags to the next page (the video) and waits
        // there until the toolbar hides, and a tap brings it back for Stop Share.
        View page = sharedContent(conf, ShareContentViewType.WhiteBoard);
        Finger.tapWhereItShows(page);
        Finger.tapWhereItShows(page);
        toNextPage(conf);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(conf.findViewById(R.id.btnStopShare).isShown());
        Finger.tapWhereItShows(conf.findViewById(R.id.videoView));
        Finger.tapWhereItShows(conf.findViewById(R.id.btnStopShare));
        settle();
        assertEquals(0, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());

        // A new whiteboard shows on the main page.
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        assertTrue(sharedContent(conf, ShareContentViewType.WhiteBoard).isShown());
    }

    @Test
    public void aWhiteboardSharedFromTheGalleryPageShows() throws Exception {
        ConfActivityNormal conf = screen.start();
        NativeCore.addParticipant("Bob");
        settle();
        toNextPage(conf);
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        // The pages go to the main page, which shows my whiteboard.
        Finger.assertShowsWhole(sharedContent(conf, ShareContentViewType.WhiteBoard));
    }

    @Test
    public void aTapOnTheGalleryPageDuringMyShareShowsTheToolbar() throws Exception {
        ConfActivityNormal conf = screen.start();
        settle();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        // On the gallery page, once the toolbar has hidden, a tap where the gallery shows brings it back.
        toNextPage(conf);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(conf.findViewById(R.id.btnStopShare).isShown());
        Finger.tapWhereItShows(conf.findViewById(R.id.galleryViewPager));
        assertTrue(conf.findViewById(R.id.btnStopShare).isShown());
    }

    @Test
    public void myShareGoesOnWhenThePhoneTurns() throws Exception {
        ConfActivityNormal conf = screen.start();
        settle();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);

        // The meeting screen takes the turn itself: the same screen, now landscape, still shows my share.
        assertSame(conf, screen.turn());
        settle();
        assertEquals(2, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        View window = conf.getWindow().getDecorView();
        View page = sharedContent(conf, ShareContentViewType.WhiteBoard);
        assertTrue(page.isShown());
        assertEquals(window.getWidth(), page.getWidth());
        // Alone, on the next page, Switch to Share shows with the toolbar, and a tap on it goes back to my share's page.
        showToolbar(conf);
        toNextPage(conf);
        ViewPager pages = conf.findViewById(R.id.videoView);
        assertEquals(2, pages.getCurrentItem());
        Finger.tapWhereItShows(conf.findViewById(R.id.btnSwitchToShare));
        settle();
        assertEquals(1, pages.getCurrentItem());
        Finger.assertShowsWhole(sharedContent(conf, ShareContentViewType.WhiteBoard));
    }

    @Test
    public void switchToShareBringsBobsShareBackFromTheGalleryPage() throws Exception {
        ConfActivityNormal conf = screen.start();
        long bob = NativeCore.addParticipant("Bob");
        settle();
        toNextPage(conf);
        // Bob shares: the pages go to his share; back on the gallery page, Switch to Share shows with the toolbar.
        NativeCore.shareFrom(bob);
        settle();
        toNextPage(conf);
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnSwitchToShare));
        settle();
        Finger.assertShowsWhole(conf.findViewById(R.id.mainFrameLayout).findViewById(R.id.shareVideoView));
        // To the gallery page and back: his share shows again.
        toNextPage(conf);
        toPreviousPage(conf);
        Finger.assertShowsWhole(conf.findViewById(R.id.mainFrameLayout).findViewById(R.id.shareVideoView));
    }

    @Test
    public void switchToShareGoesOnceMyShareShows() throws Exception {
        ConfActivityNormal conf = screen.start();
        settle();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        toNextPage(conf);
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnSwitchToShare));
        settle();
        // My whiteboard shows with the toolbar, which keeps Stop Share, and no Switch to Share over it.
        assertTrue(sharedContent(conf, ShareContentViewType.WhiteBoard).isShown());
        assertTrue(conf.findViewById(R.id.btnStopShare).isShown());
        assertFalse(conf.findViewById(R.id.btnSwitchToShare).isShown());
    }

    @Test
    public void myShareShowsAgainAfterASwipeBackFromTheGalleryPage() throws Exception {
        ConfActivityNormal conf = screen.start();
        NativeCore.addParticipant("Bob");
        settle();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        // To the gallery page and back: the main page shows my whiteboard again.
        toNextPage(conf);
        toPreviousPage(conf);
        assertEquals(1, ((ViewPager) conf.findViewById(R.id.videoView)).getCurrentItem());
        Finger.assertShowsWhole(sharedContent(conf, ShareContentViewType.WhiteBoard));
    }

    @Test
    public void switchToShareAfterATurnOnTheGalleryPageShowsMyShare() throws Exception {
        ConfActivityNormal conf = screen.start();
        NativeCore.addParticipant("Bob");
        settle();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        // Turned on the gallery page, Switch to Share goes back to my whiteboard, whole on the turned screen.
        toNextPage(conf);
        screen.turn();
        settle();
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnSwitchToShare));
        settle();
        Finger.assertShowsWhole(sharedContent(conf, ShareContentViewType.WhiteBoard));
    }

    @Test
    public void myShareStaysOnTheMainPageWhenAScreenReaderMovesThePages() throws Exception {
        ConfActivityNormal conf = screen.start();
        NativeCore.addParticipant("Bob");
        settle();
        chooseFromShareSheet(conf, R.string.zm_btn_share_whiteboard);
        // The pages moved without a finger, as a screen reader moves them: to the gallery page and back, my whiteboard shows.
        ViewPager pages = conf.findViewById(R.id.videoView);
        pages.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        settle();
        assertEquals(2, pages.getCurrentItem());
        pages.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);
        settle();
        assertEquals(1, pages.getCurrentItem());
        Finger.assertShowsWhole(sharedContent(conf, ShareContentViewType.WhiteBoard));
        // Forward again, Switch to Share brings it back.
        pages.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        settle();
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnSwitchToShare));
        settle();
        assertEquals(1, pages.getCurrentItem());
        Finger.assertShowsWhole(sharedContent(conf, ShareContentViewType.WhiteBoard));
    }

    @Test
    public void shareTheScreenFromTheSheetThenStopFromItsToolbar() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        shadowOf(conf.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent capture = ((MediaProjectionManager) conf.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        shadowOf(conf.getPackageManager()).addActivityIfNotPresent(capture.getComponent());

        chooseFromShareSheet(conf, R.string.zm_btn_share_screen);
        ShadowActivity.IntentForResult asked = shadowOf(conf).getNextStartedActivityForResult();
        assertEquals(1013, asked.requestCode);
        // The system's capture screen hands back the projection it granted.
        Bundle granted = new Bundle();
        granted.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        shadowOf(conf).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtras(granted));
        settle();
        asked = shadowOf(conf).getNextStartedActivityForResult();
        assertEquals(1020, asked.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(conf).receiveResult(asked.intent, Activity.RESULT_OK, null);
        settle();

        assertEquals(2, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        assertTrue(ScreenShareMgr.getInstance().isSharing());
        Object floating = ReflectionHelpers.getField(ScreenShareMgr.getInstance(), "mToolbar");
        View toolbar = ReflectionHelpers.getField(floating, "mToolbar");
        assertTrue(toolbar.isAttachedToWindow());
        // Annotate, Pen: a stroke on the layer over the screen reaches the annotation engine.
        toolbar.findViewById(R.id.btnAnnotate).performClick();
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.panelAnnoTools).getVisibility());
        toolbar.findViewById(R.id.btnPen).performClick();
        View overlay = ReflectionHelpers.getField(ReflectionHelpers.getField(floating, "mAnnoViewMgr"), "mInputView");
        stroke(overlay, 20, 20, 80, 80);
        assertEquals(1, AnnoEngine.strokes.size());
        toolbar.findViewById(R.id.btnStopShare).performClick();
        settle();
        assertEquals(0, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        assertFalse(ScreenShareMgr.getInstance().isSharing());
    }

    @Test
    public void anotherParticipantsShareShowsAndItsControlIsTaken() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        long bob = NativeCore.addParticipant("Bob");
        NativeCore.shareFrom(bob);
        settle();
        assertEquals(3, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        // Bob's share fills the page, and the thumbnail of Bob shows whole over it.
        View page = conf.findViewById(R.id.mainFrameLayout);
        View share = page.findViewById(R.id.shareVideoView);
        assertTrue(share.isShown());
        assertEquals(page.getHeight(), share.getHeight());
        View thumbnail = page.findViewById(R.id.thumbnailRenderView);
        Rect shown = new Rect();
        assertTrue(thumbnail.isShown() && thumbnail.getGlobalVisibleRect(shown));
        assertEquals(thumbnail.getWidth() * thumbnail.getHeight(), shown.width() * shown.height());
        // A tap on Bob's share shows the toolbar, without my drawing button.
        Finger.tapWhereItShows(share);
        assertTrue(conf.findViewById(R.id.btnShare).isShown());
        assertFalse(page.findViewById(R.id.btnDrawing).isShown());

        NativeCore.grantRemoteControl();
        settle();
        assertEquals(View.VISIBLE, conf.findViewById(R.id.dynamicRcfloat).getVisibility());
        assertEquals(View.INVISIBLE, conf.findViewById(R.id.rc_keyboard).getVisibility());
        conf.findViewById(R.id.rc_control).performClick();
        settle();
        assertTrue(NativeCore.remoteControlling);
        assertEquals(View.VISIBLE, conf.findViewById(R.id.rc_keyboard).getVisibility());
    }

    @Test
    public void tapsOnAControlledShareReachTheSharersScreen() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        NativeCore.shareFrom(NativeCore.addParticipant("Bob"), 1024, 768);
        settle();
        NativeCore.grantRemoteControl();
        settle();
        Finger.tapWhereItShows(conf.findViewById(R.id.rc_control));
        settle();
        // Bob's 4:3 screen fills the width of his share's view, centred in its height.
        View share = conf.findViewById(R.id.mainFrameLayout).findViewById(R.id.shareVideoView);
        int[] at = new int[2];
        share.getLocationInWindow(at);
        float scale = share.getWidth() / 1024f;
        int top = at[1] + (share.getHeight() - (int) (768 * scale)) / 2;
        View pointer = conf.findViewById(R.id.imgRcMouse);
        int[][] taps = {{150, 300}, {220, 120}};
        for (int i = 0; i < taps.length; i++) {
            int x = taps[i][0];
            int y = taps[i][1];
            stroke(conf.getWindow().getDecorView(), x, y, x, y);
            settle();
            // The pointer moves to the tap, and the core gets it at the matching point of Bob's screen.
            int[] pointerAt = new int[2];
            pointer.getLocationInWindow(pointerAt);
            assertEquals(x + "," + y, pointerAt[0] + "," + pointerAt[1]);
            int[] onScreen = NativeCore.remoteControlTaps.get(i);
            assertEquals((int) ((x - at[0]) / scale) + "," + (int) ((y - top) / scale), onScreen[0] + "," + onScreen[1]);
        }
        assertEquals(2, NativeCore.remoteControlTaps.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStrokeDrawsOnBobsShareWhileHeAllowsAnnotationAndEndsWithIt() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        NativeCore.sharerAllowsAnnotation = true;
        NativeCore.shareFrom(NativeCore.addParticipant("Bob"));
        settle();
        // A tap on Bob's share shows the toolbar with the drawing button, whose tap turns the drawing layer on.
        View page = conf.findViewById(R.id.mainFrameLayout);
        View share = page.findViewById(R.id.shareVideoView);
        int seen = Eye.colourAtCentre(share);
        Finger.tapWhereItShows(share);
        Finger.tapWhereItShows(page.findViewById(R.id.btnDrawing));
        ViewGroup container = page.findViewById(R.id.shareView).findViewById(R.id.shareContainer);
        View layer = container.getChildAt(container.getChildCount() - 1);
        assertTrue(layer instanceof AnnoDrawingView && layer.isShown());
        settle();
        // A stroke on it reaches the annotation of his share; away from it, his share shows through the layer as before.
        stroke(layer, 20, 20, 80, 80);
        assertEquals(1, AnnoEngine.strokes.size());
        settle();
        assertEquals(seen, Eye.colourAtCentre(share));
        // Bob disallows it: the drawing ends, with its strokes; the toolbar has no drawing button, a finger draws nothing.
        NativeCore.setSharerAllowsAnnotation(false);
        settle();
        assertTrue(AnnoEngine.strokes.isEmpty());
        screen.showToolbar(conf);
        assertFalse(page.findViewById(R.id.btnDrawing).isShown());
        stroke(layer, 20, 20, 80, 80);
        assertTrue(AnnoEngine.strokes.isEmpty());
        // He allows it again: the drawing button is back and a stroke draws.
        NativeCore.setSharerAllowsAnnotation(true);
        settle();
        screen.showToolbar(conf);
        Finger.tapWhereItShows(page.findViewById(R.id.btnDrawing));
        settle();
        stroke(layer, 20, 20, 80, 80);
        assertEquals(1, AnnoEngine.strokes.size());
        // The end of his share ends the strokes, and a finger then draws nothing.
        NativeCore.shareFrom(0);
        settle();
        assertTrue(AnnoEngine.strokes.isEmpty());
        stroke(layer, 20, 20, 80, 80);
        assertTrue(AnnoEngine.strokes.isEmpty());
    }

    @Test
    public void theToolbarComesBackWhenTheControlledShareStops() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        NativeCore.shareFrom(NativeCore.addParticipant("Bob"));
        settle();
        NativeCore.grantRemoteControl();
        settle();
        conf.findViewById(R.id.rc_control).performClick();
        settle();
        // Bob stops the share I control: a tap shows the toolbar again.
        NativeCore.shareFrom(0);
        settle();
        screen.showToolbar(conf);
        assertEquals(View.VISIBLE, conf.findViewById(R.id.bottomControlPanel).getVisibility());
    }

    @Test
    public void theSharePanelNamesTheSharer() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        long bob = NativeCore.addParticipant("Bob Stone");
        NativeCore.addParticipant("Cara Diaz");
        NativeCore.shareFrom(bob);
        settle();
        // Once his share's content is received, the title reads his share's.
        TextView title = conf.findViewById(R.id.txtSharingTitle);
        assertEquals(conf.getString(R.string.zm_msg_sharing, "Bob Stone"), title.getText().toString());
    }

    /** The content view in the share scene's share view, which is shown with the given type of content. */
    private static View sharedContent(ConfActivityNormal conf, ShareContentViewType type) {
        ZmNewShareView shareView = conf.findViewById(R.id.mainFrameLayout).findViewById(R.id.shareView);
        assertEquals(View.VISIBLE, shareView.getVisibility());
        assertEquals(type, shareView.getShareContentViewType());
        // The content is the container's first view; the drawing layer of my share lies over it.
        ViewGroup container = shareView.findViewById(R.id.shareContainer);
        return container.getChildAt(0);
    }

    /** Taps my shared content, as the user does, to show the toolbar unless it shows already. */
    private static void showToolbar(ConfActivityNormal conf) {
        if (!conf.findViewById(R.id.btnStopShare).isShown()) {
            tap(((ViewGroup) conf.findViewById(R.id.mainFrameLayout).findViewById(R.id.shareContainer)).getChildAt(0));
        }
    }

    private static void tap(View view) {
        stroke(view, 10, 10, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger goes down on the view at one point, moves to another and goes up there (the same point for a tap). */
    private static void stroke(View target, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, toX, toY, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** A finger drags the meeting's pages from right to left, to the next page, which settles as the screen draws. */
    private static void toNextPage(ConfActivityNormal conf) throws InterruptedException {
        View window = conf.getWindow().getDecorView();
        dragPages(window, window.getWidth() - 20, 20);
    }

    /** A finger drags the meeting's pages from left to right, back to the page before. */
    private static void toPreviousPage(ConfActivityNormal conf) throws InterruptedException {
        View window = conf.getWindow().getDecorView();
        dragPages(window, 20, window.getWidth() - 20);
    }

    private static void dragPages(View window, float fromX, float toX) throws InterruptedException {
        stroke(window, fromX, 200, toX, 200);
        settle();
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        window.draw(screen);
        window.draw(screen);
        settle();
    }

    /** The toolbar shows its Stop button while I share; tapping it stops my share in the core. */
    private static void stopFromTheToolbar(ConfActivityNormal conf) throws InterruptedException {
        showToolbar(conf);
        View stop = conf.findViewById(R.id.btnStopShare);
        assertTrue(stop.isShown());
        assertEquals(View.GONE, conf.findViewById(R.id.btnShare).getVisibility());
        stop.performClick();
        settle();
        assertEquals(0, ConfInstMgr.getInstance().getDefaultConfInst().getShareObj().getShareStatus());
        assertEquals(View.VISIBLE, conf.findViewById(R.id.btnShare).getVisibility());
    }

    private ConfActivityNormal joinMeeting() throws InterruptedException {
        ConfActivityNormal conf = screen.join();
        settle();
        return conf;
    }

    /** Opens the share sheet with the toolbar's Share button and taps the row with the given label. */
    private void chooseFromShareSheet(ConfActivityNormal conf, int label) throws InterruptedException {
        screen.showToolbar(conf);
        Finger.tapWhereItShows(conf.findViewById(R.id.btnShare));
        settle();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                conf.getSupportFragmentManager().findFragmentByTag("ZmNewShareActionSheet");
        Finger.tapWhereItShows(JoinedMeetingScreen.sheetRowLabel(sheet.requireDialog().findViewById(R.id.menu_list),
                conf.getString(label)));
        settle();
    }

    /** Runs the main looper while background work (loading the picked file) finishes. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
    }

    @Test
    public void closeOnBobsShareTurnedToLandscapeIsClearOfHisThumbnail() throws Exception {
        ConfActivityNormal conf = joinMeeting();
        NativeCore.sharerAllowsAnnotation = true;
        NativeCore.shareFrom(NativeCore.addParticipant("Bob"));
        settle();
        View page = conf.findViewById(R.id.mainFrameLayout);
        Finger.tapWhereItShows(page.findViewById(R.id.shareVideoView));
        Finger.tapWhereItShows(page.findViewById(R.id.btnDrawing));
        screen.turn();
        settle();
        // Bob's thumbnail, drawn over the drawing layer, covers no part of Close, whose touch ends the drawing.
        View close = page.findViewById(R.id.shareView).findViewById(R.id.btnClose);
        Rect closeAt = new Rect();
        Rect thumbnailAt = new Rect();
        close.getGlobalVisibleRect(closeAt);
        page.findViewById(R.id.thumbnailRenderView).getGlobalVisibleRect(thumbnailAt);
        assertFalse(closeAt + " under " + thumbnailAt, Rect.intersects(closeAt, thumbnailAt));
        Finger.tapWhereItShows(close);
        assertFalse(close.isShown());
    }
}
