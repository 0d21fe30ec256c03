/*
 * List adapter for the barge menu that registers a title provider and an item provider, and routes
 * each node to one of them by its class.
 */
package com.belrozo.videobox.view.sip.cbarge;

import androidx.annotation.NonNull;

import java.util.List;

import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNodeAdapter;

public class BargeMenuAdapter extends ZMBaseNodeAdapter {

    static final int TYPE_TITLE = 0;
    static final int TYPE_ITEM = 1;

    public BargeMenuAdapter() {
        // Starts with no data; the dialog supplies the nodes later through setNewData.
        super(null);
        addNodeProvider(new BargeMenuTitleProvider());
        addNodeProvider(new BargeMenuItemProvider());
    }

    @Override
    protected int getItemType(@NonNull List<ZMBaseNode> data, int position) {
        ZMBaseNode node = data.get(position);
        if (node instanceof BargeMenuTitleProvider.BargeMenuTitleNode) {
            return TYPE_TITLE;
        }
        if (node instanceof BargeMenuItemProvider.BargeMenuItemNode) {
            return TYPE_ITEM;
        }
        // Any other node class yields -1, which matches neither registered provider.
        return -1;
    }
}
