/*
 * Adapts a CallHistoryFilterItem to IZMListItem. init must be called with a Context first: until
 * then getLabel returns null and isSelected returns false, because both values are copied from the
 * filter item only in init. setSelected changes only the local copy, while getServerId always
 * reads the filter item directly.
 */
package com.belrozo.videobox.view;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.sip.server.CallHistoryFilterItem;

import us.zoom.androidlib.widget.IZMListItem;

public class SipServerListItem implements IZMListItem {

    private String label;
    private boolean selected;
    private CallHistoryFilterItem serverInfo;

    public SipServerListItem(CallHistoryFilterItem serverInfo) {
        this.serverInfo = serverInfo;
    }

    public int getServerId() {
        return serverInfo.getId();
    }

    @Override
    public void init(Context context) {
        label = serverInfo.getLabel(context);
        selected = serverInfo.isChecked();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Nullable
    @Override
    public String getSubLabel() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
