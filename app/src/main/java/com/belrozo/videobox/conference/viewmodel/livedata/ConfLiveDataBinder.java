/*
 * Binds view-side observers to the conference view model's live data and keeps each resulting
 * subscription so they can all be removed together. Each typed add method checks for the main
 * thread and resolves the view model for the activity through the ConfViewModelProvider singleton.
 * It then looks up one live data per key in that model's live data manager and records the
 * subscription returned by addObserver in liveDataObservers, under that live data. addObservers
 * sorts a mixed map by key family and hands each group to the matching add method. onResult,
 * reached directly or through release and its aliases, walks the same map, removes the
 * subscriptions and empties it; the constructor registers the binder with the provider as its
 * BooleanCallback.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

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
import us.zoom.proguard.BooleanCallback;

public class ConfLiveDataBinder implements BooleanCallback {

    /**
     * Subscriptions grouped by the live data they were made on, so onResult can hand each one back
     * to that same live data. Lookups use the live data's equals and hashCode, so two calls that
     * reach the same live data append to one list. Single entries are never removed here; only
     * onResult clears the whole map.
     */
    @NonNull
    protected HashMap<LifecycleLiveData, List<LiveDataSubscription>> liveDataObservers = new HashMap<>();
    /**
     * Registers this binder with the provider singleton as a BooleanCallback at construction;
     * onResult is the method of that interface.
     */
    public ConfLiveDataBinder() {
        ConfViewModelProvider.getInstance().registerCallback(this);
    }

    /**
     * 添加 CommandLiveData 的观察者
     *
     * @param activity                      调用 getLiveData 的上下文
     * @param lifecycleOwner                lifecycleOwner
     * @param observers                     要添加观察者的 CommandLiveData
     */
    public void addConfCmdLiveDatas(@Nullable FragmentActivity activity,
                                    @Nullable LifecycleOwner lifecycleOwner,
                                    @NonNull SparseArray<Observer> observers) {
        // Every add method and onResult checks the thread first; here a wrong thread is handed to
        // ZmExceptionDumpUtils and, if that call returns, the method carries on.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveDatas");
        }
        // A null activity or owner is a silent no-op: nothing is looked up and no subscription is
        // recorded.
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        // A missing view model is reported and the method returns, so none of the given observers
        // are bound.
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfCmdLiveDatas confMainViewModel is null");
            return;
        }
        int size = observers.size();
        if (size == 0) {
            return;
        }
        // Each SparseArray key selects a command live data, and its observer is read back by key
        // rather than by index. Example: keys 3 and 7 give getCmdLiveData(3) and
        // getCmdLiveData(7), and up to two subscriptions.
        for (int i = 0; i < size; i++) {
            int key = observers.keyAt(i);
            LifecycleLiveData liveData = confMainViewModel.getLiveDataManager().getCmdLiveData(key);
            // A key with no live data is reported and skipped; the remaining keys are still bound.
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfCmdLiveDatas");
            } else {
                LiveDataSubscription subscription = liveData.addObserver(lifecycleOwner, observers.get(key));
                // The list is created the first time a live data gets a subscription, so this path
                // never stores an empty list in the map.
                List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
                if (subscriptions == null) {
                    subscriptions = new ArrayList<>();
                    liveDataObservers.put(liveData, subscriptions);
                }
                subscriptions.add(subscription);
            }
        }
    }

    /**
     * 添加 CommonLiveData 的观察者
     *
     * @param activity                      调用 getLiveData 的上下文
     * @param lifecycleOwner                lifecycleOwner
     * @param observers                     要添加观察者的 CommonLiveData
     */
    public void addConfShareLiveDatas(@Nullable FragmentActivity activity,
                                      @Nullable LifecycleOwner lifecycleOwner,
            @NonNull Map<ZmShareLiveDataType, ? extends Observer> observers) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveDatas");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfShareLiveDatas confMainViewModel is null");
            return;
        }
        // The key set is iterated and each value is read back with get, so a key mapped to null is
        // reported below instead of being bound.
        for (ZmShareLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataManager().getShareLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas type=" + type.name());
            } else {
                Observer observer = observers.get(type);
                if (observer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas");
                } else {
                    LiveDataSubscription subscription = liveData.addObserver(lifecycleOwner, observer);
                    List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
                    if (subscriptions == null) {
                        subscriptions = new ArrayList<>();
                        liveDataObservers.put(liveData, subscriptions);
                    }
                    subscriptions.add(subscription);
                }
            }
        }
    }

    /**
     * 添加 CommonLiveData 的观察者
     *
     * @param activity       调用 getLiveData 的上下文
     * @param lifecycleOwner lifecycleOwner
     * @param observers      要添加观察者的 CommonLiveData
     */
    public void addConfAnnotationLiveDatas(@Nullable FragmentActivity activity,
                                      @Nullable LifecycleOwner lifecycleOwner,
                              @NonNull HashMap<ZmAnnotationLiveDataType, Observer> observers) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveDatas");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfAnnotationLiveDatas confMainViewModel is null");
            return;
        }
        // Same binding loop as the share method, against getAnnotationLiveData; an empty map just
        // runs no iterations.
        for (ZmAnnotationLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataManager().getAnnotationLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas");
            } else {
                Observer observer = observers.get(type);
                if (observer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas");
                } else {
                    LiveDataSubscription subscription = liveData.addObserver(lifecycleOwner, observer);
                    List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
                    if (subscriptions == null) {
                        subscriptions = new ArrayList<>();
                        liveDataObservers.put(liveData, subscriptions);
                    }
                    subscriptions.add(subscription);
                }
            }
        }
    }

    /**
     * 添加会议界面的观察者
     *
     * @param activity                      调用 getLiveData 的上下文
     * @param lifecycleOwner                lifecycleOwner
     * @param observers                     要添加观察者的 UiLiveData
     */
    public void addConfDialogLiveDatas(@Nullable FragmentActivity activity,
                                       @Nullable LifecycleOwner lifecycleOwner,
                                       @NonNull HashMap<ZmConfDialogLiveDataType, Observer> observers) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveData");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfDialogLiveDatas confMainViewModel is null");
            return;
        }
        // Unlike the join-confirm and scene methods there is no isEmpty return here, so an empty
        // map still costs one view model lookup before the loop runs zero times.
        for (ZmConfDialogLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataManager().getDialogLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfDialogLiveDatas");
            } else {
                Observer observer = observers.get(type);
                if (observer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("addConfDialogLiveDatas");
                } else {
                    LiveDataSubscription subscription = liveData.addObserver(lifecycleOwner, observer);
                    List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
                    if (subscriptions == null) {
                        subscriptions = new ArrayList<>();
                        liveDataObservers.put(liveData, subscriptions);
                    }
                    subscriptions.add(subscription);
                }
            }
        }
    }


    /**
     * 添加会议加入确认
     *
     * @param activity                      调用 getLiveData 的上下文
     * @param lifecycleOwner                lifecycleOwner
     * @param observers                     要添加观察者的 UiLiveData
     */
    public void addJoinConfirmLiveDatas(@Nullable FragmentActivity activity,
                                       @Nullable LifecycleOwner lifecycleOwner,
                                       @NonNull HashMap<ZmJoinConfirmMLiveDataType, Observer> observers) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveData");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addJoinConfirmLiveDatas confMainViewModel is null");
            return;
        }
        // The empty-map return comes after the view model lookup, so a missing view model is still
        // reported for an empty map.
        if (observers.isEmpty()) {
            return;
        }

        for (ZmJoinConfirmMLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataManager().getJoinConfirmLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addJoinConfirmLiveDatas");
            } else {
                Observer observer = observers.get(type);
                if (observer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("addJoinConfirmLiveDatas");
                } else {
                    LiveDataSubscription subscription = liveData.addObserver(lifecycleOwner, observer);
                    List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
                    if (subscriptions == null) {
                        subscriptions = new ArrayList<>();
                        liveDataObservers.put(liveData, subscriptions);
                    }
                    subscriptions.add(subscription);
                }
            }
        }
    }


    /**
     * @param activity                      调用 getLiveData 的上下文
     * @param lifecycleOwner                lifecycleOwner
     * @param observers                     要添加观察者的 UiLiveData
     */
    public void addSceneLiveDatas(@Nullable FragmentActivity activity,
                                        @Nullable LifecycleOwner lifecycleOwner,
                                        @NonNull HashMap<ZmSceneLiveDataType, Observer> observers) {
        if (!ZmAppUtils.isMainThread()) {
            // Here a wrong thread throws IllegalThreadStateException directly instead of going
            // through ZmExceptionDumpUtils, so the caller gets an exception and nothing is bound.
            throw new IllegalThreadStateException("addLiveData");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel = ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addSceneLiveDatas confMainViewModel is null");
            return;
        }
        if (observers.isEmpty()) {
            return;
        }

        for (ZmSceneLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataManager().getSceneLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addJoinConfirmLiveDatas");
            } else {
                Observer observer = observers.get(type);
                if (observer == null) {
                    ZmExceptionDumpUtils.throwNullPointException("addJoinConfirmLiveDatas");
                } else {
                    LiveDataSubscription subscription = liveData.addObserver(lifecycleOwner, observer);
                    List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
                    if (subscriptions == null) {
                        subscriptions = new ArrayList<>();
                        liveDataObservers.put(liveData, subscriptions);
                    }
                    subscriptions.add(subscription);
                }
            }
        }
    }

    /**
     * Drops every recorded subscription without marking any live data released, because it passes
     * false.
     */
    public void release() {
        onResult(false);
    }

    /**
     * 移除里面的观察者
     */
    @Override
    public void onResult(boolean sent) {
        // The sent flag only decides whether each live data is also flagged released; removing the
        // subscriptions and clearing the map happen either way.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("unInitLiveData");
        }
        if (liveDataObservers.isEmpty()) {
            return;
        }
        // The key set view is walked directly; the map itself is changed only by the clear after
        // the loop.
        Set<LifecycleLiveData> observerLiveDatas = liveDataObservers.keySet();
        if (ZmCollectionsUtils.isCollectionEmpty(observerLiveDatas)) {
            return;
        }
        for (LifecycleLiveData liveData : observerLiveDatas) {
            // HashMap allows one null key, but the add methods only store live data they have
            // checked to be non-null.
            if (liveData == null) {
                continue;
            }
            if (sent) {
                // The released flag is set before the subscriptions are removed. Example:
                // onResult(true) on one live data holding two subscriptions sets released once,
                // then removes both.
                liveData.setReleased(true);
            }
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions != null && !subscriptions.isEmpty()) {
                for (LiveDataSubscription subscription : subscriptions) {
                    liveData.removeSubscription(subscription);
                }
            }
        }
        // After clearing, a repeat call stops at the isEmpty check, and later add calls start from
        // an empty map.
        liveDataObservers.clear();
    }

    // The same bindings under the names the views call them by. A map may mix key families; each
    // entry goes to the live data of its key's family.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addObservers(@Nullable FragmentActivity activity, @Nullable LifecycleOwner lifecycleOwner,
                             @NonNull Map<?, ?> observers) {
        // Five buckets, one per key family, as raw HashMaps so the untyped entries can be passed
        // to the typed add methods. A value that is not an Observer gets through here and fails
        // only at the cast to Observer inside the add method, as a ClassCastException.
        HashMap share = new HashMap(), annotation = new HashMap(), dialog = new HashMap(),
                joinConfirm = new HashMap(), scene = new HashMap();
        for (Map.Entry<?, ?> e : observers.entrySet()) {
            Object key = e.getKey();
            // The instanceof chain picks the bucket. Example: {share key → o1, dialog key → o2,
            // Integer 5 → o3} gives share {→ o1} and dialog {→ o2}, and the Integer key is
            // reported and dropped, since command observers are bound only through the SparseArray
            // method.
            HashMap to = key instanceof ZmShareLiveDataType ? share : key instanceof ZmAnnotationLiveDataType ? annotation
                    : key instanceof ZmConfDialogLiveDataType ? dialog : key instanceof ZmJoinConfirmMLiveDataType ? joinConfirm
                    : key instanceof ZmSceneLiveDataType ? scene : null;
            // Null keys also land here, because instanceof is false for null; they are reported
            // and the loop moves on.
            if (to == null) {
                ZmExceptionDumpUtils.throwNullPointException("addObservers " + key);
                continue;
            }
            to.put(key, e.getValue());
        }
        // Empty buckets are not passed on, so each non-empty family costs its own thread check and
        // view model lookup, in this fixed order; the thread is checked only inside those methods.
        if (!share.isEmpty()) addConfShareLiveDatas(activity, lifecycleOwner, share);
        if (!annotation.isEmpty()) addConfAnnotationLiveDatas(activity, lifecycleOwner, annotation);
        if (!dialog.isEmpty()) addConfDialogLiveDatas(activity, lifecycleOwner, dialog);
        if (!joinConfirm.isEmpty()) addJoinConfirmLiveDatas(activity, lifecycleOwner, joinConfirm);
        if (!scene.isEmpty()) addSceneLiveDatas(activity, lifecycleOwner, scene);
    }

    /**
     * Both add aliases forward the whole map to addObservers, so either one accepts keys of any
     * family, whatever its name.
     */
    public void addShareObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { addObservers(a, o, m); }
    public void addAnnotationObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { addObservers(a, o, m); }
    /**
     * Both remove aliases are release, that is onResult(false).
     */
    public void removeObservers() { release(); }
    public void clearObservers() { release(); }
}
