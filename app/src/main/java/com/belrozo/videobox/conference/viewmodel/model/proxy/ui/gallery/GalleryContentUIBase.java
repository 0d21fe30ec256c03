/*
 * Four overridable registration methods feed conference, UI-command, sparse command and share live
 * data into one ConfLiveDataRegistry, and each observer can only end in onVisibilityChanged or
 * onRefresh on the current listener, or in nothing. attach runs them in the order user, command,
 * sparse, video, so a subclass override such as the command registration in
 * ImmersiveGalleryContentUI takes effect during attach. Observers read the listener on each event,
 * so setCallback may come before or after attach, and detach drops both the listener and every
 * registration.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.ActiveAudioInfo;
import us.zoom.proguard.EmojiReactionInfo;
import us.zoom.proguard.GalleryContentController;
import us.zoom.proguard.MeetingControlState;
import us.zoom.proguard.GalleryContentListener;

/**
 * Base for gallery content UIs. It turns conference events into onVisibilityChanged or onRefresh
 * on the current GalleryContentListener. Observers are tied to the fragment's view lifecycle.
 */
public abstract class GalleryContentUIBase implements GalleryContentController {

    /**
     * Shared by every registration method and by subclasses, so the single clearObservers call in
     * detach covers all of them.
     */
    @NonNull
    protected ConfLiveDataRegistry mConfLiveData = new ConfLiveDataRegistry();

    /**
     * Null before setCallback and after detach; every observer checks it and drops the event when
     * it is null.
     */
    @Nullable
    protected GalleryContentListener mCallback;

    /**
     * Fixed at construction; ImmersiveGalleryContentUI passes 2.
     */
    private final int mGalleryMode;

    protected GalleryContentUIBase(int mode) {
        mGalleryMode = mode;
    }

    /**
     * Types 0 and 1 both lead to onVisibilityChanged and type 2 to onRefresh; any other value is
     * only logged. Example: an ON_USER_UI_EVENTS event whose type is 2 reaches onRefresh.
     */
    private void onGroupUserEvent(int groupAction) {

        // The event type fills the %d placeholder, while the listener is concatenated into the
        // format string itself.
        ZMLog.i(getUiName(), "onGroupUserEvent eventType=%d mGalleryContentUICallback=" + mCallback, groupAction);
        switch (groupAction) {
            case 0:
            case 1:
                if (mCallback != null) {
                    mCallback.onVisibilityChanged();
                }
                break;
            case 2:
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
                break;
        }
    }

    /**
     * Subclasses return a fixed name, used as the log tag in onGroupUserEvent.
     */
    @NonNull
    protected abstract String getUiName();

    @Override
    public void attach(@NonNull Fragment fragment) {
        registerUserObservers(fragment);
        registerCmdObservers(fragment);
        registerSparseObservers(fragment);
        registerVideoObservers(fragment);
    }

    /**
     * The listener is dropped along with the observers, so setCallback has to be called again
     * after a later attach for events to reach anyone.
     */
    @Override
    public void detach() {
        mCallback = null;
        mConfLiveData.clearObservers();
    }

    @Override
    public void setCallback(@Nullable GalleryContentListener callback) {
        mCallback = callback;
    }

    @Override
    public int getGalleryMode() {
        return mGalleryMode;
    }

