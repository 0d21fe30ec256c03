/*
 * Keeps every group added in one list and derives the shown list from it: each add, update,
 * removal or new filter rebuilds the shown list by filtering all groups on the current filter and
 * sorting them by name. Count, items and views read only the shown list.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The user's groups and channels in the contacts tab, by name; a filter keeps those whose name
 * holds it (case aside). Each row shows the group's avatar, name, kind and member count.
 */
public class MMContactsGroupAdapter extends BaseAdapter {

    @NonNull
    private final Context mContext;
    @NonNull
    private final List<MMZoomGroup> mAllGroups = new ArrayList<>();
    /**
     * Filtered and sorted copy of mAllGroups; adapter positions refer to this list.
     */
    @NonNull
    private final List<MMZoomGroup> mShownGroups = new ArrayList<>();
    @Nullable
    private String mFilter;

    public MMContactsGroupAdapter(@NonNull Context context) {
        mContext = context;
    }

    /**
     * A null or blank filter shows every group; otherwise the filter is trimmed and lowered before
     * matching.
     */
    public void filter(@Nullable String filter) {
        mFilter = filter;
        refreshShownGroups();
    }

    /**
     * Empties both lists at once without refreshing, since nothing is left to filter.
     */
    public void clearAll() {
        mAllGroups.clear();
        mShownGroups.clear();
    }

    /** Replaces the group of the same id, or adds it. */
    public void addOrUpdateItem(@Nullable MMZoomGroup group) {
        // A group with no id is ignored, as it could not be found again to update or remove.
        if (group == null || group.getGroupId() == null) {
            return;
        }
        // Dropping the old entry first keeps one entry per id; where the new one lands does not
        // matter, because the shown list is sorted.
        removeGroup(group.getGroupId());
        mAllGroups.add(group);
        refreshShownGroups();
    }

    public void removeItem(@Nullable String groupId) {
        if (removeGroup(groupId)) {
            refreshShownGroups();
        }
    }

    @Nullable
    public MMZoomGroup findGroup(@Nullable String groupId) {
        for (MMZoomGroup group : mAllGroups) {
            if (ZmStringUtils.isSameString(groupId, group.getGroupId())) {
                return group;
            }
        }
        return null;
    }

    private boolean removeGroup(@Nullable String groupId) {
        MMZoomGroup group = findGroup(groupId);
        // Removes only the first match, which is enough while addOrUpdateItem keeps ids unique.
        return group != null && mAllGroups.remove(group);
    }

    private void refreshShownGroups() {
        mShownGroups.clear();
        // Example: a filter of " Des " becomes "des" and keeps a group named "Design Team".
        String filter = mFilter == null ? "" : mFilter.trim().toLowerCase(Locale.getDefault());
        for (MMZoomGroup group : mAllGroups) {
            String name = group.getGroupName() == null ? "" : group.getGroupName();
            if (filter.isEmpty() || name.toLowerCase(Locale.getDefault()).contains(filter)) {
                mShownGroups.add(group);
            }
        }
        // Sorts by name, ignoring case; a group with no name sorts as an empty string, so ahead of
        // named ones.
        Collections.sort(mShownGroups, (a, b) -> {
            String nameA = a.getGroupName() == null ? "" : a.getGroupName();
            String nameB = b.getGroupName() == null ? "" : b.getGroupName();
            return nameA.compareToIgnoreCase(nameB);
        });
    }

    @Override
    public int getCount() {
        return mShownGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < mShownGroups.size() ? mShownGroups.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names a different group after the filter or the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = View.inflate(mContext, R.layout.zm_contacts_group_item, null);
        }
        MMZoomGroup group = mShownGroups.get(position);
        AvatarView avatarView = view.findViewById(R.id.avatarView);
        avatarView.show(new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null));
        ((TextView) view.findViewById(R.id.txtGroupName)).setText(group.getGroupName());
        ((TextView) view.findViewById(R.id.txtGroupdes)).setText(group.isRoom()
                ? R.string.zm_mm_lbl_group_kind_channel : R.string.zm_mm_lbl_group_kind_group);
        ((TextView) view.findViewById(R.id.txtMemberNo)).setText(
                mContext.getString(R.string.zm_mm_lbl_group_member_count, group.getMemberCount()));
        // The shared row layout has a check mark, hidden because this list only shows groups.
        view.findViewById(R.id.check).setVisibility(View.GONE);
        return view;
    }
}
