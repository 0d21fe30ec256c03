package us.zoom.androidlib.widget;

import android.content.Context;

/** An entry of a simple choice list: its label, an optional second line, and whether it is chosen. */
public interface IZMListItem {

    /** Fills the item's texts from resources. */
    void init(Context context);

    String getLabel();

    String getSubLabel();

    boolean isSelected();
}
