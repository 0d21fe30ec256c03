/*
 * Turns a list of menu items into RecyclerView rows for a context menu tied to a message, choosing
 * one of two row layouts for each item. getItemViewType marks items whose isMultiLabelStyle flag
 * is set, onCreateViewHolder inflates the matching layout, and onBindViewHolder sends each row to
 * the plain or the multi-label binder. setData records the index of the first multi-label item,
 * and the multi-label binder uses that index to decide whether to show a divider. Separately,
 * shouldShowMenu checks the optional message against session rules and its type and state to
 * decide whether any menu should appear.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrozo.videobox.utils.menu.MessageMenuUtils;
import com.belrozo.videobox.view.mm.MMMessageItem;

import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMSimpleMenuItem;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;

/**
 * 上下文菜单的数据适配器
 */
public final class MessageMenuAdapter<T extends ZMSimpleMenuItem> extends BaseRecyclerViewAdapter<T> {

    /**
     * The two values returned by getItemViewType and tested by inflateViewHolder and bindItemAt;
     * they only need to differ from each other.
     */
    private static final int NORMAL_VIEW_TYPE = 1;
    private static final int NEW_STYLE_VIEW_TYPE = 2;
    /**
     * Null when built with the one-argument constructor, which makes hasHeader and shouldShowMenu
     * both return false.
     */
    private MMMessageItem messageItem;

    private boolean headerShown = false;
    /**
     * Zero both when no multi-label item was found and when the first item is multi-label, and in
     * either case no divider is shown.
     */
    private int multiLabelPosition = 0;

    public MessageMenuAdapter(Context context) {
        super(context);
    }

    public MessageMenuAdapter(Context context, @Nullable MMMessageItem messageItem) {
        this(context);
        this.messageItem = messageItem;
    }

    @Override
    public final void setData(List<T> data) {
        if (data != null) {
            // Stops at the first match, so for items [plain, plain, multi, multi] the index
            // becomes 2. A null list leaves the previous index unchanged.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isMultiLabelStyle()) {
                    this.multiLabelPosition = i;
                    break;
                }
            }
        }

        super.setData(data);
    }

    @NonNull
    private static BaseViewHolder inflateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view;
        // The inflated view is not attached to parent (false), because RecyclerView adds the row
        // itself.
        if (viewType == NEW_STYLE_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_item_new_style, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zm_context_menu_item, parent, false);
        }
        return new BaseViewHolder(view);
    }

    private void bindItemAt(@NonNull BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == NEW_STYLE_VIEW_TYPE) {
            // The divider goes only on the row at multiLabelPosition, and only when that index is
            // above zero. For the example index 2, only row 2 gets it.
            bindMultiLabelItem(holder, getItem(position), (position == multiLabelPosition && multiLabelPosition != 0));
        } else {
            bindItemView(holder, getItem(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // A null item falls back to the normal layout type.
        if (item != null && item.isMultiLabelStyle()) {
            return NEW_STYLE_VIEW_TYPE;
        }

        return NORMAL_VIEW_TYPE;
    }

    public boolean hasHeader() {
        return this.messageItem != null;
    }

    public boolean shouldShowMenu() {
        // Checks run in order and the first failing one returns false. The final condition needs
        // all four of its checks to hold.
        if (this.messageItem == null) {
            return false;
        }
        if (MessageMenuUtils.isMenuDisabledForSession(this.messageItem.sessionId)) {
            return false;
        }
        if (MessageMenuUtils.isMenuHiddenForSession(this.messageItem.sessionId)) {
            return false;
        }
        if (isMenuAllowed(this.messageItem) && MessageMenuUtils.isMenuFeatureEnabled()
                && !MessageMenuUtils.isSessionMenuBlocked(this.messageItem.sessionId) && this.messageItem.canShowMenu()) {
            return true;
        }
        return false;
    }

    private static boolean isMenuAllowed(@Nullable MMMessageItem messageItem) {
        if (messageItem == null) {
            return false;
        }
        // State values are tested before type 41, so a type-41 message in one of these states is
        // refused whatever its allowMenu flag says.
        if (messageItem.messageType == 48 || messageItem.messageType == 50 || messageItem.messageState == 4
                || messageItem.messageState == 1 || messageItem.messageState == 6) {
            return false;
        }
        if (messageItem.messageType == 41) {
            return messageItem.allowMenu;
        }
        if (messageItem.messageType == 22
                || messageItem.messageType == 23
                || messageItem.messageType == 21
                || messageItem.messageType == 43
                || messageItem.messageType == 44
                || messageItem.messageType == 40) {
            return false;
        }

        return true;
    }

    public void setHeaderShown(boolean headerShown) {
        this.headerShown = headerShown;
    }

    private boolean isHeaderShown() {
        return headerShown;
    }

    private void bindItemView(final BaseViewHolder holder, T item) {
        final TextView tv = (TextView) holder.itemView.findViewById(R.id.menu_text);
        final ImageView iv = (ImageView) holder.itemView.findViewById(R.id.menu_icon);
        final TextView descTv = (TextView) holder.itemView.findViewById(R.id.menu_desc);
        if (tv != null) {
            tv.setText(item.getLabel());
            // A color of 0 counts as unset, and the layout's own text color is left in place.
            if (item.getTextColor() != 0) {
                tv.setTextColor(item.getTextColor());
            }
            tv.setEnabled(!item.isDisable());
        }
        if (iv != null) {
            if (item.isShowIcon()) {
                // An icon resource of -1 skips setImageResource but still makes the icon view
                // visible.
                if (item.getIconRes() != -1) {
                    iv.setImageResource(item.getIconRes());
                }
                iv.setEnabled(!item.isDisable());
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
        if (descTv != null) {
            // GONE rather than INVISIBLE, so an item without a sub-label takes no space for the
            // description.
            if (!ZmStringUtils.isEmptyOrNull(item.getSubLabel())) {
                descTv.setText(item.getSubLabel());
                descTv.setEnabled(!item.isDisable());
                descTv.setVisibility(View.VISIBLE);
            } else {
                descTv.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // follows items that have moved. RecyclerView reports NO_POSITION (-1) for a row
                // being removed.
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    private void bindMultiLabelItem(final BaseViewHolder holder, T item, boolean showDivider) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item == null) {
            return;
        }

        final TextView tv = (TextView) holder.itemView.findViewById(R.id.menu_text);
        if (tv != null) {
            tv.setText(item.getLabel());
        }

        final TextView subTv = (TextView) holder.itemView.findViewById(R.id.menu_text_right);
        // The right-hand text is cleared rather than hidden, so the view keeps its place in the
        // layout.
        if (subTv != null && !ZmStringUtils.isEmptyOrNull(item.getSubLabel())) {
            subTv.setText(item.getSubLabel());
        } else if (subTv != null) {
            subTv.setText("");
        }

        final ImageView leftIcon = (ImageView) holder.itemView.findViewById(R.id.menu_icon);
        if (leftIcon != null) {
            // An icon path takes precedence over the icon object. Glide loads either one
            // asynchronously into the view, and with neither, nothing is loaded.
            if (!ZmStringUtils.isEmptyOrNull(item.getIconPath())) {
                Glide.with((Context) mContext).load(item.getIconPath()).into(leftIcon);
            } else if (item.getIcon() != null) {
                Glide.with((Context) mContext).load(item.getIcon()).into(leftIcon);
            }
        }

        View divider = holder.itemView.findViewById(R.id.divider);
        if (divider != null) {
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is routed by the holder's view type, which onCreateViewHolder used to pick the
        // layout, so each binder finds the view ids of its own layout.
        bindItemAt(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
