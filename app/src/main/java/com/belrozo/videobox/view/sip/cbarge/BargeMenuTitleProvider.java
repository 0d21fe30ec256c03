/*
 * Binds the group header rows of the barge menu. Each BargeMenuTitleNode carries its child item
 * nodes and an optional title. When the title is null or empty, the header views in R.id.group are
 * hidden. As a result, the dialog's attendee group shows no heading, while the monitors group
 * shows its count.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import java.util.ArrayList;

import us.zoom.androidlib.widget.recyclerview.ZMBaseRecyclerViewItemHolder;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNode;
import us.zoom.androidlib.widget.recyclerview.provider.node.ZMBaseNodeProvider;
import us.zoom.videomeetings.R;

public class BargeMenuTitleProvider extends ZMBaseNodeProvider {

    @Override
    protected int getItemViewType() {
        return BargeMenuAdapter.TYPE_TITLE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_item_conference_barge_menu_node_title;
    }

    protected void bindItem(@NonNull ZMBaseRecyclerViewItemHolder holder, ZMBaseNode item) {
        BargeMenuTitleNode node = (BargeMenuTitleNode) item;
        Group group = (Group) holder.getView(R.id.group);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole group of
        // header views.
        group.setVisibility(TextUtils.isEmpty(node.title) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tvTitle, node.title);
    }

    @Override
    protected void convert(@NonNull ZMBaseRecyclerViewItemHolder helper, Object data) {
        // Every item reaching this provider is treated as a BargeMenuTitleNode, because the
        // adapter maps only that class to TYPE_TITLE.
        bindItem(helper, (ZMBaseNode) data);
    }

    static class BargeMenuTitleNode extends ZMBaseNode {

        /**
         * The item nodes belonging to this header, as passed in by the dialog.
         */
        private final ArrayList<ZMBaseNode> children;

        private final String title;

        public BargeMenuTitleNode(ArrayList<ZMBaseNode> children, @Nullable String title) {
            this.children = children;
            this.title = title;
        }

        @Nullable
        @Override
        public ArrayList<ZMBaseNode> getChildNode() {
            // Returned as the group's child list for the node adapter; the dialog never passes an
            // empty list here for the attendee group.
            return children;
        }

    }
}
