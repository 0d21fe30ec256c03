/*
 * Runs the virtual background picker inside VirtualBackgroundActivity: a camera preview, a
 * horizontal thumbnail list backed by VirtualBackgroundImageAdapter, and close and remove buttons.
 * Selecting, adding and removing images are handed to ZmVirtualBackgroundMgr together with the
 * preview's render info. When the manager returns true, the fragment refreshes the remove button
 * and the list, then scrolls. onCreateView subscribes to the close command and calls
 * onFragmentCreate, and onDestroy undoes both. A queued ACTION_CLOSE_VB_FRAGMENT command, which
 * ZmEraseBackgroundMgr sends before enabling erase, finishes the host activity.
 */
package com.belrozo.videobox.confapp.meeting.vb;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.VirtualBackgroundActivity;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ActivityLauncher;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.CameraHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.videomeetings.R;

public class VirtualBackgroundFragment extends ZMDialogFragment implements View.OnClickListener,
    VirtualBackgroundImageAdapter.OnItemClickListener{

    public static final String TAG = "VirtualBackgroundFragment";
    /**
     * The same code is used for the storage permission request and for the picker launch. Both
     * onActivityResult and handleRequestPermissionResult filter on it.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;
    private static final int MAX_SELECTED_IMAGE_COUNT_FOR_ZOOM_PHOTO_PICKER = 1;
    private static final boolean USE_SYSTEM_PHOTO_PICKER = true;

    @Nullable
    private View mBtnClose;
    @Nullable
    private View mBtnRemove;
    @Nullable
    private View mTipVB;
    @Nullable
    private ZmPreviewVideoView mPreviewVideoView;
    @Nullable
    private RecyclerView mRecyclerView;

    /**
     * The only UI command this fragment subscribes to; the same set is used for registration and
     * removal.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorUICmdTypes = new HashSet<>();
    static {
        sMonitorUICmdTypes.add(ZmConfUICmdType.ACTION_CLOSE_VB_FRAGMENT);
    }
    /**
     * The handler holds the fragment through a weak reference, so a pending command does not keep
     * a destroyed fragment alive.
     */
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    /**
     * Starts the host activity instead of adding the fragment directly.
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance forward rather than stacking a
     * second one. A null activity does nothing.
     */
    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VirtualBackgroundActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ActivityLauncher.startActivity(activity, intent);
        activity.overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
    }

    /**
     * Finds the fragment by TAG and returns true only if one was found. Its dismiss finishes the
     * whole host activity.
     */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        VirtualBackgroundFragment fragment = (VirtualBackgroundFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the camera preview each time the fragment becomes visible. onStop stops it before
        // calling super, so the camera is not held while the fragment is hidden.
        if (mPreviewVideoView != null) {
            mPreviewVideoView.startRunning(CameraHelper.getPreviewCameraId(true));
        }
    }

    @Override
    public void onStop() {
        if (mPreviewVideoView != null) {
            mPreviewVideoView.stopRunning();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes first so that no close command arrives during teardown. The manager is told
        // after super.onDestroy, which pairs with onFragmentCreate in onCreateView.
        ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Context, mConfUIHandler, sMonitorUICmdTypes);
        if (mPreviewVideoView != null) {
            mPreviewVideoView.release();
        }
        super.onDestroy();
        ZmVirtualBackgroundMgr.getInstance().onFragmentDestroy();
    }

    private void refreshAll() {
        ZMLog.i(TAG, "refreshAll");
        refreshRemoveBtn();
        refreshRecyclerView();
    }

    private void refreshRemoveBtn() {
        if (mBtnRemove == null) {
            return;
        }
        // The manager alone decides whether the current selection can be removed; the button is
        // hidden with GONE rather than INVISIBLE.
        if (ZmVirtualBackgroundMgr.getInstance().canRemoveSelectedItem()) {
            mBtnRemove.setVisibility(View.VISIBLE);
        } else {
            mBtnRemove.setVisibility(View.GONE);
        }
    }

    private void refreshRecyclerView() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return;
        }
        // A full rebind is needed because the adapter reads the manager's list directly and cannot
        // tell what changed.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Registration happens here rather than in onCreate. It is undone only in onDestroy, so it
        // lasts as long as the fragment does.
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Context, mConfUIHandler, sMonitorUICmdTypes);
        ZmVirtualBackgroundMgr.getInstance().onFragmentCreate();
        View view = inflater.inflate(R.layout.zm_virtual_background_fragment_view, container, false);
        mBtnClose = view.findViewById(R.id.btnClose);
        mBtnRemove = view.findViewById(R.id.btnRemove);
        mPreviewVideoView = view.findViewById(R.id.previewVideoView);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mTipVB = view.findViewById(R.id.tipVB);
        if (mTipVB != null) {
            // The tip defaults to shown and stays shown until the first item click saves false.
            if (PreferenceUtil.readBooleanValue("ZM_CHOOSE_VB_IMAGE_SHOW_TIP", true)) {
                mTipVB.setVisibility(View.VISIBLE);
            } else {
                mTipVB.setVisibility(View.GONE);
            }
        }
        if (mPreviewVideoView != null) {
            // Must run before onStart, which calls startRunning on this view.
            mPreviewVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.VBPreview);
        }
        if (mBtnClose != null) {
            mBtnClose.setOnClickListener(this);
        }
        if (mBtnRemove != null) {
            mBtnRemove.setOnClickListener(this);
        }
        // Sets the remove button before the list exists, so it reflects the manager's current
        // selection from the start.
        refreshRemoveBtn();
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            VirtualBackgroundImageAdapter adapter = new VirtualBackgroundImageAdapter();
            adapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            dismiss();
        } else if (id == R.id.btnRemove) {
            onClickBtnRemove();
        }
    }

    @Override
    public void onItemClick(@NonNull ConfVideoBackgroundItem item) {
        // 点击后设置该 tip 不再显示
        PreferenceUtil.saveBooleanValue("ZM_CHOOSE_VB_IMAGE_SHOW_TIP", false);
        // The tip is cleared for any item click, including the add button.
        if (mTipVB != null) {
            mTipVB.setVisibility(View.GONE);
        }
        // The add button opens the picker and never reaches onSelectImage.
        if (item.isAddBtn()) {
            onClickAddBtn();
            return;
        }
        if (mPreviewVideoView == null) {
           return;
        }
        // The preview's render info is passed so the manager can apply the choice to it. The
        // screen refreshes only when the manager reports a change.
        if (ZmVirtualBackgroundMgr.getInstance().onSelectImage(item, mPreviewVideoView.getRenderInfo())) {
            refreshAll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ZMLog.i(TAG, "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other request codes and any result that is not RESULT_OK, such as a
        // cancelled picker.
        if (requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK) {
            ZMLog.i(TAG, "onActivityResult, requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK");
            return;
        }
        if (data == null || mPreviewVideoView == null) {
            ZMLog.i(TAG, "onActivityResult, data == null || mMonoVideoView == null");
            return;
        }
        ArrayList<String> images = new ArrayList<>();
        ZMLog.i(TAG, "onActivityResult, system image picker");
        // ClipData, when present, takes priority, and null items or URIs are skipped. Otherwise
        // the single getData URI is used, so one picked file yields a one-element list.
        ClipData clip =  data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                ClipData.Item item = clip.getItemAt(i);
                if (item == null) {
                    continue;
                }
                Uri uri = item.getUri();
                if (uri == null) {
                    continue;
                }
                images.add(uri.toString());
            }
        } else {
            Uri data_image =  data.getData();
            if (data_image != null) {
                images.add(data_image.toString());
            }
        }
        if (images.isEmpty()) {
            ZMLog.i(TAG, "onActivityResult, images == null || images.isEmpty()");
            return;
        }
        // After a successful add, refreshes the screen and scrolls to the last list position.
        if (ZmVirtualBackgroundMgr.getInstance().onAddImage(images, mPreviewVideoView.getRenderInfo())) {
            refreshAll();
            scrollToLastItem();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handling is deferred through the event task manager instead of running inline. The
        // queued action casts its listener to this fragment.
        getNonNullEventTaskManagerOrThrowException().pushLater("VirtualBackgroundPermissionResult",
                new EventAction("VirtualBackgroundPermissionResult") {
                    @Override
                    public void run(@NonNull IUIElement listener) {
                        ((VirtualBackgroundFragment) listener).handleRequestPermissionResult(requestCode, permissions, grantResults);
                    }
                });
    }

    protected void handleRequestPermissionResult(int requestCode, String[] permissions,
                                                 final int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // Assumes grantResults is index-aligned with permissions.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perm)) {
                int grantResult = grantResults[i];
                // Only a granted storage permission with the picker request code re-enters
                // onClickAddBtn, so a grant resumes the add flow.
                if (grantResult == PackageManager.PERMISSION_GRANTED && requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                    onClickAddBtn();
                }
            }
        }
    }

    private void onClickAddBtn() {
        ZMLog.i(TAG, "onClickAddBtn");
        // When the permission is not reported as granted, the flow stops here. A later grant comes
        // back through handleRequestPermissionResult with REQUEST_CODE_CHOOSE_PICTURE.
        if (!ZmPermissionUtils.checkAndRequestPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_CODE_CHOOSE_PICTURE)) {
            return;
        }
        try {
            String[] mimeTypes = {"image/jpeg", "image/png"};
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_PICTURE);
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "onClickAddBtn, choosePhoto failed, no system photo picker");
        } catch (Exception e) {
            ZMLog.e(TAG, e, "onClickAddBtn, choosePhoto failed");
        }
    }

    private void onClickBtnRemove() {
        if (mPreviewVideoView == null) {
            return;
        }
        // After a removal, scrolls to whichever item the manager now marks as selected.
        if (ZmVirtualBackgroundMgr.getInstance().onRemoveImage(mPreviewVideoView.getRenderInfo())) {
            refreshAll();
            scrollToSelectedItem();
        }
    }

    private void scrollToSelectedItem() {
        if (mRecyclerView == null) {
            return;
        }
        // -1 stands for "nothing selected", in which case no scroll happens. Null items are
        // skipped, and the first selected item wins.
        int index = -1;
        for (int i = 0; i < ZmVirtualBackgroundMgr.getInstance().getVBImages().size(); i++) {
            ConfVideoBackgroundItem item = ZmVirtualBackgroundMgr.getInstance().getVBImages().get(i);
            if (item == null) {
                continue;
            }
            if (item.isSelected()) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        mRecyclerView.smoothScrollToPosition(index);
    }

    private void scrollToLastItem() {
        if (mRecyclerView == null) {
            return;
        }
        // Position of the last item in the manager's list at the time of the call.
        int index = ZmVirtualBackgroundMgr.getInstance().getVBImages().size() - 1;
        mRecyclerView.smoothScrollToPosition(index);
    }

    /**
     * Finishes the host activity instead of removing the fragment, so the close button, the static
     * dismiss and the close command all end VirtualBackgroundActivity.
     */
    @Override
    public void dismiss() {
        Activity activity = getActivity();
        if(activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The display rotation is passed to the preview so it can follow orientation changes.
        int rotation = CameraHelper.getDisplayRotation(getActivity(), true);
        if (mPreviewVideoView == null) {
           return;
        }
        mPreviewVideoView.onMyVideoRotationChanged(rotation);
    }

    /**
     * Dismissal is queued with pushLater rather than done immediately. The action throws if it
     * receives an element other than this fragment type.
     */
    private void sinkCloseVBAction() {
        getNonNullEventTaskManagerOrThrowException().pushLater("VirtualBackgroundFragment_sinkCloseVBAction",
                new EventAction() {
                    @Override
                    public void run(@NonNull IUIElement iuiElement) {
                        if (!(iuiElement instanceof VirtualBackgroundFragment)) {
                            throw new NullPointerException("VirtualBackgroundFragment sinkCloseVBAction");
                        }
                        ((VirtualBackgroundFragment)iuiElement).dismiss();
                    }
                });
    }

    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<VirtualBackgroundFragment> {

        public MyWeakConfUIExternalHandler(@NonNull VirtualBackgroundFragment virtualBackgroundFragment) {
            super(virtualBackgroundFragment);
        }

        /**
         * Returns true only for ACTION_CLOSE_VB_FRAGMENT. It returns false for any other command
         * type and when the fragment is no longer reachable.
         */
        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            if (mRef == null) {
                return false;
            }
            VirtualBackgroundFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }
            ZmConfUICmdType type = cmd.getType();
            switch (type) {
                case ACTION_CLOSE_VB_FRAGMENT:
                    fragment.sinkCloseVBAction();
                    return true;
            }
            return false;
        }
    }

}
