/*
 * Builds the search screen's first page in code. Two clickable rows post a SearchTabEvent on the
 * default EventBus to switch pages, and a contacts search view fills the rest of the height. The
 * current filter is kept in a field, so it is applied when the view is built later or straight
 * away when the view already exists. The rows post whatever filter is current at click time.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.event.SearchTabEvent;
import com.belrozo.videobox.view.IMSearchView;

import org.greenrobot.eventbus.EventBus;

import us.zoom.androidlib.app.ZMFragment;
import us.zoom.videomeetings.R;

/**
 * The "all" page of the search screen: the contacts that match (tapping one opens the chat when
 * the argument jumpChats is set), and a row for each of the channels and messages pages, which
 * switches the search screen to that page.
 */
public class IMSearchAllFragment extends ZMFragment {
    @Nullable
    private IMSearchView contactsView;
    @Nullable
    private String filter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(newTabRow(inflater, R.string.zm_mm_search_global_channels_121980,
                IMSearchTabFragment.TABTYPE.CHANNELS));
        root.addView(newTabRow(inflater, R.string.zm_mm_search_global_messages_18680,
                IMSearchTabFragment.TABTYPE.MESSAGES));
        contactsView = new IMSearchView(inflater.getContext());
        contactsView.setSearchType(IMSearchView.SEARCH_TYPE_CONTACTS);
        Bundle args = getArguments();
        contactsView.setJumpChats(args != null && args.getBoolean("jumpChats"));
        // Height 0 with weight 1 makes the contacts view take all the vertical space left after
        // the two rows.
        root.addView(contactsView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // A filter set before the view existed is applied here.
        if (filter != null) {
            contactsView.startSearch(filter, true, false);
        }
        return root;
    }

    public void setFilter(@Nullable String filter) {
        this.filter = filter;
        // Before onCreateView only the field is stored, and the search runs once the view is
        // built.
        if (contactsView != null) {
            contactsView.startSearch(filter, true, false);
        }
    }

    @NonNull
    private View newTabRow(@NonNull LayoutInflater inflater, int labelRes,
                           @NonNull IMSearchTabFragment.TABTYPE tabType) {
        TextView row = new TextView(inflater.getContext());
        row.setText(labelRes);
        // setPadding takes pixels, so these values are not scaled for screen density.
        row.setPadding(32, 24, 32, 24);
        // The lambda reads the filter field at click time, not when the row is built, so the page
        // switch carries the latest text.
        row.setOnClickListener(v -> EventBus.getDefault().post(new SearchTabEvent(tabType, filter)));
        return row;
    }
}
