/*
 * Shows one custom layout template in a video view and keeps it in step with immersive-mode
 * commands from the conference. The template is chosen by an index stored in the fragment
 * arguments and is looked up in the immersive manager's template list. The command handler is
 * registered in onActivityCreated and removed in onDestroyView. An update command only swaps the
 * canvas (updateImmersiveMode), while a reload command tears down and rebuilds the view
 * (reloadAll). While the fragment is paused, both are deferred through two flags and replayed in
 * onResume, and a pending reload replaces a pending update.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.camera.util.ConfUICommandHelper;
import com.belrozo.videobox.camera.util.VideoUtils;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomTemplate;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitController;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.handler.UIEventHolder;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.ConfUICmd;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

/**
 * Display one custom-layout
 */
public class ZmImmersiveFragment extends ZmBaseImmersiveFragment {
    private static final String TAG = "ZmImmersiveFragment";
    /**
     * Bundle key written by newInstance and read back by initCustomTemplate and
     * updateImmersiveMode to pick the template.
     */
    private static final String ARG_TEMPLATE_INDEX = "template_index";

    /**
     * Bound in onGetContentView from the inflated layout; every helper checks it for null, so
     * calls made before inflation or without the view do nothing.
     */
    @Nullable
    private ZmImmersiveVideoView mVideoView;

    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    /**
     * Starts as an empty template so onGetName and initVideoView have a value when there are no
     * arguments, the index is out of range or the list entry is null; it is replaced only by a
     * non-null template from the list.
     */
    @NonNull
    private CustomTemplate mTemplate = new CustomTemplate();

    /**
     * Set in onPause and cleared at the very start of onResume, before reloadAll or
     * updateImmersiveMode run there; if it were still true they would only set their flags again
     * instead of doing the work.
     */
    private boolean mIsFragmentPaused;
    /**
     * Records that an update command arrived while paused; cleared once updateImmersiveMode
     * applies a canvas or reloadAll defers a full reload.
     */
    private boolean mNeedUpdateWhenResume;
    private boolean mNeedReloadWhenResume;

    /**
     * Shared by all instances and passed to both addUICommands and removeUICommands, so
     * registration and removal cover the same two command types.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
    }

    /**
     * Reaches the fragment through UIEventHolder's mRef and returns false once the fragment is
     * gone; both handled commands then re-check the gallery lock and reapply background effects.
     */
    private static class MyWeakConfUIExternalHandler extends UIEventHolder<ZmImmersiveFragment> {
        public MyWeakConfUIExternalHandler(@NonNull ZmImmersiveFragment owner) {
            super(owner);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull ConfUICmd<T> cmd) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveFragment fragment = mRef.get();
            if (fragment == null) {
                return false;
            }
            switch (cmd.getCmdType()) {
                case IMMERSE_MODE_UPDATE:
                    fragment.updateImmersiveMode();
                    fragment.checkLockImmersiveGalleryView();
                    VideoUtils.applyBackgroundEffects();
                    return true;
                case IMMERSE_MODE_UPDATE_RELOAD:
                    fragment.reloadAll();
                    fragment.checkLockImmersiveGalleryView();
                    VideoUtils.applyBackgroundEffects();
                    return true;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Reload all custom-layout's data and view
     */
    private void reloadAll() {
        // While paused only the flag is set, and any pending update is dropped because the rebuild
        // reads the template's current canvas anyway.
        if (mIsFragmentPaused) {
            // reloads after onResume
            mNeedReloadWhenResume = true;
            mNeedUpdateWhenResume = false;
        } else {
            // Order matters: stop, release the old view, re-read the template, init the view with
            // its canvas, then start. Stopping here passes true, while onPause passes false.
            stopVideoView(true);
            releaseVideoView();
            initCustomTemplate();
            initVideoView();
            startVideoView();
            mNeedReloadWhenResume = false;
        }
    }

    /**
     * Update custom-layout's immersive mode (canvas)
     */
    private void updateImmersiveMode() {
        // A reload already pending while paused takes the else branch, so the canvas is applied to
        // the current view at once and the reload in onResume rebuilds it afterwards.
        if (mIsFragmentPaused && !mNeedReloadWhenResume) {
            // updates after onResume
            mNeedUpdateWhenResume = true;
        } else {
            if (mVideoView == null) {
                return;
            }
            Bundle arguments = getArguments();
            if (arguments == null) {
                return;
            }

            // Example: index 3 with two templates fails the range check, so no canvas is applied,
            // but the flag below is still cleared and the update is not retried.
            int templateIndex = arguments.getInt(ARG_TEMPLATE_INDEX);
            List<CustomTemplate> templates = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates();
            if (templateIndex >= 0 && templateIndex < templates.size()) {
                CustomTemplate templateRef = templates.get(templateIndex);
                if (templateRef != null) {
                    mVideoView.updateCanvas(templateRef.getCanvas());
                }
            }

            mNeedUpdateWhenResume = false;
        }
    }

    /**
     * Gets custom-layout template and saves it to {@code mTemplate} field
     */
    private void initCustomTemplate() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            int templateIndex = arguments.getInt(ARG_TEMPLATE_INDEX);
            List<CustomTemplate> templates = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates();
            if (templateIndex >= 0 && templateIndex < templates.size()) {
                CustomTemplate templateRef = templates.get(templateIndex);
                // A null entry keeps the previous template, so mTemplate never becomes null.
                mTemplate = templateRef != null ? templateRef : mTemplate;
            }
        }
    }

