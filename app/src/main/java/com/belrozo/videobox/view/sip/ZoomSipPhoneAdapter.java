/*
 * Backs a list of SIP buddies with a filtered copy: setData and filter both rebuild shownItems
 * from allItems through matches and then notify the list, so the positions getCount, getItem and
 * getView use refer to the filtered list. Each row is drawn by its item, which is told whether the
 * messenger connection is good.
 */
package com.belrozo.videobox.view.sip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The SIP buddies of ZoomSipPhoneListView. A filter keeps the buddies whose name or SIP number
 * contains it (case ignored); an empty filter shows all.
 */
public class ZoomSipPhoneAdapter extends BaseAdapter {
    @NonNull
    private final Context context;
    @NonNull
    private final List<IMAddrBookItem> allItems = new ArrayList<>();
    @NonNull
    private final List<IMAddrBookItem> shownItems = new ArrayList<>();
    @Nullable
    private String filter;

    public ZoomSipPhoneAdapter(@NonNull Context context) {
        this.context = context;
    }

    public void setData(@Nullable List<IMAddrBookItem> items) {
        allItems.clear();
        if (items != null) {
            allItems.addAll(items);
        }
        applyFilter();
        notifyDataSetChanged();
    }

    public void filter(@Nullable String filter) {
        // Normalised once here, trimmed and lowercased, so matches compares against a ready key; a
        // filter of only spaces becomes empty and shows every item.
        this.filter = filter == null ? null : filter.trim().toLowerCase(Locale.getDefault());
        applyFilter();
        notifyDataSetChanged();
    }

    private void applyFilter() {
        shownItems.clear();
        for (IMAddrBookItem item : allItems) {
            if (matches(item)) {
                shownItems.add(item);
            }
        }
    }

    private boolean matches(@NonNull IMAddrBookItem item) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        String name = item.getScreenName();
        String number = item.getSipPhoneNumber();
        // The name is lowercased before the test but the number is compared as it is, so "ann"
        // finds "ANNA" and "555" finds "+1 555 0100".
        return (name != null && name.toLowerCase(Locale.getDefault()).contains(filter))
                || (number != null && number.contains(filter));
    }

    @Override
    public int getCount() {
        return shownItems.size();
    }

    @Nullable
    @Override
    public IMAddrBookItem getItem(int position) {
        // Out-of-range positions give null rather than throwing, which getView relies on.
        return position >= 0 && position < shownItems.size() ? shownItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMAddrBookItem item = getItem(position);
        if (item == null) {
            // A position with no item gets the recycled view back, or an empty view when there is
            // none.
            return convertView != null ? convertView : new View(context);
        }
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // No messenger counts as not connected.
        boolean connected = messenger != null && messenger.isConnectionGood();
        return item.getView(context, convertView, true, connected);
    }
}
