/*
 * Keeps a registry of the live-data subscriptions a conference screen makes, so they can all be
 * dropped in one call. Each observe method runs on the main thread and looks up the activity's
 * conference view model through the ConfViewModelProvider singleton. It then asks that model's
 * live-data store for the live data matching each key, subscribes the given observer under the
 * lifecycle owner, and records the returned subscription under that live data in
 * liveDataObservers. observeAll sorts a mixed map by key type and hands each part to the matching
 * typed method, and the many short aliases forward to these methods. onResult, reached as the
 * callback registered in the constructor or through releaseLiveData, unsubscribes the recorded
 * subscriptions and empties the map.
 */
package com.belrozo.videobox.conference.viewmodel.livedata;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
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

/**
 * Implementing BooleanCallback lets an instance be registered with ConfViewModelProvider as a
 * callback; onResult is the only override, and it is also the release path used by
 * releaseLiveData.
 */
public class ConfLiveDataRegistry implements BooleanCallback {
    // track the added observers
    // key:conf LifecycleLiveData object
    // value: its observers
    @NonNull
    protected HashMap<LifecycleLiveData, List<LiveDataSubscription>> liveDataObservers =
            new HashMap<>();

    /**
     * Registration with the provider happens once per instance, at construction, before any
     * subscription is tracked.
     */
    public ConfLiveDataRegistry() {
        ConfViewModelProvider.getInstance().addCallback(this);
    }

    /**
     * Records a subscription made outside the observe methods so the next onResult also
     * unsubscribes it. The list is created on first use for a live data, and the put stores it
     * back, which for an existing list just replaces it with itself. Adding the same subscription
     * twice stores it twice.
     */
    public void trackSubscription(@NonNull LifecycleLiveData liveData, @NonNull LiveDataSubscription subscription) {
        List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
        if (subscriptions == null) {
            subscriptions = new ArrayList<>();
        }
        subscriptions.add(subscription);

        liveDataObservers.put(liveData, subscriptions);
    }

    /**
     * Forgets one tracked subscription without unsubscribing it. List.remove drops only the first
     * equal entry, so a subscription tracked twice needs two calls. The key is removed once its
     * list is empty, or when it was never tracked, so liveDataObservers never keeps an empty list
     * after this call.
     */
    public void untrackSubscription(@NonNull LifecycleLiveData liveData, @NonNull LiveDataSubscription subscription) {
        List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
        if (subscriptions != null) {
            subscriptions.remove(subscription);
        }
        if (subscriptions == null || subscriptions.isEmpty()) {
            liveDataObservers.remove(liveData);
        }
    }

