/*
 * Coordinates the in-meeting virtual background: it decides whether the device, policy and meeting
 * allow the feature, builds the ordered list of items that VirtualBackgroundFragment shows, and
 * passes the chosen image to the renderer through the native methods declared here.
 * checkStartConfiguringVB rebuilds the list (None item, then stored images, then an optional add
 * button) and reselects the image the native side last remembered. Later select, add and remove
 * events update mSelectedItem and call enableVBOnRender or disableVBOnRender. The singleton's
 * flags and list are state shared across these calls. onFragmentCreate and onFragmentDestroy
 * bracket the selection screen so the mirror policy can be forced off and later restored.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.ConfUtils;
import com.belrozo.videobox.util.BitmapDecodeUtil;
import com.belrozo.videobox.util.ImageCompressor;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.utils.meeting.CameraHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.belrozo.mdm.PolicyUIHelper;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmDeviceWhitelistUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * Coordinator class for virtual background.
 */
public class ZmVirtualBackgroundMgr {

    private static final String TAG = "ZmVirtualBackgroundMgr";

    /******************************************************************************
     *
     * utilities
     *
     ******************************************************************************/
    private static final int VB_IMAGE_COMPRESS_THRESHOLD = 2 * 1024 * 1024;
    /**
     * Pixel-count cap of 1,228,800 used both when compressing an added image and when decoding an
     * image for the renderer, so every bitmap sent to native code is bounded by roughly this area.
     */
    private static final int VB_IMAGE_MAX_AREA = 1280 * 960;
    private static final String ABI_ARM_32 = "armeabi-v7a";
    /**
     * Only this 64-bit ABI string is compared in isABISupportVB, so a device reporting the 32-bit
     * ABI fails the device check.
     */
    private static final String ABI_ARM_64 = "arm64-v8a";

    /******************************************************************************
     *
     * Singleton
     *
     ******************************************************************************/
    public static final String TEMP_IMAGE_PREFIX = "zmvb";

    /**
     * Created eagerly when the class loads, so getInstance never returns null. clearInstance
     * resets its state rather than replacing it.
     */
    private static final ZmVirtualBackgroundMgr ourInstance = new ZmVirtualBackgroundMgr();

    public static ZmVirtualBackgroundMgr getInstance() {
        return ourInstance;
    }

    private ZmVirtualBackgroundMgr() {
    }

    /******************************************************************************
     *
     * statuses
     *
     ******************************************************************************/
    // whether device support virtual background, -1 for not checked.
    private int mDeviceSupportFlag = -1;
    /**
     * Set only after both TensorFlow Lite libraries load in enableVBOnRender. If a load throws, it
     * stays false and the next enable tries again.
     */
    private boolean mIsLibLoaded = false;
    /**
     * True between onFragmentCreate and onFragmentDestroy. While it is set,
     * needDisableMirrorBecauseOfVB reports true without any other check.
     */
    private boolean mIsInVBSelectProcess = false;
    /**
     * Makes checkDisableVBAccordingToLifecycle run its check at most once until clearInstance
     * resets it.
     */
    private boolean mIsVBLifecycleChecked = false;

    /******************************************************************************
     *
     * data
     *
     ******************************************************************************/
    @Nullable
    private VideoBackgroundImageMgr mVideoBgImageMgr;
    /**
     * Ordered display list. reloadData keeps the None item at index 0 and the add button, when
     * present, last. onAddImage and onRemoveImage rely on those two positions.
     */
    @NonNull
    private List<ConfVideoBackgroundItem> mData = new ArrayList<>();
    /**
     * The item currently marked selected. It is null after cleanUp, so the next onSelectImage call
     * always applies its item.
     */
    @Nullable
    private ConfVideoBackgroundItem mSelectedItem;

