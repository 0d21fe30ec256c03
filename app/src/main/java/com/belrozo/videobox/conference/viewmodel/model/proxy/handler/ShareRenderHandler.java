/*
 * Routes conference events to the shared-content view and render unit that this proxy holds
 * through getRenderView and getRenderUnit, both inherited from BaseActiveVideoViewProxy.
 * bindObservers registers two observer maps with LiveDataObserverRegistry: one in the user-command
 * group and one in the conference-command group, both tied to the given activity and lifecycle
 * owner. Data-size changes go to the render view when it also implements ShareDataListener, and
 * watermark changes go to the render unit. Switching the subscribed user stops the view, closes
 * annotation on its share render unit, then restarts it. Each entry point returns quietly while no
 * view or unit is attached.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnitMessageConsumer;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiListener;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.LiveDataObserverRegistry;
import com.belrozo.videobox.utils.meeting.InMeetingUtils;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.ShareDataListener;
import us.zoom.proguard.EmojiReactionInfo;

public class ShareRenderHandler<T extends ZmSingleUserSubscribingView> extends BaseActiveVideoViewProxy<T> implements ShareDataListener, RenderUiListener {

    public ShareRenderHandler(@NonNull String logTag) {
        super(logTag);
    }

    private void bindShareDataObservers(
            @NonNull FragmentActivity hostActivity, @NonNull LifecycleOwner lifecycleOwner) {
        // Keys are integer command ids. This map is registered in the user-command group, unlike
        // the watermark map below.
        SparseArray observerMap = new SparseArray();
        observerMap.put(67, new Observer<EmojiReactionInfo>() {
            @Override
            public void onChanged(EmojiReactionInfo videoStateData) {
                // A null value is reported through ZmExceptionDumpUtils, and the return keeps it
                // from reaching updateShareDataSize.
                if (videoStateData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SHARE_DATASIZECHANGED");
                    return;
                }
                ZMLog.d(getLogTag(), "CMD_SHARE_DATASIZECHANGED ZmUserInstTypeInfo=%s", videoStateData.toString());
                updateShareDataSize(videoStateData.getConfInstType(), videoStateData.getUserId());
            }
        });
        LiveDataObserverRegistry.addUserCmdObservers(hostActivity, lifecycleOwner, observerMap);
    }

    private void bindWatermarkObservers(
            @NonNull FragmentActivity hostActivity, @NonNull LifecycleOwner lifecycleOwner) {
        // Key 185 is registered in the conference-command group, so it does not collide with the
        // user-command keys above.
        SparseArray observerMap = new SparseArray();
        observerMap.put(185, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WATERMARK_STATUS_CHANGED");
                    return;
                }
                refreshWatermark();
            }
        });
        LiveDataObserverRegistry.addConfCmdObservers(hostActivity, lifecycleOwner, observerMap);
    }

    private void refreshWatermark() {
        IZmRenderUnitMessageConsumer renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onWatermarkStatusChanged();
    }

    @Override
    public void bindObservers(@NonNull FragmentActivity hostActivity, @NonNull LifecycleOwner lifecycleOwner) {
        bindShareDataObservers(hostActivity, lifecycleOwner);
        bindWatermarkObservers(hostActivity, lifecycleOwner);
    }

    @Override
    public void updateShareDataSize(int confInstType, long userId) {
        T renderView = getRenderView();
        // instanceof is false for null, so both a missing view and a view that does not implement
        // ShareDataListener are skipped without error.
        if (!(renderView instanceof ShareDataListener)) {
            return;
        }
        ShareDataListener shareDataListener = (ShareDataListener) renderView;
        shareDataListener.updateShareDataSize(confInstType, userId);
    }

    @Override
    public void sinkSubscribeUser(@NonNull EmojiReactionInfo subscribedStatus) {
        T renderView = getRenderView();
        ZMLog.e(getLogTag(), "setUserId renderView =" + renderView);
        if (renderView == null) {
            return;
        }
        // When the requested user matches the one already running, nothing is restarted, so the
        // current share stream keeps playing.
        if (InMeetingUtils.isSameUser(subscribedStatus.getConfInstType(), subscribedStatus.getUserId(), renderView.getConfInstType(), renderView.getUserId())) {
            ZMLog.e(getLogTag(), "setUserId is the same user");
        } else {
            ZMLog.e(getLogTag(), "setUserId is not the same with last user");
            // The view is stopped with clearFrame false before the annotation is closed and the
            // new user is started.
            renderView.stopRunning(false);
            // This cast requires the view to be a ZmSingleRenderView and its unit to be a
            // ZmUserShareRenderUnit, or a ClassCastException is thrown. A null unit is tolerated.
            ZmUserShareRenderUnit videoRenderUnit = (ZmUserShareRenderUnit) ((ZmSingleRenderView) renderView).getRenderingUnit();
            if (videoRenderUnit != null) {
                videoRenderUnit.closeAnnotation();
            }
            renderView.startRunning(subscribedStatus.getConfInstType(), subscribedStatus.getUserId());
            renderView.setBacksplash(MeetingVideoUtils.getBacksplashPath());
        }
    }

    @Override
    public void stopRendering(boolean clearFrame) {
        T renderView = getRenderView();
        if (renderView == null) {
            return;
        }
        renderView.stopRunning(clearFrame);
    }

    @Override
    public void sinkUpdateUnit() {
        IZmRenderUnit renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.updateUnit();
    }

    @Override
    public void sinkRenderOperations(@NonNull List<RenderItem> operationList) {
        IZmRenderUnit renderUnit = getRenderUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.doRenderOperations(operationList);
    }

    @Override
    public void restartRendering() {
        // A null view passes this cast and is caught below. A non-null view must be a
        // ZmUserShareView.
        ZmUserShareView renderView = (ZmUserShareView) getRenderView();
        if (renderView == null) {
            return;
        }
        renderView.stopRunning();
        // The restart reuses the view's own inst type and user id, so the same subscription
        // resumes after the no-argument stop.
        renderView.startRunning(renderView.getConfInstType(), renderView.getUserId());
    }
}
