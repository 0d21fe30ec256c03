package com.belrozo.videobox.confapp.meeting.videoeffects;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native face-makeup data of the meeting core: the video filters the core offers
 * (category 1, type 1, in the order they were added), each built in and so ready to apply at once. The
 * core holds a few plain filters of its own (no picture); a test may add more. Set back after each test.
 */
@Implements(FaceMakeupDataMgr.class)
public class ShadowFaceMakeupDataMgr {

    /** The category and type of the core's built-in filters. */
    public static final int FILTERS = 1;

    /** The core's own filters. */
    private static final List<String> BUILT_IN = Arrays.asList("Warm", "Cool", "Mono");

    /** The names of the filters the core offers; a filter's index is its place here. */
    public static final List<String> filters = new ArrayList<>(BUILT_IN);

    @Resetter
    public static void reset() {
        filters.clear();
        filters.addAll(BUILT_IN);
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
