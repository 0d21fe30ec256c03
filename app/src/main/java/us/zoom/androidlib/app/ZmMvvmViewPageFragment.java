package us.zoom.androidlib.app;

import androidx.annotation.NonNull;

/**
 * A page of a pager screen. Being added does not make a page live: its pager says which page is
 * shown with performResume and performStop, and the page starts and stops its work in onRealResume
 * and onRealPause. Each call returns false when the page was already in that state, so a page
 * passes the call on to its own child page only once. A pager resumes only the page it shows, so
 * a page that resumes starts its work; a page started some other way (leaving silent mode calls
 * onRealResume) counts as started too, so it registers its work only once.
 */
public class ZmMvvmViewPageFragment extends ZMFragment {

    /** True between onRealResume and onRealPause. */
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
        onRealResume();
        return true;
    }

    public boolean performStop() {
        if (!mResumed) {
            return false;
        }
        onRealPause();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        performResume();
    }

    protected void onRealResume() {
        mResumed = true;
    }

    protected void onRealPause() {
        mResumed = false;
    }

    @Override
    public void onDestroyView() {
        performStop();
        super.onDestroyView();
    }
}
