/*
 * Connects observers to the annotation live data streams and records each resulting subscription
 * so all of them can be removed together. getAnnoViewModel returns the ZmAnnoViewModel stored for
 * a ViewModelStoreOwner, so callers that pass the same owner share one model and therefore the
 * same ZmAnnoLiveDataImpl caches. addObservers resolves each requested type through the model's
 * new or old whiteboard getter, subscribes the observer bound to a LifecycleOwner, and files the
 * subscription under its live data in mLiveDataToObservers. unInitLiveDatas removes every
 * subscription recorded by this manager, optionally clears the stored values, and empties the map.
 */
package com.belrozo.annotate.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.core.lifecycle.LifecycleLiveData;
import us.zoom.core.lifecycle.LiveDataSubscription;

public class ZmAnnoLiveDataMgr {

    /**
     * Returns null for a null owner; otherwise NewInstanceFactory creates the model with its
     * no-argument constructor the first time, and later calls for the same owner get the stored
     * instance.
     */
    @Nullable
    public static <T extends ZmAnnoViewModel> T getAnnoViewModel(@Nullable ViewModelStoreOwner activity) {
        if (activity == null) {
            return null;
        }
        ViewModelProvider.Factory factory = new ViewModelProvider.NewInstanceFactory();
        ViewModelProvider vp = new ViewModelProvider(activity, factory);
        return (T)vp.get(ZmAnnoViewModel.class);
    }

    /**
     * A null activity or lifecycleOwner returns silently, while a null view model is reported.
     * isNewWhiteboard picks which cache resolves every type in the map.
     */
    public void addObservers(@Nullable ViewModelStoreOwner activity,
                             @Nullable LifecycleOwner lifecycleOwner,
                             @Nullable ZmAnnoViewModel annoViewModel,
                             boolean isNewWhiteboard,
                             @NonNull Map<ZmAnnoLiveDataType, ? extends Observer> observers) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addObservers");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        if (annoViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addObservers annoViewModel is null");
            return;
        }
        for (ZmAnnoLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData;
            if (isNewWhiteboard) {
                liveData = annoViewModel.getLiveDataImpl().getOrCreateNewWhiteboardLiveData(type);
            } else {
                liveData = annoViewModel.getLiveDataImpl().getOrCreateOldWhiteboardLiveData(type);
            }
            // A null result means the type is not accepted by the chosen cache; the type is
            // reported and skipped while the remaining types are still processed.
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addObservers");
                continue;
            }
            Observer observer = observers.get(type);
            if (observer == null) {
                ZmExceptionDumpUtils.throwNullPointException("addObservers");
                continue;
            }
            // The subscription is kept so unInitLiveDatas can remove exactly this registration.
            // Example: registering AnnoRepaint in two calls leaves one key holding a list of two
            // subscriptions.
            LiveDataSubscription subscription = liveData.addObserver(lifecycleOwner, observer);
            List<LiveDataSubscription> subscriptions = mLiveDataToObservers.get(liveData);
            if(subscriptions == null) {
                subscriptions = new ArrayList<>();
                mLiveDataToObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    public void unInitLiveDatas() {
        unInitLiveDatas(false);
    }

    /**
     * With clearValue true, each live data's value is cleared before its observers are removed;
     * the no-argument overload keeps values. An empty map returns at once, so a second call does
     * nothing.
     */
    public void unInitLiveDatas(boolean clearValue) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("unInitLiveData");
        }

        if (mLiveDataToObservers.isEmpty()) {
            return;
        }

        Set<LifecycleLiveData> liveDatas = mLiveDataToObservers.keySet();
        if (ZmCollectionsUtils.isCollectionEmpty(liveDatas)) {
            return;
        }

        // The loop only reads the map; clearing happens after it, so the key set is not modified
        // during iteration.
        for (LifecycleLiveData liveData : liveDatas) {
            if (liveData != null) {
                if (clearValue) {
                    liveData.clearValue(true);
                }
                List<LiveDataSubscription> subscriptions = mLiveDataToObservers.get(liveData);
                if (subscriptions != null && !subscriptions.isEmpty()) {
                    for (LiveDataSubscription subscription : subscriptions) {
                        liveData.removeObserver(subscription);
                    }
                }
            }
        }
        // Emptying the map after removal lets addObservers start a fresh set of subscriptions.
        mLiveDataToObservers.clear();
    }

    /**
     * Keys are the shared live data instances from the view model; only subscriptions created by
     * this manager are listed, so unInitLiveDatas leaves other managers' observers in place.
     */
    @NonNull
    protected HashMap<LifecycleLiveData, List<LiveDataSubscription>> mLiveDataToObservers = new HashMap<>();
}
