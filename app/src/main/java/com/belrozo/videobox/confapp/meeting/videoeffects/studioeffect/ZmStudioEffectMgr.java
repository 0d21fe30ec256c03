/*
 * Holds the studio effect items in a process-wide singleton whose list the studio fragment and
 * adapter read to choose spans and view types.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

import androidx.annotation.NonNull;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

public class ZmStudioEffectMgr {
    private static final String TAG = "ZmStudioEffectMgr";

    private static final ZmStudioEffectMgr ourInstance = new ZmStudioEffectMgr();

    public static ZmStudioEffectMgr getInstance() {
        return ourInstance;
    }

    @NonNull
    private List<ConfFaceMakeupItem> mData = new ArrayList<>();

    private void initDefaultItem() {

    }

    /**
     * Logs the call and returns false.
     */
    public boolean applySEOnRender() {
        ZMLog.i(TAG, "applySEOnRender");
        return false;
    }

    /**
     * Reload runs before default selection, so the default is chosen against the freshly loaded
     * list.
     */
    public void init() {
        reloadData();
        initDefaultItem();
    }

    public void reloadData() {

    }

    /**
     * Returns the live list rather than a copy, so callers see any later change to it.
     */
    @NonNull
    public List<ConfFaceMakeupItem> getItemData() {
        return mData;
    }
}
