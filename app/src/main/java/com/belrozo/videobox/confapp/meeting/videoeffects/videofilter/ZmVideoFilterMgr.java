/*
 * Keeps the process-wide list of video filter items and the current selection, and turns
 * selections into native calls that switch the filter on or off for a render target. reloadData
 * rebuilds the list as a none entry followed by the face makeup manager's items, and init then
 * reselects the item the native side remembers. Selecting an item either disables the filter for
 * the none entry or enables it, first starting a download if its data is not ready. When that
 * download finishes, onItemDataDownloaded copies the fresh data into the list and applies the
 * selection again.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.FaceMakeupDataMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmVideoFilterMgr {
    private static final String TAG = "ZmVideoFilterMgr";

    private static final ZmVideoFilterMgr ourInstance = new ZmVideoFilterMgr();

    public static ZmVideoFilterMgr getInstance() {
        return ourInstance;
    }

    /**
     * Category number passed to the face makeup manager when loading filter items.
     */
    private static final int FACE_MAKEUP_CATEGORY = 1;

    @NonNull
    private FaceMakeupDataMgr mFaceMakeupMgr = FaceMakeupDataMgr.getInstance();

    @NonNull
    private List<ConfFaceMakeupItem> mData = new ArrayList<>();
    @Nullable
    private ConfFaceMakeupItem mSelectedItem;

    private ZmVideoFilterMgr() {
    }

    /**
     * Passes 0 as render info because init has no render target. applyVFOnRender later applies the
     * remembered item to a real one.
     */
    private void initDefaultItem() {
        ConfFaceMakeupItem itemData = getPrevSelectedItem();
        if (itemData != null) {
            onSelectItem(itemData, 0);
        }
    }

    @Nullable
    private ConfFaceMakeupItem getPrevSelectedItem() {
        // Loads lazily, so a lookup before init still has items to match against.
        if (mData.isEmpty()) {
            reloadData();
        }

        int type = getPrevSelectedItemTypeImpl();
        int index = getPrevSelectedItemIndexImpl();
        // A value of -1 from either native getter means no earlier choice is stored.
        if (type == -1 || index == -1) {
            return null;
        }
        // Matches by type and index rather than identity, because a reload builds new item
        // objects.
        for (ConfFaceMakeupItem item : mData) {
            if (item.getType() == type && item.getIndex() == index) {
                return item;
            }
        }
        return null;
    }

    /**
     * Appends without clearing, so it relies on reloadData having cleared the list first. Null
     * entries are skipped, so fewer than count items may be added.
     */
    private void checkLoadItems() {
        mFaceMakeupMgr.refreshData();
        int count = mFaceMakeupMgr.getItemsCountOf(FACE_MAKEUP_CATEGORY);
        ZMLog.i(TAG, "checkLoadItems: count=" + count);
        for (int i = 0; i < count; ++i) {
            ConfFaceMakeupItem item = mFaceMakeupMgr.getItemByIndex(FACE_MAKEUP_CATEGORY, i);
            if (item == null) {
                continue;
            }
            mData.add(item);
        }
    }

    /**
     * Copies downloaded data into every listed entry with this type and index, updating the
     * selected object in place.
     */
    private void updateItemData(int type, int index) {
        for (ConfFaceMakeupItem item : mData) {
            if (item.getType() == type && item.getIndex() == index) {
                ConfFaceMakeupItem updatedItem = mFaceMakeupMgr.getItem(type, index);
                if (updatedItem != null) {
                    item.setData(updatedItem.getData());
                }
            }
        }
    }

    private void applyItem(@NonNull ConfFaceMakeupItem itemData, long renderInfo) {
        if (itemData.isNoneBtn()) {
            disableVFOnRender(renderInfo, true);
        } else {
            enableVFOnRender(renderInfo, itemData, true);
        }
    }

    private boolean disableVFOnRender(long renderInfo, boolean apply) {
        ZMLog.i(TAG, "disableVFOnRender");
        return disableVFOnRenderImpl(renderInfo, apply);
    }

    private boolean enableVFOnRender(long renderInfo, @NonNull ConfFaceMakeupItem itemData, boolean apply) {
        // When data is missing, starts the download and returns false without touching the render.
        // onItemDataDownloaded applies the item once the selected item's data arrives.
        if (!mFaceMakeupMgr.isItemDataReady(itemData.getType(), itemData.getIndex())) {
            ZMLog.i(TAG, "enableVFOnRender, data is not ready, start downloading");
            mFaceMakeupMgr.DownloadData(itemData.getType(), itemData.getIndex());
            return false;
        }

        ZMLog.i(TAG, "enableVFOnRender");
        int width = 0;
        int height = 0;
        // Built-in filters send an empty array with a 0 by 0 size. Custom filters decode the
        // item's image, and decodeImage fills the two-slot array with width then height, e.g.
        // {640, 480}.
        int[] customData = new int [0];
        if (mFaceMakeupMgr.isCustomFilter(itemData.getType())) {
            int[] infoArr = new int[2];
            customData = ZmVideoEffectsMgr.getInstance().decodeImage(itemData.getData(), infoArr);
            width = infoArr[0];
            height = infoArr[1];
            ZMLog.i(TAG, "enableVFOnRender, custom filter, width=" + width + ", height=" + height);
        }

        return enableVFOnRenderImpl(renderInfo, itemData.getType(), itemData.getIndex(), apply, width, height, customData);
    }

    private boolean isVFApplied() {
        return false;
    }

    private native boolean enableVFOnRenderImpl(long renderInfo, int type, int itemID, boolean apply, int width, int height, @NonNull int[] customData);
    private native boolean disableVFOnRenderImpl(long renderInfo, boolean apply);

    private native int getPrevSelectedItemTypeImpl();
    private native int getPrevSelectedItemIndexImpl();

    public boolean applyVFOnRender(long renderInfo) {
        ZMLog.i(TAG, "applyVFOnRender");
        ConfFaceMakeupItem itemData = getPrevSelectedItem();
        if (itemData != null) {
            applyItem(itemData, renderInfo);
        }
        return isVFApplied();
    }

    public void init() {
        reloadData();
        initDefaultItem();
    }

    /**
     * Clears the list and selection first, so the none entry always sits at index 0.
     */
    public void reloadData() {
        cleanUp();

        ConfFaceMakeupItem item = new ConfFaceMakeupItem();
        item.setNoneBtn(true);
        item.setDrawableRes(R.drawable.zm_ic_vb_none);
        item.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_virtual_background_none_item_262452));
        mData.add(item);

        checkLoadItems();
    }

    public boolean onSelectItem(@NonNull ConfFaceMakeupItem itemData, long renderInfo) {
        ZMLog.i(TAG, "onSelectItem");
        // Reselecting the current item returns false and changes nothing.
        if (itemData.equals(mSelectedItem)) {
            return false;
        }
        // The old flag is cleared first, so at most one item is marked selected.
        if (mSelectedItem != null) {
            mSelectedItem.setSelected(false);
        }
        mSelectedItem = itemData;
        mSelectedItem.setSelected(true);
        // Returns true even when applying only started a download, since the selection itself
        // changed.
        applyItem(mSelectedItem, renderInfo);
        return true;
    }

    public boolean onRemoveItem() {
        return false;
    }

    public boolean onItemDataDownloaded(int type, int index, long renderInfo) {
        if (mSelectedItem == null) {
            return false;
        }
        // Only the current selection's download triggers an update and reapply, and other
        // downloads return false.
        if (type != mSelectedItem.getType() || index != mSelectedItem.getIndex()) {
            return false;
        }

        updateItemData(type, index);
        applyItem(mSelectedItem, renderInfo);
        return true;
    }

    @NonNull
    public List<ConfFaceMakeupItem> getItemData() {
        return mData;
    }

    public boolean canRemoveItem() {
        return false;
    }

    /**
     * Drops the selection together with the list, so it never points at an item that is no longer
     * listed.
     */
    public void cleanUp() {
        mData.clear();
        mSelectedItem = null;
    }
}
