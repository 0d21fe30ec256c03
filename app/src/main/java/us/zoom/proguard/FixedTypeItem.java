package us.zoom.proguard;

/**
 * Always passes 2 to TextStyleSpan and takes no arguments.
 */
public class FixedTypeItem extends TextStyleSpan {
    public FixedTypeItem() {
        super(2);
    }
}
