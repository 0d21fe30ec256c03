/*
 * Backs a list picker with a flat list of contact and group rows that callers fill with addItems
 * or updateItem and empty with clear. getView binds each row from its item: every row gets its
 * name and check state, but only contact rows supply the disabled flag and the note. It also
 * records each contact jid it binds, and callers read those jids back through
 * getmLoadedContactJids.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * The rows of the recent-chats picker: contacts and groups, each with its check state (a disabled
 * row is dimmed) and, for a contact, an optional note. It remembers the jids of the contacts it
 * has shown, for the list to refresh their cards.
 */
public class MMSelectRecentContactsListAdapter extends BaseAdapter {
    @NonNull
    private final Context mContext;
    @NonNull
    private final List<MMBuddyItem> mItems = new ArrayList<>();
    /**
     * Jids of contact rows bound so far, each held once; clear leaves this list alone, and only
     * clearmLoadedContactJids empties it.
     */
    @NonNull
    private final List<String> mLoadedContactJids = new ArrayList<>();

    public MMSelectRecentContactsListAdapter(@NonNull Context context) {
        mContext = context;
    }

    public void clear() {
        mItems.clear();
    }

    public void addItems(@NonNull List<MMBuddyItem> items) {
        mItems.addAll(items);
    }

    /** Replaces the item of the same id, or adds it at the end. */
    public void updateItem(@NonNull MMBuddyItem item) {
        // Only the first row whose id matches is replaced, so with duplicate ids any later copies
        // stay as they were.
        for (int i = 0; i < mItems.size(); i++) {
            if (ZmStringUtils.isSameString(mItems.get(i).getItemId(), item.getItemId())) {
                mItems.set(i, item);
                return;
            }
        }
        mItems.add(item);
    }

    @Nullable
    public MMBuddyItem getItemById(@Nullable String itemId) {
        for (MMBuddyItem item : mItems) {
            if (ZmStringUtils.isSameString(item.getItemId(), itemId)) {
                return item;
            }
        }
        return null;
    }

    @NonNull
    public List<String> getmLoadedContactJids() {
        // Returns the live list, not a copy, so a caller's changes show up here.
        return mLoadedContactJids;
    }

    public void clearmLoadedContactJids() {
        mLoadedContactJids.clear();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public MMBuddyItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not an item: after clear and a
        // refill the same id can be a different row.
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.zm_mm_select_recent_item, parent, false);
        MMBuddyItem item = getItem(position);
        TextView name = view.findViewById(R.id.txtScreenName);
        TextView note = view.findViewById(R.id.txtNote);
        CheckBox check = view.findViewById(R.id.chkSelect);
        name.setText(item.getScreenName());
        check.setChecked(item.isChecked());
        // Group rows keep these defaults, so a recycled view that last showed a disabled contact
        // with a note is reset to enabled, fully opaque and note-less.
        boolean disabled = false;
        String noteText = null;
        if (item instanceof MMSelectContactsListItem) {
            MMSelectContactsListItem contact = (MMSelectContactsListItem) item;
            disabled = contact.isDisabled();
            noteText = contact.isShowNotes() ? contact.getNote() : null;
            String jid = contact.getBuddyJid();
            // The contains check keeps each jid once even when the same row is bound again while
            // scrolling.
            if (jid != null && !mLoadedContactJids.contains(jid)) {
                mLoadedContactJids.add(jid);
            }
        }
        note.setVisibility(noteText == null ? View.GONE : View.VISIBLE);
        note.setText(noteText);
        check.setEnabled(!disabled);
        view.setAlpha(disabled ? 0.5f : 1f);
        return view;
    }
}
