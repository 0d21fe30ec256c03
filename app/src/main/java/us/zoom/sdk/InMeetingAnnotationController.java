/*
 * Controls annotation on shared content: starting and stopping it, picking the tool, color and
 * width, and clearing, undoing or redoing strokes. Listeners registered through addListener hear
 * when a user's annotation support changes. The capability queries such as canDoAnnotation and
 * canDisableViewerAnnotation sit beside the actions they describe.
 */
package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Annotation on the shared content of the meeting.
 */
public interface InMeetingAnnotationController {
    /**
     * Ordinals run from 0 for ANNO_TOOL_NONE_DRAWING to 5 for ANNO_TOOL_TYPE_AUTO_ARROW2, so
     * inserting a constant shifts every later ordinal.
     */
    enum AnnotationToolType {
        ANNO_TOOL_NONE_DRAWING,
        ANNO_TOOL_TYPE_PEN,
        ANNO_TOOL_TYPE_HIGHLIGHTER,
        ANNO_TOOL_TYPE_SPOTLIGHT,
        ANNO_TOOL_TYPE_ERASER,
        ANNO_TOOL_TYPE_AUTO_ARROW2
    }

    /**
     * Each callback carries the user id together with whether that user supports annotation.
     */
    interface InMeetingAnnotationListener extends IListener {
        void onAnnotationSupportChanaged(long userId, boolean supportAnnotation);
    }

    void addListener(InMeetingAnnotationListener listener);

    void removeListener(InMeetingAnnotationListener listener);

    MobileRTCSDKError startAnnotation();

    MobileRTCSDKError stopAnnotation();

    /**
     * The color is a plain int, and this interface fixes no packing or range for it; setToolWidth
     * likewise takes a bare int.
     */
    MobileRTCSDKError setToolColor(int color);

    MobileRTCSDKError setToolType(AnnotationToolType type);

    MobileRTCSDKError setToolWidth(int width);

    MobileRTCSDKError clear();

    MobileRTCSDKError undo();

    MobileRTCSDKError redo();

    boolean isPresenter();

    boolean canDisableViewerAnnotation();

    boolean canDoAnnotation();

    boolean isViewerAnnotationDisabled();

    MobileRTCSDKError disableViewerAnnotation(boolean disabled);

    boolean isAnnotationLegalNoticeAvailable();

    String getAnnotationLegalNoticesPrompt();

    String getAnnotationLegalNoticesExplained();
}
