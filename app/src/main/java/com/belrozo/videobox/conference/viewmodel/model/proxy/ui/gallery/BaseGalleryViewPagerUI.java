/*
 * Tracks how many gallery pages exist for one gallery mode and reports changes through an
 * IntValueListener. attach registers a user-event observer on the fragment's view lifecycle, and
 * subclasses add their own triggers; these triggers call updatePageCount, which asks
 * MeetingVideoUtils for the count and notifies only on a change. detach removes the observers and
 * resets the remembered count.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.ui.gallery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataRegistry;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ui.UserUiEvent;
import com.belrozo.videobox.utils.meeting.MeetingVideoUtils;

import java.util.HashMap;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.GalleryViewController;
import us.zoom.proguard.IntValueListener;

abstract class  BaseGalleryViewPagerUI implements GalleryViewController {

    @NonNull
    protected ConfLiveDataRegistry mConfLiveData = new ConfLiveDataRegistry();

    @Nullable
    protected IntValueListener mCallback;

    /**
     * Last count handed to the callback; -1 means none has been sent yet, so the first computed
     * count, even 0, is reported once a callback is set.
     */
    protected int mCurrentPageCount = -1;

    private final int mGalleryViewMode;

    protected BaseGalleryViewPagerUI(int mode) {
        mGalleryViewMode = mode;
    }

    @Override
    public void attach(@NonNull Fragment fragment) {
        registerUserObservers(fragment);
    }

    @Override
    public void detach() {
        // Resetting to -1 makes the first count after the next attach be reported even if it
        // matches the old one.
        mConfLiveData.clearObservers();
        mCurrentPageCount = -1;
    }

    @Override
    public void setCallback(@Nullable IntValueListener callback) {
        this.mCallback = callback;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBaseGalleryViewPagerUI{"
                + "mConfLiveDataImpl=" + mConfLiveData
                + ", mGalleryViewPagerUICallback=" + mCallback
                + ", mCurrentPageCount=" + mCurrentPageCount
                + ", mGalleryViewMode=" + mGalleryViewMode
                + '}';
    }

    @Override
    public int getGalleryMode() {
        return mGalleryViewMode;
    }

    protected void registerUserObservers(@NonNull Fragment fragment) {

        HashMap<Enum<?>, Observer<?>> observers = new HashMap<>();
        observers.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<UserUiEvent>() {
            @Override
            public void onChanged(UserUiEvent event) {
                // A null event throws at once instead of going through the dump helper; only
                // events whose user list is null trigger a recount.
                if (event == null) {
                    throw new NullPointerException("ON_USER_UI_EVENTS");
                }
                if (event.getUserList() == null) {
                    updatePageCount();
                }
            }
        });

        mConfLiveData.addConfLiveDataObservers(fragment.getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(fragment), observers);
    }

    /**
     * The stored count changes only when a callback receives it, so with no callback set nothing
     * is recorded and the first event after setCallback reports the count. Example: stored -1 and
     * a mode count of 3 give onIntValue(3) and store 3; a later count of 3 sends nothing.
     */
    protected void updatePageCount() {
        final int pageCount = MeetingVideoUtils.getGalleryCountForMode(getGalleryMode());
        if (pageCount != mCurrentPageCount && mCallback != null) {
            mCallback.onIntValue(pageCount);
            mCurrentPageCount = pageCount;
        }
    }
}
