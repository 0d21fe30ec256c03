package us.zoom.proguard;

/**
 * Always passes 2 to StyleSpan2 and takes no arguments.
 */
public class FixedTypeItem extends StyleSpan2 {
    public FixedTypeItem() {
        super(2);
    }
}
