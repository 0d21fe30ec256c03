/*
 * Keeps the singleton list of background choices shown by the meeting video-effects picker and
 * drives the render through native calls when a choice is made. reloadData builds the list in a
 * fixed order: an optional none entry, an optional add button, the blur entry, then items read
 * from VideoBackgroundImageMgr. init follows it by restoring the earlier choice.
 * getPrevSelectedItem maps the stored type and image path onto that list, and applyItem turns an
 * entry into a disable, blur or image call on a render handle. mData and mSelectedItem are shared
 * state: the adapter reads mData directly, and select, add and remove keep mSelectedItem in step
 * with the applied effect.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.util.ZMAppPropDataHelper;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.view.TipDialogUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmVirtualBackgroundMgr {
    private static final String TAG = "ZmVirtualBackgroundMgr";

    public static final String TEMP_IMAGE_PREFIX = "zmvb";

    /**
     * Eagerly created single instance; clearInstance resets its state instead of replacing it, so
     * references obtained from getInstance stay valid.
     */
    private static final ZmVirtualBackgroundMgr ourInstance = new ZmVirtualBackgroundMgr();
    /**
     * 2 * 1024 * 1024 = 2,097,152, passed to BitmapFileUtil.copyToTempFile when a user image is
     * added.
     */
    private static final int VB_IMAGE_COMPRESS_THRESHOLD = 2 * 1024 * 1024;

    /**
     * Values for the tipType argument of checkShowForceVBTips; any other value shows no tip.
     */
    public static final int TIP_TYPE_ADMIN_ENABLE_VB = 1;
    public static final int TIP_TYPE_STOP_VIDEO_DUE_TO_NO_VB = 2;

    @NonNull
    public static ZmVirtualBackgroundMgr getInstance() {
        return ourInstance;
    }

    private ZmVirtualBackgroundMgr() {
    }

    /**
     * Resets the list, the selection and the once-only lifecycle flag, so unlike cleanUp it lets
     * checkDisableVBAccordingToLifecycle run again; mIsInterceptVB is left as it is.
     */
    public static synchronized void clearInstance() {
        ZmVirtualBackgroundMgr mgr = ourInstance;
        if (mgr != null) {
            mgr.mData.clear();
            mgr.mSelectedItem = null;
            mgr.mIsVBLifecycleChecked = false;
        }
    }

    /**
     * Set by the first checkDisableVBAccordingToLifecycle call so that check runs at most once
     * until clearInstance clears it.
     */
    private boolean mIsVBLifecycleChecked = false;

    /**
     * While true, applyVBOnRender leaves the render untouched and reports false.
     */
    private boolean mIsInterceptVB = false;

    /**
     * Ordered entries backing the picker; getItemData hands out this same list, so adapter
     * positions are indices into it.
     */
    @NonNull
    private List<ConfVideoBackgroundItem> mData = new ArrayList<>();

    /**
     * The entry last applied through onSelectItem; equality against it decides whether a selection
     * is a no-op and whether a removal must move the selection.
     */
    @Nullable
    private ConfVideoBackgroundItem mSelectedItem;

    /**
     * Order matters: the list must be rebuilt before initDefaultItem can look up the previously
     * chosen entry in it.
     */
    public void init() {
        reloadData();
        initDefaultItem();
    }



    /**
     * Appends the add button only when the conference allows both adding and user-added items;
     * with no conference context nothing is appended.
     */
    private void checkLoadAddBtn() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }
        if (defaultConfContext.canAddVBImageVideo() && defaultConfContext.isAllowUserAddVBItems()) {
            ConfVideoBackgroundItem addItem = new ConfVideoBackgroundItem();
            addItem.setAddBtn(true);
            addItem.setDrawableRes(R.drawable.zm_ic_vb_add);
            addItem.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_btn_add_33300));

            mData.add(addItem);
        }
    }

    public boolean isWebEnableVB() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) return false;
        return defaultConfContext.isVideoVirtualBkgndEnabled();
    }

    /**
     * Refreshes the image manager, then copies its items in index order, skipping null slots; with
     * no manager no custom items are loaded.
     */
    private void checkLoadItems() {
        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null) {
            return;
        }

        vbImageMgr.refreshData();
        int count = vbImageMgr.getItemCount();
        for (int i = 0; i < count; i++) {
            ConfVideoBackgroundItem item = vbImageMgr.getItemByIndex(i);
            if (item != null) {
                mData.add(item);
            }
        }
    }

    /**
     * An entry that is neither none nor blur is treated as an image and applied from its path,
     * which enableImageVBOnRender ignores when empty.
     */
    private void applyItem(@NonNull ConfVideoBackgroundItem item, long render) {
        if (item.isNoneBtn()) {
            disableVBOnRender(render, true);
        } else if (item.isBlurBtn()) {
            enableBlurVBOnRender(render, true);
        } else {
            // enable it
            String path = item.getPath();
            enableImageVBOnRender(render, path, true);
        }
    }

    /**
     * Applies the restored entry with render handle 0, and through onSelectItem marks it selected.
     */
    private void initDefaultItem() {
        ConfVideoBackgroundItem prevItem = getPrevSelectedItem();
        if (prevItem != null) {
            onSelectItem(prevItem, 0);
        }
    }

    /**
     * Reloads the list if empty, then scans every entry once to remember the forced, blur and none
     * entries and the image whose path equals the stored path, with later matches overwriting
     * earlier ones.
     */
    @Nullable
    private ConfVideoBackgroundItem getPrevSelectedItem() {
        if (mData.isEmpty()) {
            reloadData();
        }

        ConfVideoBackgroundItem adminVBItem = null;
        ConfVideoBackgroundItem blurVBItem = null;
        ConfVideoBackgroundItem noneItem = null;
        ConfVideoBackgroundItem prevSelectedItem = null;

        String prevSelectedImagePath = ZmStringUtils.safeString(getPrevSelectedImageImpl());
        for (ConfVideoBackgroundItem item : mData) {
            if (item.isForceSelectedVB()) {
                adminVBItem = item;
            }
            item.isOnZoomSummitVB();
            item.isBrandingVB();
            if (item.isBlurBtn()) {
                blurVBItem = item;
            }
            if (item.isNoneBtn()) {
                noneItem = item;
            }
            if (!prevSelectedImagePath.isEmpty() && prevSelectedImagePath.equals(item.getPath())) {
                prevSelectedItem = item;
            }
        }

        // 2: blur, 1: the image matching the previously selected path
        int vbType = getPrevSelectedVBTypeImpl();
        // With type 1 the path match is kept, null when nothing matched. Any other type but 2
        // falls to the default: if the conference forces the feature, the forced entry is used
        // when present, else blur; otherwise the none entry. For example type 0, forced, no forced
        // entry in the list gives the blur entry.
        switch (vbType) {
            case 2: {
                prevSelectedItem = blurVBItem;
                break;
            }
            case 1: {
                break;
            }
            default: {
                IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
                if (context != null && context.isForceEnableVideoVirtualBkgnd()) {
                    if (adminVBItem != null) {
                        prevSelectedItem = adminVBItem;
                    } else {
                        prevSelectedItem = blurVBItem;
                    }
                } else {
                    prevSelectedItem = noneItem;
                }
                break;
            }
        }
        return prevSelectedItem;
    }

    /**
     * The result is the video session's replace-background state after applying, not the outcome
     * of applyItem; a null previous entry skips applying but still queries that state.
     */
    public boolean applyVBOnRender(long renderHandle) {
        if (mIsInterceptVB) {
            return false;
        }

        ZMLog.i(TAG, "applyVBOnRender");
        ConfVideoBackgroundItem item = getPrevSelectedItem();
        if (item != null) {
            applyItem(item, renderHandle);
        }

        return isVBApplied();
    }

    /**
     * Disables the effect on render 0 only when the lifecycle state is 2 and the launch reason is
     * none of 5, 6, 7, 8, 10, 11 or 12.
     */
    public void checkDisableVBAccordingToLifecycle() {
        if (mIsVBLifecycleChecked) {
            return;
        }
        int lifecycle = ConfUtils.getLifecycleState();
        if (lifecycle == 2) {
            ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, lifecycle=" + lifecycle);
            IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
            if (confContext != null) {
                int reason = confContext.getLaunchReason();
                ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, launchReason=" + reason);
                if (reason != 6
                        && reason != 5
                        && reason != 7
                        && reason != 8
                        && reason != 10
                        && reason != 11
                        && reason != 12) {
                    disableVBOnRender(0, true);
                }
            }
        }
        // Set even when nothing was disabled or the context was missing, so later calls return at
        // once.
        mIsVBLifecycleChecked = true;
    }

    /**
     * Leaves mIsVBLifecycleChecked and mIsInterceptVB unchanged.
     */
    public void cleanUp() {
        mData.clear();
        mSelectedItem = null;
    }

    /**
     * Returns false and applies nothing when the entry equals the current selection; otherwise
     * clears the old entry's selected flag before setting the new one and applying it.
     */
    public boolean onSelectItem(@NonNull ConfVideoBackgroundItem item, long renderHandle) {
        ZMLog.i(TAG, "onSelectItem");

        if (item.equals(mSelectedItem)) {
            return false;
        }

        if (mSelectedItem != null) {
            mSelectedItem.setSelected(false);
        }

        mSelectedItem = item;
        mSelectedItem.setSelected(true);
        applyItem(mSelectedItem, renderHandle);
        return true;
    }

    /**
     * Only the first path in the list is used; the rest are ignored.
     */
    public boolean onAddItem(@NonNull List<String> imagePaths, long renderHandle) {
        ZMLog.i(TAG, "onAddItem");

        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null) {
            return false;
        }

        final int count = mData.size();
        // An empty picker list refuses the add.
        if (count <= 0) {
            return false;
        }
        if (imagePaths.isEmpty() || imagePaths.get(0) == null) {
            return false;
        }
        ZMLog.i(TAG, "onAddItem, before copy");
        // Copies the chosen file to a temp file named with TEMP_IMAGE_PREFIX, passing the
        // 2,097,152 threshold and 1280 * 960 = 1,228,800; the adapter checks that prefix when
        // building accessibility names.
        String path = BitmapFileUtil.copyToTempFile(imagePaths.get(0), ZmVirtualBackgroundMgr.TEMP_IMAGE_PREFIX, VB_IMAGE_COMPRESS_THRESHOLD,
                1280 * 960);
        ZMLog.i(TAG, "onAddItem, java copy finished");
        ConfVideoBackgroundItem newItem = vbImageMgr.addCustomImage(path);
        ZMLog.i(TAG, "onAddItem, cpp copy finished");
        // The temp copy is deleted whether or not addCustomImage returned an item.
        ZmFileUtils.deleteFile(path);
        ZMLog.i(TAG, "onAddItem, temp file deleted");
        if (newItem == null) {
            return false;
        }

        // Appending then selecting makes the new image the active background; the result is
        // whatever onSelectItem returns.
        mData.add(newItem);
        return onSelectItem(newItem, renderHandle);
    }

    public boolean onRemoveItem(@NonNull ConfVideoBackgroundItem item, long renderHandle) {
        ZMLog.i(TAG, "onRemoveItem");

        VideoBackgroundImageMgr vbImageMgr = getVBImageMgr();
        if (vbImageMgr == null) {
            return false;
        }

        int index = mData.indexOf(item);
        // Both index 0 and not found (-1) are refused, so the first entry in the list can never be
        // removed.
        if (index <= 0) {
            return false;
        }

        // The entry leaves the list before the image manager drops its path; removing an
        // unselected entry ends there with true.
        mData.remove(index);

        vbImageMgr.removeItem(item.getPath());

        if (!item.equals(mSelectedItem)) {
            return true;
        }

        // After removal, index - 1 is the entry just before the removed one; e.g. with [none, add,
        // blur, img1, img2], removing the selected img1 at index 3 selects blur at index 2.
        final ConfVideoBackgroundItem prevItem = mData.get(index - 1);
        if (prevItem == null) {
            return false;
        }

        return onSelectItem(prevItem, renderHandle);
    }

    /**
     * Shows nothing unless the conference forces the feature, the activity is a ZmBaseConfActivity
     * and the conference UI is ready.
     */
    public void checkShowForceVBTips(@Nullable ZMActivity activity, int tipType) {
        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context == null || !context.isForceEnableVideoVirtualBkgnd()) {
            return;
        }

        if (!(activity instanceof ZmBaseConfActivity)) {
            return;
        }

        if (!InMeetingUtils.isConfActivityReady()) {
            return;
        }

        String tip = null;

        if (tipType == TIP_TYPE_ADMIN_ENABLE_VB) {
            ZMAppPropDataHelper.BooleanQueryResult queryResult = ZMAppPropDataHelper.getInstance().queryBooleanData("android.prop.key.one.time.tip.admin.enable.vb");
            // A failed query counts as not shown, and the flag is stored as soon as the tip text
            // is taken, so this tip is offered once per stored flag.
            boolean isShown = queryResult.isSuccess() ? queryResult.getResult() : false;
            if (!isShown) {
                tip = activity.getString(R.string.zm_tip_vb_enabled_by_admin_257657);
                ZMAppPropDataHelper.getInstance().setBooleanData("android.prop.key.one.time.tip.admin.enable.vb", true);
            }
        } else if (tipType == TIP_TYPE_STOP_VIDEO_DUE_TO_NO_VB) {
            // This tip has no stored flag and is offered on every call while the condition holds.
            if (context.isJoinWithoutVideoByForceVB()) {
                tip = activity.getString(R.string.zm_tip_video_stopped_because_of_no_vb_257657);
            }
        }

        if (tip != null) {
            TipDialogUtil.showTip(activity.getSupportFragmentManager(), TipMessageType.TIP_HOST_FORCE_VB.name(), null, tip, 3000L);
        }
    }

    /**
     * Requires edit mode and rejects built-ins, the add button and admin, forced, summit or
     * branding items before asking the conference for removal rights.
     */
    public boolean canRemoveItem(@Nullable ConfVideoBackgroundItem item) {
        if (!ZmVideoEffectsMgr.getInstance().isInEditMode()) {
            return false;
        }

        if (item == null) {
            return false;
        }

        if (item.isNoneBtn() || item.isAddBtn() || item.isBlurBtn() || item.isAdminAddedVB()
                || item.isForceSelectedVB() || item.isOnZoomSummitVB() || item.isBrandingVB()) {
            return false;
        }

        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context == null) {
            return false;
        }

        if (!context.canRemoveVBImageVideo()) {
            return false;
        }

        // When the feature is not locked any remaining item may be removed; when locked, items of
        // type 0 or 2 are kept and any other type, e.g. 1, gives true.
        if (!context.isVideoVirtualBkgndLocked()) {
            return true;
        }
        int type = item.getType();
        if (type == 0) {
            return false;
        }

        if (type == 2) {
            return false;
        }

        return true;
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the manager's state.
     */
    @NonNull
    public List<ConfVideoBackgroundItem> getItemData() {
        return mData;
    }

    /**
     * Builds a fresh wrapper around the handle on each call; null when there is no video object or
     * the handle is 0, which makes the load, add and remove paths stop early.
     */
    @Nullable
    public VideoBackgroundImageMgr getVBImageMgr() {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();
        if (videoSessionMgr == null) return null;
        long videoBgImageMgrhandle = videoSessionMgr.getVideoBgImageMgrHandle();
        if (videoBgImageMgrhandle == 0) {
            return null;
        }

        return new VideoBackgroundImageMgr(videoBgImageMgrhandle);
    }

    public void interceptVB(boolean intercept) {
        mIsInterceptVB = intercept;
    }

    /**
     * Rebuilds from scratch and, through cleanUp, also drops mSelectedItem. The none entry is
     * added only when a context exists and the feature is not forced, while blur is always added;
     * e.g. unforced with adding allowed gives [none, add, blur, images...].
     */
    public void reloadData() {
        cleanUp();

        IDefaultConfContext context = ConfInstMgr.getInstance().getDefaultConfContext();
        if (context != null && !context.isForceEnableVideoVirtualBkgnd()) {
            ConfVideoBackgroundItem noneItem = new ConfVideoBackgroundItem();
            noneItem.setNoneBtn(true);
            noneItem.setDrawableRes(R.drawable.zm_ic_vb_none);
            noneItem.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_virtual_background_none_item_262452));

            mData.add(noneItem);
        }

        checkLoadAddBtn();

        ConfVideoBackgroundItem blurItem = new ConfVideoBackgroundItem();
        blurItem.setBlurBtn(true);
        blurItem.setDrawableRes(R.drawable.zm_ic_vb_blur);
        blurItem.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_virtual_background_blur_item_262452));

        mData.add(blurItem);

        checkLoadItems();
    }

    /**
     * False when there is no video object; otherwise the session's replace-background state.
     */
    private boolean isVBApplied() {
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getCurrentConfInst().getVideoObj();

        if (videoSessionMgr == null) {
            return false;
        }

        return videoSessionMgr.isSmartVideoReplaceBackgroundOpened();
    }

    /**
     * A null or empty path leaves the render unchanged.
     */
    private void enableImageVBOnRender(long renderHandle, @Nullable String imagePath, boolean enable) {
        if (ZmStringUtils.isEmptyOrNull(imagePath)) {
            return;
        }

        // decodeImage fills this array; index 0 is passed as width and index 1 as height.
        int[] whInTwoByte = new int[2];
        int[] pixels = ZmVideoEffectsMgr.getInstance().decodeImage(imagePath, whInTwoByte);
        ZMLog.i(TAG, "enableImageVBOnRender, send image pixels to vpp");

        enableImageVBImpl(renderHandle, enable, pixels, whInTwoByte[0], whInTwoByte[1], imagePath);
    }

    private native @Nullable String getPrevSelectedImageImpl();

    private native int getPrevSelectedVBTypeImpl();

    /**
     * The flag is forwarded unchanged; applyItem always passes true.
     */
    private void disableVBOnRender(long renderHandle, boolean fromInitDefaultItem) {
        ZMLog.i(TAG, "disableVBOnRender");

        disableVBImpl(renderHandle, fromInitDefaultItem);
    }

    private native boolean disableVBImpl(long renderHandler, boolean fromInitDefaultItem);

    private void enableBlurVBOnRender(long renderHandle, boolean fromInitDefaultItem) {
        ZMLog.i(TAG, "enableBlurVBOnRender");

        enableBlurVBImpl(renderHandle, fromInitDefaultItem);
    }

    private native boolean enableBlurVBImpl(long renderHandler, boolean fromInitDefaultItem);

    private native boolean enableImageVBImpl(long renderHandler, boolean fromInitDefaultItem, @NonNull int[] pixels, int w, int h,
                                             @NonNull String imageName);
}
