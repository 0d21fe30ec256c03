/*
 * Shows one custom immersive layout template in a ZmImmersiveVideoView, picked by an index stored
 * in the fragment arguments, and passes taps, drags and zooms to the CustomDataModel attached to
 * the render unit under the finger. The lifecycle drives the view: onActivityCreated resolves the
 * template and initialises the view, onResume starts it, onPause stops it, and onDestroyView
 * releases it and unregisters the UI command listener. Immersive mode commands either push the
 * indexed template's canvas into the running view, or tear the view down and rebuild it through
 * the same init and start steps. Drag and zoom gestures share state through ZmImmersiveMgr: the
 * "began" callbacks hit-test for a model, while the ongoing and finished callbacks read back
 * whatever model the manager holds as dragging or zooming.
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
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomCanvas;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomDataModel;
import com.belrozo.videobox.confapp.meeting.immersive.model.CustomTemplate;
import com.belrozo.videobox.confapp.meeting.scene.ZmBaseRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitController;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.listener.WeakConfUIListener;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.model.message.UiCommand;
import com.belrozo.videobox.utils.meeting.ConfUIHelper;
import com.belrozo.videobox.utils.meeting.CameraHelper;

import java.util.ArrayList;
import java.util.HashSet;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.videomeetings.R;

public class ZmImmersiveFragment extends ZmBaseImmersiveFragment implements ZmImmersiveTouchEventHandler.OnTouchListener {

    private static final String TAG = "ZmImmersiveFragment";
    private static final String ARG_TEMPLATE_INDEX = "template_index";

    @NonNull
    private CustomTemplate mTemplate = new CustomTemplate();

    @Nullable
    private ZmImmersiveVideoView mVideoView;

    @NonNull
    private final ZmImmersiveTouchEventHandler mTouchHandler = new ZmImmersiveTouchEventHandler();

    /**
     * Static and shared by all instances; the same set is passed to both register and unregister
     * so the two calls match.
     */
    @NonNull
    private static final HashSet<ZmConfUICmdType> sMonitorConfUICmdTypes = new HashSet<>();

    /**
     * Reaches the fragment only through mRef, and gives up when mRef or its referent is null.
     */
    @NonNull
    private final MyWeakConfUIExternalHandler mConfUIHandler = new MyWeakConfUIExternalHandler(this);

    static {
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE);
        sMonitorConfUICmdTypes.add(ZmConfUICmdType.IMMERSE_MODE_UPDATE_RELOAD);
    }

    /**
     * The order matters: stop before release so the view is not running while it is released,
     * re-read the template before init so the new canvas is used, and start last. With no view,
     * every step except the template lookup returns at once.
     */
    private void reloadAll() {
        stopVideoView();
        releaseVideoView();
        initCustomTemplate();
        initVideoView();
        startVideoView();
    }

    /**
     * Unlike reloadAll, this keeps the running view and only swaps its canvas. mTemplate is not
     * updated, so onGetName still reports the template resolved earlier. If the key is absent,
     * Bundle.getInt yields 0.
     */
    private void updateImmersiveMode() {
        if (mVideoView == null) {
            return;
        }
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        int templateIndex = arguments.getInt(ARG_TEMPLATE_INDEX);
        final ArrayList<CustomTemplate> templates = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates();
        // An index outside the list is ignored; for example, index 3 with 3 templates leaves the
        // canvas unchanged.
        if (templateIndex >= 0 && templateIndex < templates.size()) {
            final CustomTemplate template = templates.get(templateIndex);
            if (template != null) {
                mVideoView.updateCanvas(template.getCanvas());
            }
        }
    }

    private void initCustomTemplate() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        int templateIndex = arguments.getInt(ARG_TEMPLATE_INDEX);
        final ArrayList<CustomTemplate> templates = ZmImmersiveMgr.getInstance().getDataMgr().getCustomLayout().getTemplates();
        if (templateIndex >= 0 && templateIndex < templates.size()) {
            final CustomTemplate template = templates.get(templateIndex);
            // A null entry keeps the current template, so mTemplate never becomes null.
            mTemplate = template == null ? mTemplate : template;
        }
    }

    /**
     * Uses whatever mTemplate holds, so initCustomTemplate must run first for the indexed canvas
     * to apply.
     */
    private void initVideoView() {
        if (mVideoView == null) {
            return;
        }
        final CustomCanvas canvas = mTemplate.getCanvas();
        mVideoView.setCustomCanvas(canvas);
        mVideoView.init(VideoBoxApplication.getNonNullInstance());
    }

    private void startVideoView() {
        if (mVideoView == null) {
            return;
        }
        mVideoView.startRunning(null);
    }

    private void stopVideoView() {
        if (mVideoView == null) {
            return;
        }
        mVideoView.stopRunning();
    }

    private void releaseVideoView() {
        if (mVideoView == null) {
            return;
        }
        // The group index is read before release because the leak check below still needs it
        // afterwards.
        int groupIndex = mVideoView.getGroupIndex();
        mVideoView.release();
        checkRenderUnitReleaseStatus(groupIndex);
    }

    private void checkRenderUnitReleaseStatus(int groupIndex) {
        // Now we still have ZmRenderUnit in ZmRenderUnitController not released!!!
        // Please check logs to find where we use ZmRenderUnit but not release it
        int remains = ZmRenderUnitController.getInstance().getActiveRenderUnitCountForGroupIndex(groupIndex);
        // Zero remaining units shows nothing; for example, 2 units left in group 1 give a long
        // toast with the text "There are 2 ZmRenderUnits in group 1".
        if (remains > 0) {
            String msg = "Caution! There are " + remains + " ZmRenderUnits in group " + groupIndex
                    + " that not released! Please check logs";
            Toast.makeText(VideoBoxApplication.getNonNullInstance(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @NonNull
    public static ZmImmersiveFragment newInstance(int templateIndex) {
        ZmImmersiveFragment fragment = new ZmImmersiveFragment();
        Bundle args = new Bundle();
        // Keeping the index in the arguments lets it survive the fragment being recreated; every
        // template lookup reads it back from here.
        args.putInt(ARG_TEMPLATE_INDEX, templateIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_custom_layout, container, false);
        mVideoView = contentView.findViewById(R.id.videoView);
        // When control is allowed, the touch handler turns raw touches into the OnTouchListener
        // callbacks below; otherwise a plain click only toggles the toolbar, and only inside
        // ConfActivityNormal.
        if (ZmImmersiveMgr.getInstance().canControlImmersiveMode()) {
            mTouchHandler.setTouchListener(this);
            contentView.setOnTouchListener(mTouchHandler);
        } else {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ConfActivityNormal) {
                        ((ConfActivityNormal) activity).switchToolbar();
                    }
                }
            });
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is registered before the view is set up and is removed in onDestroyView
        // with the same session type and command set.
        ConfUIHelper.addUICommandsByFragment(this, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        initCustomTemplate();
        initVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        startVideoView();
    }

    @Override
    public void onPause() {
        // The view stops before the superclass pauses, the reverse of onResume.
        stopVideoView();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The view is released before the listener goes, so a reload command cannot arrive after
        // release and rebuild the view during teardown.
        releaseVideoView();
        ConfUIHelper.removeUICommandsByFragment(this, ZmUISessionType.Immersive, mConfUIHandler, sMonitorConfUICmdTypes);
        super.onDestroyView();
    }

    @NonNull
    @Override
    protected String onGetName() {
        // Gives the id of the resolved template, or of the default empty one if none was found.
        return mTemplate.getId();
    }

    @Override
    public void onClick(float absoluteX, float absoluteY) {
        ZMLog.i(TAG, "onClick, x=" + absoluteX + ", y=" + absoluteY);
        // getSelectedRenderUnit returns null for a null view or for a point outside it, so the
        // toolbar below still toggles even when no unit was hit.
        ZmBaseRenderUnit unit = ZmImmersiveMgr.getInstance().getSelectedRenderUnit(mVideoView, absoluteX, absoluteY);
        if (unit != null) {
            ZMLog.i(TAG, "onClick, unit->%s clicked", unit.getId());
            CustomDataModel dataModel = (CustomDataModel) unit.getExtra(ZmImmersiveMgr.EXTRA_CUSTOM_DATA_MODEL);
            if (dataModel != null) {
                dataModel.onClick(absoluteX, absoluteY);
            }
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof ConfActivityNormal) {
            ((ConfActivityNormal) activity).switchToolbar();
        }
    }

    @Override
    public void onDragBegan(float absoluteX, float absoluteY) {
        ZMLog.i(TAG, "onDragBegan, startX=" + absoluteX + ", startY=" + absoluteY);
        if (mVideoView == null) {
            return;
        }
        // Only the start of a drag hit-tests; onDragging and onDragFinished rely on the manager's
        // dragging model instead.
        ZmBaseRenderUnit unit = ZmImmersiveMgr.getInstance().getSelectedRenderUnit(mVideoView, absoluteX, absoluteY);
        if (unit == null) {
            return;
        }
        CustomDataModel dataModel = (CustomDataModel) unit.getExtra(ZmImmersiveMgr.EXTRA_CUSTOM_DATA_MODEL);
        if (dataModel == null) {
            return;
        }
        dataModel.onDragBegan(absoluteX, absoluteY);
    }

    @Override
    public void onDragging(float dx, float dy) {
        ZMLog.i(TAG, "onDragging, dx=" + dx + ", dy" + dy);
        // No hit test here; if no model is registered as dragging, the move is dropped.
        CustomDataModel dataModel = ZmImmersiveMgr.getInstance().getDraggingModel();
        if (dataModel == null) {
            return;
        }
        dataModel.onDragging(dx, dy);
    }

    @Override
    public void onDragFinished() {
        ZMLog.i(TAG, "onDragFinished");
        CustomDataModel dataModel = ZmImmersiveMgr.getInstance().getDraggingModel();
        if (dataModel == null) {
            return;
        }
        dataModel.onDragFinished();
    }

    @Override
    public void onZoomBegan(float absoluteX, float absoluteY) {
        ZMLog.i(TAG, "onZoomBegan, startX=" + absoluteX + ", startY=" + absoluteY);
        if (mVideoView == null) {
            return;
        }
        ZmBaseRenderUnit unit = ZmImmersiveMgr.getInstance().getSelectedRenderUnit(mVideoView, absoluteX, absoluteY);
        if (unit == null) {
            return;
        }
        CustomDataModel dataModel = (CustomDataModel) unit.getExtra(ZmImmersiveMgr.EXTRA_CUSTOM_DATA_MODEL);
        if (dataModel == null) {
            return;
        }
        dataModel.onZoomBegan(absoluteX, absoluteY);
    }

    @Override
    public void onZooming(double scale, float scaleCenterX, float scaleCenterY) {
        ZMLog.i(TAG, "onZooming, scale=" + scale + ", centerX=" + scaleCenterX + ", centerY=" + scaleCenterY);
        CustomDataModel dataModel = ZmImmersiveMgr.getInstance().getZoomingModel();
        if (dataModel == null || mVideoView == null) {
            return;
        }
        // The zoom centre is moved from absolute coordinates to view-relative ones; for example, a
        // centre of (500, 300) with the view's left at 100 and top at 50 becomes (400, 250).
        dataModel.onZooming(scale,
                scaleCenterX - mVideoView.getLeft(),
                scaleCenterY - mVideoView.getTop());
    }

    @Override
    public void onZoomFinished() {
        ZMLog.i(TAG, "onZoomFinished");
        CustomDataModel dataModel = ZmImmersiveMgr.getInstance().getZoomingModel();
        // This also needs a view, matching onZooming, even though the view is not used in this
        // method.
        if (dataModel == null || mVideoView == null) {
            return;
        }
        dataModel.onZoomFinished();
    }

    private static class MyWeakConfUIExternalHandler extends WeakConfUIListener<ZmImmersiveFragment> {

        public MyWeakConfUIExternalHandler(@NonNull ZmImmersiveFragment ref) {
            super(ref);
        }

        @Override
        public <T> boolean handleUICommand(@NonNull UiCommand<T> cmd) {
            if (mRef == null) {
                return false;
            }
            ZmImmersiveFragment ref = mRef.get();
            if (ref == null) {
                return false;
            }
            // Returning true marks the command as handled; any other type returns false.
            switch (cmd.getType()) {
                case IMMERSE_MODE_UPDATE:
                    ref.updateImmersiveMode();
                    // Both branches ask CameraHelper for a refresh with a zero delay after the
                    // view has been updated.
                    CameraHelper.scheduleRefresh(0L);
                    return true;
                case IMMERSE_MODE_UPDATE_RELOAD:
                    ref.reloadAll();
                    CameraHelper.scheduleRefresh(0L);
                    return true;
            }
            return false;
        }
    }
}
