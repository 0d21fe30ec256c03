/*
 * Drives annotation of my own whiteboard share on Robolectric, with the listed shadow classes
 * standing in for the core, and checks what the engine keeps in AnnoEngine.strokes. Before each
 * test, annotateInAMeeting initialises the mainboard, joins a meeting from a join URL and starts a
 * share. It then opens the annotation session and a drawing view for the whiteboard;
 * stopAnnotating shuts both down afterwards. The stroke helper feeds strokes through AnnoWindow's
 * touch calls, while the tool, colour and width come from AnnoUIDelegate or from the share
 * toolbar's buttons.
 */
package com.belrozo.annotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShadowCmmConfContext;
import com.belrozo.videobox.confapp.ShadowCmmConfStatus;
import com.belrozo.videobox.confapp.ShadowCmmUser;
import com.belrozo.videobox.confapp.ShadowConfMgr;
import com.belrozo.videobox.confapp.ShadowShareSessionMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.annotation.ShadowAnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.ShadowZmConfInst;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.mainboard.ShadowMainboard;
import com.belrozo.videobox.ptapp.ShadowPTApp;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import us.zoom.videomeetings.R;

/**
 * Annotating a whiteboard share in a meeting: strokes drawn with the touches, undo, redo and clear,
 * and the tool, colour and width picked on the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMainboard.class, ShadowPTApp.class, ShadowConfMgr.class, ShadowZmConfInst.class,
        ShadowCmmConfContext.class, ShadowCmmUser.class, ShadowCmmConfStatus.class, ShadowShareSessionMgr.class,
        ShadowAnnotationSession.class, ShadowAnnoWindow.class})
public class AnnotationTest {

    private AnnotationSession session;
    private AnnoDrawingView drawingView;

    @Before
    public void annotateInAMeeting() {
        Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
        // The URL names meeting 123456789 and a screen name whose space is percent-encoded.
        Mainboard.getMainboard().notifyUrlAction("zoomus://host/join?confno=123456789&uname=Ann%20Lee");
        // The meeting's conf instance registers itself with ConfInstMgr when it is first made.
        assertNotNull(ConfMgr.getInstance().getShareObj());
        // I share the whiteboard: the core annotates my share while it lasts.
        assertTrue(ConfMgr.getInstance().getShareObj().startShare());
        // Looked up for the conference instance type the delegate reports; every test depends on
        // it being found.
        session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        assertNotNull(session);
        session.onAnnotateStartedUp(true, 1, ShareContentViewType.WhiteBoard);
        drawingView = new AnnoDrawingView(RuntimeEnvironment.getApplication());
        // The view must be told annotation started before any stroke is fed in, just as the
        // session was above.
        drawingView.onAnnotateStartedUp(true, 0, ShareContentViewType.WhiteBoard);
    }

    @After
    public void stopAnnotating() {
        // Stops the view before the session, the reverse of the order in which they were started.
        drawingView.stop();
        session.onAnnotateShutDown();
    }

    // One pointer goes down, moves to the midpoint and goes up, so each stroke has three points:
    // from (10,10) to (90,90) they are (10,10), (50,50) and (90,90).
    private static void stroke(float fromX, float fromY, float toX, float toY) {
        AnnoWindow window = AnnoWindow.getInstance();
        window.touchDown(0, fromX, fromY);
        window.touchMove(0, (fromX + toX) / 2, (fromY + toY) / 2);
        window.touchUp(0, toX, toY);
    }

    @Test
    public void strokeUndoRedoAndClearChangeWhatIsKept() {
        AnnoUIDelegate.getInstance().onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_PEN);
        stroke(10, 10, 90, 90);
        assertEquals(1, AnnoEngine.strokes.size());
        AnnoEngine.Stroke kept = AnnoEngine.strokes.get(0);
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_PEN.ordinal(), kept.tool);
        assertEquals(3, kept.points.size());

        // Undo removes the only stroke, a second undo finds nothing and returns false, and redo
        // restores the stroke.
        assertTrue(session.undo());
        assertEquals(0, AnnoEngine.strokes.size());
        assertFalse(session.undo());
        assertTrue(session.redo());
        assertEquals(1, AnnoEngine.strokes.size());

        stroke(200, 10, 200, 90);
        assertEquals(2, AnnoEngine.strokes.size());
        // Clear all empties the kept strokes in one step, and a single undo brings both back, so a
        // clear counts as one undoable action.
        drawingView.onClearClicked(AnnoUtil.AnnoClearType.ANNO_CLEAR_ALL);
        assertEquals(0, AnnoEngine.strokes.size());
        assertTrue(session.undo());
        assertEquals(2, AnnoEngine.strokes.size());
    }

    @Test
    public void theEraserTakesTheStrokeItCrosses() {
        AnnoUIDelegate.getInstance().onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_PEN);
        stroke(10, 10, 90, 10);
        stroke(10, 200, 90, 200);
        AnnoUIDelegate.getInstance().onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_ERASER);
        // The two pen strokes lie at y 10 and y 200; the eraser's vertical path from (50,0) to
        // (50,20) crosses only the first, so the stroke left starts at y 200.
        stroke(50, 0, 50, 20);
        assertEquals(1, AnnoEngine.strokes.size());
        assertEquals(200f, AnnoEngine.strokes.get(0).points.get(0)[1], 0f);
    }

    @Test
    public void toolColourAndWidthChoicesHoldPerTool() {
        AnnoUIDelegate delegate = AnnoUIDelegate.getInstance();
        delegate.onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
        delegate.onColorPicked(Color.rgb(61, 204, 61));
        delegate.onAnnoLineWidthChanged(12);
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER, session.getTool());
        // After the green pick, the highlighter reports an alpha of 97 out of 255.
        assertEquals(97, session.getAlpha());

        delegate.onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_PEN);
        // Width is kept per tool: the pen's 2 does not overwrite the highlighter's 12, and
        // switching back to the highlighter restores 12 for the second stroke.
        delegate.onAnnoLineWidthChanged(2);
        stroke(10, 10, 90, 90);
        delegate.onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
        stroke(10, 50, 90, 50);

        assertEquals(Color.rgb(61, 204, 61), session.getColor(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER));
        assertEquals(12, session.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER));
        assertEquals(2, session.getLineWidth(AnnoToolType.ANNO_TOOL_TYPE_PEN));
        assertEquals(2, AnnoEngine.strokes.get(0).lineWidth);
        assertEquals(12, AnnoEngine.strokes.get(1).lineWidth);
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER.ordinal(), AnnoEngine.strokes.get(1).tool);
    }

    @Test
    public void colourAndWidthPickedOnTheShareToolbarReachTheStrokes() {
        ShareScreenAnnoToolbar toolbar = new ShareScreenAnnoToolbar(new ShareScreenAnnoToolbar.Listener() {
            @Override
            public void onClickStopShare() {
            }

            @Override
            public void onAnnoStatusChanged() {
            }
        }, false, false);
        toolbar.showToolbar();
        // The toolbar's views are private, so they are read by reflection under the field names
        // mToolbar and mColorAndWidth.
        View bar = ReflectionHelpers.getField(toolbar, "mToolbar");
        bar.findViewById(R.id.btnAnnotate).performClick();
        bar.findViewById(R.id.btnPen).performClick();
        bar.findViewById(R.id.btnColorAndWidth).performClick();
        View picker = ReflectionHelpers.getField(toolbar, "mColorAndWidth");
        // color_2 is the second swatch, which is why index 1 of getColorList is compared below.
        picker.findViewById(R.id.color_2).performClick();
        picker.findViewById(R.id.show_width_8).performClick();
        stroke(10, 10, 90, 90);
        // The toolbar is destroyed before the checks, which read the picks back from the session
        // and from the kept stroke.
        toolbar.destroy();

        int picked = session.getColorList()[1];
        assertEquals(picked, session.getColor(AnnoToolType.ANNO_TOOL_TYPE_PEN));
        AnnoEngine.Stroke kept = AnnoEngine.strokes.get(0);
        assertEquals(AnnoToolType.ANNO_TOOL_TYPE_PEN.ordinal(), kept.tool);
        // The core keeps colours with red in the lowest byte.
        assertEquals(Color.argb(255, Color.blue(picked), Color.green(picked), Color.red(picked)), kept.color);
        // The show_width_8 button gives a line width of 8.
        assertEquals(8, kept.lineWidth);
    }

    @Test
    public void aZoomedInViewerKeepsTheTextSizePicked() {
        // I annotate someone else's whiteboard, zoomed in one and a half times.
        drawingView.onAnnotateStartedUp(false, 0, ShareContentViewType.WhiteBoard);
        // Scale 1.5 with no offset.
        AnnoContentRender.getInstance().setTransform(1.5f, 0, 0);
        AnnoWindow window = AnnoWindow.getInstance();
        SeekBar size = drawingView.findViewById(R.id.id_anno_text_font_size_seekbar);
        EditText box = drawingView.findViewById(R.id.editText);
        window.beginEditing(100, 100);
        // Progress 24 stands for 72 px, three times the progress; at the 1.5 zoom the box shows 72
        // × 1.5 = 108.
        size.setProgress(24);
        window.endEditing();
        // The size is picked in one editing session and the text typed in a second one at the same
        // point, so the size must survive the end of one edit and the start of the next.
        window.beginEditing(100, 100);
        box.setText("Hi");
        window.endEditing();
        // The 72 px picked stays picked and is sent, while the box shows it zoomed.
        assertEquals(24, size.getProgress());
        assertEquals(108f, box.getTextSize(), 0f);
        // mTextData inside mTextBox holds what is sent; its size is the unzoomed 72, not the 108
        // shown.
        AnnotateTextData sent = ReflectionHelpers.getField(ReflectionHelpers.getField(drawingView, "mTextBox"), "mTextData");
        assertEquals(72, sent.getTextSize());
    }
}
