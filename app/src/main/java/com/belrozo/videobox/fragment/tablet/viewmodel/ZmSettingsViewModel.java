/*
 * Keeps settings screen state in LiveData so observers can watch it: a page index and three
 * boolean toggles. Readers take the MutableLiveData from the getters, and writers go through
 * setPageIndex and the flip methods. Those methods use setValue, so they must run on the main
 * thread.
 */
package com.belrozo.videobox.fragment.tablet.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import us.zoom.core.lifecycle.viewmodel.ZmBaseViewModel;

public class ZmSettingsViewModel extends ZmBaseViewModel {
    /**
     * Starts with no value, so getValue returns null until setPageIndex is first called.
     */
    private final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    private final MutableLiveData<Boolean> toggleOne = new MutableLiveData<>();
    private final MutableLiveData<Boolean> toggleTwo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> toggleThree = new MutableLiveData<>();

    @Override // us.zoom.core.lifecycle.viewmodel.ZmBaseViewModel
    protected @NonNull String getTag() {
        return "ZmSettingsViewModel";
    }

    public MutableLiveData<Integer> getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        pageIndex.setValue(index);
    }

    public MutableLiveData<Boolean> getToggleOne() {
        return toggleOne;
    }

    // An unset value becomes false; otherwise it is inverted.
    public void flipToggleOne() {
        Boolean value = toggleOne.getValue();
        if (value == null) {
            toggleOne.setValue(false);
        } else {
            toggleOne.setValue(!value);
        }
    }

    public MutableLiveData<Boolean> getToggleTwo() {
        return toggleTwo;
    }

    /**
     * Works like toggle one: starting from unset, successive flips give false, then true, then
     * false.
     */
    public void flipToggleTwo() {
        Boolean value = toggleTwo.getValue();
        if (value == null) {
            toggleTwo.setValue(false);
        } else {
            toggleTwo.setValue(!value);
        }
    }

    public MutableLiveData<Boolean> getToggleThree() {
        return toggleThree;
    }

    /**
     * Inverts the current value; a null value counts as unset and becomes false, not true.
     */
    public void flipToggleThree() {
        Boolean value = toggleThree.getValue();
        if (value == null) {
            toggleThree.setValue(false);
        } else {
            toggleThree.setValue(!value);
        }
    }
}
