/*
 * Hosts a screen for picking a camera background image, with a live camera preview above a
 * horizontal list of images. The list's data lives in the ZmVirtualBackgroundMgr singleton, which
 * both this fragment and its adapter read directly. Item clicks either open the system document
 * picker or ask the manager to select an image against the preview's render info, and removals and
 * picked images go through the manager the same way. Each successful manager call is followed by
 * refreshAll, so the remove button and the list re-read its state. onCreateView registers the
 * close command and calls onFragmentCreate on the manager, and onDestroy undoes both, so the two
 * must stay paired.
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
import com.belrozo.videobox.SdkModeHelper;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.meeting.scene.preview.ZmPreviewVideoView;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdMessage;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmPermissionUtils;
import us.zoom.videomeetings.R;

public class VirtualBackgroundFragment extends ZMDialogFragment implements View.OnClickListener,
        VirtualBackgroundImageAdapter.OnItemClickListener {
    public static final String TAG = "VirtualBackgroundFragment";
    /**
     * Request code shared by the storage permission request and the picker launch;
     * onActivityResult and handleRequestPermissionResult both match on it.
     */
    private static final int REQUEST_CODE_CHOOSE_PICTURE = 1000;

    private static final int MAX_SELECTED_IMAGE_COUNT_FOR_ZOOM_PHOTO_PICKER = 1;
    // Whether the system document picker is used to choose images.
    private static final boolean USE_SYSTEM_PHOTO_PICKER = true;

    /**
     * Conference UI command types this fragment subscribes to in onCreateView and unsubscribes
     * from in onDestroy; only the close command is listed, and the handler below acts on that one
     * alone.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorUICmdTypes;

    static {
        sMonitorUICmdTypes = new HashSet<>();
        sMonitorUICmdTypes.add(ZmConfUICmdType.ACTION_CLOSE_VB_FRAGMENT);
    }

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
     * The handler reaches the fragment through mRef and checks it for null, so a command that
     * arrives after the fragment is gone is ignored.
     */
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    /**
     * Opens VirtualBackgroundActivity and plays the enlarge transition;
     * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
     * one, and a null activity does nothing.
     */
    public static void show(@Nullable ZMActivity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VirtualBackgroundActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ActivityStartHelper.startActivity(activity, intent);
        activity.overridePendingTransition(R.anim.zm_enlarge_in, R.anim.zm_enlarge_out);
    }

    /**
     * Returns true only when a fragment tagged TAG was found and dismissed; the cast assumes any
     * fragment under that tag is this class.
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

    private static class MyWeakConfUIExternalHandler extends UIEventHolder<VirtualBackgroundFragment> {

        public MyWeakConfUIExternalHandler(@NonNull VirtualBackgroundFragment fragment) {
            super(fragment);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ZmConfUICmdMessage<T> cmd) {
            if (mRef == null) {
                return false;
            }
            VirtualBackgroundFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }

            ZmConfUICmdType cmdType = cmd.getCmdType();
            switch (cmdType) {
                case ACTION_CLOSE_VB_FRAGMENT:
                    fragment.sinkCloseVBAction();
                    return true;
                default:
                    break;
            }

            return false;
        }
    }

    /**
     * Called after each successful manager change, because both the remove button and the list
     * read the manager's state rather than local copies.
     */
    private void refreshAll() {
        ZMLog.i(TAG, "refreshAll");
        refreshRemoveBtn();
        refreshRecyclerView();
    }

    private void refreshRemoveBtn() {
        if (mBtnRemove == null) {
            return;
        }

        // The manager decides whether the current selection may be removed; GONE is used so the
        // hidden button takes no layout space.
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
        // A full rebind is used because the adapter reads the manager's list directly and has no
        // record of which rows changed.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    private void onClickAddBtn() {
        ZMLog.i(TAG, "onClickAddBtn");
        // When this returns false the picker is not opened now; a later grant arrives through
        // onRequestPermissionsResult, and handleRequestPermissionResult calls this method again.
        if (!ZmPermissionUtils.checkAndRequestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                REQUEST_CODE_CHOOSE_PICTURE)) {
            return;
        }

        try {
            if (USE_SYSTEM_PHOTO_PICKER) {
                String[] mimeTypes = new String[] {"image/jpeg", "image/png"};

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PICTURE);
            }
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

        // The manager receives the preview's render info along with the removal; on false the
        // screen is left untouched.
        if (ZmVirtualBackgroundMgr.getInstance().onRemoveImage(mPreviewVideoView.getRenderInfo())) {
            refreshAll();

            // restore to selected item
            scrollToSelectedItem();
        }
    }

    private void scrollToSelectedItem() {
        if (mRecyclerView == null) {
            return;
        }

        // Stays -1 when no item is selected, and then the list is not scrolled; for a list whose
        // third entry is the only selected one, the loop stops with index 2.
        int selectedItemIndex = -1;
        for (int i = 0; i < ZmVirtualBackgroundMgr.getInstance().getVBImages().size(); i++) {
            ConfVideoBackgroundItem selectedItem = ZmVirtualBackgroundMgr.getInstance().getVBImages().get(i);
            if (selectedItem == null || !selectedItem.isSelected()) {
                continue;
            }
            selectedItemIndex = i;
            break;
        }

        if (selectedItemIndex == -1) {
            return;
        }

        mRecyclerView.smoothScrollToPosition(selectedItemIndex);
    }

    private void scrollToLastItem() {
        if (mRecyclerView == null) {
            return;
        }

        // Index of the final row, e.g. 4 for a five-item list; used right after a successful add.
        final int index = ZmVirtualBackgroundMgr.getInstance().getVBImages().size() - 1;
        mRecyclerView.smoothScrollToPosition(index);
    }

    private void sinkCloseVBAction() {
        // The dismissal is queued through the event task manager under a named key rather than
        // done inline, and the action checks that the element it receives is this fragment before
        // dismissing it.
        getNonNullEventTaskManagerOrThrowException().pushLater("VirtualBackgroundFragment_sinkCloseVBAction", new EventAction() {
            @Override
            public void run(@NonNull IUIElement iuiElement) {
                if (iuiElement instanceof VirtualBackgroundFragment) {
                    ((VirtualBackgroundFragment) iuiElement).dismiss();
                } else if (!SdkModeHelper.isSDKMode() || PTApp.isEnableFullLog) {
                    throw new NullPointerException("VirtualBackgroundFragment sinkCloseVBAction");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The camera starts in each onStart and stops in onStop, so it runs only while the
        // fragment is started; if no default camera id is found the preview stays idle.
        if (mPreviewVideoView != null) {
            String id = VideoUtils.getDefaultCameraToUse(true);
            if (id != null) {
                mPreviewVideoView.startRunning(id);
            }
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
        // Undoes the registration made in onCreateView, using the same handler and command set.
        ConfUICommandHelper.removeUICommands(this, ZmUISessionType.Context, mConfUIHandler, sMonitorUICmdTypes);

        if (mPreviewVideoView != null) {
            mPreviewVideoView.release();
        }
        super.onDestroy();

        // Pairs with onFragmentCreate in onCreateView and runs only after super.onDestroy.
        ZmVirtualBackgroundMgr.getInstance().onFragmentDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens each time the view is created; the matching removal is in
        // onDestroy.
        ConfUICommandHelper.addUICommands(this, ZmUISessionType.Context, mConfUIHandler, sMonitorUICmdTypes);

        ZmVirtualBackgroundMgr.getInstance().onFragmentCreate();

        View view = inflater.inflate(R.layout.zm_virtual_background_fragment_view, container, false);

        mBtnClose = view.findViewById(R.id.btnClose);
        mBtnRemove = view.findViewById(R.id.btnRemove);
        mPreviewVideoView = view.findViewById(R.id.previewVideoView);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mTipVB = view.findViewById(R.id.tipVB);
        if (mTipVB != null) {
            // Defaults to true, so the tip shows until onItemClick first writes false under the
            // same key.
            if (PreferenceUtil.readBooleanValue("ZM_CHOOSE_VB_IMAGE_SHOW_TIP", true)) {
                mTipVB.setVisibility(View.VISIBLE);
            } else {
                mTipVB.setVisibility(View.GONE);
            }
        }

        if (mPreviewVideoView != null) {
            // The preview is initialised here, before onStart later calls startRunning on it.
            mPreviewVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.VBPreview);
        }

        if (mBtnClose != null) {
            mBtnClose.setOnClickListener(this);
        }

        if (mBtnRemove != null) {
            mBtnRemove.setOnClickListener(this);
        }

        // Run before the adapter is attached, so the button reflects the manager's state as soon
        // as the view appears.
        refreshRemoveBtn();
        if (mRecyclerView != null) {
            // The adapter draws its rows straight from the manager's list, so no data is handed to
            // it here.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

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
        // Any item click, the add entry included, hides the tip for good by storing false under
        // the key read in onCreateView.
        PreferenceUtil.saveBooleanValue("ZM_CHOOSE_VB_IMAGE_SHOW_TIP", false);
        if (mTipVB != null) {
            mTipVB.setVisibility(View.GONE);
        }
        if (item.isAddBtn()) {
            onClickAddBtn();
        } else {
            // Without a preview there is no render info to pass, so the selection is skipped
            // entirely.
            if (mPreviewVideoView == null) {
                return;
            }
            // A false return means the manager made no change, so nothing is redrawn.
            if (ZmVirtualBackgroundMgr.getInstance().onSelectImage(item, mPreviewVideoView.getRenderInfo())) {
                refreshAll();
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        ZMLog.i(TAG, "onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through to the log-only else branch.
        if (requestCode == REQUEST_CODE_CHOOSE_PICTURE && resultCode == Activity.RESULT_OK) {
            if (data == null || mPreviewVideoView == null) {
                ZMLog.i(TAG, "onActivityResult, data == null || mMonoVideoView == null");
                return;
            }

            final ArrayList<String> images = new ArrayList<>();

            if (USE_SYSTEM_PHOTO_PICKER) {
                ZMLog.i(TAG, "onActivityResult, system image picker");

                ClipData clipData = data.getClipData();

                // ClipData is checked first; items without a URI are skipped, and URI strings, not
                // file paths, are handed to the manager.
                if (clipData != null) {
                    // Multiple photos was selected.
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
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
                    // One photo was selected.
                    Uri uri = data.getData();
                    if (uri != null) {
                        images.add(uri.toString());
                    }
                }
            }

            // E.g. a ClipData whose items all lack URIs leaves the list empty, so nothing is
            // added.
            if (images.isEmpty()) {
                ZMLog.i(TAG, "onActivityResult, images == null || images.isEmpty()");
                return;
            }

            if (ZmVirtualBackgroundMgr.getInstance().onAddImage(images, mPreviewVideoView.getRenderInfo())) {
                refreshAll();
                // Scrolls to the end of the list after the manager accepts the new images.
                scrollToLastItem();
            }
        } else {
            ZMLog.i(TAG, "onActivityResult, requestCode != REQUEST_CODE_CHOOSE_PICTURE || resultCode != Activity.RESULT_OK");
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is handled through a queued event action, which casts the element it receives
        // to this fragment before delegating.
        getNonNullEventTaskManagerOrThrowException().pushLater("VirtualBackgroundPermissionResult", new EventAction("VirtualBackgroundPermissionResult") {
            @Override
            public void run(@NonNull IUIElement uiElement) {
                ((VirtualBackgroundFragment) uiElement).handleRequestPermissionResult(requestCode, permissions, grantResults);
            }
        });
    }

    /**
     * Reopens the picker only when WRITE_EXTERNAL_STORAGE is granted for
     * REQUEST_CODE_CHOOSE_PICTURE, and a denial does nothing; permissions and grantResults are
     * walked by the same index, so their lengths are expected to match.
     */
    protected void handleRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == REQUEST_CODE_CHOOSE_PICTURE) {
                    onClickAddBtn();
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // The preview is released before the dialog goes away, and the hosting activity is
        // finished afterwards because show opens this screen as its own activity.
        if (mPreviewVideoView != null) {
            mPreviewVideoView.release();
        }
        super.dismiss();

        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is computed from the activity before the null check and handed to the preview
        // on each configuration change.
        int rotation = VideoUtils.getVideoRotation(getActivity(), true);

        if (mPreviewVideoView == null) {
            return;
        }

        mPreviewVideoView.onRotationChanged(rotation);
    }

}
