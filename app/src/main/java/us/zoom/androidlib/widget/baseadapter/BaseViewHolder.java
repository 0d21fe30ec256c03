/*
 * Finds a row's child views by id and keeps them in a SparseArray, so a row bound again reaches
 * them without a new findViewById. The setters fetch through getView, do nothing when the row has
 * no such view, and return the holder so calls can be chained.
 */
package us.zoom.androidlib.widget.baseadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** A row of a BaseQuickAdapter with its child views found by id once and kept. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        // An id missing from the row stores null, which get also returns, so that id is searched
        // again on every call.
        View v = mViews.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            mViews.put(id, v);
        }
        return (V) v;
    }

    @NonNull
    public BaseViewHolder setText(@IdRes int id, @Nullable CharSequence text) {
        // The cast to TextView happens here, on assignment, so a view of another class under this
        // id throws ClassCastException.
        TextView v = getView(id);
        if (v != null) {
            v.setText(text);
        }
        return this;
    }

    @NonNull
    public BaseViewHolder setGone(@IdRes int id, boolean isGone) {
        View v = getView(id);
        if (v != null) {
            v.setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    @NonNull
    public BaseViewHolder setEnabled(@IdRes int id, boolean isEnabled) {
        View v = getView(id);
        if (v != null) {
            v.setEnabled(isEnabled);
        }
        return this;
    }
}
