package us.zoom.sdk;

/**
 * Size and place of the mini meeting window, in dp.
 */
public class CustomizedMiniMeetingViewSize {
    /**
     * Stored as given: zero or negative values are not rejected here.
     */
    private final int width;
    private final int height;
    private final int topMargin;
    private final int rightMargin;

    public CustomizedMiniMeetingViewSize(int width, int height, int topMargin, int rightMargin) {
        this.width = width;
        this.height = height;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }
}
