package us.zoom.androidlib.widget.recyclerview.provider.node;

import androidx.annotation.Nullable;

import java.util.List;

/** A node of a tree shown as a flat list: a node is followed in the list by its child nodes. */
public abstract class ZMBaseNode {

    /** The node's children, or null for a leaf. */
    @Nullable
    public List<ZMBaseNode> getChildNode() {
        return null;
    }
}
