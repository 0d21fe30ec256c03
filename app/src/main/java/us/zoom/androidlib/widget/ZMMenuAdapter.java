/*
 * Keeps menu items in an ordered list and turns each into a row view. addItem, addAll and clear
 * call notifyDataSetChanged so the attached list redraws. getView reuses the Row holder stored in
 * a recycled view's tag, lets it bind the item at that position, and then may extend the spoken
 * description of a selected row. isEnabled reads each item's disabled flag, so disabled rows take
 * no clicks.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * The rows of a menu (for ZMAlertDialog.setAdapter and list popups): each item shows its
 * icon, its label with an optional second line, its text colour and whether it can be chosen; with
 * showSelected, the selected items carry a check mark.
 */
public class ZMMenuAdapter<T extends IZMMenuItem> extends BaseAdapter {

    @NonNull
    private final Context mContext;
    @NonNull
    private final List<T> mItems = new ArrayList<>();
    private final boolean mShowSelected;
    /**
     * Values of zero or less leave the label at its default size, because bind applies the size
     * only when it is positive.
     */
    private final float mTextSizeSp;
    @DrawableRes
    private final int mCheckRes;
    @Nullable
    private final String mSelectedDescription;

    public ZMMenuAdapter(@NonNull Context context, boolean showSelected) {
        this(context, showSelected, 0f);
    }

    public ZMMenuAdapter(@NonNull Context context, boolean showSelected, float textSizeSp) {
        this(context, showSelected, textSizeSp, android.R.drawable.checkbox_on_background, null);
    }

    /** A menu whose selected rows show checkRes and read out selectedDescription after the label. */
    protected ZMMenuAdapter(@NonNull Context context, boolean showSelected, float textSizeSp, @DrawableRes int checkRes,
                            @Nullable String selectedDescription) {
        mContext = context;
        mShowSelected = showSelected;
        mTextSizeSp = textSizeSp;
        mCheckRes = checkRes;
        mSelectedDescription = selectedDescription;
    }

    /**
     * A null item is ignored and causes no redraw. The same item may be added twice and then shows
     * as two rows.
     */
    public void addItem(@Nullable T item) {
        if (item != null) {
            mItems.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in the collection's iteration order. Null elements inside the collection are kept,
     * and their rows are left unbound by getView.
     */
    public void addAll(@Nullable Collection<? extends T> items) {
        if (items != null) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the screen only after the
     * caller calls notifyDataSetChanged.
     */
    @NonNull
    public List<T> getData() {
        return mItems;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Nullable
    @Override
    public T getItem(int position) {
        // Returns null instead of throwing for a position outside 0 to size minus 1; isEnabled and
        // getView depend on this.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        T item = getItem(position);
        // False for an unknown position or a disabled item, and ListView delivers no item click
        // for such a row.
        return item != null && !item.isDisable();
    }

    @Override
    public View getView(int position, @Nullable View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it carries a Row as its tag; any other view is
        // dropped and a new row is built.
        Row row = convertView != null && convertView.getTag() instanceof Row ? (Row) convertView.getTag()
                : new Row(mContext, mCheckRes);
        T item = getItem(position);
        if (item != null) {
            row.bind(item, mShowSelected, mTextSizeSp);
            // This must follow bind, which resets the description to the plain label. For example,
            // label Mute with description selected reads as Mute, selected.
            if (mShowSelected && item.isSelected() && mSelectedDescription != null) {
                row.root.setContentDescription(item.getLabel() + ", " + mSelectedDescription);
            }
        }
        return row.root;
    }

    private static final class Row {
        final LinearLayout root;
        final ImageView icon;
        final TextView label;
        final TextView subLabel;
        final ImageView check;
        /**
         * The label's theme colours, taken before any item colour is applied, so a reused row can
         * return to them when the next item has colour 0.
         */
        final ColorStateList defaultLabelColors;

        Row(@NonNull Context context, @DrawableRes int checkRes) {
            // Padding is 16 dp on the sides and half of that, 8 dp, above and below, with a 48 dp
            // minimum row height.
            int pad = ZmUIUtils.dip2px(context, 16);
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            root.setGravity(Gravity.CENTER_VERTICAL);
            root.setPadding(pad, pad / 2, pad, pad / 2);
            root.setMinimumHeight(ZmUIUtils.dip2px(context, 48));
            icon = new ImageView(context);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(ZmUIUtils.dip2px(context, 24),
                    ZmUIUtils.dip2px(context, 24));
            iconLp.rightMargin = pad;
            root.addView(icon, iconLp);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            label = new TextView(context);
            defaultLabelColors = label.getTextColors();
            subLabel = new TextView(context);
            texts.addView(label);
            texts.addView(subLabel);
            // Zero width with weight 1 gives the text column all the space left after the icon and
            // check, which keeps the check at the right end.
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            check = new ImageView(context);
            check.setImageResource(checkRes);
            root.addView(check);
            root.setTag(this);
        }

        /**
         * Every property is set on each call, because a recycled row would otherwise keep showing
         * the previous item's state.
         */
        void bind(@NonNull IZMMenuItem item, boolean showSelected, float textSizeSp) {
            label.setText(item.getLabel());
            if (textSizeSp > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            }
            if (item.getTextColor() != 0) {
                label.setTextColor(item.getTextColor());
            } else {
                label.setTextColor(defaultLabelColors);
            }
            boolean hasSub = !ZmStringUtils.isEmptyOrNull(item.getSubLabel());
            subLabel.setVisibility(hasSub ? View.VISIBLE : View.GONE);
            subLabel.setText(item.getSubLabel());
            // A drawable wins over a resource id, and a resource id of 0 or less counts as no
            // icon. isShowIcon can hide an icon even when one is set.
            if (item.getIcon() != null) {
                icon.setImageDrawable(item.getIcon());
                icon.setVisibility(item.isShowIcon() ? View.VISIBLE : View.GONE);
            } else if (item.getIconRes() > 0) {
                icon.setImageResource(item.getIconRes());
                icon.setVisibility(item.isShowIcon() ? View.VISIBLE : View.GONE);
            } else {
                icon.setVisibility(View.GONE);
            }
            check.setVisibility(showSelected && item.isSelected() ? View.VISIBLE : View.GONE);
            root.setEnabled(!item.isDisable());
            label.setEnabled(!item.isDisable());
            root.setContentDescription(item.getLabel());
        }
    }
}
