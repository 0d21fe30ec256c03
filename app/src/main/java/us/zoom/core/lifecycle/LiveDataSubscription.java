/*
 * Relays one observer of a LifecycleLiveData. bind records the live data's version, registers with
 * it, and observes either for good or for an owner's lifecycle. onChanged forwards only values
 * newer than that version, or every value when the live data hands new observers its current
 * value, and never the cleared value. unbind undoes all of this, and the owner's ON_DESTROY calls
 * it.
 */
package us.zoom.core.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * One observer of a LifecycleLiveData. It passes on only the values the live data lets it see (see
 * LifecycleLiveData), and unbind() removes it.
 */
public class LiveDataSubscription<T> implements Observer<T> {

    @NonNull
    private final LifecycleLiveData<T> mLiveData;
    @NonNull
    private final Observer<? super T> mObserver;
    private int mStartVersion;
    private boolean mBound;
    @Nullable
    private LifecycleOwner mOwner;
    @Nullable
    private LifecycleEventObserver mDestroyObserver;

    LiveDataSubscription(@NonNull LifecycleLiveData<T> liveData, @NonNull Observer<? super T> observer) {
        mLiveData = liveData;
        mObserver = observer;
    }

    @NonNull
    public LifecycleLiveData<T> getLiveData() {
        return mLiveData;
    }

    @NonNull
    public Observer<? super T> getObserver() {
        return mObserver;
    }

    /** Attaches the observer: to the owner's lifecycle, or for good when owner is null. */
    @MainThread
    public void bind(@Nullable LifecycleOwner owner) {
        // A second bind is ignored, so the observer is never added twice.
        if (mBound) {
            return;
        }
        mBound = true;
        // Set before observing, because LiveData delivers the held value as soon as the observer
        // becomes active. Example: not sticky, version 3 at bind, so the start is 3. The held
        // value (version 3) is dropped and the next setValue (version 4) passes. Sticky and not
        // released: MIN_VALUE lets the held value through.
        mStartVersion = mLiveData.deliversCurrentValue() ? Integer.MIN_VALUE : mLiveData.getVersion();
        mLiveData.onBound(this);
        if (owner == null) {
            mLiveData.observeForever(this);
        } else {
            mLiveData.observe(owner, this);
            mOwner = owner;
            mDestroyObserver = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        unbind();
                    }
                }
            };
            // Unbinds at ON_DESTROY, so the live data's own subscription list drops this
            // subscription as well.
            owner.getLifecycle().addObserver(mDestroyObserver);
        }
    }

    @MainThread
    public void unbind() {
        if (!mBound) {
            return;
        }
        mBound = false;
        if (mOwner != null && mDestroyObserver != null) {
            mOwner.getLifecycle().removeObserver(mDestroyObserver);
        }
        mOwner = null;
        mDestroyObserver = null;
        mLiveData.removeObserver(this);
        mLiveData.onUnbound(this);
    }

    public boolean isBound() {
        return mBound;
    }

    @Override
    public void onChanged(T value) {
        // The cleared value is always dropped; otherwise only versions set after bind pass.
        if (mLiveData.isCleared() || mLiveData.getVersion() <= mStartVersion) {
            return;
        }
        mObserver.onChanged(value);
    }
}
