/*
 * A RecyclerView adapter that shows each gallery page as its own full-size
 * ZmScrollableGalleryItemView. The fragment supplies the item count, and binding only sets the
 * page index. Attaching a holder sets the fragment as the listener, initializes the view and, if
 * the conference is ready, starts it and binds its proxy to the fragment's view lifecycle.
 * Detaching removes the listener, pauses the proxy and releases the view, so rendering follows
 * whether a page is on screen.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.conference.ui.fragment.UserGalleryFragment;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.RenderViewProxy;
import com.belrozo.videobox.util.ActivityUtils;
import com.belrozo.videobox.view.video.VideoRenderer;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * 用户视频画廊的分页 Adapter
 */
public class ZmScrollableGalleryRecyclerAdapter extends RecyclerView.Adapter<ZmScrollableGalleryRecyclerAdapter.ViewHolder> {
    private static final String TAG = "ZmScrollableGalleryRecyclerAdapter";

    @Nullable
    private UserGalleryFragment mFragment;

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parentView, int type) {
        ZMLog.d(TAG, "onCreateViewHolder()");

        Context context = parentView.getContext();
        // Each page view fills the RecyclerView and has a transparent background.
        ZmScrollableGalleryItemView view = new ZmScrollableGalleryItemView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.TRANSPARENT);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ZMLog.d(TAG, "onBindViewHolder() called with: position = [" + position + "]");

        // Binding only records the page index, and rendering waits for the view to be attached.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // With no fragment, which is also the case after clear(), the adapter reports zero pages.
        if (mFragment == null) {
            return 0;
        }

        int itemCount = mFragment.getItemCount();
        ZMLog.d(TAG, "getItemCount() called, count=" + itemCount);
        return itemCount;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        ZMLog.d(TAG, "onViewAttachedToWindow() called with: holder = [" + holder + "]");
        super.onViewAttachedToWindow(holder);
        // Without a fragment the attached view is left uninitialized, with no listener.
        if (mFragment == null) {
            return;
        }
        holder.setOnUserActionListener(mFragment);
        holder.run(mFragment.getViewLifecycleOwner());
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        ZMLog.d(TAG, "onViewDetachedFromWindow() called with: holder = [" + holder + "]");
        // The listener is cleared before the view is released, so the fragment gets no callbacks
        // from a page that is being torn down.
        holder.setOnUserActionListener(null);
        holder.terminate();
        super.onViewDetachedFromWindow(holder);
    }

    public void setFragment(@Nullable UserGalleryFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Only drops the fragment reference, and the adapter does not notify RecyclerView of the
     * change here.
     */
    public void clear() {
        mFragment = null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private ZmScrollableGalleryItemView mView;
        @NonNull
        private RenderViewProxy<ZmScrollableGalleryItemView> mGalleryViewProxy;

        public ViewHolder(@NonNull ZmScrollableGalleryItemView itemView) {
            super(itemView);
            mView = itemView;

            // The proxy is tagged with the adapter's TAG and wraps this holder's view for the
            // holder's whole life.
            RenderViewProxy<ZmScrollableGalleryItemView> viewProxy =
                    new RenderViewProxy<>(ZmScrollableGalleryRecyclerAdapter.TAG);
            mGalleryViewProxy = viewProxy;

            viewProxy.setRenderView(mView);
        }

        // 开始监听viewModel变化
        private void startListening(@Nullable LifecycleOwner owner) {
            ZMActivity renderActivity = ActivityUtils.getZMActivity(mView);
            // Binding is skipped when either the activity or the lifecycle owner is missing, so
            // the view renders without view model updates.
            if (renderActivity == null || owner == null) {
                return;
            }
            mGalleryViewProxy.bindLifecycle(renderActivity, owner);
        }

        private void stopListening() {
            mGalleryViewProxy.onPause();
        }

        public void bind(int position) {
            mView.setPageIndex(position);
        }

        public void setOnUserActionListener(@Nullable ZmScrollableGalleryItemView.IOnUserActionListener listener) {
            mView.setOnUserActionListener(listener);
        }

        public void run(@Nullable LifecycleOwner owner) {
            // The view is initialized on every attach. It is started and bound only when
            // ConfLeaveHelper reports the conference ready, otherwise it stays initialized but not
            // running.
            mView.init(mView.getContext(), VideoRenderer.Type.GalleryVideo, true, true);
            if (ConfLeaveHelper.getInstance().isConfReady()) {
                mView.startRunning();
                startListening(owner);
            }
        }

        public void terminate() {
            // The proxy is paused before the view is released.
            stopListening();
            mView.release();
        }
    }
}
