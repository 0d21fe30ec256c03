package us.zoom.proguard;

/**
 * Mutable holder of a view's visibility and its left, top and right margins; no bottom margin is
 * kept. The fields are public and have setters but no getters. The no-argument constructor leaves
 * visible false and every margin 0.
 */
public class DisplayState {

    public boolean visible;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    
    public DisplayState() {
        
    }
    
    public DisplayState(boolean _visible, int _marginLeft, int _marginTop, int _marginRight) {
        visible = _visible;
        marginLeft = _marginLeft;
        marginTop = _marginTop;
        marginRight = _marginRight;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }    
}
