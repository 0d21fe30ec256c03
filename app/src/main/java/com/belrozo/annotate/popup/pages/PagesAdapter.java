/*
 * Binds whiteboard page entries to thumbnail items in a list, where each entry is either a real
 * page or a "create page" placeholder. The binding step fetches each real page's bitmap from the
 * annotation manager and sets its accessibility text. It then picks the reload, loading or delete
 * overlay from the page's status. Callers drive redraws by setting the current page id, which
 * highlights the matching item, and the delete permission, each of which rebinds every visible
 * item.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.ZmAnnotationMgr;

import java.util.ArrayList;

import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.videomeetings.R;

class PagesAdapter extends BaseQuickAdapter<AnnoNewPageInfo, BaseViewHolder> {

    /**
     * Starts at -1 so no item is selected until a page id is set, unless a page actually has id
     * -1.
     */
    private long mCurrentPageId = -1L;
    private boolean canDelete = false;
    private boolean childMatchParent = false;

    public PagesAdapter(boolean childMatchParent) {
        // Begins with an empty list; page entries are supplied later through the base adapter's
        // data methods.
        super(R.layout.zm_whiteboard_popup_pages_item, new ArrayList<>());
        this.childMatchParent = childMatchParent;
        // Registers the delete and reload icons so that taps on them reach the base adapter's
        // child-click callback rather than the item click.
        addChildClickViewIds(R.id.ivDelete);
        addChildClickViewIds(R.id.ivReload);
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        notifyDataSetChanged();
    }

    public long getCurrentPageId() {
        return this.mCurrentPageId;
    }

    public void setCurrentPageId(long currentPageId) {
        this.mCurrentPageId = currentPageId;
        notifyDataSetChanged();
    }

    // Number of real pages, not counting the "create page" placeholder items.
    private int noAddDataSize() {
        // Walks the whole list on every call, and it is called once per bound real page.
        int size = getData().size();
        int createCount = 0;
        for (AnnoNewPageInfo info : getData()) {
            if (info.isCreatePage()) {
                createCount++;
            }
        }
        return size - createCount;
    }

    @NonNull
    protected BaseViewHolder createBaseViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The viewType passed here is used as the layout resource to inflate.
        View inflateView = BaseQuickAdapter.inflateView(viewGroup, viewType);
        ViewGroup.LayoutParams layoutParams = inflateView.getLayoutParams();
        // Forces MATCH_PARENT width only when childMatchParent is set, the inflated view has
        // layout params, and the width is not already MATCH_PARENT.
        if (!(layoutParams == null || !this.childMatchParent || layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT)) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return createBaseViewHolder(inflateView);
    }

    protected void convert(@NonNull BaseViewHolder baseViewHolder, @Nullable AnnoNewPageInfo annoNewPageInfo) {
        if (annoNewPageInfo != null) {
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.whiteboardThumbnail);
            View deleteView = baseViewHolder.getView(R.id.ivDelete);
            View addNewView = baseViewHolder.getView(R.id.addNew);
            View reloadView = baseViewHolder.getView(R.id.ivReload);
            View loadingView = baseViewHolder.getView(R.id.flLoading);
            if (annoNewPageInfo.isCreatePage()) {
                showView(addNewView, true);
                imageView.setImageBitmap(null);
                imageView.setContentDescription((CharSequence) null);
                showView(deleteView, false);
                showView(reloadView, false);
                showView(loadingView, false);
                baseViewHolder.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_new_bg);
                baseViewHolder.itemView.setSelected(false);
            } else {
                showView(addNewView, false);
                if (imageView != null) {
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    ZmAnnotationMgr instance = ZmAnnotationMgr.getInstance();
                    if (instance != null) {
                        // The bitmap is looked up by page id at bind time, so a missing bitmap
                        // gives an empty thumbnail and the failure description instead of an
                        // error.
                        Bitmap showPageBitmap = instance.getCloudWhiteboardPageMgr().getAnnoPageBitmapInfos().getShowPageBitmap(annoNewPageInfo.getPageId());
                        if (showPageBitmap != null) {
                            imageView.setImageBitmap(showPageBitmap);
                            int bindingAdapterPosition = baseViewHolder.getBindingAdapterPosition();
                            // The number put into the description is the holder's adapter position
                            // at bind time, so it counts any placeholder items that come before
                            // this one.
                            imageView.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_sort_289013, new Object[]{Integer.valueOf(bindingAdapterPosition)}));
                        } else {
                            imageView.setImageBitmap(null);
                            imageView.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_fail_289013));
                        }
                    } else {
                        imageView.setImageBitmap(null);
                        imageView.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_fail_289013));
                    }
                }
                // The reload and loading overlays depend only on the page status equalling 3 and 2
                // respectively, so at most one of them is visible.
                showView(reloadView, annoNewPageInfo.getWbPageStatus() == 3);
                showView(loadingView, annoNewPageInfo.getWbPageStatus() == 2);
                // Delete needs status 1, permission and at least two real pages. With two pages
                // plus a placeholder the count is 2 and delete shows; with one page plus a
                // placeholder it is 1 and delete stays hidden, so the last page cannot be removed.
                showView(deleteView, annoNewPageInfo.getWbPageStatus() == 1 && this.canDelete && noAddDataSize() > 1);
                baseViewHolder.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_bg);
                // The selection state drives the highlight drawn by the background, which is why
                // every bind resets it for recycled views.
                baseViewHolder.itemView.setSelected(annoNewPageInfo.getPageId() == this.mCurrentPageId);
            }
        }
    }

    private void showView(@Nullable View view, boolean show) {
        if (view != null) {
            // Hidden views are GONE, so they take no layout space.
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