    /**
     * Registered through the share live data channel rather than the conference one; any non-null
     * merge status, merged or not, leads to onVisibilityChanged.
     */
    protected void registerVideoObservers(@NonNull Fragment fragment) {
        HashMap<Enum<?>, Observer<?>> observers = new HashMap<>();
        observers.put(ZmShareLiveDataType.SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean merged) {
                if (merged == null) {
                    ZmExceptionDumpUtils.throwNullPointException("SHARE_SOURCE_VIDEO_MERGE_STATUS_CHANGED");
                    return;
                }
                if (mCallback != null) {
                    mCallback.onVisibilityChanged();
                }
            }
        });
        mConfLiveData.addShareLiveDataObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }

    /**
     * Registers five conference live data observers. Only ON_USER_UI_EVENTS reads its payload; the
     * other four check it for null and then refresh regardless of its contents.
     */
    protected void registerUserObservers(@NonNull Fragment fragment) {
        HashMap<Enum<?>, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
            @Override
            public void onChanged(UserUiEvent event) {
                if (event == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                    return;
                }
                // Only the event type is read here; the rest of the event is ignored.
                onGroupUserEvent(event.getEventType());
            }
        });

        // Any non-null payload leads to onRefresh, whichever user it names.
        observers.put(ZmConfLiveDataType.USER_ACTIVE_VIDEO_FOR_DECK, new Observer<EmojiReactionInfo>() {

            @Override
            public void onChanged(EmojiReactionInfo userIdChangedEvent) {
                if (userIdChangedEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("USER_ACTIVE_VIDEO_FOR_DECK");
                    return;
                }
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
        observers.put(ZmConfLiveDataType.ACTIVE_VIDEO_CHANGED, new Observer<EmojiReactionInfo>() {

                    @Override
                    public void onChanged(EmojiReactionInfo interval) {
                        if (interval == null) {
                            ZmExceptionDumpUtils.throwNullPointException("ACTIVE_VIDEO_CHANGED");
                            return;
                        }
                        if (mCallback != null) {
                            mCallback.onRefresh();
                        }
                    }
        });
        // A host change refreshes whatever the new control state holds.
        observers.put(ZmConfLiveDataType.HOST_CHANGE, new Observer<MeetingControlState>() {

            @Override
            public void onChanged(MeetingControlState userIdChangedEvent) {
                if (userIdChangedEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("HOST_CHANGE");
                    return;
                }
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
        // Both true and false lead to onRefresh; the value itself is not read.
        observers.put(ZmConfLiveDataType.USER_VIDEO_ORDER_CHANGED, new Observer<Boolean>() {

            @Override
            public void onChanged(Boolean sortBySpeaker) {
                if (sortBySpeaker == null) {
                    ZmExceptionDumpUtils.throwNullPointException("USER_VIDEO_ORDER_CHANGED");
                    return;
                }
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
        mConfLiveData.addConfLiveDataObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }

    /**
     * Protected so subclasses can add UI commands; ImmersiveGalleryContentUI calls this first and
     * then registers its own map. Showing or hiding oneself, with any non-null value, changes
     * visibility.
     */
    protected void registerCmdObservers(@NonNull Fragment fragment) {
        HashMap<Enum<?>, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfUICmdType.ACTION_SHOW_HIDE_MYSELF, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean shown) {
                if (shown == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ACTION_SHOW_HIDE_MYSELF");
                    return;
                }

                if (mCallback != null) {
                    mCallback.onVisibilityChanged();
                }
            }
        });
        mConfLiveData.addConfUICmdObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }

    /**
     * Keys are integer command codes, named by the comments beside them, and the map goes through
     * the conference command channel. The data-size and position commands lead to onRefresh, while
     * the video status command leads to onVisibilityChanged.
     */
    protected void registerSparseObservers(@NonNull Fragment fragment) {
        SparseArray<Observer<?>> observers = new SparseArray<>();
        // CMD_VIDEO_DATASIZECHANGED
        observers.put(18, new Observer<ActiveAudioInfo>() {

            @Override
            public void onChanged(ActiveAudioInfo activeAudioInfo) {
                if (activeAudioInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_DATASIZECHANGED");
                    return;
                }
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
        // CMD_USER_MULTI_STREAM_VIDEO_POSITION_CHANGED
        observers.put(93, new Observer<Long>() {

            @Override
            public void onChanged(Long aLong) {
                // Like the other observers here, a null value is reported and skipped.
                if (aLong == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_USER_MULTI_STREAM_VIDEO_POSITION_CHANGED");
                    return;
                }
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }
        });
        // CMD_VIDEO_STATUS
        observers.put(5, new Observer<ActiveAudioInfo>() {

            @Override
            public void onChanged(ActiveAudioInfo videoStatusEvent) {
                if (videoStatusEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_VIDEO_STATUS");
                    return;
                }
                if (mCallback != null) {
                    mCallback.onVisibilityChanged();
                }
            }
        });
        mConfLiveData.addConfCmdObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }
}
