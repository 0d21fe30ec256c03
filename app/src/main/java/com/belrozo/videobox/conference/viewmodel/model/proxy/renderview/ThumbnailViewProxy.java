/*
 * Drives a thumbnail render view by sending calls to one of two handlers: a VideoRenderHandler for
 * camera video or a ShareRenderHandler for shared content. The isShare field, set only by
 * initAndAttachRenderView and reattachRenderView, picks the handler for setActive, onRelease and
 * onItemsChanged. attachRenderView and startListener instead go by the view's isShowShare flag,
 * and onGroupAction goes by its own argument. Detach and suspend reach both handlers.
 * Toolbar-visibility and fold-status events make the view recompute its position.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.conference.ui.view.render.ZmThumbnailRenderView;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.BaseActiveVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ShareRenderHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.VideoRenderHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.UiProxy;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.EmojiReactionInfo;

/**
 * 服务于缩略图渲染视图，
 * 按是否显示共享内容，把调用转给视频处理器或共享处理器。
 */
public class ThumbnailViewProxy<T extends ZmBaseThumbnailRenderView> extends
        BaseActiveVideoViewProxy<T> implements UiProxy {
    private static final String TAG = "ZmTumbnailViewProxy";
    /**
     * Starts false, so until initAndAttachRenderView runs, the isShare-routed methods go to the
     * video handler.
     */
    private boolean isShare = false;
    /**
     * One handler of each kind is created per proxy; their log tags are built by appending TAG.
     */
    @NonNull
    private VideoRenderHandler userVideoHandler =
            new VideoRenderHandler<>("ZmUserVideoViewHandler" + TAG);
    @NonNull
    private ShareRenderHandler userShareHandler =
            new ShareRenderHandler<>("ZmUserShareViewHandler" + TAG);

    public ThumbnailViewProxy(@NonNull String logTag) {
        super(logTag);
    }

    private void observeToolbarState(@NonNull FragmentActivity activity,
                                     @NonNull LifecycleOwner lifecycleOwner) {
        HashMap observerMap = new HashMap<>();
        // The Boolean value is not read; any non-null change calls updatePosition(false, 0, 0) on
        // the current view, if there is one.
        observerMap.put(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value != null) {
                    ZmBaseThumbnailRenderView renderView = (ZmBaseThumbnailRenderView) getRenderView();
                    if (renderView != null) {
                        renderView.updatePosition(false, 0.0F, 0.0F);
                    }
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_VISIBILITY");
                }
            }
        });

        // Fold-status changes take the same repositioning path as toolbar visibility.
        observerMap.put(ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value != null) {
                    ZmBaseThumbnailRenderView renderView = (ZmBaseThumbnailRenderView) getRenderView();
                    if (renderView != null) {
                        renderView.updatePosition(false, 0.0F, 0.0F);
                    }
                } else {
                    ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_VISIBILITY");
                }
            }
        });

        LiveDataObserverRegistry.addConfLiveDataObservers(activity, lifecycleOwner, observerMap);
    }

    /**
     * Returns the video handler even when the view is showing shared content.
     */
    @NonNull
    public VideoRenderHandler getUserVideoHandler() {
        return userVideoHandler;
    }

    /**
     * The base class attaches first, then exactly one handler is attached, chosen by the view's
     * isShowShare. This is why setShowShare must be called before this method.
     */
    @Override
    public void attachRenderView(@NonNull T t) {
        super.attachRenderView(t);
        ZMLog.d(getLogTag(), "attachRenderView isShare=%b", t.isShowShare());
        if (t.isShowShare()) {
            userShareHandler.attachRenderView(t);
        } else {
            userVideoHandler.attachRenderView(t);
        }
    }

    @Override
    public void detachRenderView() {
        ZmBaseThumbnailRenderView renderView = getRenderView();
        // The share flag is read before super.detachRenderView, while getRenderView can still
        // return the view; here it only feeds the log line.
        boolean isShare = renderView != null && renderView.isShowShare();
        super.detachRenderView();
        ZMLog.d(getLogTag(), "dettachRenderView isShare=%b", isShare);
        // Both handlers are detached whatever the flag says.
        userShareHandler.detachRenderView();
        userVideoHandler.detachRenderView();
    }

    @Override
    public void startListener(@NonNull FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        ZmBaseThumbnailRenderView view = (ZmBaseThumbnailRenderView) getRenderView();
        if (view != null) {
            if (view.isShowShare()) {
                userShareHandler.bindObservers(activity, lifecycleOwner);
            } else {
                userVideoHandler.bindObservers(activity, lifecycleOwner);
            }
        } else {
            // Without a view, the failure is reported and the method returns before any toolbar
            // observers are registered.
            ZmExceptionDumpUtils.throwNullPointException("startListener");
            return;
        }

        // Toolbar and fold observers are added only after a handler has been bound.
        observeToolbarState(activity, lifecycleOwner);
    }

    @Override
    public void suspendProxy() {
        super.suspendProxy();
        userVideoHandler.suspendProxy();
        userShareHandler.suspendProxy();
    }

    /**
     * Returns the fixed TAG, so getLogTag() calls in this class log under it rather than under the
     * constructor's logTag.
     */
    @NonNull
    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onGroupAction(int instType, long id
            , boolean isShare) {
        // Routes by its isShare parameter, which shadows the field; the field is not changed here.
        ZMLog.d(getLogTag(), "setUserId isShare=%b", isShare);
        if (isShare) {
            userShareHandler.sinkSubscribeUser(new EmojiReactionInfo(instType, id));
        } else {
            userVideoHandler.sinkSubscribeUser(new EmojiReactionInfo(instType, id));
        }
    }

    @Override
    public void setActive(boolean active) {
        // The active flag goes to stopRendering unchanged on the handler chosen by the field.
        ZMLog.d(getLogTag(), "stopRender isShare=%b", isShare);
        if (isShare) {
            userShareHandler.stopRendering(active);
        } else {
            userVideoHandler.stopRendering(active);
        }
    }

    @Override
    public void onRelease() {
        if (isShare) {
            userShareHandler.sinkUpdateUnit();
        } else {
            userVideoHandler.sinkUpdateUnit();
        }
    }

    @Override
    public void onItemsChanged(@NonNull List<RenderItem> list) {
        if (isShare) {
            userShareHandler.sinkRenderOperations(list);
        } else {
            userVideoHandler.sinkRenderOperations(list);
        }
    }

    /**
     * Casts the view to ZmSingleRenderView; when no unit is rendering nothing happens, and
     * otherwise the share flag is inverted as in startOrStopExtensions.
     */
    public void setExtensionsState(@NonNull T t, boolean isShareStart) {
        IZmRenderUnit unit = ((ZmSingleRenderView) t).getRenderingUnit();
        if (unit != null) {
            unit.startOrStopExtensions(!isShareStart);
        }
    }

    public void initAndAttachRenderView(@NonNull T t, boolean isShare) {
        // The view is initialised as a Thumbnail renderer before its share flag is set and it is
        // attached, so attachRenderView reads the new isShowShare.
        ZMLog.d(getLogTag(), "initAndattachRenderView isShare=%b", isShare);
        ((ZmAbsRenderView) t).init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Thumbnail, true, true);
        this.isShare = isShare;
        t.setShowShare(isShare);
        attachRenderView(t);
    }

    public void reattachRenderView(@NonNull T t, boolean isShare) {
        // Rebuilds only when the mode changes. Example: the field is false and isShare is true, so
        // the view is released, initialised again, marked as share and attached through the share
        // handler.
        if (isShare != this.isShare) {
            ((ZmAbsRenderView) t).release();
            ((ZmAbsRenderView) t).init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Thumbnail, true, true);
            this.isShare = isShare;
            t.setShowShare(isShare);
            attachRenderView(t);
        }

        // Runs whether or not the mode changed, initialising the view again whenever it reports
        // needInit.
        if(((ZmAbsRenderView) t).needInit()){
            ((ZmAbsRenderView) t).init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Thumbnail, true, true);
        }
    }

    @Override
    public void onReset() {
        // Restarts rendering on the same subscription: the view is stopped, then started again
        // with the inst type and user id read back from the view itself.
        ZmThumbnailRenderView renderView = (ZmThumbnailRenderView) getRenderView();
        if (renderView != null) {
            ((ZmAbsRenderView) renderView).stopRunning();
            ((ZmSingleUserSubscribingView) renderView).startRunning(
                    ((ZmSingleUserSubscribingView) renderView).getConfInstType(),
                    ((ZmSingleUserSubscribingView) renderView).getUserId());
        }
    }
}
