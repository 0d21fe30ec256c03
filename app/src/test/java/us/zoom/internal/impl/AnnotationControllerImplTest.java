/*
 * Drives AnnotationControllerImpl through meeting states built with Mainboard, PTApp and
 * NativeCore: no meeting, a started meeting where this side shares a MobileRTCShareView, a joined
 * meeting where it disables viewer annotation, and viewing another participant's share whose
 * permission is toggled. Each check reads the controller's SDK error codes and capability flags.
 * Drawing is checked through the strokes and per-tool settings AnnoEngine keeps in static fields.
 * Most state changes post work to the main looper, so the tests idle it before asserting; the
 * Robolectric config registers a shadow for the SDK share helper.
 */
package us.zoom.internal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrozo.annotate.AnnoEngine;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.videobox.Finger;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.NativeCore;
import com.belrozo.videobox.ptapp.PTApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.jni.helper.ShadowZoomMeetingSDKShareHelper;
import us.zoom.sdk.InMeetingAnnotationController;
import us.zoom.sdk.InMeetingAnnotationController.AnnotationToolType;
import us.zoom.sdk.MinMeetingView;
import us.zoom.sdk.MobileRTCRenderInfo;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.MobileRTCShareView;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowZoomMeetingSDKShareHelper.class)
public class AnnotationControllerImplTest {
    @Before
    public void startCore() {
        // Runs before each test so the core is initialized against the test application before any
        // login or URL action.
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void thePresenterAnnotatesTheSharedView() {
        AnnotationControllerImpl annotation = new AnnotationControllerImpl();
        // With no login or meeting the controller refuses to start.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, annotation.startAnnotation());

        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        // A start URL after login begins a meeting, and sharing a view in it makes this side the
        // presenter.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        ShareImpl share = new ShareImpl();
        MobileRTCShareView view = new MobileRTCShareView(RuntimeEnvironment.getApplication());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.startShareViewContent(view));

        assertTrue(annotation.isPresenter());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.startAnnotation());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.stopAnnotation());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, share.stopShareView());
        // Stopping the share also ends the sharing-out state.
        assertFalse(share.isSharingOut());
    }

    @Test
    public void thePresenterStopsViewersAnnotating() {
        AnnotationControllerImpl annotation = new AnnotationControllerImpl();
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann");
        // Before a share session exists the disable request is refused.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, annotation.disableViewerAnnotation(true));
        new ShareImpl().startShareViewSession();
        // Once this side shares a view session it may disable viewer annotation, and doing so sets
        // the disabled flag.
        assertTrue(annotation.canDisableViewerAnnotation());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.disableViewerAnnotation(true));
        assertTrue(annotation.isViewerAnnotationDisabled());
    }

    @Test
    public void theToolsSetThroughTheSDKDrawOnMySharedView() {
        AnnotationControllerImpl annotation = new AnnotationControllerImpl();
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        ShareImpl share = new ShareImpl();
        // No share yet, so annotation is unavailable.
        assertFalse(annotation.canDoAnnotation());
        Activity hostApp = Robolectric.buildActivity(Activity.class).setup().get();
        MobileRTCShareView view = new MobileRTCShareView(hostApp);
        // The share view is placed in an activity window, and the looper is idled after sharing so
        // posted work has run before the checks.
        hostApp.setContentView(view);
        share.startShareViewContent(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(annotation.canDoAnnotation());
        // The sender check uses this side's own node id, since the share is its own.
        assertTrue(share.isSenderSupportAnnotation(NativeCore.MY_NODE_ID));

        annotation.startAnnotation();
        annotation.setToolType(AnnotationToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
        annotation.setToolColor(Color.BLUE);
        annotation.setToolWidth(9);
        // Tool, colour and width set on the controller are applied to the stroke the tap draws.
        Finger.tapWhereItShows(view);
        AnnoEngine.Stroke stroke = AnnoEngine.strokes.get(0);
        // The engine keeps colours with red in the low byte: blue is 0xffff0000 there.
        assertEquals(List.of(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER.ordinal(), 0xffff0000, 9),
                List.of(stroke.tool, stroke.color, stroke.lineWidth));
        // Undo removes the one stroke, redo brings it back, clear removes it again.
        annotation.undo();
        assertEquals(0, AnnoEngine.strokes.size());
        annotation.redo();
        assertEquals(1, AnnoEngine.strokes.size());
        annotation.clear();
        assertEquals(0, AnnoEngine.strokes.size());

        // Whatever undoing the clear restores, stopping the share leaves no strokes and turns off
        // annotation support for this node.
        annotation.undo();
        share.stopShareView();
        assertEquals(0, AnnoEngine.strokes.size());
        assertFalse(annotation.canDoAnnotation());
        assertFalse(share.isSenderSupportAnnotation(NativeCore.MY_NODE_ID));
    }

    @Test
    public void aViewerAnnotatesBobsShareWhileHeAllowsIt() {
        AnnotationControllerImpl annotation = new AnnotationControllerImpl();
        List<Boolean> heard = new ArrayList<>();
        // Records each support flag the controller reports, in order.
        annotation.addListener((userId, support) -> heard.add(support));
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        // addParticipant returns the new participant's id, which then becomes the sharer.
        long bob = NativeCore.addParticipant("Bob Park");
        NativeCore.shareFrom(bob);
        shadowOf(Looper.getMainLooper()).idle();
        MinMeetingView view = showsShare(bob);
        // The host app's window attaches its share view (the video view's own attach needs the verified SDK).
        View shareView = view.findViewById(R.id.shareView);
        ReflectionHelpers.callInstanceMethod(shareView, "onAttachedToWindow");
        // Before the sharer allows annotation the share view stays hidden and starting is refused.
        assertEquals(View.GONE, shareView.getVisibility());
        assertFalse(annotation.canDoAnnotation());
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, annotation.startAnnotation());

        // Bob allows it: the host app hears it, its share view shows, and a finger on it draws.
        NativeCore.setSharerAllowsAnnotation(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one notification, carrying true.
        assertEquals(List.of(true), heard);
        assertTrue(annotation.canDoAnnotation());
        assertTrue(new ShareImpl().isSenderSupportAnnotation(bob));
        // This side may annotate without being the presenter.
        assertFalse(annotation.isPresenter());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.startAnnotation());
        // The share view's default pen, set when his share showed.
        stroke(view);
        // Checks the tool and width of that first stroke; its colour is not checked.
        assertEquals(List.of(AnnoToolType.ANNO_TOOL_TYPE_PEN.ordinal(), 2), List.of(AnnoEngine.strokes.get(0).tool, AnnoEngine.strokes.get(0).lineWidth));
        annotation.setToolType(AnnotationToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
        annotation.setToolColor(Color.BLUE);
        annotation.setToolWidth(9);
        int tool = AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER.ordinal();
        // Setting the tools updates the engine's current tool and the highlighter's colour and
        // width. The width is written 9L because List equality compares boxed values, and an
        // Integer never equals a Long.
        assertEquals(List.of(tool, 0xffff0000, 9L), List.of(AnnoEngine.tool, AnnoEngine.getColor(tool), AnnoEngine.getLineWidth(tool)));
        stroke(view);
        // The second stroke adds to the first.
        assertEquals(2, AnnoEngine.strokes.size());
        NativeCore.passHost(bob);
        shadowOf(Looper.getMainLooper()).idle();
        // After the host role passes to the sharer, undo and clear still succeed for this side.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.undo());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.clear());

        // He disallows it: the host app hears it and may not annotate; its share view hides.
        NativeCore.setSharerAllowsAnnotation(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), heard);
        assertFalse(annotation.canDoAnnotation());
        assertFalse(new ShareImpl().isSenderSupportAnnotation(bob));
        // Without permission the colour change is refused and the engine keeps blue for the
        // highlighter.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, annotation.setToolColor(Color.GREEN));
        assertEquals(0xffff0000, AnnoEngine.getColor(tool));
        assertEquals(View.GONE, shareView.getVisibility());
        stroke(view);
        // The hidden view takes no stroke, and the list emptied by clear stays empty.
        assertTrue(AnnoEngine.strokes.isEmpty());

        // He allows it again: the share view is back and a finger draws; once his share ends, a finger draws nothing.
        NativeCore.setSharerAllowsAnnotation(true);
        shadowOf(Looper.getMainLooper()).idle();
        stroke(view);
        // Permission is restored, and one new stroke is drawn.
        assertEquals(1, AnnoEngine.strokes.size());
        // Sharing from id 0 is how the test ends the share. Afterwards the earlier stroke is gone
        // and a new one draws nothing.
        NativeCore.shareFrom(0);
        shadowOf(Looper.getMainLooper()).idle();
        stroke(view);
        assertTrue(AnnoEngine.strokes.isEmpty());
    }

    /** The host app shows Bob's share; the view's GL thread reports the surface size. */
    private static MinMeetingView showsShare(long bob) {
        // Builds the meeting view and adds a share unit for the sharer. Then calls the private
        // renderer's onSurfaceChanged by reflection with a null GL handle, so the view learns a
        // 320x240 surface without a GL thread.
        MinMeetingView view = new MinMeetingView(RuntimeEnvironment.getApplication());
        view.getVideoViewMgr().addShareVideoUnit(bob, new MobileRTCRenderInfo(0, 0, 100, 100));
        ReflectionHelpers.<GLSurfaceView.Renderer>getField(view, "mVideoRender").onSurfaceChanged(null, 320, 240);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** A finger strokes across the host app's view (not in a window behind the refused app verification: laid out at 320x240). */
    private static void stroke(View view) {
        // Measures and lays out at the same size the surface was given, so the touch points fall
        // inside it.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 240);
        long now = SystemClock.uptimeMillis();
        // Down at 100,80, move to 200,150, up there. All three share one down time, with event
        // times 25 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 25, MotionEvent.ACTION_MOVE, 200, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 150, 0));
        // Idles so work posted from touch handling has run before the caller checks the strokes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aControllerTakenWhileBobSharesAnnotatesHisShare() {
        PTApp.getInstance().loginZoom("ann@example.com", "secret".getBytes(StandardCharsets.UTF_8), false);
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/start?confno=0");
        // Permission is set on the field before the share starts, rather than through
        // setSharerAllowsAnnotation.
        NativeCore.sharerAllowsAnnotation = true;
        long bob = NativeCore.addParticipant("Bob Park");
        NativeCore.shareFrom(bob);
        shadowOf(Looper.getMainLooper()).idle();
        showsShare(bob);

        // The controller comes from the meeting service after the share is already showing and
        // must still treat it as annotatable.
        InMeetingAnnotationController annotation = new InMeetingServiceImpl().getInMeetingAnnotationController();
        assertTrue(annotation.canDoAnnotation());
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.startAnnotation());
        annotation.setToolType(AnnotationToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, annotation.setToolWidth(9));
        // setToolWidth reaches the engine's width for the highlighter chosen just above.
        assertEquals(9L, AnnoEngine.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER.ordinal()));
    }
}