    /**
     * Resets the lists and flags but not mDeviceSupportFlag, so the cached device-support answer
     * survives. mVideoBgImageMgr is dropped, and initVBImageMgr builds a new one from the session
     * handle on the next reload.
     */
    public static synchronized void clearInstance() {
        if (ourInstance != null) {
            ourInstance.mVideoBgImageMgr = null;
            if (null != ourInstance.mData) {
                ourInstance.mData.clear();
                ourInstance.mSelectedItem = null;
                ourInstance.mIsLibLoaded = false;
                ourInstance.mIsInVBSelectProcess = false;
                ourInstance.mIsVBLifecycleChecked = false;
            }
        }
    }

    /******************************************************************************
     *
     * MM virtual background data logic
     *
     ******************************************************************************/

    /**
     * Entry of configure virtual background. We verify virtual background support firstly and
     * then show virtual background UI.
     */
    public void checkStartConfiguringVB(@Nullable Activity activity) {
        // Anything that is not a ConfActivity, including null, is ignored silently.
        if (!(activity instanceof ConfActivity)) {
            return;
        }
        ConfActivity curActivity = (ConfActivity) activity;

        // When the meeting does not allow the feature, a dialog explains why and the list is
        // neither built nor shown.
        if (!isWebEnableVB()) {
            showVBDisableDialog(curActivity.getSupportFragmentManager());
            return;
        }

        // The list must be rebuilt before initDefaultItem, which reads index 0 and searches the
        // list for the natively remembered path.
        reloadData();

        initDefaultItem();

        VirtualBackgroundFragment.show((ConfActivity) activity);
    }

    /**
     * Whether we need to disable local video mirror temporarily. This is the case while the user is
     * selecting a virtual background or when a virtual background image is applied.
     */
    public boolean needDisableMirrorBecauseOfVB() {
        // We disable mirror effect while the user is in the virtual background settings.
        if (mIsInVBSelectProcess) {
            return true;
        }
        // Outside the selection screen, mirroring is disabled only if the feature is usable and
        // the native side still holds a non-empty image path.
        if (!isVBFeatureSupported()) {
            return false;
        }
        // The remembered path comes from native code, so this stays correct even when the Java
        // list has not been loaded.
        String path = getPrevSelectedImageImpl();
        if (!ZmStringUtils.isEmptyOrNull(path)) {
            return true;
        }
        return false;
    }

    public boolean isVBFeatureSupported() {
        // A set "sdk_enable_720p" preference overrides every other check and turns the feature
        // off.
        if (PreferenceUtil.readBooleanValue("sdk_enable_720p", false)) {
            // VB is disabled when 720p is enabled.
            return false;
        }
        // Passing true also rejects view-only meetings.
        return isLocalSupportVB(true) && isWebEnableVB();
    }

    /**
     * When there are video information, reset enable/disable virtual background.
     */
    public boolean checkApplyVBOnRender(long clsObj) {
        // Used when a new render object appears: the remembered native path is reapplied to it, or
        // the feature is switched off for it when no path is stored.
        ZMLog.i(TAG, "checkApplyVBOnRender");
        if (!isVBFeatureSupported()) {
            return false;
        }

        String pathInVpp = getPrevSelectedImageImpl();
        if (ZmStringUtils.isEmptyOrNull(pathInVpp)) {
            disableVBOnRender(clsObj, true);
        } else {
            enableVBOnRender(clsObj, pathInVpp, true);
        }
        // The return value reflects what the video session reports after the call, not only
        // whether enabling was attempted.
        return isVBApplied();
    }

    /**
     * Disable virtual background temperarily.
     */
    public void disableVBTemperarily() {
        // Uses render object 0 and override false, unlike the lifecycle and selection paths, which
        // pass override true.
        disableVBOnRender(0, false);
    }

    /**
     * Disable virtual background according to lifecycle.
     */
    public void checkDisableVBAccordingToLifecycle() {
        // After the first call, later calls return here whatever the earlier result was.
        if (mIsVBLifecycleChecked) {
            return;
        }
        int state = ConfUtils.getLifecycleState();
        // The feature is turned off only in lifecycle state 2, and only when the launch reason is
        // outside the listed set. With a null conference context nothing is disabled, but the
        // check still counts as done.
        if (state == 2) {
            ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, lifecycle=" + state);

            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            if (context != null) {
                int launchReason = context.getLaunchReason();
                ZMLog.i(TAG, "checkDisableVBAccordingToLifecycle, launchReason=" + launchReason);
                if (launchReason != 6
                        && launchReason != 5
                        && launchReason != 7
                        && launchReason != 8
                        && launchReason != 10
                        && launchReason != 11
                        && launchReason != 12) {
                    // For the launch reasons listed above the virtual background is kept.
                    disableVBOnRender(0, true);
                }
            }
        }
        // Set on every path that reaches here, including when the state was not 2.
        mIsVBLifecycleChecked = true;
    }

