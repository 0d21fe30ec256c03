package us.zoom.core.lifecycle.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

/** The base of the program's view models: each names itself, and releases what it holds when cleared. */
public abstract class ZmBaseViewModel extends ViewModel {

    @NonNull
    protected abstract String getTag();

    /** Lets go of what the view model holds; called when it is cleared. */
    public void release() {
    }

    @Override
    protected void onCleared() {
        release();
        super.onCleared();
    }
}
