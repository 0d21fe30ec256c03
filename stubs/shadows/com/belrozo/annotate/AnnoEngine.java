package com.belrozo.annotate;

import com.belrozo.annotate.render.AnnoPath;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native annotation engine, used by the shadows of AnnoWindow and
 * AnnotationSession. It keeps what the program sends: the tool, each tool's colour and line width,
 * and the strokes drawn with the touches, with undo, redo and clear; after each change it draws the
 * kept strokes again through the program's own content sink (AnnoContentRender). Colours are kept
 * in the engine's order (red in the low byte). One per process; it starts afresh with each test's
 * application, and the strokes end with each share's annotation and with the meeting.
 */
public final class AnnoEngine {

    /** Tool numbers (AnnoToolType ordinals) the engine treats specially. */
    static final int TOOL_NONE = AnnoToolType.ANNO_TOOL_TYPE_NONE.ordinal();
    static final int TOOL_ERASER = AnnoToolType.ANNO_TOOL_TYPE_ERASER.ordinal();
    static final int TOOL_HIGHLIGHTER = AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER.ordinal();

    /** Clear types (AnnoUtil.AnnoClearType ordinals): mine, all, others'. */
    static final int CLEAR_MY = 0;
    static final int CLEAR_ALL = 1;

    /** Engine-order default colour of every tool: red (255, 25, 25). */
    static final int DEFAULT_COLOR = 0xff1919ff;
    static final int DEFAULT_LINE_WIDTH = 4;
    /** How near (in pixels, beyond half the line width) the eraser must pass to take a stroke. */
    static final float ERASER_REACH = 8f;

    /** One stroke: the tool, colour and width it was drawn with, and its points (x, y pairs). */
    public static final class Stroke {
        public final int tool;
        public final int color;
        public final int lineWidth;
        public final List<float[]> points = new ArrayList<>();

        Stroke(int tool, int color, int lineWidth) {
            this.tool = tool;
            this.color = color;
            this.lineWidth = lineWidth;
        }
    }

    /** A change that undo takes back: strokes added and strokes removed. */
    private static final class Action {
        final List<Stroke> added = new ArrayList<>();
        final List<Stroke> removed = new ArrayList<>();
    }

    public static int tool = TOOL_NONE;
    static final Map<Integer, Integer> colors = new HashMap<>();
    static final Map<Integer, Integer> lineWidths = new HashMap<>();
    public static final List<Stroke> strokes = new ArrayList<>();
    private static final List<Action> undoStack = new ArrayList<>();
    private static final List<Action> redoStack = new ArrayList<>();
    private static Stroke drawing;
    private static Action erasing;
    private static Object sApplication;

    private AnnoEngine() {
    }

    /** Starts afresh when a new test's application is up. */
    public static synchronized void ensureFresh() {
        Object application = RuntimeEnvironment.getApplication();
        if (application != sApplication) {
            sApplication = application;
            reset();
        }
    }

    public static synchronized void reset() {
        tool = TOOL_NONE;
        colors.clear();
        lineWidths.clear();
        shutDown();
    }

    /** The share's annotation ends (its shut-down): its strokes, and their undo and redo, end with it. */
    public static synchronized void shutDown() {
        strokes.clear();
        undoStack.clear();
        redoStack.clear();
        drawing = null;
        erasing = null;
    }

    /**
     * A tool the engine doesn't know (beyond AnnoToolType) is refused and the tool stays.
     */
    public static synchronized boolean setTool(int toolType) {
        if (toolType < 0 || toolType >= AnnoToolType.values().length) {
            return false;
        }
        tool = toolType;
        return true;
    }

    /** Colour and width go to the current tool; with no tool there is nothing to set. */
    public static synchronized boolean setColor(int color) {
        if (tool == TOOL_NONE) {
            return false;
        }
        colors.put(tool, color);
        return true;
    }

    public static synchronized int getColor(int toolType) {
        return colorOf(toolType);
    }

    public static synchronized boolean setLineWidth(int lineWidth) {
        if (tool == TOOL_NONE || lineWidth <= 0) {
            return false;
        }
        lineWidths.put(tool, lineWidth);
        return true;
    }

    public static synchronized long getLineWidth(int toolType) {
        return lineWidthOf(toolType);
    }

    static synchronized int colorOf(int toolType) {
        Integer color = colors.get(toolType);
        return color == null ? DEFAULT_COLOR : color;
    }

