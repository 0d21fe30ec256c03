/*
 * Keeps one results list that startSearch fills and that core callbacks, forwarded by the host
 * screen, change later. startSearch clears the list, runs the local contact or channel search at
 * once and may start the server search, whose answer arrives in onSearchBuddyByKey; answers
 * carrying a key other than the current filter are dropped. Buddy, group and message events reread
 * names or remove rows, and refreshAll can rerun the whole search. Every change of the list goes
 * through notifyResultsChanged, which keeps the loading footer, the adapter and the empty-view
 * listener in step.
 */
package com.belrozo.videobox.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.MMChatActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomBuddySearchData;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.EmptyViewUpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import us.zoom.androidlib.app.ZMActivity;

/**
 * The result list of a contact or channel search. The contacts that match the filter come from
 * the local directory, and (when asked for) from the directory search on the server, which
 * answers through onSearchBuddyByKey; channels are the user's groups whose name holds the filter.
 * A tapped result opens its chat (jump to chats) or is handed back to the screen that asked for
 * the search, as the result extras "sessionId" and "isGroup".
 */
public class IMSearchView extends ListView implements AdapterView.OnItemClickListener {

    /** Contacts of the whole directory (server search included). */
    public static final int SEARCH_TYPE_DIRECTORY = 4;
    /** Contacts found locally. */
    public static final int SEARCH_TYPE_CONTACTS = 5;
    /** The user's channels. */
    public static final int SEARCH_TYPE_CHANNELS = 6;
    /** Footer type: a progress row while the server search runs. */
    public static final int FOOTER_LOADING = 1;

    /**
     * Limit on the jids taken from the local strict search; server results are not limited here.
     */
    private static final int MAX_LOCAL_RESULTS = 200;

    /** One result row: a contact's or a channel's chat. */
    private static final class Result {
        final String sessionId;
        final boolean isGroup;
        /**
         * Not final, because updateTitle rewrites title and subtitle when the contact or channel
         * changes.
         */
        String title;
        @Nullable
        String subTitle;

        Result(String sessionId, boolean isGroup, String title, @Nullable String subTitle) {
            this.sessionId = sessionId;
            this.isGroup = isGroup;
            this.title = title;
            this.subTitle = subTitle;
        }
    }

    /**
     * Backs the adapter: a list position is an index in it, and the footer, when shown, comes
     * after the last one.
     */
    @NonNull
    private final List<Result> results = new ArrayList<>();
    @NonNull
    private final ResultAdapter adapter = new ResultAdapter();
    @Nullable
    private String filter;
    /**
     * Contact search by default; SEARCH_TYPE_CHANNELS turns the local search to groups and never
     * asks the server.
     */
    private int searchType = SEARCH_TYPE_CONTACTS;
    /**
     * Only FOOTER_LOADING shows a footer, and only while searchingServer is true.
     */
    private int footerType;
    /**
     * With jumpChats and a ZMActivity host a tap opens the chat; otherwise the tap is returned to
     * the host activity.
     */
    private boolean jumpChats;
    /** The server search waits for its answer. */
    private boolean searchingServer;
    /** The last search asked for the server search. */
    private boolean searchedServer;
    @Nullable
    private EmptyViewUpdateListener emptyViewUpdateListener;
    /**
     * The ProgressBar now added as footer, or null; kept so it is added once and the same view is
     * removed later.
     */
    @Nullable
    private View loadingFooter;

    public IMSearchView(Context context) {
        this(context, null);
    }

    public IMSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adapter and click listener are set once here, so the list always shows the results
        // field.
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setFooterType(int footerType) {
        this.footerType = footerType;
        // Applied at once, so setting it while a server search runs shows the footer right away.
        updateFooter();
    }

    public void setJumpChats(boolean jumpChats) {
        this.jumpChats = jumpChats;
    }

    public void setUpdateEmptyViewListener(@Nullable EmptyViewUpdateListener listener) {
        this.emptyViewUpdateListener = listener;
    }

    @Nullable
    public String getFilter() {
        return filter;
    }

    public boolean isResultEmpty() {
        return results.isEmpty();
    }

    /** Drops the results of the last search. */
    public void reset() {
        // With the filter cleared, late answers of the old search fail their key check and are
        // dropped.
        filter = null;
        searchingServer = false;
        results.clear();
        notifyResultsChanged();
    }

