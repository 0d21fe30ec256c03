package us.zoom.proguard;

/**
 * The heights of the meeting's top and bottom bars, as laid out and as visible now (0 while a bar
 * is hidden). The control container writes them; views that sit clear of the bars read the
 * visible heights.
 */
public class ToolbarSizeState {
    private int topHeight;
    private int topVisibleHeight;
    private int bottomHeight;
    private int bottomVisibleHeight;

    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopVisibleHeight(int topVisibleHeight) {
        this.topVisibleHeight = topVisibleHeight;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public void setBottomVisibleHeight(int bottomVisibleHeight) {
        this.bottomVisibleHeight = bottomVisibleHeight;
    }

    /** The height the top bar covers now. */
    public int getTopBarHeight() {
        return topVisibleHeight;
    }

    /** The height the bottom bar covers now. */
    public int getBottomBarHeight() {
        return bottomVisibleHeight;
    }
}