    static synchronized int lineWidthOf(int toolType) {
        Integer width = lineWidths.get(toolType);
        return width == null ? DEFAULT_LINE_WIDTH : width;
    }

    public static synchronized void touchDown(float x, float y) {
        if (tool == TOOL_NONE) {
            return;
        }
        if (tool == TOOL_ERASER) {
            erasing = new Action();
            eraseAt(x, y);
            return;
        }
        drawing = new Stroke(tool, colorOf(tool), lineWidthOf(tool));
        drawing.points.add(new float[] {x, y});
    }

    public static synchronized void touchMove(float x, float y) {
        if (erasing != null) {
            eraseAt(x, y);
        } else if (drawing != null) {
            drawing.points.add(new float[] {x, y});
        }
    }

    public static synchronized void touchUp(float x, float y) {
        if (erasing != null) {
            eraseAt(x, y);
            if (!erasing.removed.isEmpty()) {
                push(erasing);
            }
            erasing = null;
        } else if (drawing != null) {
            float[] last = drawing.points.get(drawing.points.size() - 1);
            if (last[0] != x || last[1] != y) {
                drawing.points.add(new float[] {x, y});
            }
            Action action = new Action();
            action.added.add(drawing);
            strokes.add(drawing);
            drawing = null;
            push(action);
        }
        render();
    }

    private static void eraseAt(float x, float y) {
        for (int i = strokes.size() - 1; i >= 0; i--) {
            Stroke stroke = strokes.get(i);
            float reach = stroke.lineWidth / 2f + ERASER_REACH;
            for (float[] p : stroke.points) {
                float dx = p[0] - x;
                float dy = p[1] - y;
                if (dx * dx + dy * dy <= reach * reach) {
                    strokes.remove(i);
                    erasing.removed.add(stroke);
                    break;
                }
            }
        }
    }

    private static void push(Action action) {
        undoStack.add(action);
        redoStack.clear();
    }

    public static synchronized boolean undo() {
        if (undoStack.isEmpty()) {
            return false;
        }
        Action action = undoStack.remove(undoStack.size() - 1);
        strokes.removeAll(action.added);
        strokes.addAll(action.removed);
        redoStack.add(action);
        render();
        return true;
    }

    public static synchronized boolean redo() {
        if (redoStack.isEmpty()) {
            return false;
        }
        Action action = redoStack.remove(redoStack.size() - 1);
        strokes.removeAll(action.removed);
        strokes.addAll(action.added);
        undoStack.add(action);
        render();
        return true;
    }

    /**
     * Every stroke here was drawn on this device, so "mine" and "all" clear them all and "others"
     * clears none. A clear can be undone.
     */
    public static synchronized boolean clear(int clearType) {
        if (clearType != CLEAR_MY && clearType != CLEAR_ALL) {
            return false;
        }
        if (strokes.isEmpty()) {
            return true;
        }
        Action action = new Action();
        action.removed.addAll(strokes);
        strokes.clear();
        push(action);
        render();
        return true;
    }

    /**
     * Draws the kept strokes again through the program's content sink: a clear, one path per
     * stroke, then the end of the drawing. The program reads the clear's first value as the colour
     * it clears to: white, the whiteboard's page (other shares clear to transparent whatever it is).
     */
    private static void render() {
        AnnoContentRender render = AnnoContentRender.getInstance();
        render.clear(0xffffff, CLEAR_ALL);
        for (Stroke stroke : strokes) {
            ArrayList<AnnoPath> path = new ArrayList<>();
            for (int i = 0; i < stroke.points.size(); i++) {
                AnnoPath op = new AnnoPath();
                op._type = i == 0 ? AnnoUtil.ANNO_PATH_MOVE_TO_ABS : AnnoUtil.ANNO_PATH_LINE_TO_ABS;
                op._point1_x = stroke.points.get(i)[0];
                op._point1_y = stroke.points.get(i)[1];
                path.add(op);
            }
            int alpha = stroke.tool == TOOL_HIGHLIGHTER ? AnnoUtil.ANNO_HIGHLIGHTER_ALPHA : AnnoUtil.ANNO_DEFAULT_ALPHA;
            render.drawPath(path, true, stroke.lineWidth, stroke.color, alpha, 1, 1, 0);
        }
        render.endDraw();
    }
}