    /**
     * Searches for the filter: the local contacts or channels, and with searchServer the whole
     * directory as well (contact searches only).
     */
    public void startSearch(@Nullable String filter, boolean searchLocal, boolean searchServer) {
        // Trimmed, so " ann " and "ann" run the same search, and callbacks compare their key with
        // the trimmed text.
        this.filter = filter == null ? null : filter.trim();
        results.clear();
        searchingServer = false;
        // Remembered so that refreshAll(true) repeats the search with the same server choice.
        searchedServer = searchServer;
        // An empty or blank filter only clears the list.
        if (!TextUtils.isEmpty(this.filter)) {
            // The local search is skipped only when just the server is asked for: startSearch(f,
            // false, false) still searches locally.
            if (searchLocal || !searchServer) {
                searchLocal();
            }
            // The directory type asks the server even when searchServer is false, channel searches
            // never do, and searchingServer turns true only when the messenger accepts the
            // request, which keeps the loading footer up.
            if (searchServer || searchType == SEARCH_TYPE_DIRECTORY) {
                ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                searchingServer = searchType != SEARCH_TYPE_CHANNELS && messenger != null
                        && messenger.searchBuddyByKey(this.filter);
            }
        }
        // Runs for an empty filter too, so footer, rows and empty view show the cleared list.
        notifyResultsChanged();
    }

    /** Same as startSearch(filter, searchLocal, searchServer). */
    public void applyFilter(@Nullable String filter, boolean searchServer, boolean searchLocal) {
        // The two booleans come in the opposite order to startSearch.
        startSearch(filter, searchLocal, searchServer);
    }

    /** The core's local contact search answered: adds the contacts it found. */
    public void onLocalSearchResponse(@Nullable String key, @Nullable List<String> jids) {
        // A key other than the current filter belongs to an older search and is ignored.
        if (key == null || !key.equals(filter) || jids == null) {
            return;
        }
        for (String jid : jids) {
            addBuddy(jid);
        }
        notifyResultsChanged();
    }

    /** Same as onLocalSearchResponse. */
    public void onLocalSearchContactResponse(@Nullable String key, @Nullable List<String> jids) {
        onLocalSearchResponse(key, jids);
    }

    /** The server's directory search answered: adds the contacts it found. */
    public void onSearchBuddyByKey(@Nullable String key, int leftResult) {
        // A stale key leaves searchingServer as it is; a newer startSearch has already reset it.
        if (key == null || !key.equals(filter)) {
            return;
        }
        // The answer ends the wait, so notifyResultsChanged below takes the loading footer away.
        searchingServer = false;
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // The found contacts are read from the messenger's search data, not from the callback;
        // addBuddy skips those the local search already listed.
        ZoomBuddySearchData data = messenger == null ? null : messenger.getBuddySearchData();
        if (data != null) {
            for (int i = 0; i < data.getBuddyCount(); i++) {
                ZoomBuddy buddy = data.getBuddyAt(i);
                if (buddy != null) {
                    addBuddy(buddy.getJid());
                }
            }
        }
        notifyResultsChanged();
    }

    /** The contacts changed: runs the search again. */
    public void onBuddyListUpdated() {
        refreshAll(true);
    }

    public void onBuddyInfoChanged(@Nullable String jid) {
        // Only a row already in the results changes; an unknown jid does nothing.
        Result result = find(jid);
        if (result != null) {
            updateTitle(result);
            adapter.notifyDataSetChanged();
        }
    }

    public void onRemoveBuddy(@Nullable String jid, int reason) {
        Result result = find(jid);
        if (result != null) {
            results.remove(result);
            notifyResultsChanged();
        }
    }

    /** Blocked contacts leave the results. */
    public void onBuddiesBlocked(@Nullable List<String> jids) {
        if (jids == null) {
            return;
        }
        // Notifies once after all removals, and not at all when none of the jids was listed.
        boolean changed = false;
        for (String jid : jids) {
            Result result = find(jid);
            if (result != null) {
                results.remove(result);
                changed = true;
            }
        }
        if (changed) {
            notifyResultsChanged();
        }
    }

    /** A channel was made, renamed, left or removed: runs the channel search again. */
    public void onGroupAction(int result, @Nullable GroupAction action, @Nullable String option) {
        // Contact searches ignore channel changes.
        if (searchType == SEARCH_TYPE_CHANNELS) {
            refreshAll(true);
        }
    }

    public void onGroupInfoUpdated(@Nullable String groupId) {
        Result result = find(groupId);
        if (result != null) {
            updateTitle(result);
            adapter.notifyDataSetChanged();
        }
    }

    /** A message went out or came in: the chat may be new, so the names are read again. */
    public void onMessageSent(@Nullable String sessionId, @Nullable String messageId, int result) {
        // Works for channel chats too, because updateTitle reads a group when the result is one.
        onBuddyInfoChanged(sessionId);
    }

    public void onConfirmMessageSent(@Nullable String fromJid, @Nullable String sessionId, int result) {
        onBuddyInfoChanged(sessionId);
    }

    public void onMessageReceived(@Nullable String sessionId, @Nullable String messageId, @Nullable String senderId) {
        onBuddyInfoChanged(sessionId);
    }

    public void onIndicateMessageReceived(@Nullable String fromJid, @Nullable String sessionId, @Nullable String guid) {
        onBuddyInfoChanged(sessionId);
    }

    public void onChatSessionListUpdate() {
        // A change of the chat list only rereads the names, without a new search.
        refreshAll(false);
    }

