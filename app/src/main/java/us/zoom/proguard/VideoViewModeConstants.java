/*
 * Names five video view modes numbered 0 to 4, with speaker view as 0.
 */
package us.zoom.proguard;

public interface VideoViewModeConstants {
    int VIEW_MODE_ACTIVE = 2;
    int VIEW_MODE_ACTIVE_VIDEO = 3;
    int VIEW_MODE_GALLERY_VIDEO = 4;
    int VIEW_MODE_SPEAKER = 0;
    int VIEW_MODE_VIDEO_ON_TOP = 1;
}
