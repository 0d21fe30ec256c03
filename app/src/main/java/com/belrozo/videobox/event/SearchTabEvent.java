package com.belrozo.videobox.event;

import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.IMSearchTabFragment;

/** Posted on the default EventBus to switch the search screen to a tab, recording the text searched. */
public class SearchTabEvent {
    @Nullable
    public final IMSearchTabFragment.TABTYPE tabType;
    @Nullable
    public final String searchText;

    public SearchTabEvent(@Nullable IMSearchTabFragment.TABTYPE tabType, @Nullable String searchText) {
        this.tabType = tabType;
        this.searchText = searchText;
    }
}
