/*
 * Serves each StickerCategory view as one page of a ViewPager and forwards every sticker selection
 * to the StickerInputView. The constructor and setCategories register this adapter as the listener
 * of each category, so a tap inside any page arrives in onStickerSelected and is passed on to
 * onStickerEvent. The page object for a position is the category view itself, which
 * isViewFromObject checks by identity.
 */
package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmCollectionsUtils;

public class StickerPagerAdapter extends PagerAdapter implements StickerCategory.StickerEventListener {
    private Context context;

    /**
     * Held by reference, not copied; setCategories clears and refills this same list object.
     */
    private List<StickerCategory> categories;



    private StickerInputView stickerInputView;

    public StickerPagerAdapter(Context context,
                               List<StickerCategory> categories,
                               StickerInputView stickerInputView) {
        this.context = context;
        this.categories = categories;
        this.stickerInputView = stickerInputView;
        bindListeners();
    }

    private void bindListeners() {
        if (ZmCollectionsUtils.isListEmpty(categories)) {
            return;
        }
        for (StickerCategory category : categories) {
            category.setOnStickerEventListener(this);
        }
    }

    /**
     * A null argument leaves the current pages untouched. Pages refresh only after
     * notifyDataSetChanged, when getItemPosition reports POSITION_NONE for views no longer in the
     * list.
     */
    public void setCategories(@Nullable List<StickerCategory> categories) {
        if(categories == null) {
            return;
        }
        if (this.categories == null) {
            this.categories = new ArrayList<>();
        } else {
            this.categories.clear();
        }
        this.categories.addAll(categories);
        bindListeners();
    }



    /**
     * Passes the query to every category; the base class ignores it unless a subclass overrides
     * onQueryChanged.
     */
    public void dispatchQuery(String keyword, int category) {
        if (categories == null) {
            return;
        }
        for (StickerCategory s : categories) {
            s.onQueryChanged(keyword, category);
        }
    }

    @Nullable
    public StickerCategory getCategoryAt(int position) {
        // Returns null for an empty list or an out-of-range position instead of throwing.
        if (ZmCollectionsUtils.isListEmpty(categories)) {
            return null;
        }
        if (position < 0 || position >= categories.size()) {
            return null;
        }
        return categories.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager remove a view that setCategories has dropped; views
        // still in the list keep their page.
        if (categories != null && !categories.contains(object)) {
            return POSITION_NONE;
        }
        return POSITION_UNCHANGED;
    }

    @Override
    public int getCount() {
        if (ZmCollectionsUtils.isListEmpty(categories)) {
            return 0;
        }
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in categories, and instantiateItem can add it again.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (categories != null && categories.size() > position) {
            View item = categories.get(position);
            // A null entry is shown as an empty View so the page slot still exists.
            if (item == null) {
                item = new View(context);
            }
            container.addView(item);
            return item;
        } else {
            // A position past the end of the list throws NullPointerException instead of returning
            // a placeholder.
            throw new NullPointerException();
        }
    }



    @Override
    public void onStickerSelected(StickerItem event) {
        // Selections are dropped when no input view was given.
        if (stickerInputView == null) {
            return;
        }
        stickerInputView.onStickerEvent(event);
    }

}
