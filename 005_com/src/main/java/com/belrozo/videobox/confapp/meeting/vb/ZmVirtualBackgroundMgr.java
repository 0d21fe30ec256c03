/*
 * Keeps one shared model of the virtual-background picker and applies the chosen background to the
 * camera render through native calls. checkStartConfiguringVB rebuilds the list (none, blur,
 * stored images, add), reselects the last saved choice and shows the picker fragment.
 * onSelectImage, onAddImage and onRemoveImage then change mData and mSelectedItem and apply the
 * result right away. onFragmentCreate and onFragmentDestroy bracket the picker session, switching
 * the mirror policy and the in-progress flag. Render code calls checkApplyVBOnRender, which reads
 * the saved choice from native storage and reloads the list if it is empty.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.common.DeviceCapabilities;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.util.AppUtil2;
import com.belrozo.videobox.util.BitmapDecodeUtil;
import com.belrozo.videobox.util.BitmapFileUtil;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ZMAppPropDataHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.view.MessageTipFragment;

import java.util.ArrayList;
import java.util.List;

import us.belrozo.mdm.PolicyUiHelper;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ZmVirtualBackgroundMgr {
    private static final String TAG = "ZmVirtualBackgroundMgr";

    public static final String TEMP_IMAGE_PREFIX = "zmvb";
    /**
     * Size limit in bytes passed to compressToTempFile in onAddImage; 2097152 is 2 × 1024 × 1024.
     */
    private static final int VB_IMAGE_COMPRESS_THRESHOLD = 2097152; // 2M
    /**
     * Pixel-area cap used both when compressing added images and when decoding images for
     * rendering; 1280 × 960 = 1,228,800 pixels.
     */
    private static final int VB_IMAGE_MAX_AREA = 1280 * 960;

    /**
     * Values accepted as the type argument of checkShowForceVBTips; any other value shows no tip.
     */
    public static final int TIP_TYPE_ADMIN_ENABLE_VB = 1;
    public static final int TIP_TYPE_STOP_VIDEO_DUE_TO_NO_VB = 2;

    /**
     * Set only after both TensorFlow Lite libraries load, so later render calls skip loading them.
     */
    private boolean mIsLibLoaded = false;
    /**
     * True between onFragmentCreate and onFragmentDestroy; needDisableMirrorBecauseOfVB returns
     * true for that whole span.
     */
    private boolean mIsInVBSelectProcess = false;
    /**
     * Makes checkDisableVBAccordingToLifecycle act once, until clearInstance resets it.
     */
    private boolean mIsVBLifecycleChecked = false;

    /**
     * Created lazily by initVBImageMgr from a native handle. While it is null, checkLoadImageItem
     * adds no images and onAddImage and onRemoveImage return false.
     */
    @Nullable
    private VideoBackgroundImageMgr mVideoBgImageMgr;
    @NonNull
    private List<ConfVideoBackgroundItem> mData = new ArrayList<>();
    @Nullable
    private ConfVideoBackgroundItem mSelectedItem;

    /**
     * Created eagerly when the class loads; getInstance hands out this single object.
     */
    private static final ZmVirtualBackgroundMgr ourInstance = new ZmVirtualBackgroundMgr();

    public static ZmVirtualBackgroundMgr getInstance() {
        return ourInstance;
    }

    private ZmVirtualBackgroundMgr() {
    }

    /**
     * Resets the image manager, list, selection and all three flags so the next conference starts
     * from empty state, while the instance itself is reused.
     */
    public static synchronized void clearInstance() {
        ZmVirtualBackgroundMgr zmVirtualBackgroundMgr = ourInstance;
        if (zmVirtualBackgroundMgr == null) {
            return;
        }
        zmVirtualBackgroundMgr.mVideoBgImageMgr = null;
        if (zmVirtualBackgroundMgr.mData == null) {
            return;
        }
        zmVirtualBackgroundMgr.mData.clear();
        zmVirtualBackgroundMgr.mSelectedItem = null;
        zmVirtualBackgroundMgr.mIsLibLoaded = false;
        zmVirtualBackgroundMgr.mIsInVBSelectProcess = false;
        zmVirtualBackgroundMgr.mIsVBLifecycleChecked = false;
    }

    private void reloadData() {
        // cleanUp also drops the selection, so an item from the old list cannot stay selected
        // after the rebuild.
        cleanUp();
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // The none button is added only when a conference context exists and VB is not forced;
        // with no context it is left out as well.
        if (confContext != null && !confContext.isForceEnableVideoVirtualBkgnd()) {
            // none btn is hidden when vb is force enabled
            ConfVideoBackgroundItem noneBtn = new ConfVideoBackgroundItem();
            noneBtn.setNoneBtn(true);
            noneBtn.setDrawableRes(R.drawable.zm_ic_vb_none);
            noneBtn.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_virtual_background_none_item_262452));
            mData.add(noneBtn);
        }
        // blur btn is always shown
        ConfVideoBackgroundItem blurBtn = new ConfVideoBackgroundItem();
        blurBtn.setBlurBtn(true);
        blurBtn.setDrawableRes(R.drawable.zm_ic_vb_blur);
        blurBtn.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_virtual_background_blur_item_262452));
        mData.add(blurBtn);

        // Images are loaded before the add button so that the add button ends up last in mData.
        checkLoadImageItem();
        checkLoadAddBtn();
    }

    private void checkLoadAddBtn() {
        // The add button appears only with a conference context where both adding and user-added
        // items are allowed.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        if (!confContext.canAddVBImageVideo()) {
            return;
        }
        if (!confContext.isAllowUserAddVBItems()) {
            return;
        }
        ConfVideoBackgroundItem addBtn = new ConfVideoBackgroundItem();
        addBtn.setAddBtn(true);
        addBtn.setDrawableRes(R.drawable.zm_ic_vb_add);
        addBtn.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_btn_add_33300));
        mData.add(addBtn);
    }

    private void initVBImageMgr() {
        // Idempotent. A missing session or a zero handle leaves the field null, so the next call
        // tries again.
        if (mVideoBgImageMgr != null) {
            return;
        }
        VideoSessionMgr sessionMgr = ConfMgr.getInstance().getVideoObj();
        if (sessionMgr == null) {
            return;
        }
        long handle = sessionMgr.getVideoBgImageMgrHandle();
        if (handle == 0) {
            return;
        }
        mVideoBgImageMgr = new VideoBackgroundImageMgr(handle);
    }

    private void checkLoadImageItem() {
        initVBImageMgr();

        if (mVideoBgImageMgr == null) {
            return;
        }
        // Refreshed before the count is read, so the list matches the native manager's current
        // items.
        mVideoBgImageMgr.refreshData();

        int cnt = mVideoBgImageMgr.getItemCount();
        for (int i = 0; i < cnt; i++) {
            ConfVideoBackgroundItem item = mVideoBgImageMgr.getItemByIndex(i);
            // Null entries from the native manager are skipped rather than added.
            if (item != null) {
                mData.add(item);
            }
        }
    }

    /**
     * @param item target image item or none btn
     */
    private void applyVBItem(@NonNull ConfVideoBackgroundItem item, long handle) {
        // None disables VB, blur enables blur, and anything else is treated as an image through
        // its path; each branch passes autoSave true.
        if (item.isNoneBtn()) {
            disableVBOnRender(handle, true);
        } else if (item.isBlurBtn()) {
            enableBlurVBOnRender(handle, true);
        } else {
            enableImageVBOnRender(handle, item.getPath(), true);
        }
    }

    /**
     * selects the previously chosen item
     */
    private void initDefaultItem() {
        // Selecting through onSelectImage also applies the item to the render with handle 0.
        ConfVideoBackgroundItem prevSelectedItem = getPrevSelectedVBItem();
        if (prevSelectedItem != null) {
            onSelectImage(prevSelectedItem, 0);
        }
    }

    /**
     * @return the previously selected image, the blur item, the force selected item or the none item
     */
    @Nullable
    private ConfVideoBackgroundItem getPrevSelectedVBItem() {
        // Lets render-side callers such as checkApplyVBOnRender work before the picker has ever
        // built the list.
        if(mData.isEmpty()) {
            reloadData();
        }
        // An empty saved path matches no item, so saved type 1 then yields null.
        String prevSelectedImagePath = ZmStringUtils.safeString(getPrevSelectedImageImpl());
        ConfVideoBackgroundItem blurItem =null;
        ConfVideoBackgroundItem noneItem =null;
        ConfVideoBackgroundItem forceItem = null;
        ConfVideoBackgroundItem prevSelectedItem = null;
        // One pass finds every candidate; a later match overwrites an earlier one, so the last
        // forced item wins.
        for (ConfVideoBackgroundItem item : mData) {
            if (item.isForceSelectedVB()) {
                forceItem = item;
            }
            //blurItem
            if (item.isBlurBtn()) {
                blurItem = item;
            }
            //noneItem
            if (item.isNoneBtn()) {
                noneItem = item;
            }
            if (!prevSelectedImagePath.isEmpty() && prevSelectedImagePath.equals(item.getPath())) {
                prevSelectedItem = item;
            }
        }
        // Type 1 returns the matched image or null, and type 2 returns blur. Any other type
        // returns none unless VB is forced, and then the forced item or blur. Example: type 0,
        // forced VB, no forced item → blur.
        switch (getPrevSelectedVBTypeImpl()) {
            case 1 :
                return prevSelectedItem;
            case 2 :
                return blurItem;
            default:
                CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
                if (confContext == null || !confContext.isForceEnableVideoVirtualBkgnd()) {
                    return noneItem;
                }
                if (forceItem != null) {
                    return forceItem;
                }
                return blurItem;
        }
    }

    private void showVBDisableDialog(@Nullable FragmentManager fragmentManager) {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        // The dialog gets 2 when the conference has locked VB and 1 otherwise.
        boolean isLocked = confContext.isVideoVirtualBkgndLocked();
        if (isLocked) {
            VirtualBackgroundDisabledDialog.showDialog(fragmentManager, 2);
        } else {
            VirtualBackgroundDisabledDialog.showDialog(fragmentManager, 1);
        }
    }

    private void checkLoadLibs() {
        // If loadLibrary throws, the flag stays false and the next call tries again.
        if (mIsLibLoaded) {
            return;
        }
        System.loadLibrary("tensorflowlite_gpu_jni");
        System.loadLibrary("tensorflowlite_jni");
        mIsLibLoaded = true;
    }

    private void enableBlurVBOnRender(long cmrHandle, boolean autoSave) {
        checkLoadLibs();
        ZMLog.i(TAG, "enableBlurVBOnRender");
        enableBlurVBImpl(cmrHandle, autoSave);
    }

    private void enableImageVBOnRender(long cmrHandle, @Nullable String path, boolean autoSave) {
        // Empty or null paths and failed decodes return silently and leave the render as it was.
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        checkLoadLibs();
        ZMLog.i(TAG, "enableVBOnRender, before decode image");
        // Decoding is capped at VB_IMAGE_MAX_AREA, which bounds the pixel array allocated below.
        Bitmap bitmap = BitmapDecodeUtil.decodeBitmap(path, VB_IMAGE_MAX_AREA, false, false);
        ZMLog.i(TAG, "enableVBOnRender, after decode image");
        if (bitmap == null) {
            return;
        }

        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        // the pixel buffer of a large image may not fit in memory
        int[] pixels;
        // An allocation failure recycles the bitmap and gives up, so nothing is sent to the native
        // side.
        try {
            pixels = new int[imgWidth * imgHeight];
        } catch (final OutOfMemoryError e) {
            bitmap.recycle();
            return;
        }
        // Row stride equals the width, so pixel (x, y) lands at y × width + x, matching the native
        // side's length = width × height.
        bitmap.getPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);

        // The bitmap is freed once its pixels are copied; only the array goes to native code.
        bitmap.recycle();
        ZMLog.i(TAG, "enableImageVBOnRender, send image pixels to vpp");
        enableImageVBImpl(cmrHandle, autoSave, pixels, imgWidth, imgHeight, path);
    }

    private void disableVBOnRender(long cmrHandle, boolean autoSave) {
        ZMLog.i(TAG, "disableVBOnRender");
        disableVBImpl(cmrHandle, autoSave);
    }

    /**
     * Reports the video session's state, not mSelectedItem, so a failed apply shows up here as
     * false.
     */
    private boolean isVBApplied() {
        VideoSessionMgr sessionMgr = ConfMgr.getInstance().getVideoObj();
        if (sessionMgr == null) {
            return false;
        }
        return sessionMgr.isSmartVideoReplaceBackgroundOpened();
    }

    private void checkDisableMirrorEffect() {
        ZMLog.i(TAG, "checkDisableMirrorEffect");
        // Unless PolicyUiHelper.isOptionalBooleanSet returns true, policy boolean 76 is forced to
        // false while the picker is open; checkRevertMirrorEffect undoes it.
        if (PolicyUiHelper.isOptionalBooleanSet()) {
            return;
        }
        ZMPolicyDataHelper.getInstance().setBooleanValue(76, false);
    }

    private void checkRevertMirrorEffect() {
        ZMLog.i(TAG, "checkRevertMirrorEffect");
        if (PolicyUiHelper.isOptionalBooleanSet()) {
            return;
        }
        // While VB is still applied the value written on create is kept.
        if (isVBApplied()) {
            return;
        }
        // no policy and no vb applied: restore the mirror setting of the selected camera
        ZMPolicyDataHelper.getInstance().setBooleanValue(76, VideoUtils.isMirrorEffectEnabled(VideoUtils.getSelectedCameraId(true)));
    }

    private boolean canRemoveItem(@Nullable ConfVideoBackgroundItem item) {
        // Built-in buttons, admin-added items and forced items can never be removed. Beyond that,
        // the conference must allow removal.
        if (item == null) {
            return false;
        }
        if (item.isNoneBtn() || item.isAddBtn() || item.isBlurBtn() || item.isAdminAddedVB() || item.isForceSelectedVB()) {
            return false;
        }
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        if (!confContext.canRemoveVBImageVideo()) {
            return false;
        }
        // Unlocked means any remaining item is removable. Example: when locked, a type 1 item is
        // removable but types 0 and 2 are not.
        if (!confContext.isVideoVirtualBkgndLocked()) {
            return true;
        }
        // when locked, items of type 0 and 2 cannot be removed
        int itemType = item.getType();
        if (itemType == 0) {
            return false;
        }
        if (itemType == 2) {
            return false;
        }
        return true;
    }

    /**
     * @param autoSave 是否需要使用 sj 自动存储策略逻辑
     * @param pixels 图片像素点数据, length = width*height
     * @param width 图片
     * @param height 图片高度
     * @param path 图片磁盘路径
     * @return 是否设置成功
     */
    private native boolean enableImageVBImpl(long handle, boolean autoSave, @NonNull int[] pixels, int width, int height, @NonNull String path);

    /**
     * Native call that switches the render to background blur; autoSave has the same meaning as in
     * disableVBImpl.
     */
    private native boolean enableBlurVBImpl(long handle, boolean autoSave);

    /**
     * @param autoSave 是否需要使用 sj 自动存储策略逻辑
     */
    private native boolean disableVBImpl(long handle, boolean autoSave);

    /**
     * @return 1 for an image, 2 for blur
     */
    private native int getPrevSelectedVBTypeImpl();

    @Nullable
    private native String getPrevSelectedImageImpl();

    public void checkStartConfiguringVB(@Nullable Activity activity) {
        // Only a ConfActivity can host the picker. When the web setting disables VB, only the
        // dialog is shown.
        if (!(activity instanceof ConfActivity)) {
            return;
        }
        ConfActivity confActivity = (ConfActivity) activity;
        if (!isWebEnableVB()) {
            // show disable dialog
            showVBDisableDialog(confActivity.getSupportFragmentManager());
            return;
        }
        // Rebuilding comes first so initDefaultItem can find and apply the saved choice before the
        // fragment appears.
        reloadData();
        initDefaultItem();
        VirtualBackgroundFragment.show(confActivity);
    }

    /**
     * vb 预览阶段，默认需要禁用镜像变换
     * vb 设置中需要预览，连接阶段根据设置中选中 vb 时，需要禁用镜像变换
     */
    public boolean needDisableMirrorBecauseOfVB() {
        // During the picker session the mirror is disabled whatever the saved choice is.
        if (mIsInVBSelectProcess) {
            return true;
        }
        if (!isVBFeatureSupported()) {
            return false;
        }
        // Saved types 1 (image) and 2 (blur) mean a background will be applied, so the mirror must
        // be off.
        switch (getPrevSelectedVBTypeImpl()) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * localCheck && webEnable
     */
    public boolean isVBFeatureSupported() {
        return isLocalSupportVB(true) && isWebEnableVB();
    }

    /**
     * @param needCheckViewOnly 是否需要检查 view only 状态
     * @return vb 背景配置差异，不包含会议相关 vb 配置与选中
     */
    public boolean isLocalSupportVB(boolean needCheckViewOnly) {
        // Checks run in order, and the first failing one returns false; a set sdk_enable_720p
        // preference rules out VB before anything else.
        if (PreferenceUtil.readBooleanValue("sdk_enable_720p", false)) {
            return false;
        }
        if(!isDeviceSupportVB()) {
            return false;
        }
        if (PolicyUiHelper.isVirtualBackgroundDisabled()) {
            return false;
        }
        int cnt = ZMCameraMgr.getNumberOfCameras();
        if (cnt <= 0) {
            return false;
        }
        // Passing false lets callers ignore the view-only meeting state.
        if (needCheckViewOnly && ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }
        return true;
    }

    public boolean isWebEnableVB() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return false;
        }
        return confContext.isVideoVirtualBkgndEnabled();
    }

    /**
     * @return 是否成功设置（根据本端配置项）
     */
    public boolean checkApplyVBOnRender(long cmrHandle) {
        ZMLog.i(TAG, "checkApplyVBOnRender");
        // When the feature is unavailable, nothing is applied and false is returned.
        if (!isVBFeatureSupported()) {
            return false;
        }
        ConfVideoBackgroundItem item = getPrevSelectedVBItem();
        if (item != null) {
            applyVBItem(item, cmrHandle);
        }
        // Returns the session's actual state rather than the result of the native call; a null
        // item leaves the render untouched.
        return isVBApplied();
    }

    public void disableVBTemperarily() {
        // Uses handle 0 and autoSave false, unlike the picker paths, which pass true.
        disableVBOnRender(0, false);
    }

    public void checkDisableVBAccordingToLifecycle() {
        // only checked once
        if (mIsVBLifecycleChecked) {
            return;
        }
        // Only lifecycle value 2 can disable VB; any other value still marks the check as done.
        int lifecycle = AppUtil2.getLifecycle();
        if (lifecycle == 2) {
            ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, lifecycle=" + lifecycle);
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext != null) {
                int launchReason = confContext.getLaunchReason();
                ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, launchReason=" + launchReason);
                // Launch reasons 5–8 and 10–12 keep VB as it is; any other reason disables it with
                // autoSave true.
                if (launchReason != 6 && launchReason != 5
                        && launchReason != 7 && launchReason != 8
                        && launchReason != 10 && launchReason != 11
                        && launchReason != 12) {
                    disableVBOnRender(0, true);
                }
            }
        }
        mIsVBLifecycleChecked = true;
    }

    /**
     * Flags and the image manager are kept; only the list and the selection are cleared.
     */
    public void cleanUp() {
        mData.clear();
        mSelectedItem = null;
    }

    public void onFragmentCreate() {
        // Set before the mirror change, so needDisableMirrorBecauseOfVB already returns true while
        // the picker opens.
        mIsInVBSelectProcess = true;
        checkDisableMirrorEffect();
    }

    public void onFragmentDestroy() {
        // Cleared before the revert, which then depends only on the policy and on isVBApplied.
        mIsInVBSelectProcess = false;
        checkRevertMirrorEffect();
    }

    /**
     * 点击对应 none/blur/图片 时调用
     */
    public boolean onSelectImage(@NonNull ConfVideoBackgroundItem item, long cmrHandle) {
        ZMLog.i(TAG, "onSelectImage");
        // Reselecting the current item returns false and does not call apply again.
        if (item.equals(mSelectedItem)) {
            return false;
        }
        if (mSelectedItem != null) {
            mSelectedItem.setSelected(false);
        }
        mSelectedItem = item;
        mSelectedItem.setSelected(true);
        // Applied after the flags are updated, so the list shows the new choice even if rendering
        // fails.
        applyVBItem(mSelectedItem, cmrHandle);
        return true;
    }

    /**
     * 点击 add 按钮时调用
     * @param imagePaths 目前外部接口一次选择一张
     * {@link VideoBackgroundImageMgr#addCustomImage(String)}
     * 1. compress
     * 2. copy
     * 3. return item
     */
    public boolean onAddImage(@NonNull ArrayList<String> imagePaths, long cmrHandle) {
        ZMLog.i(TAG, "onAddImage");
        // Needs the image manager and a built list, since the new item is inserted relative to its
        // end.
        if (mVideoBgImageMgr == null || mData.size() <= 0) {
            return false;
        }
        if (imagePaths.isEmpty() || imagePaths.get(0) == null) {
            return false;
        }
        // 此处只获取第一张自定义图片
        ZMLog.i(TAG, "onAddImage, before copy");
        // Only the first path is used. The image is compressed to a temp file under the size and
        // area limits before the native copy.
        String path = BitmapFileUtil.compressToTempFile(imagePaths.get(0), TEMP_IMAGE_PREFIX, VB_IMAGE_COMPRESS_THRESHOLD, VB_IMAGE_MAX_AREA);
        ZMLog.i(TAG, "onAddImage, java copy finished");
        ConfVideoBackgroundItem item = mVideoBgImageMgr.addCustomImage(path);
        ZMLog.i(TAG, "onAddImage, cpp copy finished");
        // The temp file is deleted before the null check, so it is removed whether or not the
        // native copy succeeded.
        ZmFileUtils.deleteFile(path);
        ZMLog.i(TAG, "onAddImage, temp file deleted");
        if (item == null) {
            return false;
        }
        // add 按钮之前
        mData.add(mData.size() - 1, item);
        // The new item is selected and applied at once; the return value is onSelectImage's.
        return onSelectImage(item, cmrHandle);
    }

    /**
     * 删除之后，选择上一张
     */
    public boolean onRemoveImage(long cmrHandle) {
        ZMLog.i(TAG, "onRemoveImage");
        if (mSelectedItem == null || mVideoBgImageMgr == null) {
            return false;
        }
        int curIdx = mData.indexOf(mSelectedItem);
        // -1 means the item is not in the list, and 0 leaves no earlier item to fall back to; both
        // return false.
        if (curIdx <= 0) {
            return false;
        }
        // The list entry and the native copy are removed by the old selection's path before the
        // neighbour is chosen. Example: removing b from [none, blur, a, b, add] selects a.
        mData.remove(curIdx);
        mVideoBgImageMgr.removeItem(mSelectedItem.getPath());
        ConfVideoBackgroundItem item = mData.get(curIdx - 1);
        if (item == null) {
            return false;
        }
        // mSelectedItem still points at the removed item until this call, which differs from the
        // neighbour and so always replaces it.
        return onSelectImage(item, cmrHandle);
    }

    public boolean canRemoveSelectedItem() {
        return canRemoveItem(mSelectedItem);
    }

    public void checkShowForceVBTips(@Nullable ZMActivity zmActivity, int type) {
        // Tips show only with forced VB, a ConfActivity host and an ongoing meeting.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null) {
            return;
        }
        if (!confContext.isForceEnableVideoVirtualBkgnd()) {
            return;
        }
        if (!(zmActivity instanceof ConfActivity)) {
            return;
        }
        // 不在会议中
        if (!ConfLeaveHelper.isInMeeting()) {
            return;
        }
        String tips = null;
        if (type == TIP_TYPE_ADMIN_ENABLE_VB) {
            ZMAppPropDataHelper.BooleanQueryResult result = ZMAppPropDataHelper.getInstance().queryBooleanData("android.prop.key.one.time.tip.admin.enable.vb");
            // A failed query counts as not yet shown. The stored flag then limits the admin tip to
            // one showing.
            if (!(result.isSuccess() ? result.getResult() : false)) {
                tips = zmActivity.getString(R.string.zm_tip_vb_enabled_by_admin_257657);
                ZMAppPropDataHelper.getInstance().setBooleanData("android.prop.key.one.time.tip.admin.enable.vb", true);
            }
        } else if (type == TIP_TYPE_STOP_VIDEO_DUE_TO_NO_VB) {
            // The stopped-video tip appears only when the conference reports joining without video
            // because of forced VB.
            if (confContext.isJoinWithoutVideoByForceVB()) {
                tips = zmActivity.getString(R.string.zm_tip_video_stopped_because_of_no_vb_257657);
            }
        }
        if (tips !=null) {
            // Shown for 3000 ms, using the TIP_HOST_START_IMMERSEIVE_SCENE name as the tip's tag.
            MessageTipFragment.showTipWithDuration(zmActivity.getSupportFragmentManager(), TipMessageType.TIP_HOST_START_IMMERSEIVE_SCENE.name(), null, tips, 3000);
        }
    }

    @NonNull
    public List<ConfVideoBackgroundItem> getVBImages() {
        // Returns the live list, not a copy, so the picker sees every later insert and removal.
        return mData;
    }

    public boolean isDeviceSupportVB() {
        return DeviceCapabilities.isVirtualBackgroundSupported();
    }
}
