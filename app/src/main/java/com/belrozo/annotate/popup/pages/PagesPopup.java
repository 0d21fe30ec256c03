/*
 * Shows the pages list in a toolbar popup, with its height capped and a tip about creating pages.
 * The tip is shown or hidden according to whether the user may add a page. Work that needs the
 * activity is deferred until the content view is attached. At that point the popup refreshes the
 * tip, looks up the annotation view model and registers an observer on current-user updates that
 * refreshes the tip again. It unregisters when the view is detached. Showing or repositioning the
 * popup also scrolls the list via scrooToCompantPos.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.toolbarpopup.IToolbarPopup;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PagesPopup extends BaseToolbarPopup implements IBasePages, IToolbarPopup {
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    @Nullable
    private PagesView mPagesView;
    @Nullable
    private TextView tvCreateTip;
    @Nullable
    protected ZmAnnoViewModel mViewModel;

    private void initViewModel() {
        View contentView = getContentView();
        if (contentView != null) {
            FragmentActivity activityFromView = ZmUIUtils.getActivityFromView(contentView);
            if (activityFromView instanceof ZMActivity) {
                // The view model is only taken when the hosting activity is a ZMActivity;
                // otherwise it stays null and reigisterViewModel registers nothing.
                this.mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activityFromView);
            }
        }
    }

    private void reigisterViewModel() {
        View contentView = getContentView();
        if (contentView != null) {
            FragmentActivity activityFromView = ZmUIUtils.getActivityFromView(contentView);
            // Relies on initViewModel having run first, which the attach listener guarantees by
            // calling it just before.
            if (activityFromView != null && this.mViewModel != null) {
                HashMap hashMap = new HashMap();
                hashMap.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {
                    @Override
                    public void onChanged(@Nullable Void voidR) {
                        PagesPopup.this.refreshPrivilege();
                    }
                });
                this.mLiveDataImpl.addObservers(activityFromView, activityFromView, this.mViewModel, true, hashMap);
            }
        }
    }

    private void scroolToCompantPos() {
        if (this.mPagesView != null) {
            this.mPagesView.scrooToCompantPos();
        }
    }

    public void setListener(@Nullable PagesView.PagesListener pagesListener) {
        // Silently ignored when the layout had no PagesView, since the view is only looked up in
        // the constructor.
        if (this.mPagesView != null) {
            this.mPagesView.setListener(pagesListener);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_pages_popup;
    }

    public PagesPopup(@NonNull Context context) {
        super(context, false);
        View contentView = getContentView();
        if (contentView != null) {
            this.mPagesView = contentView.findViewById(R.id.mPagesView);
            if (this.mPagesView != null) {
                // Caps the list at 60% of the real display height; for example, a 2400-pixel-high
                // display gives a maximum of 1440 pixels.
                this.mPagesView.setMaxHeight((int) (((float) ZmUIUtils.getDisplayRealHeight(context)) * 0.6f));
            }
            this.tvCreateTip = (TextView) contentView.findViewById(R.id.tvCreateTip);
            if (this.tvCreateTip != null && contentView.getContext() != null) {
                // The value 12 is formatted into the tip text once at construction, not on each
                // refresh.
                this.tvCreateTip.setText(String.format(contentView.getContext().getString(R.string.zm_whiteboard_accessibility_tips_max_289013), new Object[]{Integer.valueOf(12)}));
            }
            contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewDetachedFromWindow(View view) {
                    PagesPopup.this.mLiveDataImpl.unInitLiveDatas();
                }

                @Override
                public void onViewAttachedToWindow(View view) {
                    // The activity can only be reached once the view is in a window. The tip is
                    // refreshed first, then the view model is fetched, then observers are
                    // registered, in the order those steps need.
                    PagesPopup.this.refreshPrivilege();
                    PagesPopup.this.initViewModel();
                    PagesPopup.this.reigisterViewModel();
                }
            });
        }
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        // Scrolls after the base class has placed the popup, so the list is laid out in its final
        // window.
        scroolToCompantPos();
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        super.update(x, y, width, height, force);
        scroolToCompantPos();
    }

    private void refreshPrivilege() {
        View contentView = getContentView();
        if (contentView != null && contentView.getContext() != null) {
            // The tip shows only when a page can be added and is GONE otherwise, so it takes no
            // space.
            boolean canAddPage = AnnoUtil.canAddPage();
            if (this.tvCreateTip != null) {
                this.tvCreateTip.setVisibility(canAddPage ? View.VISIBLE : View.GONE);
            }
        }
    }
}
