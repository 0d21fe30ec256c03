package com.belrozo.videobox.ptapp.dataitem;

/**
 * One row of a plain choice list (NormalListAdapter): its name, and whether it is the chosen one.
 */
public class NormalListItem {
    private final String name;
    private final boolean select;

    public NormalListItem(String name, boolean select) {
        this.name = name;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
