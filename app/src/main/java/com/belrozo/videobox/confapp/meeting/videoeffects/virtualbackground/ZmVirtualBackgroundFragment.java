/*
 * Shows the virtual background choices in a five-column grid and passes the user's actions to the
 * ZmVirtualBackgroundMgr singleton. Selecting or removing an item sends that item, together with
 * the current video view's render info, to the manager, and the grid is refreshed only when the
 * manager reports a change. Tapping the add button first checks the write-external-storage
 * permission. If the permission is held, a document picker is opened for JPEG or PNG images, and
 * onActivityResult passes the chosen URIs to the manager. If the permission has to be requested,
 * the answer is queued through the event task manager, and a grant runs the add flow again.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmActivityUtils;
import us.zoom.androidlib.utils.ZmPermissionUtils;

/**
 * 选择虚拟背景界面
 */
public class ZmVirtualBackgroundFragment extends ZmAbsVideoEffectsFragment {
    private static final String TAG = "ZmVirtualBackgroundFragment";

    /**
     * The same request code is used for both the permission request and the picker launch, so both
     * result callbacks look for this one value.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;

    private static final boolean USE_SYSTEM_PHOTO_PICKER = true;
    private static final int MAX_SELECTED_IMAGE_COUNT_FOR_ZOOM_PHOTO_PICKER = 1;

    @NonNull
    public static ZmVirtualBackgroundFragment newInstance() {
        return new ZmVirtualBackgroundFragment();
    }

    /**
     * An inner class so that it can call the fragment's getVideoView and refreshItems.
     */
    private class OnItemClickListener implements ZmVirtualBackgroundRecyclerAdapter.OnItemClickListener {

        @Override
        public void onItemClick(@NonNull ConfVideoBackgroundItem item) {
            // The add button is checked first, so adding still works in edit mode while selection
            // is blocked.
            if (item.isAddBtn()) {
                onClickAddBtn();
            } else {
                if (ZmVideoEffectsMgr.getInstance().isInEditMode()) {
                    return;
                }
                ZmSingleRenderView videoView = getVideoView();
                // Without a video view there is no render info to pass on, so the tap is dropped.
                if (videoView == null) {
                    return;
                }
                boolean isChanged = ZmVirtualBackgroundMgr.getInstance().onSelectItem(item, videoView.getRenderInfo());
                if (isChanged) {
                    refreshItems();
                }
            }
        }

        @Override
        public void onItemRemove(@NonNull ConfVideoBackgroundItem item) {
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }
            boolean isChanged = ZmVirtualBackgroundMgr.getInstance().onRemoveItem(item, videoView.getRenderInfo());
            if (isChanged) {
                refreshItems();
            }
        }
    }

    /**
     * Runs from the queued action in onRequestPermissionsResult. It reads the permissions and
     * grantResults arrays as parallel arrays with matching indexes, and when write storage was
     * granted for the picture request it calls onClickAddBtn again, which now passes the
     * permission check.
     */
    private void handleRequestPermissionResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];

            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    switch (requestCode) {
                        case REQUEST_CODE_CHOOSE_PICTURE:
                            onClickAddBtn();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void onClickAddBtn() {
        ZMLog.i(TAG, "onClickAddBtn");
        //先判断读写外置存储的权限
        if (ZmPermissionUtils.checkAndRequestPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_CHOOSE_PICTURE)) {

            try {
                //调起系统相册
                final String[] mimeTypes = new String[] {"image/jpeg", "image/png"};
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // The broad image type is narrowed to JPEG and PNG by the extra MIME types below,
                // and multiple selection is turned off.
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                ZmActivityUtils.startActivityForResult(this, intent, REQUEST_CODE_CHOOSE_PICTURE);
            } catch (ActivityNotFoundException e) {
                ZMLog.e(TAG, e, "onClickAddBtn, choosePhoto failed, no system photo picker");
            } catch (Exception e) {
                ZMLog.e(TAG, e, "onClickAddBtn, choosePhoto failed");
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mRecyclerView != null) {
            //设置布局管理器
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            // 设置适配器
            ZmVirtualBackgroundRecyclerAdapter adapter = new ZmVirtualBackgroundRecyclerAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener());
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.i(TAG, "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results for other request codes are ignored after the superclass has
        // handled them.
        if (requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK) {
            ZMLog.i(TAG, "onActivityResult, requestCode != REQUEST_CODE_CHOOSE_PICTURE || "
                    + "resultCode != Activity.RESULT_OK");
            return;
        }
        ZmSingleRenderView videoView = getVideoView();
        if (data == null || videoView == null) {
            ZMLog.i(TAG, "onActivityResult, data == null || videoView == null");
            return;
        }

        List<String> images = new ArrayList<>();
        //处理系统相册图片
        ZMLog.i(TAG, "onActivityResult, system image picker");
        // ClipData is read first when present; otherwise the single URI from getData is used, and
        // null items or URIs are skipped.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item clipDataItem = clipData.getItemAt(i);
                if (clipDataItem != null) {
                    Uri uri = clipDataItem.getUri();
                    if (uri != null) {
                        images.add(uri.toString());
                    }
                }
            }
        } else {
            Uri uri = data.getData();
            if (uri != null) {
                images.add(uri.toString());
            }
        }

        // When no usable URI was found the manager is not called, so the grid stays unchanged.
        if (images.isEmpty()) {
            ZMLog.i(TAG, "onActivityResult, images == null || images.isEmpty()");
            return;
        }
        // URIs are passed as strings with the current render info, and the grid is refreshed only
        // if the manager reports a change.
        boolean isChanged = ZmVirtualBackgroundMgr.getInstance().onAddItem(images, videoView.getRenderInfo());
        if (isChanged) {
            refreshItems();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is queued under TAG instead of being handled right away; the action casts the
        // listener it receives back to this fragment before handling the permission result.
        getNonNullEventTaskManagerOrThrowException().pushLater(TAG,
                new EventAction(TAG) {
                    @Override
                    public void run(@NonNull IUIElement listener) {
                        ((ZmVirtualBackgroundFragment) listener).handleRequestPermissionResult(
                                requestCode, permissions, grantResults);
                    }
                });
    }

    @NonNull
    @Override
    protected String onGetName() {
        return TAG;
    }

}
