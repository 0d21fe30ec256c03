package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.ConfUiStatusMgr;
import com.belrozo.videobox.conference.ui.view.render.ZmThumbnailRenderView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.RenderViewProxy2;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.UiProxy;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.RenderProxyBinder;
import us.zoom.videomeetings.R;

public abstract class BaseConfFragment extends ConfToolbarFragment {
	@NonNull
	protected RenderViewProxy2<ZmThumbnailRenderView> thumbnailProxy = new RenderViewProxy2<ZmThumbnailRenderView>(getTAG());
	@Nullable
	private ZmThumbnailRenderView thumbnailView;

	private ZmBaseThumbnailRenderView.ThumbnailEventListener clickListener = new ZmBaseThumbnailRenderView.ThumbnailEventListener() {
		@Override
		public void onClick() {
			ZMLog.d(getTAG(), "onClick: ");
			// The global click block applies only to subclasses that opt in through
			// shouldBlockClick().
			if (shouldBlockClick()) {
				ConfInstMgr instance = ConfInstMgr.getInstance();
				if (instance.isClickBlocked()) {
					return;
				}
			}
			onThumbnailClick();
		}
	};

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// Assigned before super.onViewCreated() because that call runs registerUIs(), which binds
		// this view. The layout must contain thumbnailRenderView, since the result is used without
		// a null check.
		thumbnailView = view.findViewById(R.id.thumbnailRenderView);
		thumbnailView.setEventListener(clickListener);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode);
		if (thumbnailView != null) {
			thumbnailProxy.onPipModeChanged(thumbnailView, isInPictureInPictureMode);
		}
		updatePipMode();
	}

	@Override
	protected void registerUIs() {
		if (thumbnailView != null) {
			thumbnailProxy.bindView(thumbnailView, false);
		}
		renderListener.bindProxy(thumbnailProxy);
		renderListener.bindHost(this);
	}

	@Override
	protected void unRegisterUIs() {
		ZMLog.d(getTAG(), "unRegisterUIs");
		thumbnailProxy.release();
		if (thumbnailView != null) {
			thumbnailView.release();
		}
		renderListener.unbind();
	}

	@Override
	public void onRealResume() {
		super.onRealResume();
		updatePipMode();
	}

	@Override
	protected void onRealPause() {
		super.onRealPause();
		thumbnailProxy.pause();
		if (thumbnailView != null) {
			thumbnailView.stopRunning(false);
		}
	}

	@NonNull
	protected RenderProxyBinder<RenderViewProxy2<ZmThumbnailRenderView>, BaseConfFragment> renderListener = new RenderProxyBinder<RenderViewProxy2<ZmThumbnailRenderView>, BaseConfFragment>() {
		@Override
		public void showUserVideo(int confinstType, long userId, boolean force) {
			// Does nothing in picture-in-picture mode; updatePipMode() hides the thumbnail there.
			if (ConfUiStatusMgr.getInstance().isInPipMode()) {
				return;
			}
			RenderViewProxy2 proxy = getProxy();
			if (proxy == null) {
				return;
			}
			ZmThumbnailRenderView renderView = (ZmThumbnailRenderView) proxy.getRenderView();
			if (renderView == null) {
				ZmExceptionDumpUtils.throwNullPointException("setUserId");
				return;
			}
			renderView.setVisibility(View.VISIBLE);
			proxy.prepareRenderView(renderView, force);
			proxy.setUserId(confinstType, userId, force);
		}

		@Override
		public void hideUserVideo(boolean stop) {
			RenderViewProxy2 proxy = getProxy();
			BaseConfFragment fragment = getHost();
			if (proxy == null || fragment == null) {
				return;
			}
			proxy.stop(stop);
			ZmThumbnailRenderView renderView = (ZmThumbnailRenderView) proxy.getRenderView();
			if (renderView == null) {
				return;
			}
			// The render view is released only for subclasses that block clicks. INVISIBLE keeps
			// its layout space.
			if (fragment.shouldBlockClick()) {
				renderView.release();
			}
			renderView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void refreshUi() {
			UiProxy uiProxy = getProxy();
			if (uiProxy == null) {
				return;
			}
			uiProxy.refreshUi();
		}

		@Override
		public void updateRenderItems(@NonNull List<RenderItem> items) {
			UiProxy uiProxy = getProxy();
			if (uiProxy == null) {
				return;
			}
			uiProxy.updateRenderItems(items);
		}

		@Override
		public void updateRender() {
			RenderViewProxy2 proxy = getProxy();
			if (proxy == null) {
				return;
			}
			proxy.updateRender();
		}
	};

	/**
	 * In picture-in-picture mode it pauses and hides the thumbnail. Otherwise it resumes the proxy
	 * only when a view exists and the fragment is resumed. In both cases it ends with
	 * refreshContent().
	 */
	private void updatePipMode() {
		ZMLog.d(getTAG(), "checkPipMode mResumed=%b", mResumed);
		if (ConfUiStatusMgr.getInstance().isInPipMode()) {
			thumbnailProxy.pause();
			if (thumbnailView != null) {
				thumbnailView.stopRunning(false);
				thumbnailView.setVisibility(View.INVISIBLE);
			}
		} else if (thumbnailView != null && mResumed) {
			FragmentActivity activity = getActivity();
			if (activity == null) {
				ZmExceptionDumpUtils.throwNullPointException("checkPipMode");
				return;
			}
			thumbnailProxy.resume(activity, getViewLifecycleOwner());
		}
		refreshContent();
	}

	/**
	 * No effect until onViewCreated() has found the thumbnail view.
	 */
	protected void setThumbnailSize(int width, int height) {
		if (thumbnailView != null) {
			thumbnailView.setSize(width, height);
		}
	}

	protected abstract void refreshContent();

	protected abstract boolean shouldBlockClick();

	protected abstract void onThumbnailClick();
}