    /**
     * Leaves mVideoBgImageMgr and the flags alone. Only the display list and the selection are
     * dropped.
     */
    public void cleanUp() {
        mData.clear();
        mSelectedItem = null;
    }

    /**
     * Handler for fragment on creating. This function is called in VirtualBackgroundFragment and
     * disables the local mirror effect.
     */
    public void onFragmentCreate() {
        mIsInVBSelectProcess = true;

        // The policy is forced off only when policy 285 is not allowed. See
        // checkDisableMirrorEffect.
        checkDisableMirrorEffect();
    }

    /**
     * Handler for fragment on destroying. This function is called in VirtualBackgroundFragment and
     * reverts to the user's original mirror effect.
     */
    public void onFragmentDestroy() {
        mIsInVBSelectProcess = false;

        // The flag is cleared before the revert, so anything reading needDisableMirrorBecauseOfVB
        // afterwards depends only on the applied image.
        checkRevertMirrorEffect();
    }

    /******************************************************************************
     *
     * Virtual Background View Logic
     *
     ******************************************************************************/

    /**
     * Operation under onSelectImage event. Used to enable virtual background to use the selected item.
     */
    public boolean onSelectImage(@NonNull ConfVideoBackgroundItem item, long renderObj) {
        ZMLog.i(TAG, "onSelectImage");
        // Choosing the item that is already selected returns false and does not reapply it to the
        // renderer. equals is also false when mSelectedItem is null, so the first selection always
        // goes through.
        if (item.equals(mSelectedItem)) {
            return false;
        }
        if (mSelectedItem != null) {
            mSelectedItem.setSelected(false);
        }
        mSelectedItem = item;
        mSelectedItem.setSelected(true);

        // The None item turns the background off. Any other item, including one with an empty
        // path, goes to enableVBOnRender, which returns early on an empty path.
        if (mSelectedItem.isNoneBtn()) {
            disableVBOnRender(renderObj, true);
        } else {
            enableVBOnRender(renderObj, mSelectedItem.getPath(), true);
        }
        return true;
    }

    /**
     * Operation under onAddImage event. Used to add virtual background before the add button and enable the virtual background.
     */
    public boolean onAddImage(@NonNull ArrayList<String> paths, long renderObj) {
        ZMLog.i(TAG, "onAddImage");
        // Nothing is added unless the native image manager exists, the list was built, and the
        // first path is non-null. Only paths.get(0) is used, and any further paths are ignored.
        if (mVideoBgImageMgr != null && mData.size() > 0
                && !paths.isEmpty()
                && paths.get(0) != null) {
            ZMLog.i(TAG, "onAddImage, before copy");
            // Compression targets 2 MiB and the 1,228,800-pixel area. The result is a temporary
            // file named with TEMP_IMAGE_PREFIX.
            String pathInJava = ImageCompressor.compressImage(paths.get(0), TEMP_IMAGE_PREFIX, VB_IMAGE_COMPRESS_THRESHOLD, VB_IMAGE_MAX_AREA);
            ZMLog.i(TAG, "onAddImage, java copy finished");

            ConfVideoBackgroundItem item = mVideoBgImageMgr.addCustomImage(pathInJava);

            ZMLog.i(TAG, "onAddImage, cpp copy finished");

            // The temporary file is deleted after addCustomImage returns, whether or not an item
            // came back.
            ZmFileUtils.deleteFile(pathInJava);
            ZMLog.i(TAG, "onAddImage, temp file deleted");

            if (item == null) {
                return false;
            }
            // Inserting at size minus one puts the new item before the current last entry. For
            // example, [None, A, Add] becomes [None, A, New, Add]. Selecting it then applies it to
            // the renderer and returns true unless it equals the current selection.
            mData.add(mData.size() - 1, item);
            return onSelectImage(item, renderObj);
        }
        return false;
    }

