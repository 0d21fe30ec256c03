/*
 * Lists the ways a user can share content in a meeting as an action sheet and hands the chosen one
 * to a subclass. setData adds a menu item for each share option the device and meeting support,
 * tagging each with an integer action id; onActionClick maps that id back to a ShareOptionType
 * through getShareType and calls onClickShareByType. onCreateView keeps the root view so
 * onViewCreated can append an optional custom-screen row. Permission results are timed against
 * mRequestPermissionTime and delivered later through the event task manager to
 * handleRequestPermissionResult.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.share.ShareController;
import com.belrozo.videobox.util.IShareCustomScreenHandler;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.ShareUtils;

import java.util.ArrayList;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import com.belrozo.videobox.view.MeetingMenuItem;
import us.zoom.videomeetings.R;

public abstract class ShareOptionsSheet extends ZmBaseActionSheet {
    public static final int REQUEST_CODE_IMAGE = 3001;
    public static final int REQUEST_CODE_NATIVE_FILE = 3002;
    /**
     * Start time of a permission request in epoch milliseconds; onRequestPermissionsResult
     * subtracts it from the current time and resets it to 0.
     */
    protected long mRequestPermissionTime;

    @Nullable
    private ViewGroup mContainer;

    private void initShareCustomScreen() {
        Context context = getContext();
        if (context == null && this.mContainer == null) {
            return;
        }
        ZMLog.d(getClass().getName(), "initShareCustomScreen: ");
        // The handler class name comes from a string resource; an empty or missing value means no
        // custom row is shown.
        String handlerClassName = ZmResourcesUtils.getString(context, R.string.zm_config_share_custom_screen_handler);
        if (ZmStringUtils.isEmptyOrNull(handlerClassName)) {
            return;
        }
        // If the handler class cannot be loaded, created or queried, no custom row is added.
        String customScreenName = "";
        try {
            // The class is loaded by reflection and must have an accessible no-argument
            // constructor and implement IShareCustomScreenHandler; its name lookup uses the
            // application context.
            customScreenName = ((IShareCustomScreenHandler) Class.forName(handlerClassName).newInstance()).getShareCustomScreenName(VideoBoxApplication.getNonNullInstance());
        } catch (Exception unused) {
            return;
        }
        View inflate = View.inflate(context, R.layout.zm_share_custom_tip_item, null);
        TextView textView = (TextView) inflate.findViewById(R.id.share_custom);
        textView.setText(customScreenName);
        // Clicks on the custom row go to this sheet's own click listener.
        textView.setOnClickListener(this);
        this.mContainer.addView(inflate);
    }

    private boolean isWBSupported() {
        // Whiteboard is offered only while a default conference context exists and its whiteboard
        // feature is not switched off.
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null || defaultConfContext.isWBFeatureOFF()) {
            return false;
        }
        return true;
    }

    private boolean isShareWebviewSupported(@NonNull Context context) {
        // The resource flag defaults to false, so web view sharing is on unless the config sets
        // it.
        if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_no_share_webview, false)) {
            return false;
        }
        return true;
    }

    private boolean isShareScreenSupported(@NonNull Context context) {
        return ShareController.isShareScreenSupported(context);
    }

    private boolean isShareCameraSupported() {
        // Camera sharing needs at least one camera reported by ZMCameraMgr.
        if (ZMCameraMgr.getNumberOfCameras() > 0) {
            return true;
        }
        return false;
    }

    @Nullable
    private ShareOptionType getShareType(int i) {
        ShareOptionType shareOptionType = null;
        switch (i) {
            case 0:
                shareOptionType = ShareOptionType.SHARE_DROPBOX;
                break;
            case 1:
                shareOptionType = ShareOptionType.SHARE_ONE_DRIVE;
                break;
            case 2:
                shareOptionType = ShareOptionType.SHARE_GOOGLE_DRIVE;
                break;
            case 3:
                shareOptionType = ShareOptionType.SHARE_BOX;
                break;
            case 4:
                shareOptionType = ShareOptionType.SHARE_IMAGE;
                break;
            case 5:
                shareOptionType = ShareOptionType.SHARE_NATIVE_FILE;
                break;
            case 6:
                shareOptionType = ShareOptionType.SHARE_URL;
                break;
            case 7:
                shareOptionType = ShareOptionType.SHARE_BOOKMARK;
                break;
            case 8:
                shareOptionType = ShareOptionType.SHARE_SCREEN;
                break;
            case 9:
                shareOptionType = ShareOptionType.SHARE_CAMERA;
                break;
            case 10:
                shareOptionType = ShareOptionType.SHARE_WHITEBOARD;
                break;
        }
        return shareOptionType;
    }

    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    protected int onGetlayout() {
        return R.layout.zm_action_sheet;
    }

    @Nullable
    @Override // com.google.android.material.bottomsheet.BottomSheetDialogFragment, androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Keeps the view returned by the base class as the container; the cast assumes the base
        // layout root is a ViewGroup.
        ViewGroup viewGroup2 = (ViewGroup) super.onCreateView(layoutInflater, viewGroup, bundle);
        this.mContainer = viewGroup2;
        return viewGroup2;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after super so the container from onCreateView is already set.
        initShareCustomScreen();
    }

    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    public boolean onActionClick(@NonNull MeetingMenuItem meetingMenuItem) {
        // The item is cast to ZMSimpleMenuItem to read the action id set in setData.
        ShareOptionType shareType = getShareType(((ZMSimpleMenuItem) meetingMenuItem).getAction());
        if (shareType != null) {
            onClickShareByType(shareType);
        }
        // False is returned whether or not a share type matched.
        return false;
    }

    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    protected void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The adapter must exist before setData, which returns early without it; nothing is built
        // when the sheet has no context.
        this.mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    @Override // com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet
    protected void setData(@NonNull Context context) {
        if (this.mMenuAdapter == null) {
            return;
        }
        // All items share the primary text colour.
        int color = context.getResources().getColor(R.color.zm_v2_txt_primary);
        ArrayList arrayList = new ArrayList();
        // Items are added in a fixed order, each with its action id: cloud drives 1 to 3, image 4
        // only if an app can pick images, local file 5 always, URL 6 and bookmark 7 only with web
        // view support, screen 8, camera 9, whiteboard 10.
        if (ShareUtils.isCloudShareOptionEnabled(ShareOptionType.SHARE_ONE_DRIVE)) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_one_drive), 1, color));
        }
        if (ShareUtils.isCloudShareOptionEnabled(ShareOptionType.SHARE_GOOGLE_DRIVE)) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_google_drive), 2, color));
        }
        if (ShareUtils.isCloudShareOptionEnabled(ShareOptionType.SHARE_BOX)) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_box), 3, color));
        }
        if (ZmMimeTypeUtils.hasActiviyToSelectImage(context)) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_image), 4, color));
        }
        arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_local_file), 5, color));
        if (isShareWebviewSupported(context)) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_url), 6, color));
            // Bookmark sharing is nested under the web view check, so turning off web view sharing
            // also hides it.
            if (InMeetingUtils.isShareBookmarkEnabled()) {
                arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_from_bookmark), 7, color));
            }
        }
        if (isShareScreenSupported(context)) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_screen), 8, color));
        }
        if (isShareCameraSupported()) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_camera_179638), 9, color));
        }
        if (isWBSupported()) {
            arrayList.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_whiteboard), 10, color));
        }
        // Hands the finished list to the adapter.
        this.mMenuAdapter.setData(arrayList);
    }

    protected abstract void onClickShareByType(ShareOptionType shareOptionType);

    protected abstract void handleRequestPermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults, long elapsedMillis);

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Elapsed milliseconds since the request; e.g. a request stored at 10,000 and a result at
        // 10,350 give 350, while a stored 0 yields the full current time.
        long currentTimeMillis = System.currentTimeMillis() - this.mRequestPermissionTime;
        // Reset so a later result is not measured against this request.
        this.mRequestPermissionTime = 0;
        // The result is queued under a named event and handled later on a UI element that must be
        // a ShareOptionsSheet; anything else goes to throwNullPointException.
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkShareBottomSheetPermissionResult", new EventAction("sinkShareBottomSheetPermissionResult") { // from class: com.belrozo.videobox.conference.ui.bottomsheet.ShareOptionsSheet.1
            @Override
            public void run(@NonNull IUIElement iUIElement) {
                if (iUIElement instanceof ShareOptionsSheet) {
                    ((ShareOptionsSheet) iUIElement).handleRequestPermissionResult(requestCode, permissions, grantResults, currentTimeMillis);
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("onRequestPermissionsResult");
                }
            }
        });
    }
}
