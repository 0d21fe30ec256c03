/*
 * Builds the meeting's bottom sheet of share choices and turns a tapped row into a share type
 * handed to ZMConfComponentMgr. setData picks the rows from cloud files, device abilities, config
 * resources and the conference context, and tags each row with an action id from 1 to 10 that
 * getShareType maps back to a ShareOptionType. Image and local file sharing first need the storage
 * read permission: the click time is stored, the permission result is queued through the event
 * task manager, and handleRequestPermissionResult then starts the share or closes the sheet. A
 * handler class named in a config string may add one extra custom row below the list.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.belrozo.nydus.camera.ZMCameraMgr;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.dialog.PermissionRationaleDialog;
import com.belrozo.videobox.share.ScreenShareController;
import com.belrozo.videobox.util.IShareCustomScreenHandler;
import com.belrozo.videobox.utils.meeting.ShareUtils;
import com.belrozo.videobox.view.MeetingMenuItem;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class ShareActionSheet extends ZmBaseActionSheet {

    /**
     * Also the fragment tag that show and dismiss use to find this sheet.
     */
    private static final String TAG = "ShareActionSheet";

    /**
     * The two request codes also tell handleRequestPermissionResult which share type to start once
     * the permission is granted.
     */
    public static final int REQUEST_CODE_IMAGE = 3001;
    public static final int REQUEST_CODE_NATIVE_FILE = 3002;
    /**
     * Milliseconds timestamp of the last storage permission request, reset to 0 as soon as a
     * result arrives.
     */
    private long mRequestPermissionTime;
    /**
     * Root view captured in onCreateView; initShareCustomScreen appends the custom row to it.
     */
    @Nullable
    private ViewGroup mContainer;

    public static void show(@NonNull FragmentManager fragmentManager) {
        // shouldShow checks by tag, and showNow commits the fragment at once rather than on a
        // later frame.
        if (shouldShow(fragmentManager, TAG, null)) {
            new ShareActionSheet().showNow(fragmentManager, TAG);
        }
    }

    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return dismiss(fragmentManager, TAG);
    }

    @Override
    protected int onGetlayout() {
        return R.layout.zm_action_sheet;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view is kept as a ViewGroup so initShareCustomScreen can later add a child to
        // it.
        mContainer = (ViewGroup) view;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The adapter and its rows are built before the base class sets up the view, so they exist
        // when super.onViewCreated runs.
        initDataSet();
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the list is in place and the custom row lands beneath it.
        initShareCustomScreen();
    }

    @Override
    public boolean onActionClick(@NonNull MeetingMenuItem meetingMenuItem) {
        // The action id is the number given to each row in setData; an id with no mapping yields
        // null and the click does nothing here.
        ShareOptionType shareType = getShareType(meetingMenuItem.getAction());
        if (shareType != null) {
            onClickShareByType(shareType);
        }
        return false;
    }

    private void initDataSet() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A fresh adapter is made each time the view is created, so rows reflect the current
        // meeting state.
        mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    @Override
    protected void setData(@NonNull Context context) {
        if (mMenuAdapter == null) {
            return;
        }

        ArrayList<MeetingMenuItem> data = new ArrayList<>();

        //share from cloud
        if (ShareUtils.hasCloudShareFile(ShareOptionType.SHARE_ONE_DRIVE)) {
            // The second argument is the action id; getShareType turns 1 into SHARE_ONE_DRIVE, so
            // ids here and the cases there must stay in step.
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_one_drive), 1));
        }

        if (ShareUtils.hasCloudShareFile(ShareOptionType.SHARE_GOOGLE_DRIVE)) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_google_drive), 2));
        }

        if (ShareUtils.hasCloudShareFile(ShareOptionType.SHARE_BOX)) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_box), 3));
        }

        //share local
        if (ZmMimeTypeUtils.hasActiviyToSelectImage(context)) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_image), 4));
        }
        // Local file sharing is added whatever the device or config state.
        data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_local_file), 5));

        // One config flag controls both the URL row and the bookmark row; a true value for it
        // hides both.
        if (isShareWebviewSupported(context)) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_url), 6));
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_from_bookmark), 7));
        }

        if (isShareScreenSupported(context)) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_screen), 8));
        }

        if (isShareCameraSupported()) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_camera_179638), 9));
        }

        if (isWBSupported()) {
            data.add(new MeetingMenuItem(context.getString(R.string.zm_btn_share_whiteboard), 10));
        }
        mMenuAdapter.setData(data);

    }

    private void initShareCustomScreen() {
        Context context = getContext();
        if (context == null && mContainer == null) {
            return;
        }
        ZMLog.d(TAG, "initShareCustomScreen: ");
        // The resource holds a fully qualified class name; an empty or missing value means no
        // custom row.
        String handlerClassName = ZmResourcesUtils.getString(context, R.string.zm_config_share_custom_screen_handler);
        if (ZmStringUtils.isEmptyOrNull(handlerClassName)) {
            return;
        }

        String customScreenName = "";
        // The configured class is loaded by name and needs a public no-argument constructor. Any
        // failure here is logged and no custom row is added.
        try {
            IShareCustomScreenHandler handler =
                    (IShareCustomScreenHandler) Class.forName(handlerClassName).newInstance();
            // The label comes from the handler, which is given the application instance rather
            // than this sheet's context.
            customScreenName = handler.getShareCustomScreenName(VideoBoxApplication.getInstance());
        } catch (Exception e) {
            ZMLog.d(TAG, "initShareCustomScreen: cannot create handler " + handlerClassName + ", " + e);
            return;
        }
        View view = View.inflate(context, R.layout.zm_share_custom_tip_item, null);
        TextView textView = view.findViewById(R.id.share_custom);
        textView.setText(customScreenName);
        // Clicks on the custom row go to this sheet's own click handling.
        textView.setOnClickListener(this);
        mContainer.addView(view);
    }


    private boolean isWBSupported() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A missing conference context counts as whiteboard off.
        return confContext != null && !confContext.isWBFeatureOFF();
    }

    private boolean isShareWebviewSupported(@NonNull Context context) {
        // Webview sharing is offered unless the config flag is set to true; when the flag is
        // absent the default false keeps it offered.
        return !ZmResourcesUtils.getBoolean(context, R.bool.zm_config_no_share_webview, false);
    }

    private boolean isShareScreenSupported(@NonNull Context context) {
        return ScreenShareController.isShareScreenSupported(context);
    }

    private boolean isShareCameraSupported() {
        // The camera row needs at least one camera on the device.
        return ZMCameraMgr.getNumberOfCameras() > 0;
    }

    @Nullable
    private ShareOptionType getShareType(int shareOptionId) {
        // Inverse of the ids given in setData: for example 8 gives SHARE_SCREEN and 10 gives
        // SHARE_WHITEBOARD; any id not listed returns null.
        switch (shareOptionId) {
            case 0:
                return ShareOptionType.SHARE_DROPBOX;
            case 1:
                return ShareOptionType.SHARE_ONE_DRIVE;
            case 2:
                return ShareOptionType.SHARE_GOOGLE_DRIVE;
            case 3:
                return ShareOptionType.SHARE_BOX;
            case 4:
                return ShareOptionType.SHARE_IMAGE;
            case 5:
                return ShareOptionType.SHARE_NATIVE_FILE;
            case 6:
                return ShareOptionType.SHARE_URL;
            case 7:
                return ShareOptionType.SHARE_BOOKMARK;
            case 8:
                return ShareOptionType.SHARE_SCREEN;
            case 9:
                return ShareOptionType.SHARE_CAMERA;
            case 10:
                return ShareOptionType.SHARE_WHITEBOARD;
        }
        return null;

    }

    private void onClickShareByType(ShareOptionType type) {
        ZMLog.i(TAG, "onClickShareByType, shareOptionType:" + type, new Object[0]);
        // Image and local file sharing must hold the storage read permission before the share
        // starts.
        if (type == ShareOptionType.SHARE_NATIVE_FILE
                || type == ShareOptionType.SHARE_IMAGE) {
            int requestCode = REQUEST_CODE_IMAGE;
            if (type == ShareOptionType.SHARE_NATIVE_FILE) {
                requestCode = REQUEST_CODE_NATIVE_FILE;
            }
            // Marks the request time so the result handler can tell how long the answer took.
            mRequestPermissionTime = System.currentTimeMillis();
            // When this call reports the permission as held, the share starts at once; otherwise
            // the choice resumes in handleRequestPermissionResult through the request code.
            if (ZmPermissionUtils.checkAndRequestPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    requestCode)) {
                ZMConfComponentMgr.getInstance().selectShareType(type);
            }
            return;
        }
        // All other share types start directly, without a permission check.
        ZMConfComponentMgr.getInstance().selectShareType(type);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        // Elapsed time is measured now, before queuing, so queue delay does not count. Example: a
        // request at 10,000 ms answered at 10,400 ms gives 400. The reset to 0 means a result with
        // no new request measures from 0 and gives a huge value.
        final long requestTime = System.currentTimeMillis() - mRequestPermissionTime;
        mRequestPermissionTime = 0;
        // The result is queued by name instead of handled inline; the queued action receives the
        // UI element and forwards the captured values.
        getNonNullEventTaskManagerOrThrowException().pushLater("sinkShareBottomSheetPermissionResult",
                new EventAction("sinkShareBottomSheetPermissionResult") {

                    @Override
                    public void run(@NonNull IUIElement iuiElement) {
                        if (iuiElement instanceof ShareActionSheet) {
                            ((ShareActionSheet) iuiElement).handleRequestPermissionResult(requestCode,
                                    permissions, grantResults, requestTime);
                            return;
                        }
                        // Any element other than a ShareActionSheet reaching this action raises an
                        // exception.
                        throw new NullPointerException("ShareActionSheetonRequestPermissionsResult");
                    }
                });
    }

    protected void handleRequestPermissionResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults, long requestTime) {
        // A null array ends handling without starting a share or closing the sheet.
        if (permissions == null || grantResults == null) {
            return;
        }
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Only READ_EXTERNAL_STORAGE entries are acted on; other permissions in the result are
        // passed over.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];

            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(perm)) {

                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // The rationale dialog appears only when the denial came within one second and
                    // the system gives no rationale to show. A 400 ms denial qualifies; a 3,000 ms
                    // denial just closes the sheet.
                    if (requestTime <= 1000
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                        PermissionRationaleDialog.show(activity.getSupportFragmentManager(), perm);
                    }
                    // A denial closes the sheet and ends the loop, so no share starts.
                    sinkDismissActionSheet();
                    return;
                } else {
                    // On grant, the request code picks the share type; any other code starts
                    // nothing.
                    if (requestCode == REQUEST_CODE_IMAGE) {
                        ZMConfComponentMgr.getInstance().selectShareType(ShareOptionType.SHARE_IMAGE);
                    } else if (requestCode == REQUEST_CODE_NATIVE_FILE) {
                        ZMConfComponentMgr.getInstance().selectShareType(ShareOptionType.SHARE_NATIVE_FILE);
                    }
                }
            }
        }
    }
}
