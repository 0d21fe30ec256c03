package us.zoom.sdk;

/**
 * Language of the SDK's screens; the ordinal is handed to the core.
 */
public enum ZoomAppLocal {
    ZoomLocale_Def
}