    /** Reads every result's name again; with searchAgain, runs the search again instead. */
    public void refreshAll(boolean searchAgain) {
        if (searchAgain) {
            // With no filter there is nothing to repeat, and the results stay as they are.
            if (!TextUtils.isEmpty(filter)) {
                startSearch(filter, true, searchedServer);
            }
            return;
        }
        // A row whose contact or group can no longer be found keeps its old text.
        for (Result result : results) {
            updateTitle(result);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps outside the results, such as on the loading footer, are ignored.
        if (position < 0 || position >= results.size()) {
            return;
        }
        Result result = results.get(position);
        Context context = getContext();
        // If jumpChats is set but the host is an Activity that is not a ZMActivity, the tap goes
        // to the result branch instead.
        if (jumpChats && context instanceof ZMActivity) {
            MMChatActivity.showSession((ZMActivity) context, result.sessionId);
        } else if (context instanceof Activity) {
            // The result goes back through setResult with RESULT_OK, and the host activity
            // finishes right after.
            Intent data = new Intent();
            data.putExtra("sessionId", result.sessionId);
            data.putExtra("isGroup", result.isGroup);
            ((Activity) context).setResult(Activity.RESULT_OK, data);
            ((Activity) context).finish();
        }
    }

    private void searchLocal() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger or a filter no local result is added.
        if (messenger == null || filter == null) {
            return;
        }
        if (searchType == SEARCH_TYPE_CHANNELS) {
            // Case-insensitive substring match in the default locale: filter "Dev" matches a
            // channel named "Mobile devs".
            String needle = filter.toLowerCase(Locale.getDefault());
            for (int i = 0; i < messenger.getGroupCount(); i++) {
                ZoomGroup group = messenger.getGroupAt(i);
                String name = group == null ? null : group.getGroupDisplayName(getContext());
                if (name != null && name.toLowerCase(Locale.getDefault()).contains(needle)) {
                    // Channels are not checked with find, unlike contacts in addBuddy.
                    results.add(new Result(group.getGroupID(), true, name, group.getGroupDesc()));
                }
            }
            return;
        }
        // At most MAX_LOCAL_RESULTS jids come back from the core's strict local search.
        List<String> jids = messenger.localStrictSearchBuddiesAdvance(filter, null, MAX_LOCAL_RESULTS);
        if (jids != null) {
            for (String jid : jids) {
                addBuddy(jid);
            }
        }
    }

    private void addBuddy(@Nullable String jid) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A jid is added only once, never when empty or blocked, and only if the messenger knows
        // the buddy.
        if (messenger == null || TextUtils.isEmpty(jid) || find(jid) != null || messenger.blockUserIsBlocked(jid)) {
            return;
        }
        ZoomBuddy buddy = messenger.getBuddyWithJID(jid);
        if (buddy != null) {
            // The subtitle is the buddy's e-mail; updateTitle later refreshes both fields the same
            // way.
            results.add(new Result(jid, false, buddy.getScreenName(), buddy.getEmail()));
        }
    }

    private void updateTitle(@NonNull Result result) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Without a messenger the row keeps its old text.
        if (messenger == null) {
            return;
        }
        if (result.isGroup) {
            ZoomGroup group = messenger.getGroupById(result.sessionId);
            if (group != null) {
                result.title = group.getGroupDisplayName(getContext());
                result.subTitle = group.getGroupDesc();
            }
        } else {
            ZoomBuddy buddy = messenger.getBuddyWithJID(result.sessionId);
            if (buddy != null) {
                result.title = buddy.getScreenName();
                result.subTitle = buddy.getEmail();
            }
        }
    }

    @Nullable
    private Result find(@Nullable String sessionId) {
        // Linear search by session id; null never matches.
        if (sessionId == null) {
            return null;
        }
        for (Result result : results) {
            if (sessionId.equals(result.sessionId)) {
                return result;
            }
        }
        return null;
    }

    private void notifyResultsChanged() {
        // Every change of the list passes through here, so the footer, the rows and the empty view
        // always agree.
        updateFooter();
        adapter.notifyDataSetChanged();
        if (emptyViewUpdateListener != null) {
            emptyViewUpdateListener.onUpdateEmptyView(results.isEmpty());
        }
    }

    private void updateFooter() {
        // Needs both the loading footer type and a server search still waiting.
        boolean show = footerType == FOOTER_LOADING && searchingServer;
        if (show && loadingFooter == null) {
            loadingFooter = new ProgressBar(getContext());
            // Added as not selectable, so it does not act as a result row.
            addFooterView(loadingFooter, null, false);
        } else if (!show && loadingFooter != null) {
            removeFooterView(loadingFooter);
            loadingFooter = null;
        }
    }

    private final class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one uses the platform two-line layout, text1 for the
            // title and text2 for the subtitle.
            View view = convertView != null ? convertView : inflate(parent.getContext(),
                    android.R.layout.simple_list_item_2, null);
            Result result = results.get(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(result.title);
            ((TextView) view.findViewById(android.R.id.text2)).setText(result.subTitle);
            return view;
        }
    }
}
