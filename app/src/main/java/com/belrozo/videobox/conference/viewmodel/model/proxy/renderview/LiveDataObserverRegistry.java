/*
 * Static entry points that pass a caller's observers, with an activity and lifecycle owner, to a
 * new ConfLiveDataRegistry built for each call. Because no state is carried between calls, they
 * can be made in any order. The two map methods make the same call to observeAll. The two
 * SparseArray methods split between the conference command and user command live data.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;

import java.util.Map;

/**
 * Subscribes the render proxies' observers to the meeting's live data for the lifetime of the
 * owner; the owner's end removes them, so nothing is kept here.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class LiveDataObserverRegistry {

    // The class has only static methods, so it is never instantiated.
    private LiveDataObserverRegistry() {
    }

    public static void addConfLiveDataObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner,
                                                @NonNull Map<?, ?> observers) {
        new ConfLiveDataRegistry().observeAll(activity, owner, observers);
    }

    public static void addConfUICmdObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner,
                                             @NonNull Map<?, ?> observers) {
        // Identical to addConfLiveDataObservers: the map goes to observeAll unchanged.
        new ConfLiveDataRegistry().observeAll(activity, owner, observers);
    }

    public static void addConfCmdObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner,
                                           @NonNull SparseArray<? extends Observer> observers) {
        // The raw SparseArray cast drops the wildcard element type so the array can be passed on;
        // the class-level annotation suppresses the resulting unchecked warning.
        new ConfLiveDataRegistry().observeConfCmdLiveDatas(activity, owner, (SparseArray) observers);
    }

    public static void addUserCmdObservers(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner,
                                           @NonNull SparseArray<? extends Observer> observers) {
        new ConfLiveDataRegistry().observeUserCmdLiveDatas(activity, owner, (SparseArray) observers);
    }
}
