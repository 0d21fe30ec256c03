/*
 * Wraps a call history filter item as a selectable list row. The id is read from the wrapped item
 * on each call, while the label and selection are copied once in init and kept locally after that.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CallHistoryFilterItem;

import us.zoom.androidlib.widget.IZMListItem;

public class SelectableListItem
implements IZMListItem {
    private CallHistoryFilterItem item;
    private String label;
    private boolean selected;

    public SelectableListItem(CallHistoryFilterItem item) {
        this.item = item;
    }

    public int getItemId() {
        return this.item.getId();
    }

    @Override
    public void init(Context context) {
        // Before init runs, label is null and selected is false. setSelected changes only this
        // copy, not the wrapped item.
        this.label = this.item.getLabel(context);
        this.selected = this.item.isChecked();
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Nullable
    @Override
    public String getSubLabel() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
