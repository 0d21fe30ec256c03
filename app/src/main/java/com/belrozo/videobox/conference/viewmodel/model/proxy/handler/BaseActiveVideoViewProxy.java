package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnitMessageConsumer;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;

import java.util.List;

import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;

/**
 * Drives one render view that shows one user (or one user's share) for a screen: binds the view,
 * starts it for the subscribed user, passes render operations to its unit and stops it when the
 * screen pauses. Subclasses register the meeting events that concern their view.
 *
 * The proxies of the meeting screen reach these operations under several names, which do the
 * same: setView, attachView and attachRenderView; unbind and detachRenderView; bindLifecycle,
 * bindObservers and startListener; onPause and suspendProxy; setUserKey, onUserEvent,
 * sinkSubscribeUser and sinkShareSubscription; setFocused, setActive and stopRendering; release, onRelease and
 * sinkUpdateUnit; setRenderItems, onItemsChanged and sinkRenderOperations; onReset and
 * restartRendering.
 */
public abstract class BaseActiveVideoViewProxy<T extends ZmSingleUserSubscribingView> {
    @NonNull
    private final String tag;
    @Nullable
    private T renderView;
    @Nullable
    private FragmentActivity attachedActivity;

    protected BaseActiveVideoViewProxy(@NonNull String tag) {
        this.tag = tag;
    }

    @NonNull
    protected String getLogTag() {
        return tag;
    }

    @NonNull
    public String getTag() {
        return getLogTag();
    }

    @Nullable
    public T getRenderView() {
        return renderView;
    }

    /**
     * The unit the view draws with; null before the view runs.
     */
    @Nullable
    public IZmRenderUnit getRenderUnit() {
        return renderView == null ? null : renderView.getRenderingUnit();
    }

    @Nullable
    public IZmRenderUnitMessageConsumer getRenderUnitMessageConsumer() {
        return getRenderUnit();
    }

    /**
     * The activity the events were bound for, or else the one the view is shown in.
     */
    @Nullable
    public FragmentActivity getAttachedActivity() {
        if (attachedActivity != null) {
            return attachedActivity;
        }
        Context context = renderView == null ? null : renderView.getContext();
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    public void setView(@NonNull T view) {
        renderView = view;
    }

    public void attachView(@NonNull T view) {
        setView(view);
    }

    public void attachRenderView(@NonNull T view) {
        setView(view);
    }

    public void unbind() {
        renderView = null;
        attachedActivity = null;
    }

    public void detachRenderView() {
        unbind();
    }

    /**
     * Binds the meeting events for the activity's lifetime; subclasses register their observers.
     */
    public void bindObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        attachedActivity = activity;
    }

    public void bindLifecycle(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        bindObservers(activity, owner);
    }

    public void startListener(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        bindObservers(activity, owner);
    }

    /**
     * The screen paused: the view stops drawing.
     */
    public void onPause() {
        if (renderView != null) {
            renderView.stopRunning();
        }
    }

    public void suspendProxy() {
        onPause();
    }

    /**
     * Shows the given user in the view.
     */
    public void setUserKey(@NonNull EmojiReactionInfo user) {
        if (renderView != null) {
            renderView.startRunning(user.getConfInstType(), user.getUserId());
        }
    }

    public void onUserEvent(int confInstType, long userId, boolean isShare) {
        setUserKey(new EmojiReactionInfo(confInstType, userId));
    }

    public void sinkShareSubscription(@NonNull EmojiReactionInfo user) {
        setUserKey(user);
    }

    public void sinkSubscribeUser(@NonNull EmojiReactionInfo user) {
        setUserKey(user);
    }

    /**
     * Stops the view; with clearFrame its GL view is hidden as well.
     */
    public void stopRendering(boolean clearFrame) {
        if (renderView != null) {
            renderView.stopRunning(clearFrame);
        }
    }

    public void setFocused(boolean focused) {
        stopRendering(focused);
    }

    public void setActive(boolean active) {
        stopRendering(active);
    }

    /**
     * The unit takes the view's new size and position.
     */
    public void sinkUpdateUnit() {
        IZmRenderUnit unit = getRenderUnit();
        if (unit != null) {
            unit.updateUnit();
        }
    }

    public void release() {
        sinkUpdateUnit();
    }

    public void onRelease() {
        release();
    }

    public void sinkRenderOperations(@NonNull List<RenderItem> items) {
        IZmRenderUnit unit = getRenderUnit();
        if (unit != null) {
            unit.doRenderOperations(items);
        }
    }

    public void setRenderItems(@NonNull List<RenderItem> items) {
        sinkRenderOperations(items);
    }

    public void onItemsChanged(@NonNull List<RenderItem> items) {
        sinkRenderOperations(items);
    }

    public void onWatermarkStatusChanged() {
        IZmRenderUnitMessageConsumer consumer = getRenderUnitMessageConsumer();
        if (consumer != null) {
            consumer.onWatermarkStatusChanged();
        }
    }

    /**
     * Starts the view again for the user it shows.
     */
    public void restartRendering() {
        if (renderView == null) {
            return;
        }
        int confInstType = renderView.getConfInstType();
        long userId = renderView.getUserId();
        renderView.stopRunning();
        renderView.startRunning(confInstType, userId);
    }

    public void onReset() {
        restartRendering();
    }
}
