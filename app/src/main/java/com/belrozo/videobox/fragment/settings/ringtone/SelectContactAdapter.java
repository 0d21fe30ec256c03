package com.belrozo.videobox.fragment.settings.ringtone;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.widget.QuickSearchListView;

/**
 * Rows of the contact picker of the ringtone settings. It remembers the jids of the rows drawn
 * since the last clear, so the list can ask the messenger to refresh just those contacts' vCards.
 */
public class SelectContactAdapter extends QuickSearchListView.QuickSearchListDataAdapter {

    @NonNull
    private final Context context;
    @NonNull
    private final List<IMAddrBookItem> items = new ArrayList<>();
    @NonNull
    private final List<String> loadedJids = new ArrayList<>();
    private boolean searchMode;

    public SelectContactAdapter(@NonNull Context context) {
        this.context = context;
    }

    /** In search mode the rows keep the match order they were given and are not regrouped. */
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    /** The rows found for searchKey (null when browsing), in the order to show them. */
    public void updateData(@Nullable List<IMAddrBookItem> newItems, @Nullable String searchKey) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public List<String> getmLoadedJids() {
        return loadedJids;
    }

    public void clearLoadedJids() {
        loadedJids.clear();
    }

    @Override
    public boolean isDataSorted() {
        return searchMode;
    }

    @Override
    public String getItemSortKey(Object item) {
        return item instanceof IMAddrBookItem ? ((IMAddrBookItem) item).getSortKey() : "";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMAddrBookItem item = items.get(position);
        String jid = item.getJid();
        if (jid != null && !loadedJids.contains(jid)) {
            loadedJids.add(jid);
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        boolean connectReady = messenger != null && messenger.isConnectionGood();
        return item.getView(context, convertView, true, connectReady);
    }
}