    /**
     * Operation under onRemoveImage event. This is used to switch to previous item.
     */
    public boolean onRemoveImage(long renderObj) {
        ZMLog.i(TAG, "onRemoveImage");
        if (mSelectedItem == null || mVideoBgImageMgr == null) {
            return false;
        }
        // indexOf gives -1 when the selection is not in the list, so the check below also rejects
        // that case.
        int index = mData.indexOf(mSelectedItem);
        if (index <= 0) {
            // The first "None" button cannot be removed.
            return false;
        }

        // The item is removed from the list and from the native store by path. The previous
        // neighbour then becomes the selection. For example, with [None, A, B, Add] and B selected
        // at index 2, B is removed and A at index 1 is selected. If A were removed instead, None
        // at index 0 would be selected and the background disabled.
        mData.remove(index);
        mVideoBgImageMgr.removeItem(mSelectedItem.getPath());
        ConfVideoBackgroundItem toSelectItem = mData.get(index - 1);
        if (toSelectItem == null) {
            return false;
        }
        return onSelectImage(toSelectItem, renderObj);
    }

    /**
     * Check whether the current selected item can be removed.
     */
    public boolean canRemoveSelectedItem() {
        // Does not look at whether the selection is in mData. It checks the item kind and the
        // meeting permissions only.
        return canRemoveItem(mSelectedItem);
    }

    /**
     * Get display data.
     */
    @NonNull
    public List<ConfVideoBackgroundItem> getVBImages() {
        // Returns the live list, not a copy, so callers see later reloads and edits in place.
        return mData;
    }

    private native boolean isVideoVBOnImpl();

    private native boolean isSmartVBModeEnabledImpl();

    private native boolean setSmartVBModeImpl(boolean enabled);

    private native boolean enableVideoVBImpl(long clsObj, boolean enable, boolean override, int[] pixels, int width, int height, String path);

    @Nullable
    private native String getPrevSelectedImageImpl();

