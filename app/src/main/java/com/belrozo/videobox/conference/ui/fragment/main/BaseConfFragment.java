/*
 * Shows one user's video in a thumbnail render view that sits over a conference page's content.
 * onViewCreated finds the thumbnail and sets its click listener; the base onViewCreated then runs
 * registerUIs(), which attaches the view to thumbnailProxy and points renderListener at the proxy
 * and at this fragment. Callers drive the thumbnail through renderListener, which shows it with a
 * user or hides it. On resume and on picture-in-picture changes, updatePipMode() suspends or
 * restarts the proxy and then calls the subclass hook refreshContent().
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.view.render.ZmThumbnailRenderView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ThumbnailViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.UiProxy;
import com.belrozo.videobox.utils.meeting.MeetingStatusUtils;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.RenderItem;
import us.zoom.proguard.BaseProxyModel;
import us.zoom.videomeetings.R;

public abstract class BaseConfFragment extends ConfToolbarFragment {
	@NonNull
	protected ThumbnailViewProxy<ZmThumbnailRenderView> thumbnailProxy = new ThumbnailViewProxy<ZmThumbnailRenderView>(getTAG());
	@Nullable
	private ZmThumbnailRenderView thumbnailView;

	/**
	 * Clicks reach onThumbnailClick() unless shouldBlockClick() is true and ConfInstMgr reports
	 * clicks as blocked.
	 */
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
			thumbnailProxy.setExtensionsState(thumbnailView, isInPictureInPictureMode);
		}
		updatePipMode();
	}

	/**
	 * Without a thumbnail view the proxy is not attached, but renderListener still gets both
	 * targets.
	 */
	@Override
	protected void registerUIs() {
		if (thumbnailView != null) {
			thumbnailProxy.initAndAttachRenderView(thumbnailView, false);
		}
		renderListener.setTargetT(thumbnailProxy);
		renderListener.setTargetV(this);
	}

	@Override
	protected void unRegisterUIs() {
		ZMLog.d(getTAG(), "unRegisterUIs");
		// Releases the proxy first, then the view, and clears renderListener's targets last.
		thumbnailProxy.release();
		if (thumbnailView != null) {
			thumbnailView.release();
		}
		renderListener.clear();
	}

	/**
	 * The super call re-adds the page observers through initLiveData() before updatePipMode() runs
	 * refreshContent().
	 */
	@Override
	public void onRealResume() {
		super.onRealResume();
		updatePipMode();
	}

	@Override
	protected void onRealPause() {
		super.onRealPause();
		// Pausing only suspends the proxy and stops the view; unlike the picture-in-picture path,
		// it leaves the view visible.
		thumbnailProxy.suspendProxy();
		if (thumbnailView != null) {
			thumbnailView.stopRunning(false);
		}
	}

	@NonNull
	protected BaseProxyModel<ThumbnailViewProxy<ZmThumbnailRenderView>, BaseConfFragment> renderListener = new BaseProxyModel<ThumbnailViewProxy<ZmThumbnailRenderView>, BaseConfFragment>() {
		@Override
		public void onGroupAction(int confinstType, long userId, boolean force) {
			// Does nothing in picture-in-picture mode; updatePipMode() hides the thumbnail there.
			if (MeetingStatusUtils.isInPipMode()) {
				return;
			}
			// Each forwarding method below returns without action when no proxy target is set.
			ThumbnailViewProxy proxy = getTargetT();
			if (proxy == null) {
				return;
			}
			ZmThumbnailRenderView renderView = (ZmThumbnailRenderView) proxy.getRenderView();
			if (renderView == null) {
				ZmExceptionDumpUtils.throwNullPointException("setUserId");
				return;
			}
			renderView.setVisibility(View.VISIBLE);
			// The view is made visible and reattached before the proxy gets the action, and the
			// same force flag is passed to both calls.
			proxy.reattachRenderView(renderView, force);
			proxy.onGroupAction(confinstType, userId, force);
		}

		@Override
		public void stopRendering(boolean stop) {
			ThumbnailViewProxy proxy = getTargetT();
			BaseConfFragment fragment = getTargetV();
			if (proxy == null || fragment == null) {
				return;
			}
			// The stop argument is passed unchanged to setActive().
			proxy.setActive(stop);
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
		public void restartRendering() {
			UiProxy uiProxy = getTargetT();
			if (uiProxy == null) {
				return;
			}
			// Forwarded unchanged to the proxy, as is sinkRenderOperations() below.
			uiProxy.restartRendering();
		}

		@Override
		public void sinkRenderOperations(@NonNull List<RenderItem> items) {
			UiProxy uiProxy = getTargetT();
			if (uiProxy == null) {
				return;
			}
			uiProxy.sinkRenderOperations(items);
		}

		@Override
		public void sinkUpdateUnit() {
			ThumbnailViewProxy proxy = getTargetT();
			if (proxy == null) {
				return;
			}
			// The proxy's onRelease() is its whole handling of a unit update.
			proxy.onRelease();
		}
	};

	/**
	 * In picture-in-picture mode it pauses and hides the thumbnail. Otherwise it resumes the proxy
	 * only when a view exists and the fragment is resumed. In both cases it ends with
	 * refreshContent().
	 */
	private void updatePipMode() {
		ZMLog.d(getTAG(), "checkPipMode mResumed=%b", mResumed);
		if (MeetingStatusUtils.isInPipMode()) {
			thumbnailProxy.suspendProxy();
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
			// The listener is tied to the view lifecycle owner, so it cannot outlive the
			// fragment's view.
			thumbnailProxy.startListener(activity, getViewLifecycleOwner());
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

	/**
	 * Called at the end of every updatePipMode(), so on each real resume and each
	 * picture-in-picture change.
	 */
	protected abstract void refreshContent();

	/**
	 * Also decides in stopRendering() whether the render view is released or only hidden.
	 */
	protected abstract boolean shouldBlockClick();

	protected abstract void onThumbnailClick();
}
