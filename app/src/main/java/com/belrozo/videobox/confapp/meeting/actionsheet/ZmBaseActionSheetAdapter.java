/*
 * Binds each menu item of an action sheet to a row of icon and label, and finds items by action id
 * so entries can be replaced or dropped in place. Rows cache the layout's own text colours when
 * created, so a recycled row bound to an item without a colour gets the default back rather than
 * the previous item's colour. Taps and long presses go to the base adapter's listener with the
 * bound position, and taps on disabled items are dropped.
 */
package com.belrozo.videobox.confapp.meeting.actionsheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;

import us.zoom.androidlib.widget.IZMMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.videomeetings.R;

/**
 * The rows of a meeting action sheet: each menu item's icon and label, greyed out when disabled.
 * Items are found by their action, so a sheet can update or drop an entry as the meeting changes.
 */
public class ZmBaseActionSheetAdapter<T extends IZMMenuItem> extends BaseRecyclerViewAdapter<T> {

    public ZmBaseActionSheetAdapter(@NonNull Context context) {
        super(context);
    }

    /** The position of the first item with the action, or -1. */
    public int getActionPosition(int action) {
        // A linear scan; with duplicate actions only the lowest index is returned.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getAction() == action) {
                return i;
            }
        }
        return -1;
    }

    /** Replaces the item with the action by the given one; nothing when no item has the action. */
    public void updateAction(int action, @NonNull T item) {
        // Only the first item with the action is replaced, even when several share it.
        int position = getActionPosition(action);
        if (position != -1) {
            update(position, item);
        }
    }

    /** Drops every item whose action is among the given ones. */
    public void removeItems(@Nullable int... actions) {
        // Null or empty input changes nothing and causes no refresh.
        if (actions == null || actions.length == 0) {
            return;
        }
        boolean changed = false;
        // Removal goes through the iterator so the list can shrink while it is walked; for example
        // actions {3, 5} over items with actions 1, 3, 5, 3 leaves only the item with action 1.
        for (Iterator<T> it = mData.iterator(); it.hasNext(); ) {
            if (contains(actions, it.next().getAction())) {
                it.remove();
                changed = true;
            }
        }
        // A single full refresh, and only when at least one item was removed.
        if (changed) {
            notifyDataSetChanged();
        }
    }

    private static boolean contains(@NonNull int[] actions, int action) {
        for (int a : actions) {
            if (a == action) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zm_action_sheet_menu_item, parent, false);
        TextView text = view.findViewById(R.id.menu_text);
        // Keeps the layout's default text colours in a tag keyed by the text view's own id, taken
        // before any item recolours the view, for onBindViewHolder to restore.
        text.setTag(R.id.menu_text, text.getTextColors());
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final T item = getItem(position);
        // With no item at this position the row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        View itemView = holder.itemView;
        TextView text = itemView.findViewById(R.id.menu_text);
        ImageView icon = itemView.findViewById(R.id.menu_icon);
        text.setText(item.getLabel());
        // A colour of 0 means the item has none of its own, so the cached default is put back.
        if (item.getTextColor() != 0) {
            text.setTextColor(item.getTextColor());
        } else if (text.getTag(R.id.menu_text) instanceof ColorStateList) {
            text.setTextColor((ColorStateList) text.getTag(R.id.menu_text));
        }
        Drawable drawable = item.getIcon();
        // A drawable wins over a resource id; with neither the icon is hidden so a recycled row
        // drops the last item's icon.
        if (drawable != null) {
            icon.setImageDrawable(drawable);
            icon.setVisibility(View.VISIBLE);
        } else if (item.getIconRes() != 0) {
            icon.setImageResource(item.getIconRes());
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
        // A disabled row is both disabled and drawn at half opacity.
        boolean enabled = !item.isDisable();
        itemView.setEnabled(enabled);
        itemView.setAlpha(enabled ? 1f : 0.5f);
        final int adapterPosition = position;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disablement is read again at tap time, so an item disabled after binding no
                // longer reports taps.
                if (mListener != null && !item.isDisable()) {
                    mListener.onItemClick(v, adapterPosition);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long press is not consumed.
                return mListener != null && mListener.onItemLongClick(v, adapterPosition);
            }
        });
    }
}
