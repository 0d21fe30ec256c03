/*
 * A mutable pair of an index and a selected flag, both public fields.
 */
package us.zoom.proguard;

public class IndexedFlag {
    public boolean selected = false;
    public int index;

    public IndexedFlag(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }
}
