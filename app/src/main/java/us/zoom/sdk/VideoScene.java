package us.zoom.sdk;

/**
 * The meeting screen's video layout.
 */
public enum VideoScene {
    UNKNOWN,
    ACTIVE_SPEAKER,
    SHARE,
    GALLERY,
    SPOTLIGHT,
    DRIVER
}
