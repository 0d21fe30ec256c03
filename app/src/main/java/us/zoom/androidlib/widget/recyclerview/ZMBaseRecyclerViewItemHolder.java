/*
 * Holds one row's view and fills its children by id. getView searches the row with findViewById
 * and keeps each child it finds, so later calls for that id skip the search. Each setter goes
 * through getView, does nothing when the child is missing, and returns the holder so calls can be
 * chained. addOnClickListener sends a child's clicks to the adapter through mAdapter, with the
 * row's position read when the click happens.
 */
package us.zoom.androidlib.widget.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a ZMBaseRecyclerViewAdapter with shortcuts to fill its child views by id. A child given to
 * addOnClickListener reports its clicks to the adapter's OnItemChildClickListener.
 */
public class ZMBaseRecyclerViewItemHolder extends RecyclerView.ViewHolder {

    /**
     * Children by id, filled by getView as they are looked up. A child not found is stored as
     * null, and SparseArray.get returns null for it, so it is searched for again on the next call.
     */
    @NonNull
    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * Clicks registered with addOnClickListener are dropped while this is null.
     */
    @Nullable
    ZMBaseRecyclerViewAdapter<?, ?> mAdapter;

    public ZMBaseRecyclerViewItemHolder(@NonNull View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View v = mViews.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            mViews.put(id, v);
        }
        // Unchecked cast: the type the caller expects must match the child. Otherwise the caller's
        // assignment throws ClassCastException; for example, setText given the id of an ImageView.
        return (V) v;
    }

    @NonNull
    public ZMBaseRecyclerViewItemHolder setText(@IdRes int id, @Nullable CharSequence text) {
        // Null when the row has no child with this id; the call then changes nothing and still
        // returns the holder.
        TextView v = getView(id);
        if (v != null) {
            v.setText(text);
        }
        return this;
    }

    @NonNull
    public ZMBaseRecyclerViewItemHolder setText(@IdRes int id, @StringRes int textRes) {
        TextView v = getView(id);
        if (v != null) {
            v.setText(textRes);
        }
        return this;
    }

    @NonNull
    public ZMBaseRecyclerViewItemHolder setTextColor(@IdRes int id, @ColorInt int color) {
        TextView v = getView(id);
        if (v != null) {
            v.setTextColor(color);
        }
        return this;
    }

    @NonNull
    public ZMBaseRecyclerViewItemHolder setImageResource(@IdRes int id, @DrawableRes int res) {
        ImageView v = getView(id);
        if (v != null) {
            v.setImageResource(res);
        }
        return this;
    }

    /** Hides the child and frees its space when gone is true; shows it otherwise. */
    @NonNull
    public ZMBaseRecyclerViewItemHolder setGone(@IdRes int id, boolean gone) {
        View v = getView(id);
        if (v != null) {
            // GONE also gives up the child's space in the layout, unlike setVisible's INVISIBLE.
            v.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /** Shows the child, or hides it keeping its space. */
    @NonNull
    public ZMBaseRecyclerViewItemHolder setVisible(@IdRes int id, boolean visible) {
        View v = getView(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    @NonNull
    public ZMBaseRecyclerViewItemHolder setContentDescription(@IdRes int id, @Nullable CharSequence description) {
        View v = getView(id);
        if (v != null) {
            v.setContentDescription(description);
        }
        return this;
    }

    /** The row's own description for the screen reader. */
    @NonNull
    public ZMBaseRecyclerViewItemHolder setContentDescription(@Nullable CharSequence description) {
        itemView.setContentDescription(description);
        return this;
    }

    @NonNull
    public ZMBaseRecyclerViewItemHolder setSelect(@IdRes int id, boolean selected) {
        View v = getView(id);
        if (v != null) {
            v.setSelected(selected);
        }
        return this;
    }

    @NonNull
    public ZMBaseRecyclerViewItemHolder setEnable(@IdRes int id, boolean enabled) {
        View v = getView(id);
        if (v != null) {
            v.setEnabled(enabled);
        }
        return this;
    }

    /** Clicks on these children go to the adapter's OnItemChildClickListener with the row's position. */
    @NonNull
    public ZMBaseRecyclerViewItemHolder addOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View v = getView(id);
            if (v == null) {
                continue;
            }
            // Each call sets a new listener and replaces any the child had, so a holder bound
            // again keeps one listener per child.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAdapter != null) {
                        // The position is read at click time, so it follows moves made since
                        // binding. It is RecyclerView.NO_POSITION while the row is not bound to
                        // adapter data, and it is passed on as is.
                        mAdapter.dispatchChildClick(view, getBindingAdapterPosition());
                    }
                }
            });
        }
        return this;
    }
}
