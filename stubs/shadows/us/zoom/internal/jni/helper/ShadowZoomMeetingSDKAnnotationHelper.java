package us.zoom.internal.jni.helper;

import com.belrozo.annotate.AnnoEngine;
import com.belrozo.videobox.mainboard.NativeCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.function.BooleanSupplier;

/**
 * Stand-in for the native SDK annotation calls (see NativeCore): while I share, I may stop the viewers
 * from annotating on it, and let them again; I annotate on my share, or on another participant's share
 * I see while its sharer lets viewers annotate, with the annotation engine that the app's own drawing
 * tools use (AnnoEngine: tool, colour, width, undo, redo, clear). Results are the codes
 * ErrorCodeConverter reads: 0 success, 2 wrong usage (no meeting, no share I may annotate, or the
 * engine refused, such as an undo with nothing to undo).
 */
@Implements(ZoomMeetingSDKAnnotationHelper.class)
public class ShadowZoomMeetingSDKAnnotationHelper {

    private static boolean sharing() {
        SDKMeetingState.fresh();
        return NativeCore.inMeeting() && NativeCore.sharing;
    }

    /** I may annotate the share I see: mine, or another's whose sharer lets viewers annotate. */
    private static boolean annotatable() {
        SDKMeetingState.fresh();
        return NativeCore.annotating();
    }

    @Implementation
    protected int canDisableViewerAnnotationImpl(boolean[] canDisable) {
        canDisable[0] = sharing();
        return canDisable[0] ? 0 : 2;
    }

    @Implementation
    protected int disableViewerAnnotationImpl(boolean disable) {
        if (!sharing()) {
            return 2;
        }
        NativeCore.attendeeAnnotationDisabled = disable;
        return 0;
    }

    @Implementation
    protected int isViewerAnnotationDisableImpl(boolean[] disabled) {
        disabled[0] = sharing() && NativeCore.attendeeAnnotationDisabled;
        return sharing() ? 0 : 2;
    }

    /** Runs an engine change on the annotation of the share I see: 0 once done, 2 when I may not annotate it or the engine refuses. */
    private static int onMyShare(BooleanSupplier change) {
        return onEngine(annotatable(), change);
    }

    /** Runs an engine change where it may be made: 0 once done, 2 when it may not or the engine refuses. */
    private static int onEngine(boolean may, BooleanSupplier change) {
        if (!may) {
            return 2;
        }
        AnnoEngine.ensureFresh();
        return change.getAsBoolean() ? 0 : 2;
    }

    /** I can annotate my share while I share, and another's (the handle: its sharer, 0: the share now seen) while its sharer allows it. */
    @Implementation
    protected int canDoAnnotationImpl(boolean[] canDo, long handle) {
        canDo[0] = sharing() || (annotatable() && (handle == 0 || handle == NativeCore.activeSharer));
        return canDo[0] ? 0 : 2;
    }

    /** The sharer lets viewers annotate: I, while I share and haven't stopped them; another sharer, while it allows it. */
    @Implementation
    protected int isSenderSupportAnnotationImpl(boolean[] support, long userId) {
        support[0] = sharing() ? userId == NativeCore.MY_NODE_ID && !NativeCore.attendeeAnnotationDisabled
                : annotatable() && userId == NativeCore.activeSharer;
        return NativeCore.inMeeting() ? 0 : 2;
    }

    /**
     * Tool, colour and width are my choices for the next strokes, kept while in a meeting even before the share I see
     * may be annotated (the share view sets its default pen when the share shows): 0 once kept, 2 when the engine refuses.
     */
    private static int choose(BooleanSupplier change) {
        return onEngine(NativeCore.inMeeting(), change);
    }

    @Implementation
    protected int setToolImpl(long handle, int tool) {
        return choose(() -> AnnoEngine.setTool(tool));
    }

    /** The colour comes in the engine's order (red in the low byte), as the share view sends it. */
    @Implementation
    protected int setColorImpl(long handle, long color) {
        return choose(() -> AnnoEngine.setColor((int) color));
    }

    @Implementation
    protected int setLineWidthImpl(long handle, long lineWidth) {
        return choose(() -> AnnoEngine.setLineWidth((int) lineWidth));
    }

    @Implementation
    protected int clearImpl(long handle, int clearType) {
        return onMyShare(() -> AnnoEngine.clear(clearType));
    }

    @Implementation
    protected int undoImpl(long handle) {
        return onMyShare(AnnoEngine::undo);
    }

    @Implementation
    protected int redoImpl(long handle) {
        return onMyShare(AnnoEngine::redo);
    }
}
