package us.zoom.androidlib.app;

import androidx.annotation.NonNull;

/**
 * A page of a pager screen. Being added does not make a page live: its pager says which page is
 * shown with performResume and performStop, and the page starts and stops its work in onRealResume
 * and onRealPause. Each call returns false when the page was already in that state, so a page
 * passes the call on to its own child page only once.
 */
public class ZmMvvmViewPageFragment extends ZMFragment {

    /** True between performResume and performStop. */
    protected boolean mResumed;

    @NonNull
    protected String getTAG() {
        return getClass().getSimpleName();
    }

    public boolean isRealResumed() {
        return mResumed;
    }

    public boolean performResume() {
        if (mResumed) {
            return false;
        }
        mResumed = true;
        onRealResume();
        return true;
    }

    public boolean performStop() {
        if (!mResumed) {
            return false;
        }
        mResumed = false;
        onRealPause();
        return true;
    }

    protected void onRealResume() {
    }

    protected void onRealPause() {
    }

    @Override
    public void onDestroyView() {
        performStop();
        super.onDestroyView();
    }
}
