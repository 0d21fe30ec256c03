package com.belrozo.videobox.view.mm;

/**
 * A list adapter whose bound rows the list tracks: the list clears the keys of the rows bound so
 * far before it lays them out again, and tells the adapter whether its item ids are stable.
 */
public interface ILifecycleOwner {
    void clearBoundKeys();

    void setStableIdsEnabled(boolean stableIds);
}
