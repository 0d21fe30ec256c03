package us.zoom.androidlib.widget;

/** Something that can be zoomed in and out a step at a time. */
public interface IZoomInOrOutControl {
    void zoomIn();

    void zoomOut();

    boolean canZoomIn();

    boolean canZoomOut();
}
