/*
 * Drives a share view by pairing the base active-video proxy with a ShareRenderHandler. Lifecycle
 * calls (attachView, unbind, release) run on the base class first and then on the handler, while
 * the rendering sinks (stop, unit update, operations, share subscription) go to the handler alone.
 * Watermark, render-info, restart and extension calls act directly on the render view or render
 * unit that the base class exposes, and each falls back to a no-op or to zero when that object is
 * null. The backsplash and settings commands reach this proxy only after bindObservers has run.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.graphics.Point;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnitMessageConsumer;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.BaseActiveVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ShareRenderHandler;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.ShareUi;

public class ShareRenderProxy<T extends ZmUserShareView> extends BaseActiveVideoViewProxy<T> implements ShareUi {

    private static final String TAG = "ZmUserShareViewProxy";

    /**
     * Second owner of the attached view: it receives attach, unbind and release after the base
     * proxy and takes every rendering sink call.
     */
    @NonNull
    private final ShareRenderHandler handler = new ShareRenderHandler<>("ZmUserShareViewHandlerZmUserShareViewProxy");

    public ShareRenderProxy(@NonNull String name) {
        super(name);
    }

    private void registerSparseObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        SparseArray<Observer<?>> observers = new SparseArray<>();
        LiveDataObserverRegistry.addConfCmdObservers(activity, lifecycleOwner, observers);
    }

    /**
     * Builds a map from UI command type to observer and registers it through
     * LiveDataObserverRegistry under the given activity and lifecycle owner.
     */
    private void registerObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        HashMap<Enum<?>, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Only a successful download touches the view; a false result changes nothing, and
                // with no view attached the path is not applied.
                if (!success) {
                    return;
                }
                ZmUserShareView view = getRenderView();
                if (view != null) {
                    view.setBacksplash(MeetingVideoUtils.getBacksplashPath());
                }
            }
        });
        observers.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean changed) {
                // A null value is handed to the exception dump helper and dropped; any non-null
                // value, true or false, reapplies video effects with a reload.
                if (changed == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SETTING_STATUS_CHANGED");
                    return;
                }
                MeetingVideoUtils.applyVideoEffectsWithReload(0L, true);
            }
        });
        LiveDataObserverRegistry.addConfUICmdObservers(activity, lifecycleOwner, observers);
    }

    @Override
    public void attachView(@NonNull T target) {
        super.attachView(target);
        handler.attachView(target);
    }

    @Override
    public void unbind() {
        super.unbind();
        handler.unbind();
    }

    /**
     * Binds the handler's observers first, then this proxy's command observers, all on the same
     * activity and lifecycle owner.
     */
    @Override
    public void bindObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        handler.bindObservers(activity, lifecycleOwner);
        registerSparseObservers(activity, lifecycleOwner);
        registerObservers(activity, lifecycleOwner);
    }

    @Override
    public void release() {
        super.release();
        handler.release();
    }

    @Override
    public void sinkShareSubscription(@NonNull EmojiReactionInfo item) {
        handler.sinkShareSubscription(item);
    }

    @Override
    public void onWatermarkStatusChanged() {
        // The render unit is used here as a message consumer; if none is present the watermark
        // change is dropped.
        IZmRenderUnitMessageConsumer messageConsumer = getRenderUnit();
        if (messageConsumer == null) {
            return;
        }
        messageConsumer.onWatermarkStatusChanged();
    }

    /**
     * Only a ZmUserShareRenderUnit supplies a value; a null unit or any other unit type fails the
     * instanceof test and yields 0.
     */
    @Override
    public long getRenderInfo() {
        IZmRenderUnit renderUnit = getRenderUnit();
        if (renderUnit instanceof ZmUserShareRenderUnit) {
            return renderUnit.getRenderInfo();
        }
        return 0L;
    }

    @Override
    @Nullable
    public Point mapPoint(@NonNull Point p) {
        return null;
    }

    @Override
    public boolean hitTest(float x, float y) {
        return false;
    }

    @Override
    public void stopRendering(boolean canStart) {
        handler.stopRendering(canStart);
    }

    @Override
    public void sinkUpdateUnit() {
        handler.sinkUpdateUnit();
    }

    @Override
    public void sinkRenderOperations(@NonNull List<RenderItem> items) {
        handler.sinkRenderOperations(items);
    }

    /**
     * Stops the view and starts it again with the conf instance type and user id that the view
     * itself reports; without a view nothing happens.
     */
    @Override
    public void restartRendering() {
        ZmUserShareView view = getRenderView();
        if (view == null) {
            return;
        }
        view.stopRunning();
        view.startRunning(view.getConfInstType(), view.getUserId());
    }

    /**
     * 开启或关闭渲染单元的扩展
     *
     * @param isControlOpen 控制开启或关闭
     */
    public void startOrStopExtensions(boolean isControlOpen) {
        // Reads the unit from the view rather than from the proxy, and returns silently if either
        // the view or its rendering unit is null.
        ZmUserShareView view = getRenderView();
        if (view == null) {
            return;
        }
        IZmRenderUnit renderUnit = view.getRenderingUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.startOrStopExtensions(isControlOpen);
    }
}
