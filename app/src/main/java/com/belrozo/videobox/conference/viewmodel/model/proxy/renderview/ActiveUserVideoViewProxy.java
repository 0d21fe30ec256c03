/*
 * Adapts an active-user video view to a proxy interface. Rendering work such as user subscription,
 * render items, pausing and unbinding goes to a private VideoRenderHandler. This class itself
 * reacts to conference LiveData changes and UI commands by adjusting the bound view. setView hands
 * the same view to both the base proxy and the handler, so both act on one view. bindLifecycle
 * registers the handler's observers first, then three groups of this class's own observers under
 * the same LifecycleOwner. Most view operations fetch the view fresh through getRenderView and
 * return quietly when it is null.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnitMessageConsumer;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.ui.view.render.ZmActiveUserVideoView;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.BaseActiveVideoViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.VideoRenderHandler;
import com.belrozo.videobox.conference.viewmodel.model.scene.SpeakerViewModel;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.ProxyUiHost;
import us.zoom.proguard.RenderItem;

public class ActiveUserVideoViewProxy<T extends ZmActiveUserVideoView> extends BaseActiveVideoViewProxy<T> implements ProxyUiHost {
    /**
     * TAG is part of the handler's name and is used in most log calls; the toolbar-or-raise-hand
     * observer logs with getTag() instead.
     */
    private static final String TAG = "ZmActiveVideoViewProxy";

    // 视频渲染的逻辑在Handler中
    @NonNull
    private VideoRenderHandler handler = new VideoRenderHandler("ZmUserVideoViewHandler" + TAG);

    public ActiveUserVideoViewProxy(@NonNull String id) {
        super(id);
    }

    @Override
    public void setView(@NonNull T t) {
        // The base proxy stores the view first and then the handler gets the same instance, so
        // both refer to one view.
        super.setView(t);
        handler.setView(t);
    }

    @Override
    public void unbind() {
        super.unbind();
        // Base state is cleared before the handler is unbound, in the same order as setView.
        handler.unbind();
    }

    @Override
    public void bindLifecycle(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        // Handler observers go in before this proxy's own groups; all share the given owner, so
        // LiveData delivers to them only while that owner is active.
        handler.bindObservers(activity, owner);
        registerSparseObservers(activity, owner);
        registerLiveDataObservers(activity, owner);
        registerCommandObservers(activity, owner);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.onPause();
    }

    @Override
    public void setUserKey(@NonNull EmojiReactionInfo userTag) {
        // The key is not kept here; the handler alone does the subscription.
        handler.sinkSubscribeUser(userTag);
    }

    @Override
    public void setFocused(boolean isFocused) {
        // The focus flag becomes the handler's stopRendering argument unchanged.
        handler.stopRendering(isFocused);
    }

    @Override
    public void release() {
        // Only the handler's render unit is updated; the view and base state are left as they are.
        handler.sinkUpdateUnit();
    }

    @Override
    public void setRenderItems(@NonNull List<RenderItem> itemList) {
        // The whole list goes over in one call, and an empty list is passed on unchanged.
        handler.sinkRenderOperations(itemList);
    }


    @Override
    public void reset() {
        // Without a consumer, reset does nothing.
        IZmRenderUnitMessageConsumer consumer = getRenderUnitMessageConsumer();
        if (consumer == null) {
            return;
        }
        consumer.onWatermarkStatusChanged();
    }

    @Nullable
    @Override
    public EmojiReactionInfo getController() {
        ZmActiveUserVideoView view = getRenderView();
        if (view == null) {
            return null;
        }
        // A new key object is built on each call from the view's conference instance type and user
        // id, so callers never get a shared instance.
        return new EmojiReactionInfo(view.getConfInstType(), view.getUserId());
    }

    @Override
    public void restartRendering() {
        ZmActiveUserVideoView view = getRenderView();
        if (view == null) {
            return;
        }
        // Stopping before starting lets the view restart with the same instance type and user id
        // it reports itself, so no outside state is needed.
        view.stopRunning();
        view.startRunning(view.getConfInstType(), view.getUserId());
    }

    private void registerSparseObservers(
            @NonNull FragmentActivity context,
            @NonNull LifecycleOwner owner) {
        // The array is empty when handed over, so this group registers no command observers of its
        // own.
        SparseArray<Observer<Boolean>> array = new SparseArray<>();

        LiveDataObserverRegistry.addConfCmdObservers(context, owner, array);
    }

    private void registerLiveDataObservers(
            @NonNull FragmentActivity context,
            @NonNull LifecycleOwner owner) {
        HashMap<ZmConfLiveDataType, Observer<?>> map = new HashMap<>();
        // Each of the three LiveData observers first rejects null by reporting through the dump
        // utility and returning, then refreshes the view's extension margin.
        map.put(ZmConfLiveDataType.ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                if (visible == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY");
                    return;
                }
                ZMLog.d(getTag(), "ON_TOOLBAR_OR_RAISE_HAND_TIP_VISIBILITY");

                // extension margin
                ZmActiveUserVideoView view = getRenderView();
                if (view != null) {
                    view.updateExtensionMargin();
                }
            }
        });

        map.put(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                ZMLog.d(TAG, "onChanged: ON_TOOLBAR_VISIBILITY");
                if (visible == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_VISIBILITY");
                    return;
                }
                // The speaker view model is looked up from the attached activity on every event;
                // if none is found only the label update is skipped and the margin is still
                // refreshed.
                SpeakerViewModel vm = (SpeakerViewModel) ConfViewModelProvider.getInstance().getViewModel(
                        getAttachedActivity(),
                        SpeakerViewModel.class.getName()
                );

                if (vm != null) {
                    vm.updateLabelExtension();
                }

                ZmActiveUserVideoView view = getRenderView();
                if (view != null) {
                    view.updateExtensionMargin();
                }
            }
        });
        // Same steps as ON_TOOLBAR_VISIBILITY; the value is only null-checked, so true and false
        // cause the same refresh.
        map.put(ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean showing) {
                ZMLog.d(TAG, "onChanged: ON_FOLD_STATUS_CHANGE");
                if (showing == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_FOLD_STATUS_CHANGE");
                    return;
                }
                SpeakerViewModel vm = (SpeakerViewModel) ConfViewModelProvider.getInstance().getViewModel(
                        getAttachedActivity(),
                        SpeakerViewModel.class.getName()
                );

                if (vm != null) {
                    vm.updateLabelExtension();
                }
                ZmActiveUserVideoView view = getRenderView();
                if (view != null) {
                    view.updateExtensionMargin();
                }
            }
        });

        // The map and owner go to the registry together, tying these observers to the owner's
        // lifecycle.
        LiveDataObserverRegistry.addConfLiveDataObservers(context, owner, map);
    }

    private void registerCommandObservers(
            @NonNull FragmentActivity context,
            @NonNull LifecycleOwner owner) {
        HashMap<ZmConfUICmdType, Observer<?>> map = new HashMap<>();

        // Only a successful result sets the backsplash, and the path is read from
        // MeetingVideoUtils when the event arrives.
        map.put(ZmConfUICmdType.BACKSPLASH_DOWNLOAD_RESULT, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (!success) {
                    return;
                }
                ZmActiveUserVideoView view = getRenderView();
                if (view != null) {
                    view.setBacksplash(MeetingVideoUtils.getBacksplashPath());
                }
            }
        });

        // Any non-null value, true or false, leads to the same reload call with fixed arguments.
        map.put(ZmConfUICmdType.SETTING_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SETTING_STATUS_CHANGED");
                    return;
                }
                MeetingVideoUtils.applyVideoEffectsWithReload(0L, true);
            }
        });

        LiveDataObserverRegistry.addConfUICmdObservers(context, owner, map);
    }

    /**
     * isStop passes through unchanged; nothing happens when no view is bound or the view has no
     * rendering unit.
     */
    public void startOrStopExtensions(boolean isStop) {
        ZmActiveUserVideoView zmUserVideoView = getRenderView();
        if (zmUserVideoView == null) {
            return;
        }

        IZmRenderUnit renderUnit = zmUserVideoView.getRenderingUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.startOrStopExtensions(isStop);
    }
}
