/*
 * Integer view type codes: VIEW_NONE is 0, and three types use 50 to 52.
 */
package us.zoom.proguard;

public interface ShareViewConstants {
    public static final int VIEW_NONE = 0;
    public static final int VIEW_TYPE_50 = 50;
    public static final int VIEW_TYPE_51 = 51;
    public static final int VIEW_TYPE_52 = 52;
}
