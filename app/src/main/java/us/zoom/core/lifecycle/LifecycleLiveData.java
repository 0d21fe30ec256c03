package us.zoom.core.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * A live data that carries events. By default an observer sees only the values set after it
 * subscribed; a sticky one (cacheable) also hands a new observer the last value, unless the live data
 * is marked released, when that last value is stale and only newer values are delivered.
 * Each subscription is a LiveDataSubscription that can be removed on its own. The program also
 * names it MutableLifecycleLiveData, ConfLiveData, ZmLiveData, LiveValue and BaseLiveData (its
 * supertypes, which add nothing).
 */
public class LifecycleLiveData<T> extends MutableLifecycleLiveData<T> {

    private final boolean mSticky;
    private volatile boolean mReleased;
    private int mVersion;
    private int mClearedVersion = -1;
    @NonNull
    private final List<LiveDataSubscription<T>> mSubscriptions = new ArrayList<>();

    public LifecycleLiveData() {
        this(false, false);
    }

    public LifecycleLiveData(boolean sticky, boolean released) {
        mSticky = sticky;
        mReleased = released;
    }

    public boolean isSticky() {
        return mSticky;
    }

    public boolean isCacheable() {
        return mSticky;
    }

    public boolean isReleased() {
        return mReleased;
    }

    public void setReleased(boolean released) {
        mReleased = released;
    }

    int getVersion() {
        return mVersion;
    }

    /** Whether a new observer is handed the value that is already there. */
    boolean deliversCurrentValue() {
        return mSticky && !mReleased;
    }

    @Override
    public void setValue(T value) {
        mVersion++;
        super.setValue(value);
    }

    /** Drops the held value without notifying anyone; with release, the live data is also marked released. */
    @MainThread
    public void clearValue(boolean release) {
        if (release) {
            mReleased = true;
        }
        mVersion++;
        mClearedVersion = mVersion;
        super.setValue(null);
    }

    /** True while the held value is the one clearValue left, which no observer is handed. */
    boolean isCleared() {
        return mClearedVersion == mVersion;
    }

    /** Wraps the observer in a subscription that observes until it is removed (kept by a registry). */
    @MainThread
    @NonNull
    public LiveDataSubscription<T> wrapObserver(@NonNull Observer<? super T> observer) {
        return subscribe(observer);
    }

    /** Observes while the owner is started; removed with the owner's destruction or removeSubscription. */
    @MainThread
    @NonNull
    public LiveDataSubscription<T> subscribe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        LiveDataSubscription<T> subscription = new LiveDataSubscription<>(this, observer);
        subscription.bind(owner);
        return subscription;
    }

    /** Observes until the subscription is removed. */
    @MainThread
    @NonNull
    public LiveDataSubscription<T> subscribe(@NonNull Observer<? super T> observer) {
        LiveDataSubscription<T> subscription = new LiveDataSubscription<>(this, observer);
        subscription.bind(null);
        return subscription;
    }

    @MainThread
    @NonNull
    public LiveDataSubscription<T> addObserver(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        return subscribe(owner, observer);
    }

    @MainThread
    @NonNull
    public LiveDataSubscription<T> observe(@NonNull Observer<? super T> observer) {
        return subscribe(observer);
    }

    @MainThread
    @NonNull
    public LiveDataSubscription<T> addObserver(@NonNull Observer<? super T> observer) {
        return subscribe(observer);
    }

    @MainThread
    @NonNull
    public LiveDataSubscription<T> attachObserver(@NonNull Observer<? super T> observer) {
        return subscribe(observer);
    }

    /** The registries' name for setReleased: the held value goes stale for new subscribers. */
    public void setClearSubscribers(boolean clear) {
        setReleased(clear);
    }

    @MainThread
    public void unsubscribe(@Nullable LiveDataSubscription<?> subscription) {
        removeSubscription(subscription);
    }

    @MainThread
    public void removeSubscription(@Nullable LiveDataSubscription<?> subscription) {
        if (subscription != null) {
            subscription.unbind();
        }
    }

    void onBound(@NonNull LiveDataSubscription<T> subscription) {
        mSubscriptions.add(subscription);
    }

    void onUnbound(@NonNull LiveDataSubscription<T> subscription) {
        mSubscriptions.remove(subscription);
    }

    /** Removes every subscription made through this live data. */
    @MainThread
    public void removeAllObservers() {
        for (LiveDataSubscription<T> s : new ArrayList<>(mSubscriptions)) {
            s.unbind();
        }
    }

    @MainThread
    public void clearObservers() {
        removeAllObservers();
    }
}
