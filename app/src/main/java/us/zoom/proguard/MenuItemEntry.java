/*
 * Menu item whose constructor reorders its arguments into ZMSimpleMenuItem's order: action first,
 * then label, null, then selected.
 */
package us.zoom.proguard;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

public class MenuItemEntry extends ZMSimpleMenuItem {
    public static final int TYPE_CHECKED = 1;
    public static final int TYPE_NORMAL = 0;

    public MenuItemEntry(String label, int action, boolean selected) {
        super(action, label, null, selected);
    }
}