    /**
     * 监听会议UI弹窗相关livedata
     */
    public void observeConfDialogLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull HashMap<ZmConfDialogLiveDataType, Observer> observers
    ) {
        // Like observeSceneLiveDatas and unlike the other observe methods, a call off the main
        // thread throws IllegalThreadStateException here directly rather than going through
        // ZmExceptionDumpUtils; liveDataObservers is a plain HashMap, so access is kept to one
        // thread.
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("addLiveData");
        }
        // A missing activity or owner is treated as nothing to do: no report and no subscription.
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        // The view model is looked up per activity, while the subscriptions made below are bound
        // to lifecycleOwner rather than to the activity.
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            // The absence is reported and the method returns without subscribing any entry.
            ZmExceptionDumpUtils.throwNullPointException("addConfDialogLiveDatas confMainViewModel is null");
            return;
        }
        // Each key is resolved to its live data and subscribed separately; a key whose live data
        // or observer is missing is reported and skipped, and the remaining keys still go ahead.
        for (ZmConfDialogLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getConfDialogLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfDialogLiveDatas");
                continue;
            }
            Observer confObserve = observers.get(type);
            if (confObserve == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfDialogLiveDatas");
                continue;
            }
            // The handle returned by subscribe is what onResult later passes to unsubscribe, so it
            // has to be recorded below for the release to reach it.
            LiveDataSubscription subscription = liveData.subscribe(lifecycleOwner,
                    confObserve);
            // Same create-on-first-use as trackSubscription, but the new list is put in the map
            // only once, when created. Two keys that resolve to the same live data share one list.
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * Unlike the dialog variant, a missing view model returns silently with no report, and an
     * empty map returns before any lookup.
     */
    public void observeLeaveLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull HashMap<LeaveLiveDataType, Observer> observers
    ) {
        // Off the main thread the violation goes to ZmExceptionDumpUtils and, if that call
        // returns, the method carries on.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveData");
        }

        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            return;
        }
        if (observers.isEmpty()) {
            return;
        }
        for (LeaveLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getLeaveLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addLeaveLiveDatas");
                continue;
            }
            Observer confObserve = observers.get(type);
            if (confObserve == null) {
                ZmExceptionDumpUtils.throwNullPointException("addLeaveLiveDatas");
                continue;
            }
            LiveDataSubscription subscription = liveData.subscribe(lifecycleOwner,
                    confObserve);
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * 监听会议UI livedata
     */
    public void observeConfUICmdLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull Map<ZmConfUICmdType, ? extends Observer> observers
    ) {
        // Keys are ZmConfUICmdType values; the wildcard observer type lets callers pass maps of
        // observer subclasses without a cast.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveDatas");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICmdLiveDatas confMainViewModel is null");
            return;
        }
        for (ZmConfUICmdType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getConfUICmdLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfUICmdLiveDatas");
                continue;
            }
            Observer confObserve = observers.get(type);
            if (confObserve == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfUICmdLiveDatas");
                continue;
            }
            LiveDataSubscription subscription = liveData.subscribe(lifecycleOwner,
                    confObserve);
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * Same flow as observeConfUICmdLiveDatas, reading from getConfLiveData; observeAll sends
     * ZmConfLiveDataType keys here.
     */
    public void observeConfLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull Map<ZmConfLiveDataType, ? extends Observer> observers
    ) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveDatas");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas confMainViewModel is null");
            return;
        }
        for (ZmConfLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getConfLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas");
                continue;
            }
            Observer confObserve = observers.get(type);
            if (confObserve == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas");
                continue;
            }
            LiveDataSubscription subscription = liveData.subscribe(lifecycleOwner,
                    confObserve);
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * Reads from getShareLiveData; unlike the other variants, a missing live data is reported with
     * the key's enum name, so the failing type shows in the report.
     */
    public void observeShareLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull HashMap<ZmShareLiveDataType, Observer> observers
    ) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveDatas");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        Set<ZmShareLiveDataType> set = observers.keySet();
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfShareLiveDatas confMainViewModel is null");
            return;
        }
        for (ZmShareLiveDataType type : set) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getShareLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas type=" + type.name());
                continue;
            }
            Observer confObserve = observers.get(type);
            if (confObserve == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfLiveDatas");
                continue;
            }
            LiveDataSubscription subscription = liveData.subscribe(lifecycleOwner,
                    confObserve);
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * Command live data is keyed by int in a SparseArray rather than by an enum map, and
     * getConfCmdLiveData takes that int directly.
     */
    public void observeConfCmdLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull SparseArray<? extends Observer> observers
    ) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveDatas");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addConfCmdLiveDatas confMainViewModel is null");
            return;
        }

        // An empty array returns before the loop; otherwise entries are visited by index, which
        // SparseArray orders by ascending key. Example: keys 7 and 3 are subscribed as 3 then 7.
        int size = observers.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; ++i) {
            int key = observers.keyAt(i);
            // A key with no live data is reported and skipped without stopping the loop.
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getConfCmdLiveData(key);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addConfCmdLiveDatas");
                continue;
            }
            LiveDataSubscription subscription = liveData.subscribe(
                    lifecycleOwner, observers.get(key));
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * Mirrors observeConfCmdLiveDatas, but keys are looked up through getUserCmdLiveData, so an
     * int key is read in the user-command family, not the conference-command one.
     */
    public void observeUserCmdLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull SparseArray<? extends Observer> observers
    ) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveDatas");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addUserCmdLiveDatas confMainViewModel is null");
            return;
        }

        int size = observers.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; ++i) {
            int key = observers.keyAt(i);
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getUserCmdLiveData(key);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addUserCmdLiveDatas");
                continue;
            }
            LiveDataSubscription subscription = liveData.subscribe(
                    lifecycleOwner, observers.get(key));
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * Same checks as the scene variant, except that off the main thread the violation is reported
     * through ZmExceptionDumpUtils instead of thrown directly.
     */
    public void observeBoLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull HashMap<BOLiveDataType, Observer> observers
    ) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("addLiveData");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addBoLiveDatas confMainViewModel is null");
            return;
        }
        if (observers.isEmpty()) {
            return;
        }
        for (BOLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getBOLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addBoLiveDatas");
                continue;
            }
            Observer observer = observers.get(type);
            if (observer == null) {
                ZmExceptionDumpUtils.throwNullPointException("addBoLiveDatas");
                continue;
            }
            LiveDataSubscription subscription = liveData.subscribe(lifecycleOwner,
                    observer);
            List<LiveDataSubscription> liveSubscriptions = liveDataObservers.get(liveData);
            if (liveSubscriptions == null) {
                liveSubscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, liveSubscriptions);
            }
            liveSubscriptions.add(subscription);
        }
    }

    /**
     * The empty-map check comes after the view model lookup, here and in the BO variant, so a
     * missing view model is still reported even for an empty map.
     */
    public void observeSceneLiveDatas(
            @Nullable FragmentActivity activity,
            @Nullable LifecycleOwner lifecycleOwner,
            @NonNull HashMap<ZmSceneLiveDataType, Observer> observers
    ) {
        if (!ZmAppUtils.isMainThread()) {
            throw new IllegalThreadStateException("addLiveData");
        }
        if (activity == null || lifecycleOwner == null) {
            return;
        }
        ZmBaseConfViewModel confMainViewModel =
                ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("addSceneLiveDatas confMainViewModel is null");
            return;
        }
        if (observers.isEmpty()) {
            return;
        }
        for (ZmSceneLiveDataType type : observers.keySet()) {
            LifecycleLiveData liveData = confMainViewModel.getLiveDataStore().getSceneLiveData(type);
            if (liveData == null) {
                ZmExceptionDumpUtils.throwNullPointException("addSceneLiveDatas");
                continue;
            }
            Observer observer = observers.get(type);
            if (observer == null) {
                ZmExceptionDumpUtils.throwNullPointException("addSceneLiveDatas");
                continue;
            }
            LiveDataSubscription subscription = liveData.subscribe(lifecycleOwner, observer);
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(liveData);
            if (subscriptions == null) {
                subscriptions = new ArrayList<>();
                liveDataObservers.put(liveData, subscriptions);
            }
            subscriptions.add(subscription);
        }
    }

    /**
     * 释放LiveData
     */
    public void releaseLiveData() {
        // Passes false, so only the subscriptions recorded here are removed and
        // setClearSubscribers is not called on any live data; the callback path can pass true.
        onResult(false);
    }

    /**
     * 释放UI界面的livedata
     */
    @Override
    public void onResult(boolean clearSubscribers) {
        // Uses the same main-thread guard as the observe methods, since it walks and then clears
        // the same HashMap.
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwIllegalThreadStateException("unInitLiveData");
        }
        if (liveDataObservers.isEmpty()) {
            return;
        }
        Set<LifecycleLiveData> liveDataSet = liveDataObservers.keySet();
        if (ZmCollectionsUtils.isCollectionEmpty(liveDataSet)) {
            return;
        }
        // The map is not changed while its key set is iterated; clearing only after the loop keeps
        // the iteration valid. With clearSubscribers true, each live data is flagged through
        // setClearSubscribers before its recorded subscriptions are unsubscribed, and the flag is
        // set even when its list is empty.
        for (LifecycleLiveData livedata : liveDataSet) {
            if (livedata == null) {
                continue;
            }
            if (clearSubscribers) {
                livedata.setClearSubscribers(true);
            }
            List<LiveDataSubscription> subscriptions = liveDataObservers.get(livedata);
            if (subscriptions == null || subscriptions.isEmpty()) {
                continue;
            }
            for (LiveDataSubscription subscription : subscriptions) {
                livedata.unsubscribe(subscription);
            }
        }
        // Entries are dropped together after the loop, so a later observe call starts a fresh list
        // for each live data.
        liveDataObservers.clear();
    }

    // The same registrations under the names the screens call them by. A map may mix key
    // families; each entry goes to the live data of its key's family.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void observeAll(@Nullable FragmentActivity activity, @Nullable LifecycleOwner lifecycleOwner,
                           @NonNull Map<?, ?> observers) {
        // One bucket per enum key family; the raw HashMaps let each bucket be handed to its typed
        // method as it is.
        HashMap conf = new HashMap(), uiCmd = new HashMap(), scene = new HashMap(), share = new HashMap(),
                dialog = new HashMap(), leave = new HashMap(), bo = new HashMap();
        for (Map.Entry<?, ?> e : observers.entrySet()) {
            Object key = e.getKey();
            // Key type picks the bucket by instanceof. Example: a ZmConfLiveDataType key to o1, a
            // ZmSceneLiveDataType key to o2 and an Integer key to o3 give conf holding o1 and
            // scene holding o2, while the Integer key is reported and dropped, since int command
            // keys go through the SparseArray methods. A null key matches nothing and is reported
            // the same way.
            HashMap to = key instanceof ZmConfLiveDataType ? conf : key instanceof ZmConfUICmdType ? uiCmd
                    : key instanceof ZmSceneLiveDataType ? scene : key instanceof ZmShareLiveDataType ? share
                    : key instanceof ZmConfDialogLiveDataType ? dialog : key instanceof LeaveLiveDataType ? leave
                    : key instanceof BOLiveDataType ? bo : null;
            if (to == null) {
                ZmExceptionDumpUtils.throwNullPointException("observeAll " + key);
                continue;
            }
            // Values are put as given; a null observer is not caught here but by the typed
            // method's own null check, which reports and skips it.
            to.put(key, e.getValue());
        }
        // Non-empty buckets are dispatched in this fixed order, and each typed method repeats the
        // thread, activity, owner and view model checks itself, so a null activity makes every
        // dispatched call return without subscribing.
        if (!conf.isEmpty()) observeConfLiveDatas(activity, lifecycleOwner, conf);
        if (!uiCmd.isEmpty()) observeConfUICmdLiveDatas(activity, lifecycleOwner, uiCmd);
        if (!scene.isEmpty()) observeSceneLiveDatas(activity, lifecycleOwner, scene);
        if (!share.isEmpty()) observeShareLiveDatas(activity, lifecycleOwner, share);
        if (!dialog.isEmpty()) observeConfDialogLiveDatas(activity, lifecycleOwner, dialog);
        if (!leave.isEmpty()) observeLeaveLiveDatas(activity, lifecycleOwner, leave);
        if (!bo.isEmpty()) observeBoLiveDatas(activity, lifecycleOwner, bo);
    }

    /**
     * Alternate names for observeAll; whatever the name suggests, every one accepts a map of any
     * key family and routes it the same way. Example: addSceneObservers given a
     * ZmShareLiveDataType key subscribes it to share live data.
     */
    public void addConfLiveDataObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addConfObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addConfLiveDatas(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addConfStatusObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void observeConfLiveData(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addConfUICmdObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addUICmdObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void observeConfUICmdLiveData(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addSceneObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addSceneLiveDataObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void observeSceneLiveData(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addShareObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addShareLiveDataObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }
    public void addDialogObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull Map<?, ?> m) { observeAll(a, o, m); }

    /**
     * The SparseArray aliases pass the raw array on unchecked; the first four go to the
     * conference-command lookup and the last three to the user-command lookup, so the chosen name
     * decides how each int key is resolved.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addConfCmdObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull SparseArray m) { observeConfCmdLiveDatas(a, o, m); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addCmdObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull SparseArray m) { observeConfCmdLiveDatas(a, o, m); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addConfCmdLiveDatas(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull SparseArray m) { observeConfCmdLiveDatas(a, o, m); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void observeConfCmdLiveData(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull SparseArray m) { observeConfCmdLiveDatas(a, o, m); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addUserCmdObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull SparseArray m) { observeUserCmdLiveDatas(a, o, m); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addConfUserCmdObservers(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull SparseArray m) { observeUserCmdLiveDatas(a, o, m); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void observeUserCmdLiveData(@Nullable FragmentActivity a, @Nullable LifecycleOwner o, @NonNull SparseArray m) { observeUserCmdLiveDatas(a, o, m); }

    /**
     * Both forward to trackSubscription, so they only record an existing subscription and
     * subscribe nothing.
     */
    public void addObserver(@NonNull LifecycleLiveData liveData, @NonNull LiveDataSubscription subscription) { trackSubscription(liveData, subscription); }
    public void addLiveDataObserver(@NonNull LifecycleLiveData liveData, @NonNull LiveDataSubscription subscription) { trackSubscription(liveData, subscription); }
    /**
     * All six release names call releaseLiveData, which passes false and so never sets
     * setClearSubscribers.
     */
    public void removeObservers() { releaseLiveData(); }
    public void removeAllObservers() { releaseLiveData(); }
    public void clearObservers() { releaseLiveData(); }
    public void clear() { releaseLiveData(); }
    public void release() { releaseLiveData(); }
    public void unregisterAll() { releaseLiveData(); }
}