    /******************************************************************************
     *
     * Internal Methods
     *
     ******************************************************************************/
    /**
     * The returned flag means whether webinar/meeting allows to have the virtual background feature.
     */
    public boolean isWebEnableVB() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null) {
            return false;
        }
        // Returns false when no conference context exists yet.
        return context.isVideoVirtualBkgndEnabled();
    }

    public boolean isLocalSupportVB(boolean checkViewOnly) {
        // Checks run cheapest-cached first: device capability, then the admin policy, then camera
        // count, then view-only mode.
        if (!isDeviceSupportVB()) {
            return false;
        }

        ZMLog.i("ZMPolicyUIHelper", "isVirtualBackgroundDisabled");
        ZMPolicyDataHelper.BooleanQueryResult booleanQueryResult =
                ZMPolicyDataHelper.getInstance().queryBooleanPolicy(15);
        boolean vbDisabled;
        // If the policy query fails, the feature is treated as not disabled by policy.
        if (!booleanQueryResult.isSuccess()) {
            ZMLog.e("ZMPolicyUIHelper", "isVirtualBackgroundDisabled failed");
            vbDisabled = false;
        } else {
            ZMLog.i("ZMPolicyUIHelper", "isVirtualBackgroundDisabled boolResult==" + booleanQueryResult.getResult());
            vbDisabled = booleanQueryResult.getResult();
        }
        if (vbDisabled) {
            return false;
        }
        // A device reporting zero or fewer cameras cannot use the feature.
        if (ZMCameraMgr.getNumberOfCameras() <= 0) {
            return false;
        }
        if (checkViewOnly && ConfMgr.getInstance().isViewOnlyMeeting()) {
            return false;
        }

        return true;
    }

    private boolean isVBApplied() {
        VideoSessionMgr session = ConfMgr.getInstance().getVideoObj();
        if (session == null) {
            return false;
        }
        return session.isSmartVideoReplaceBackgroundOpened();
    }

    /**
     * Enable virtual background with the image at the given path.
     */
    private void enableVBOnRender(long clsObj, @Nullable String path, boolean override) {
        // An empty or null path returns without touching the renderer, so the previous state stays
        // in effect.
        if (ZmStringUtils.isEmptyOrNull(path)) {
            return;
        }
        ZMLog.i(TAG, "enableVBOnRender, before decode image");
        // Decodes with sampling so the bitmap stays near the 1,228,800-pixel cap, keeping the int
        // array below small enough to allocate.
        Bitmap bitmap = BitmapDecodeUtil.decodeSampled(path,
                VB_IMAGE_MAX_AREA, false, false);
        ZMLog.i(TAG, "enableVBOnRender, after decode image");
        if (bitmap == null) {
            return;
        }

        if (!mIsLibLoaded) {
            // The GPU library is loaded before the base library. If either throws, the flag stays
            // false.
            System.loadLibrary("tensorflowlite_gpu_jni");
            System.loadLibrary("tensorflowlite_jni");
            mIsLibLoaded = true;
        }
        // Smart mode is switched on before the pixels are sent.
        setSmartVBModeImpl(true);

        // transmit bitmap.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels;
        try {
            // width times height ints hold one ARGB value per pixel. A failed allocation recycles
            // the bitmap and returns without a native call, leaving the previous background in
            // place.
            pixels = new int[width * height];
        } catch (OutOfMemoryError error) {
            bitmap.recycle();
            return;
        }
        // Get the pixels
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        ZMLog.i(TAG, "enableVBOnRender, send image pixels to vpp");
        // The path goes with the pixels. getPrevSelectedImageImpl later returns this stored path,
        // which initDefaultItem and checkApplyVBOnRender rely on.
        enableVideoVBImpl(clsObj, true, override, pixels, width, height, path);

        // Recycled only after the native call returns, so the pixel array, not the bitmap, is what
        // native code receives.
        bitmap.recycle();
    }

    private void disableVBOnRender(long clsObj, boolean override) {
        ZMLog.i(TAG, "disableVBOnRender");
        // Disabling sends no pixels, zero size and an empty path, so getPrevSelectedImageImpl
        // afterwards reports no stored image, assuming the native side clears it.
        enableVideoVBImpl(clsObj, false, override, null, 0, 0, "");
    }

    private void reloadData() {
        // Also clears the selection, so the selection call in initDefaultItem always takes effect.
        cleanUp();

        // The "None" item always comes first.
        ConfVideoBackgroundItem item = new ConfVideoBackgroundItem();
        item.setNoneBtn(true);
        item.setDrawableRes(R.drawable.zm_ic_vb_none);
        item.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_repeat_never_in_list));
        mData.add(item);

        // Stored images come after None and before the add button. This order is the invariant
        // that onAddImage and onRemoveImage depend on.
        checkLoadImageItem();
        checkLoadAddBtn();
    }

    private void checkLoadAddBtn() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null) {
            return;
        }

        // Both the capability and the user-add permission are needed. Without them the list ends
        // with the last image and has no add button.
        if (!context.canAddVBImageVideo()
                || !context.isAllowUserAddVBItems()) {
            return;
        }

        ConfVideoBackgroundItem addBtn = new ConfVideoBackgroundItem();
        addBtn.setAddBtn(true);
        addBtn.setDrawableRes(R.drawable.zm_ic_vb_add);
        addBtn.setName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_btn_add_33300));
        mData.add(addBtn);
    }

    private void initVBImageMgr() {
        // Built once and reused. If the session or a non-zero handle is missing, it stays null and
        // the next reload tries again.
        if (mVideoBgImageMgr != null) {
            return;
        }
        ConfMgr confMgr = ConfMgr.getInstance();
        VideoSessionMgr session = confMgr.getVideoObj();
        if (session == null) {
            return;
        }
        long nativeHandle = session.getVideoBgImageMgrHandle();
        if (nativeHandle == 0) {
            return;
        }
        mVideoBgImageMgr = new VideoBackgroundImageMgr(nativeHandle);
    }

    private void checkLoadImageItem() {
        initVBImageMgr();
        if (mVideoBgImageMgr == null) {
            return;
        }

        // refreshData runs before counting, so the count and the indexed reads below see the same
        // refreshed data. Null entries are skipped.
        mVideoBgImageMgr.refreshData();

        int count = mVideoBgImageMgr.getItemCount();
        for (int i = 0; i < count; i++) {
            ConfVideoBackgroundItem item = mVideoBgImageMgr.getItemByIndex(i);
            if (item == null) {
                continue;
            }
            mData.add(item);
        }
    }

    private void initDefaultItem() {
        // reloadData always puts the None item first, so index 0 exists here.
        ConfVideoBackgroundItem item = mData.get(0);
        if (item == null) {
            return;
        }
        if (!item.isNoneBtn()) {
            return;
        }

        ConfVideoBackgroundItem toSelectItem = null;
        String pathInVpp = getPrevSelectedImageImpl();
        if (!ZmStringUtils.isEmptyOrNull(pathInVpp)) {
            // The first list item whose path equals the stored native path is selected. When there
            // is no stored path or no match, None is selected, which also disables the background
            // with render object 0.
            for (ConfVideoBackgroundItem itemUnderCheck : mData) {
                if (pathInVpp.equals(itemUnderCheck.getPath())) {
                    toSelectItem = itemUnderCheck;
                    break;
                }
            }
        }

        onSelectImage(toSelectItem != null ? toSelectItem : item, 0);
    }

    private void showVBDisableDialog(@Nullable FragmentManager manager) {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null) {
            return;
        }

        // A locked setting shows dialog mode 2. Otherwise mode 1 is shown.
        if (context.isVideoVirtualBkgndLocked()) {
            VirtualBackgroundDisabledDialog.showDialog(manager, 2);
        } else {
            VirtualBackgroundDisabledDialog.showDialog(manager, 1);
        }
    }

    /**
     * Whether current device has all conditions for supporting virtual background. All checks would be done here.
     */
    public boolean isDeviceSupportVB() {
        // While the GPU version is unknown, false is returned without caching, so a later call can
        // still compute and cache the real answer.
        if (!isDeviceInfoReady()) {
            ZMLog.i(TAG, "isDeviceSupportVB: return false, because not all device information is obtained");
            return false;
        }
        if (mDeviceSupportFlag == -1) {
            // Computed once and cached as 1 or 0. The && chain stops at the first failing check,
            // in the order ABI, chip, memory, OS level, whitelist.
            mDeviceSupportFlag = isABISupportVB() && isChipSupportVB()
                    && isMemorySupportVB() && ZmOsUtils.isAtLeastO()
                    && ZmDeviceWhitelistUtils.isInVirtualBackgroundWhiteList() ? 1 : 0;
        }
        return mDeviceSupportFlag == 1;
    }

    private boolean isDeviceInfoReady() {
        String gpuVersion = ZmDeviceUtils.getGPUVersion();
        if (gpuVersion == null) {
            return false;
        }
        return true;
    }

    private boolean isABISupportVB() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null) {
            return false;
        }
        // A null mainboard means support cannot be confirmed, so false is returned.
        return ABI_ARM_64.equals(mainboard.getCurrentABI());
    }

    private boolean isMemorySupportVB() {
        int totalMemSize = ZmDeviceUtils.getTotalMemorySizeInKB();
        ZMLog.i(TAG, "totalMemSize=" + totalMemSize);
        // 3145728 KB is 3 GiB. Devices reporting less total memory are rejected.
        return totalMemSize >= 3145728;
    }

    private boolean isChipSupportVB() {
        String gpuVersion = ZmDeviceUtils.getGPUVersion();

        int cpuCoreNumber = ZmDeviceUtils.getCPUKernalNumbers();

        ZMLog.i(TAG, "gpuVersion=" + ZmStringUtils.safeString(gpuVersion));
        ZMLog.i(TAG, "cpuCoreNumber=" + cpuCoreNumber);

        // The first guard operation to exclude devices with less than 8 cores CPU.
        if (cpuCoreNumber < 8) {
            return false;
        }
        if (ZmStringUtils.isEmptyOrNull(gpuVersion)) {
            return false;
        }

        // For Adreno, the first number in the string decides. For example, "Adreno (TM) 540" gives
        // 540 and passes, 630 passes, and 612 fails.
        if (gpuVersion.toLowerCase().contains("adreno")) {
            int version = ZmStringUtils.getFirstNumberInString(gpuVersion);
            if (version == 540 || version >= 615) {
                return true;
            }
            return false;
        } else if (gpuVersion.toLowerCase().contains("mali")) {
            // For Mali, a G followed by digits is required, and that number must be at least 72.
            // For example, "Mali-G76" gives 76 and goes on to the board check, while "Mali-T880"
            // has no G number and fails.
            Pattern pattern = Pattern.compile("[gG][0-9]+");
            Matcher matcher = pattern.matcher(gpuVersion);
            if (!matcher.find()) {
                return false;
            }
            String core = matcher.group();
            int version = ZmStringUtils.getFirstNumberInString(core);
            if (version < 72) {
                return false;
            }
            // If it is mali GPU, we read the info from Build.BOARD and Build.HARDWARE
            String[] fields = new String[]{Build.BOARD, Build.HARDWARE};
            // BOARD is read before HARDWARE, and the first field naming exynos or kirin decides
            // the result. If neither field does, false is returned.
            for (String field : fields) {
                if (field.toLowerCase().contains("exynos")) {
                    version = ZmStringUtils.getFirstNumberInString(field);
                    // Four-digit Exynos numbers need 9810 or more, and shorter ones need 990 or
                    // more. For example, "exynos9810" passes, "exynos9610" fails, and "exynos990"
                    // passes.
                    if (version >= 1000) {
                        if (version >= 9810) {
                            return true;
                        }
                        return false;
                    }
                    if (version >= 990) {
                        return true;
                    }
                    return false;
                } else if (field.toLowerCase().contains("kirin")) {
                    version = ZmStringUtils.getFirstNumberInString(field);
                    // Kirin chips need model 980 or above. For example, "kirin980" passes and
                    // "kirin970" fails.
                    if (version >= 980) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /******************************************************************************
     *
     * Mirror effect logic
     *
     ******************************************************************************/

    /**
     * Disable local mirror when fragment is created.
     */
    private void checkDisableMirrorEffect() {
        ZMLog.i(TAG, "checkDisableMirrorEffect");
        // When policy 285 is allowed, the mirror policy is left untouched here and in
        // checkRevertMirrorEffect.
        if (PolicyUIHelper.isPolicy285Allowed()) {
            return;
        }
        ZMPolicyDataHelper.getInstance().setBooleanPolicy(68, false);
    }

    /**
     * Recover user's previous mirror effect when fragment is removed.
     */
    private void checkRevertMirrorEffect() {
        ZMLog.i(TAG, "checkRevertMirrorEffect");
        if (PolicyUIHelper.isPolicy285Allowed()) {
            return;
        }
        // With a background still applied, mirroring stays off after the screen closes, matching
        // needDisableMirrorBecauseOfVB.
        if (isVBApplied()) {
            return;
        }
        // Writes back the inverted value of CameraHelper's mirror state for policy 68.
        ZMPolicyDataHelper.getInstance().setBooleanPolicy(68,
                CameraHelper.invertState(CameraHelper.getMirrorState(true)));
    }

    private boolean canRemoveItem(@Nullable ConfVideoBackgroundItem item) {
        if (item == null) {
            return false;
        }
        // The None and add entries can never be removed, whatever the permissions.
        if (item.isNoneBtn() || item.isAddBtn()) {
            return false;
        }

        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        if (context == null) {
            return false;
        }

        if (!context.canRemoveVBImageVideo()) {
            return false;
        }
        // If the setting is not locked, any custom image is removable. Once it is locked, items of
        // type 0 or 2 are kept and other types can still be removed.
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
}
