package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The list of the meeting's participants: a row (ParticipantListItem) for each user of the
 * conference's user list, kept in the core's order and narrowed by the search text.
 */
public class PListView extends ListView {

    /**
     * The groups of the participant list, in the order they are listed (see
     * ZmMeetingUtils.addToPListGroup/splitPListItems); the ordinal is a row's item type.
     */
    public enum StatusPListItem {
        Host,
        ComputerAudio,
        Interpreter,
        Cohost,
        RaisedHands,
        MySelf,
        UnmuteAudio,
        Others
    }

    @NonNull
    private final List<ParticipantListItem> mItems = new ArrayList<>();
    @NonNull
    private final PListItemsAdapter mAdapter = new PListItemsAdapter();
    @Nullable
    private String mFilter;

    public PListView(Context context) {
        super(context);
        setAdapter(mAdapter);
    }

    public PListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
    }

    /** Reads the participants again from the conference. */
    public void reloadAllItems() {
        List<ParticipantListItem> all = new ArrayList<>();
        CmmUserList userList = ConfMgr.getInstance().getUserList();
        if (userList != null) {
            int count = userList.getUserCount();
            for (int i = 0; i < count; i++) {
                CmmUser user = userList.getUserAt(i);
                if (user != null) {
                    all.add(new ParticipantListItem(user));
                }
            }
        }
        mItems.clear();
        for (ParticipantListItem item : all) {
            if (ZmStringUtils.isEmptyOrNull(mFilter) || item.matchesSearch(mFilter)) {
                mItems.add(item);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Shows only the participants whose names match the text; empty shows everyone. */
    public void setFilter(@Nullable String filter) {
        mFilter = filter;
        reloadAllItems();
    }

    public int getParticipantCount() {
        return mItems.size();
    }

    @Nullable
    public ParticipantListItem getParticipantAt(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    private class PListItemsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mItems.get(position).nodeId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mItems.get(position).getView(PListView.this, getContext(), convertView);
        }
    }
}
