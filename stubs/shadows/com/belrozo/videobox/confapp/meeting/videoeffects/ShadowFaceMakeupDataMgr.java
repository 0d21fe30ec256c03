package com.belrozo.videobox.confapp.meeting.videoeffects;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native face-makeup data of the meeting core: the video filters the core offers
 * (category 1, type 1, in the order they were added), each built in and so ready to apply at once.
 * Emptied after each test.
 */
@Implements(FaceMakeupDataMgr.class)
public class ShadowFaceMakeupDataMgr {

    /** The category and type of the core's built-in filters. */
    public static final int FILTERS = 1;

    /** The names of the filters the core offers; a filter's index is its place here. */
    public static final List<String> filters = new ArrayList<>();

    @Resetter
    public static void reset() {
        filters.clear();
    }

    @Implementation
    protected boolean refreshDataImpl() {
        return true;
    }

    @Implementation
    protected int getItemsCountOfImpl(int category) {
        return category == FILTERS ? filters.size() : 0;
    }

    @Implementation
    protected Object getItemByIndexImpl(int category, int index) {
        return category == FILTERS ? getItemImpl(FILTERS, index) : null;
    }

    @Implementation
    protected Object getItemImpl(int type, int index) {
        if (type != FILTERS || index < 0 || index >= filters.size()) {
            return null;
        }
        ConfFaceMakeupItem item = new ConfFaceMakeupItem(type, index, "", filters.get(index), "filter" + index);
        item.setCategory(FILTERS);
        return item;
    }

    @Implementation
    protected boolean isItemDataReadyImpl(int type, int index) {
        return getItemImpl(type, index) != null;
    }

    @Implementation
    protected boolean isCustomFilterImpl(int type) {
        return false;
    }
}
