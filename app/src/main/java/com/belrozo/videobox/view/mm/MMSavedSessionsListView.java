/*
 * Shows the messenger's saved sessions as a filterable list and opens the group chat for a tapped
 * row. Each constructor calls init, which installs a SavedSessionsAdapter and calls loadSessions.
 * loadSessions asks the ZoomMessenger from PTApp for all saved session ids, turns each id that
 * still resolves to a ZoomGroup into a SessionItem, and hands the new list to the adapter. The
 * adapter keeps the full list plus a filtered copy that backs the rows, and applyFilter runs again
 * on every reload with the last filter text. A click looks up the item in the filtered copy and
 * passes it through openGroup to MMChatActivity.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class MMSavedSessionsListView extends ListView implements AdapterView.OnItemClickListener{
    private SavedSessionsAdapter adapter;

    /**
     * Row model filled by loadSessions: groupId carries the group's display name text and
     * displayName carries the saved session id, and both applyFilter and openGroup depend on that
     * arrangement.
     */
    private static class SessionItem {
        private String groupId;
        private int memberCount;
        private String displayName;
        private boolean forceE2E;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public boolean isForceE2E() {
            return forceE2E;
        }

        public void setForceE2E(boolean forceE2E) {
            this.forceE2E = forceE2E;
        }
    }

    /**
     * sessions is the full list and may be null. filteredSessions is never null and is the only
     * list that getCount, getItem and getView read, so the rows reflect the last applyFilter call.
     */
    private static class SavedSessionsAdapter extends BaseAdapter {
        @Nullable
        private List<SessionItem> sessions;
        @NonNull
        private List<SessionItem> filteredSessions = new ArrayList<>();

        /**
         * Stored already lowercased, so setSessions can reapply it without converting it again.
         */
        @Nullable
        private String filterText;

        private Context context;

        public SavedSessionsAdapter(Context context, @Nullable List<SessionItem> sessions) {
            this.context = context;
            this.sessions = sessions;
            if (this.sessions != null) {
                // Starts the filtered copy as the whole list, because no filter applies yet.
                this.filteredSessions.addAll(this.sessions);
            }
        }

        /**
         * Adds only to the full list; the filtered copy and the visible rows change only on the
         * next applyFilter.
         */
        public void addSession(@Nullable SessionItem item) {
           if (item == null) {
               return;
           }
           if (sessions == null) {
               sessions = new ArrayList<>();
           }
           sessions.add(item);
        }

        public void setSessions(List<SessionItem> sessions) {
            this.sessions = sessions;
            // Reapplying the stored filter keeps the current search across reloads, and
            // applyFilter also calls notifyDataSetChanged.
            applyFilter(filterText);
        }

        /**
         * Matches a case-insensitive substring against getGroupId using the default locale; a null
         * or empty filter keeps every item. For example, "Team" becomes "team" and matches an item
         * whose groupId is "Dev Team". While a filter is active, items with an empty groupId are
         * left out.
         */
        public void applyFilter(@Nullable String filterText) {
            filteredSessions.clear();
            Locale locale = ZmLocaleUtils.getLocalDefault();
            String lowcaseFilterText = filterText;
            if (filterText != null) {
                lowcaseFilterText = filterText.toLowerCase(locale);
            }
            this.filterText = lowcaseFilterText;
            if (this.sessions != null) {
                if (!ZmStringUtils.isEmptyOrNull(lowcaseFilterText) ) {
                    for (SessionItem item : this.sessions) {
                        if (!ZmStringUtils.isEmptyOrNull(item.getGroupId()) && item.getGroupId().toLowerCase(locale).contains(lowcaseFilterText)) {
                            this.filteredSessions.add(item);
                        }
                    }
                } else {
                    this.filteredSessions.addAll(this.sessions);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredSessions.size();
        }

        @Nullable
        @Override
        public SessionItem getItem(int position) {
            // Out-of-range positions yield null instead of throwing, and onItemClick checks for
            // that null.
            if (filteredSessions.size() > position && position >= 0) {
                return filteredSessions.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Nullable
        @Override
        public View getView(int position, @Nullable View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given, so every field below must be set on each
            // call.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.zm_saved_session_list_item, null);
            }

            SessionItem item = getItem(position);

            TextView txtGroupNums = (TextView) convertView.findViewById(R.id.txtGroupNums);
            // Hides the presence and custom-message parts of the row layout and shows the member
            // count in their place.
            convertView.findViewById(R.id.presenceStateView).setVisibility(View.GONE);
            convertView.findViewById(R.id.txtCustomMessage).setVisibility(View.GONE);
            txtGroupNums.setVisibility(View.VISIBLE);
            // String concatenation turns the count into text; for example, 5 becomes "5".
            txtGroupNums.setText(item.getMemberCount() + "");
            AvatarView avatarView = (AvatarView) convertView.findViewById(R.id.avatarView);
            // Every row shows the same group avatar resource.
            AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder().setResource(R.drawable.zm_ic_avatar_group, null);
            avatarView.show(avatarParamsBuilder);

            final TextView txtScreenName = (TextView) convertView.findViewById(R.id.txtScreenName);
            txtScreenName.setText(item.getGroupId());
            ImageView imgE2EFlag = convertView.findViewById(R.id.imgE2EFlag);
            // Visibility is set in both directions because a recycled row may still show the flag
            // from an earlier item.
            imgE2EFlag.setVisibility(item.isForceE2E() ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }


    /**
     * The activity is used as the launch point for the group chat screen for the given id.
     */
    private static void startChat(@NonNull ZMActivity activity, String sessionId){
        MMChatActivity.showGroupChat(activity, sessionId);
    }

    public MMSavedSessionsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public MMSavedSessionsListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MMSavedSessionsListView(Context context) {
        super(context);

        init();
    }

    /**
     * Loads data right away, so the list fills at construction if the messenger is already
     * available; otherwise it stays empty until refresh or a group callback.
     */
    private void init() {
        adapter = new SavedSessionsAdapter(this.getContext(), null);
        setAdapter(adapter);
        setOnItemClickListener(this);
        loadSessions();
    }


    /**
     * Each lookup that fails (no item, no messenger, no group, empty id) returns silently without
     * opening anything.
     */
    private void openGroup(@Nullable SessionItem selectedItem) {
        if (selectedItem == null) {
            return;
        }
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) {
            return;
        }
        // getDisplayName holds the saved session id that loadSessions stored, so the group is
        // looked up by that id.
        ZoomGroup group = zm.getGroupById(selectedItem.getDisplayName());
        if (group == null) {
            return;
        }
        String sessionId = group.getGroupID();
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        // The cast requires the view's context to be a ZMActivity; any other context throws
        // ClassCastException here.
        startChat((ZMActivity) getContext(), sessionId);
    }

    /**
     * Reloads the whole list regardless of the action type or arguments.
     */
    public void onGroupAction(int notifyType, GroupAction groupAction, String arg2) {
        loadSessions();
    }

    public void refresh() {
        loadSessions();
    }

    public void onGroupUpdated(String groupId) {
        loadSessions();
    }

    /**
     * If the messenger is null, it returns without touching the adapter, so the old rows stay. A
     * null id list produces an empty list, which clears the rows. Ids whose group no longer
     * resolves are skipped.
     */
    public void loadSessions() {
        ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
        if (zm == null) {
            return;
        }
        List<String> sessionIds = zm.savedSessionGetAll();
        List<SessionItem> sessions = new ArrayList<>();
        if (sessionIds != null) {
            for (String sessionId : sessionIds) {
                ZoomGroup group = zm.getGroupById(sessionId);
                if (group == null) {
                    continue;
                }
                SessionItem item = new SessionItem();
                item.setMemberCount(group.getBuddyCount());
                item.setDisplayName(sessionId);
                // The group's display name goes into groupId, which is the text shown in each row
                // and matched by the filter.
                item.setGroupId(group.getGroupDisplayName(getContext()));
                item.setForceE2E(group.isForceE2EGroup());

                sessions.add(item);
            }
        }
        adapter.setSessions(sessions);
    }

    /**
     * A null or empty text clears the filter and shows every session.
     */
    public void setFilter(String text) {
        if (adapter != null) {
            adapter.applyFilter(text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the filtered list, not the full list.
        SessionItem sessionItem = adapter.getItem(position);
        if (sessionItem == null) {
            return;
        }
        openGroup(sessionItem);
    }
}
