package us.zoom.internal.helper;

import us.zoom.internal.ConfStateHelper;

/**
 * Ties the meeting screen's state to the SDK's modules: loading or releasing them starts with no
 * meeting activity.
 */
public class ConfHelperManager {
    private static final ConfHelperManager instance = new ConfHelperManager();

    public static ConfHelperManager getInstance() {
        return instance;
    }

    public void init() {
        ConfStateHelper.setActivity(null);
    }

    public void unInit() {
        ConfStateHelper.setActivity(null);
    }
}
