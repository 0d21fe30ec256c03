/*
 * Presents the sharing options sheet and turns a tapped option into a share-type selection on the
 * activity's share view model. Image and native-file sharing first request read and write external
 * storage permissions. The result either continues at once or arrives later in
 * handleRequestPermissionResult, which maps the request code back to a share type. Any other
 * option is selected directly.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ShareSessionModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;
import com.belrozo.videobox.dialog.PermissionDeniedDialog;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;

public class NewShareActionSheet extends ShareOptionsSheet {

    private static final String TAG = "ZmNewShareActionSheet";

    public static void show(@NonNull FragmentManager fragmentManager) {
        if (ZmBaseActionSheet.shouldShow(fragmentManager, TAG, null)) {
            NewShareActionSheet newShareActionSheet = new NewShareActionSheet();
            newShareActionSheet.showNow(fragmentManager, TAG);
        }
    }

    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        return ZmBaseActionSheet.dismiss(fragmentManager, TAG);
    }

    /**
     * The view model is looked up under the ShareSessionModel key and cast to ShareConfPipModel.
     * If none exists, nothing is selected and the sheet stays open; the sheet is dismissed only
     * after a successful selection.
     */
    private void selectShareType(ShareOptionType shareOptionType) {
        ZMLog.d(TAG, "selectShareType() called with: type = [" + shareOptionType + "]");

        ShareConfPipModel viewModel = (ShareConfPipModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), ShareSessionModel.class.getName());
        if (viewModel != null) {
            viewModel.selectShareType(shareOptionType);
            dismiss();
        }

    }

    @Override
    protected void onClickShareByType(ShareOptionType shareOptionType) {
        ZMLog.i(TAG, "onClickShareByType, shareOptionType:" + shareOptionType);
        // Only image and native-file sharing need storage permissions; every other option is
        // selected immediately.
        if (shareOptionType != ShareOptionType.SHARE_NATIVE_FILE && shareOptionType != ShareOptionType.SHARE_IMAGE) {
            selectShareType(shareOptionType);
            return;
        }
        // 3001: image share, 3002: file share
        int requestCode = 3001;
        if (shareOptionType == ShareOptionType.SHARE_NATIVE_FILE) {
            requestCode = 3002;
        }
        // Records when the permission request starts, before the request is made.
        mRequestPermissionTime = System.currentTimeMillis();
        // When this returns true, sharing continues at once. Otherwise selection waits for the
        // permission result to come back under the same request code.
        if (ZmPermissionUtils.checkAndRequestPermission(this, new String[] {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, requestCode)) {
            selectShareType(shareOptionType);
        }
    }

    @Override
    protected void handleRequestPermissionResult(final int requestCode,
            @Nullable final String[] permissions,
            @Nullable final int[] grantResults, long diff) {
        if (permissions == null || grantResults == null) {
            return;
        }

        ZMActivity zmActivity = (ZMActivity) getActivity();
        if (zmActivity == null) {
            return;
        }
        boolean isGranted;
        // Only the READ_EXTERNAL_STORAGE entry decides the outcome; the write permission's result
        // is not checked. The two arrays are read as parallel, indexed by i.
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i])) {
                isGranted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (!isGranted) {
                    // The denied dialog appears only for a fast answer without a rationale. For
                    // example, diff 300 with no rationale shows it, while diff 1500 does not. In
                    // either case the sheet is dismissed.
                    if (diff <= 1000 && !ActivityCompat.shouldShowRequestPermissionRationale(zmActivity, permissions[i])) {
                        // Have The user Denied the Permission.
                        PermissionDeniedDialog.show(zmActivity.getSupportFragmentManager(), permissions[i]);
                    }
                    sinkDismissActionSheet();
                    return;
                }
                // A request code other than 3001 or 3002 selects nothing, even when permission is
                // granted.
                if (requestCode == 3001) {
                    selectShareType(ShareOptionType.SHARE_IMAGE);
                } else if (requestCode == 3002) {
                    selectShareType(ShareOptionType.SHARE_NATIVE_FILE);
                }
            }
        }

    }
}
