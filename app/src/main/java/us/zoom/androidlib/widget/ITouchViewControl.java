package us.zoom.androidlib.widget;

/** A view that can be moved a step in each direction and zoomed, for keyboard and remote control. */
public interface ITouchViewControl extends IZoomInOrOutControl {
    void up();

    void down();

    void left();

    void right();

    boolean canUp();

    boolean canDown();

    boolean canLeft();

    boolean canRight();
}
