/*
 * Menu entry built from a label, an enabled flag and an action code that is passed on as the item
 * ID.
 */
package com.belrozo.videobox.view.mm;

import us.zoom.androidlib.widget.ZMSimpleMenuItem;

public class MMMenuItem extends ZMSimpleMenuItem {

    public static final int ACTION_PRIMARY = 0;
    public static final int ACTION_SECONDARY = 1;

    public MMMenuItem(final String label, final int action, boolean enabled) {
        super(action, label, null, enabled);
    }

}