    private void initVideoView() {
        if (mVideoView != null) {
            // The canvas is set before init so the view is initialised with this layout; the view
            // is started separately by startVideoView.
            CustomCanvas canvas = mTemplate.getCanvas();
            mVideoView.setCustomCanvas(canvas);
            mVideoView.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Immerse);
        }
    }

    private void startVideoView() {
        if (mVideoView != null) {
            mVideoView.startRunning();
        }
    }

    private void stopVideoView(boolean freezeMyVideo) {
        if (mVideoView != null) {
            mVideoView.stopRunning(freezeMyVideo);
        }
    }

    private void releaseVideoView() {
        if (mVideoView != null) {
            // The group index is read before release because it is needed afterwards to count
            // render units still active in that group.
            int groupIndex = mVideoView.getGroupIndex();
            mVideoView.release();
            checkRenderUnitReleaseStatus(groupIndex);
        }
    }

    private void checkRenderUnitReleaseStatus(int groupIndex) {
        // Any leftover active units in the group produce a long toast giving the count and group
        // index.
        int count = ZmRenderUnitController.getInstance().getActiveRenderUnitCountForGroupIndex(groupIndex);
        if (count > 0) {
            String warningMsg = "Caution! There are " + count
                    + " ZmRenderUnits in group " + groupIndex + " that not released! Please check logs";
            ZMToast.show(VideoBoxApplication.getNonNullInstance(), warningMsg, Toast.LENGTH_LONG);
        }
    }

    /**
     * The lock check runs only when the host activity is a ZMActivity; otherwise nothing happens.
     */
    private void checkLockImmersiveGalleryView() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ZMActivity) {
            ZmImmersiveMgr.getInstance().checkLockImmersiveGalleryView((ZMActivity) activity);
        }
    }

    @NonNull
    public static ZmImmersiveFragment newInstance(int templateIndex) {
        ZmImmersiveFragment fragment = new ZmImmersiveFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_TEMPLATE_INDEX, templateIndex);
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    protected String onGetName() {
        // Returns the id of the empty default template until initCustomTemplate has loaded one
        // from the list.
        return mTemplate.getId();
    }

    @NonNull
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_layout, container, false);
        mVideoView = view.findViewById(R.id.videoView);
        // A tap on the root view toggles the toolbar only when the host is ConfActivityNormal.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity instanceof ConfActivityNormal) {
                    ((ConfActivityNormal) activity).switchToolbar();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ConfUICommandHelper.addUICommands(this,
                ZmUISessionType.Immersive,
                mConfUIHandler,
                sMonitorConfUICmdTypes);
        // The template is loaded and the view initialised here, but the view is only started in
        // onResume.
        initCustomTemplate();
        initVideoView();
    }

    @Override
    public void onResume() {
        mIsFragmentPaused = false;
        super.onResume();
        // A pending reload also restarts the view; otherwise the view is started and then any
        // pending canvas update is applied.
        if (mNeedReloadWhenResume) {
            reloadAll();
        } else {
            startVideoView();
            if (mNeedUpdateWhenResume) {
                updateImmersiveMode();
            }
        }
    }

    @Override
    public void onPause() {
        mIsFragmentPaused = true;
        stopVideoView(false);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The view is released before the command handler is removed, so a leftover-unit warning
        // can still appear while commands are registered.
        releaseVideoView();
        ConfUICommandHelper.removeUICommands(this,
                ZmUISessionType.Immersive,
                mConfUIHandler,
                sMonitorConfUICmdTypes);
        super.onDestroyView();
    }
}
