/*
 * Hosts shared content (an image, bitmap, whiteboard, web page or PDF) in a container with an
 * annotation overlay on top, and gives the share server a snapshot bitmap of both on request.
 * start registers this view as the annotation tool delegate, resets presenter state and starts the
 * share; stop undoes that and releases the content. A content setter must run before start,
 * because start passes the mAutoCapture flag that the setter chose. Conference listeners show or
 * hide the view from annotation support and pause state, and begin annotation when the local
 * user's share starts. On the viewer side, share-data callbacks size and place this view over the
 * rendered remote share using RelativeLayout margins.
 */
package com.belrozo.videobox.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnotateDrawingView;
import com.belrozo.annotate.AnnotateView;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.ZoomShareUI;
import com.belrozo.videobox.share.IDrawingViewListener;
import com.belrozo.videobox.share.IShareServer;
import com.belrozo.videobox.share.IShareView;
import com.belrozo.videobox.share.ShareBaseView;
import com.belrozo.videobox.share.ShareException;
import com.belrozo.videobox.share.ShareImageView;
import com.belrozo.videobox.share.SharePDFView;
import com.belrozo.videobox.share.ShareServerImpl;
import com.belrozo.videobox.share.ShareWebView;

import us.zoom.androidlib.util.UIUtil;
import us.zoom.videomeetings.R;

public class SDKShareView extends FrameLayout
		implements IShareView, IDrawingViewListener, ISDKAnnotateToolDelegate, ISDKShareDataListener {
	private Context mContext;

	/**
	 * handler
	 */
	private Handler mHandler;

	/**
	 * share server object.
	 */
	private IShareServer mShareServer;

	/**
	 * Root inflated from the layout; mShareContainer holds the content view and the annotation
	 * view as children, and being a child is what the visibility checks below test.
	 */
	private View mView;
	private FrameLayout mShareContainer;

	/**
	 * Most recently set content view; release stops it when it is a ShareBaseView and then clears
	 * it.
	 */
	private View mContentView;

	/**
	 * for annotaiton drawing view.
	 */
	private AnnotateView mAnnotateView;

	/**
	 * for cache bitmap.
	 */
	private Bitmap mCachedBitmap;

	/**
	 * for cache canvas.
	 */
	private Canvas mCachedCanvas;

	/**
	 * for cache bitmap size.
	 */
	private int mCacheW = 0;
	/**
	 * With mCacheW, the snapshot bitmap size; release zeroes both so checkCacheBitmap reads the
	 * size again.
	 */
	private int mCacheH = 0;

	/**
	 * whether enable annotation.
	 */
	private boolean mbAnnoationEnable = false;

	/**
	 * whether auto catpure the content of share view.
	 */
	private boolean mAutoCapture = false;

	/**
	 * whether it's stopped.
	 */
	private boolean mStopped = false;

	/**
	 * whether send out preview.
	 */
	private boolean mbSharing = true;

	private boolean mbEditStatus = false;

	/**
	 * whether annotate start.
	 */
	private boolean mbAnnotateStart = false;

	/**
	 * True when the local user is sharing; every viewer-side data callback returns at once while
	 * it is set.
	 */
	private boolean mbPresenter = false;

	/**
	 * Margins of the remote render unit inside the parent; onUpdateUnitShare compares them to skip
	 * unchanged updates.
	 */
	private int mTop = 0;
	private int mLeft = 0;
	/**
	 * Pixel size of the rendered share area, applied as this view's layout height and width.
	 */
	private float mLocalShareHeight = 0;
	private float mLocalShareWidth = 0;
	private float mOffsetX = 0;
	private float mOffsetY = 0;
	/**
	 * Height of the share source, used as the numerator of mScale.
	 */
	private int mShareSourceHeight = 0;

	/**
	 * Source-to-local height ratio, for example 1080 / 540 = 2.0; setPresenter resets it to 1.
	 */
	private float mScale = 1.0f;

	/**
	 * Sharer shown here; listener events for any other user are ignored; set to -1 when the share
	 * unit is destroyed.
	 */
	private long mShareUserId;

	private static final String TAG = SDKShareView.class.getSimpleName();

	/**
	 * Render handle from onUpdateUnitShare, passed to AnnoDataMgr when annotation starts; stays 0
	 * until the first geometry update.
	 */
	private long mViewHandle = 0;

	/**
	 * Both constructors share init, so code and XML inflation build the same child views and
	 * listeners.
	 */
	public SDKShareView(Context context) {
		super(context);
		init(context);
	}

	public SDKShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * init.
	 * @param context Context
	 */
	private void init(Context context) {
		mContext = context;
		mHandler = new Handler();
		// In the layout editor the share server and annotation view are not created and stay null.
		if (!isInEditMode()) {
			mShareServer = new ShareServerImpl(mHandler);
		}

		// Inflated without a parent and then added, so the root's layout_ attributes from XML are
		// not applied.
		mView = LayoutInflater.from(context).inflate(R.layout.zm_sharinglayout_sdk, null, false);
		mShareContainer = mView.findViewById(R.id.shareContainer);
		addView(mView);

		if (!isInEditMode()) {
			mAnnotateView = new AnnotateView(mContext);
			// Fully transparent background so the content underneath shows through the overlay.
			mAnnotateView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			mAnnotateView.setLayoutParams(lp);
		}

		// Registered at construction; onAttachedToWindow removes and re-adds them so only one
		// registration remains.
		ZoomShareUI.getInstance().addListener(mZoomShareUIListener);

		ConfUI.getInstance().addListener(mConfUIListener);
	}

	/**
	 * Applies annotation-support and pause changes, but only for the source matching mShareUserId.
	 */
	private ZoomShareUI.IZoomShareUIListener mZoomShareUIListener = new ZoomShareUI.SimpleZoomShareUIListener() {
		@Override
		public void OnShareSourceAnnotationSupportPropertyChanged(long nShareSourceID, boolean bSupportAnnotation) {
			ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
			if (shareMgr == null) {
				return;
			}

			CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
			if (confStatus == null)
				return;

			int shareStatus = shareMgr.getShareStatus();

			boolean isSameUser = confStatus.isSameUser(nShareSourceID, mShareUserId);
			// share status 2 or 1: a share is being started
			boolean isStartingShare = (shareStatus == 2 || shareStatus == 1);

			// A viewer applies every change from its sharer; a presenter applies it only while the
			// status is neither 1 nor 2. For example, a presenter at status 2 keeps its current
			// setting.
			if (isSameUser && (!isStartingShare || !mbPresenter)) {
				// if annotation enabled is changed for receiver.
				// if annotation enabled is changed for sender and it's not on sharing.
				setAnnotationEnable(bSupportAnnotation);
				return;
			}

		}

		//当接收到传过来的状态时被调用
		@Override
		public void OnShareSourceSendStatusChanged(long nShareSourceUserID, boolean bPaused) {
			CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
			if (confStatus == null)
				return;

			// Only the pause state of the sharer shown here changes visibility.
			if (confStatus.isSameUser(nShareSourceUserID, mShareUserId)) {
				setSharePauseStatuChanged(bPaused);
			}
		}
	};

	/**
	 * Only command 52 is acted on, by passing it to onShareActiveUser; true is returned for every
	 * command.
	 */
	private ConfUI.IConfUIListener mConfUIListener = new ConfUI.SimpleConfUIListener() {
		@Override
		public boolean onUserStatusChanged(int cmd, long userId, int userAction) {

			switch (cmd) {
				case 52:
					onShareActiveUser(userId);
					break;
				default:
					break;
			}
			return true;
		}
	};

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Each layout pass asks the share server to repaint, so captured frames follow size
		// changes.
		onRepaint();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Remove before add, so attaching again after init or a detach does not register the
		// listener twice.
		ZoomShareUI.getInstance().removeListener(mZoomShareUIListener);
		ZoomShareUI.getInstance().addListener(mZoomShareUIListener);
		ConfUI.getInstance().removeListener(mConfUIListener);
		ConfUI.getInstance().addListener(mConfUIListener);

		if (mAnnotateView != null) {
			// Annotation updates come back through onBitmapChanged, which triggers a repaint.
			mAnnotateView.registerUpdateListener(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Listeners stay unregistered until the view is attached again.
		ZoomShareUI.getInstance().removeListener(mZoomShareUIListener);
		ConfUI.getInstance().removeListener(mConfUIListener);

		if (mAnnotateView != null) {
			mAnnotateView.unRegisterUpdateListener(this);
		}
	}

	public void start(boolean isPresenter) {
		// Set first so tool calls from SDKAnnotationMgr reach this view.
		SDKAnnotationMgr.getInstance().setAnnotateToolDelegate(this);
		setPresenter(isPresenter);
		// The share server pulls frames from this view through getCacheDrawingView.
		mShareServer.setCacheView(this);

		// A ShareException from startShare is caught and dropped, and annotation is then not
		// started for the presenter.
		try {
			mShareServer.startShare(mAutoCapture);
			if (isPresenter) {
				showAnnotateOnMyShareStart();
			}
		} catch (ShareException e) {
		}
	}

	/**
	 * Each call resets the tool to a pen of width 2 and resets the placement and scale.
	 */
	private void setPresenter (boolean isPresenter) {
		mbPresenter = isPresenter;
		if (mAnnotateView != null) {
			AnnoDataMgr.getInstance().setTool(AnnoToolType.ANNO_TOOL_TYPE_PEN);
			AnnoDataMgr.getInstance().setLineWidth(2);
		}
		mTop = 0;
		mLeft = 0;
		mScale = 1.0f;
	}

	/**
	 * Removes the overlay, ends the share, stops annotation only if it was started, and then
	 * release clears the content and bitmap.
	 */
	public void stop() {
		mAutoCapture = false;

		removeAnnotateView();

		mShareServer.endShare();

		if (mbAnnotateStart) {
			if (mAnnotateView != null) {
				mAnnotateView.stopAnnotation();
				AnnoDataMgr.getInstance().stopAnnotation();
			}
			mbAnnotateStart = false;
		}
		release();
	}

	/**
	 * release.
	 */
	private void release() {
		if (mContentView != null && mContentView instanceof ShareBaseView) {
			((ShareBaseView) mContentView).stop();
		}

		mContentView = null;
		mCacheW = 0;
		mCacheH = 0;
		// The bitmap is recycled and the canvas dropped; the zeroed sizes force both to be rebuilt
		// on the next snapshot.
		destroyCachedBitmap();

		setEidtModel(false);

		// Removes the content view and any annotation view.
		mShareContainer.removeAllViews();
	}

	public void setAnnotationEnable(boolean enable) {
		mbAnnoationEnable = enable;
		setShareViewVisible();
	}

	public void setSharePauseStatuChanged(boolean bPaused) {
		mbSharing = !bPaused;

		setShareViewVisible();
	}

	private void setShareViewVisible() {
		// All three must hold; for example a pause sets mbSharing false and hides the whole view
		// whatever the annotation support.
		boolean canAnnotate = mbSharing && mbAnnoationEnable && !ConfMgr.getInstance().isViewOnlyMeeting();
		setVisibility(canAnnotate ? View.VISIBLE : View.GONE);
	}

	private void onShareActiveUser(long userId) {
		ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
		if (shareMgr == null) {
			return;
		}

		int status = shareMgr.getShareStatus();
		CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
		if (confStatus == null) {
			return;
		}

		// Status 0 drops the SDKAnnotationMgr instance; status 2 for the local user begins the
		// presenter's annotation.
		if(status == 0) {
			SDKAnnotationMgr.clearInstance();
		}

		boolean isMySelf = confStatus.isMyself(userId);
		if (status == 2 && isMySelf) {
			showAnnotateOnMyShareStart();
		}
	}

	private void showAnnotateOnMyShareStart() {
		if (mShareContainer == null || mAnnotateView == null) {
			return;
		}

		//是否是共享用户
		if (mbPresenter) {
			SDKAnnotationMgr.getInstance().setAnnotateToolDelegate(this);
			// Removing it first and letting showAnnotateView add it appends it as the last child,
			// so it draws above the content.
			mShareContainer.removeView(mAnnotateView);

			showAnnotateView();
			mAnnotateView.setVisibility(VISIBLE);

			// Square canvas of the larger display side, for example 1080x2340 gives 2340x2340, so
			// it covers either orientation.
			int wndWidth = Math.max(UIUtil.getDisplayWidth(getContext()), UIUtil.getDisplayHeight(getContext()));

			mAnnotateView.startAnnotation();
			// Passes view handle 0 here, while startAnnotation passes mViewHandle.
			AnnoDataMgr.getInstance().startAnnotaion(mbPresenter, false, 0);
			mAnnotateView.initBackgroundCanvasSize(wndWidth, wndWidth);
			mbAnnotateStart = true;
		}
	}

	@Override
	public void onRepaint() {
		mShareServer.onRepaint();
	}

	@Override
	public void onBitmapChanged(Canvas canvas) {
		mShareServer.onRepaint();
	}

	/**
	 * Drawing-view events other than bitmap changes are left empty and not acted on.
	 */
	@Override
	public void onLongPressed(boolean bLongClicked) {

	}

	@Override
	public void onBeginEditing(int x, int y) {

	}

	@Override
	public void onEndEditing() {

	}

	@Override
	public void onNewPageClicked() {

	}

	@Override
	public void onPageManagementClicked() {

	}

	@Override
	public void onSaveWbClicked() {

	}

	@Override
	public void onSavePageSnapshot(int pageId) {

	}

	/**
	 * set image uri.
	 * @param uri Uri
	 * @return bool
	 */
	public boolean setImageUri(Uri uri) {
		ShareImageView shareview = new ShareImageView(mContext);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		shareview.setLayoutParams(lp);

		boolean ret = shareview.setImageUri(uri);
		if (!ret) {
			return false;
		}

		mContentView = shareview;
		mShareContainer.addView(shareview);
		// Static images turn auto capture off.
		mAutoCapture = false;
		return true;
	}

	/**
	 * set image bitmap.
	 * @param bmp Bitmap
	 * @return bool
	 */
	public boolean setImageBitmap(Bitmap bmp) {
		ShareImageView shareview = new ShareImageView(mContext);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		shareview.setLayoutParams(lp);

		boolean ret = shareview.setImageBitmap(bmp);
		if (!ret) {
			return false;
		}

		mContentView = shareview;
		mShareContainer.addView(shareview);
		mAutoCapture = false;
		return true;
	}

	/**
	 * setWhiteboardBackground
	 * @return boolean
	 */
	public boolean setWhiteboardBackground() {
		ShareImageView shareview = new ShareImageView(mContext);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		shareview.setLayoutParams(lp);

		// The whiteboard has no failure path, so this always returns true.
		shareview.showWhiteboard();

		mContentView = shareview;
		mShareContainer.addView(shareview);
		mAutoCapture = false;
		return true;
	}

	/**
	 * set url.
	 * @param url url
	 * @return bool
	 */
	public boolean setUrl(String url) {
		// The bookmark button is shown by default.
		return setUrl(url, true);
	}

	/**
	 * set url.
	 * @param url url
	 * @param isBookmarkBtnVisible bookmarkBtn Visible
	 * @return bool
	 */
	public boolean setUrl(String url, boolean isBookmarkBtnVisible) {
		ShareWebView shareview = new ShareWebView(mContext);
		shareview.setBookmarkBtnVisibility(isBookmarkBtnVisible);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		shareview.setLayoutParams(lp);

		boolean ret = shareview.setWebUrl(url);
		if (!ret) {
			return false;
		}

		mContentView = shareview;
		mShareContainer.addView(shareview);
		// Web content turns auto capture on; it is the only setter here that does.
		mAutoCapture = true;
		return true;
	}

	/**
	 * set pdf file.
	 * @param filePath file path
	 * @param password password
	 * @return bool
	 */
	public boolean setPdf(String filePath, String password) {
		// PDF sharing needs a FragmentActivity context; otherwise false is returned and no view is
		// created.
		if(mContext instanceof FragmentActivity) {
			SharePDFView shareview = new SharePDFView(mContext);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			shareview.setLayoutParams(lp);

			boolean ret = shareview.setPdfFile(filePath, password);
			if (!ret) {
				return false;
			}

			mContentView = shareview;
			mShareContainer.addView(shareview);
			mAutoCapture = false;
			return true;
		}
		return false;
	}

	/**
	 * set eidtModel
	 * @param  bEidt
	 */
	private void setEidtModel(boolean bEidt) {
		mbEditStatus = bEidt;
		if (mAnnotateView != null) {
			// Keeps the annotation view's edit mode in line with the flag.
			mAnnotateView.setEditModel(bEidt);
		}
	}

	/**
	 * @brief showAnnotateView
	 */
	private void showAnnotateView() {
		// Added only if it is not already a child, because Android rejects adding a view that
		// already has a parent.
		if (!isAnnotateViewVisible()) {
			mShareContainer.addView(mAnnotateView);
		}
	}

	/**
	 * @brief removeAnnotateView
	 */
	private void removeAnnotateView() {
		mShareContainer.removeView(mAnnotateView);
	}

	/**
	 * Tests membership in the container, not View visibility.
	 */
	private boolean isAnnotateViewVisible() {
		int count = mShareContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mShareContainer.getChildAt(i);
			if (view == mAnnotateView) {
				return true;
			}
		}
		return false;
	}

	private boolean isContentViewVisible() {
		if (mContentView == null) {
			return false;
		}

		int count = mShareContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mShareContainer.getChildAt(i);
			if (view == mContentView) {
				return true;
			}
		}
		return false;
	}

	/**
	 * update the cached size from the content view.
	 */
	private void checkCachedSize() {
		// ShareBaseView content reports its own content size; other views use their laid-out size,
		// which is 0 before layout.
		if (mShareContainer == null || mContentView == null) {
			return;
		}

		int count = mShareContainer.getChildCount();
		// With an empty container the previous size is kept.
		if (count <= 0) {
			return;
		}

		if (mContentView instanceof ShareBaseView) {
			mCacheW = ((ShareBaseView) mContentView).getShareContentWidth();
			mCacheH = ((ShareBaseView) mContentView).getShareContentHeight();
		} else {
			mCacheW = mContentView.getWidth();
			mCacheH = mContentView.getHeight();
		}
	}

	/**
	 * destroy cached bitmap.
	 */
	private void destroyCachedBitmap() {
		if (mCachedBitmap != null) {
			mCachedBitmap.recycle();
			mCachedBitmap = null;
		}
		mCachedCanvas = null;
	}

	/**
	 * @return whether check OK.
	 */
	private boolean checkCacheBitmap() {
		checkCachedSize();
		// A zero size means no bitmap, so getCacheDrawingView returns null.
		if (mCacheW <= 0 || mCacheH <= 0) {
			return false;
		}

		// Rebuilt when the size changes, for example from 800x600 to 1024x768, and on every call
		// for content that is not a ShareBaseView.
		if (mCachedBitmap != null
				&& (mCachedBitmap.getWidth() != mCacheW
				|| mCachedBitmap.getHeight() != mCacheH
				|| !(mContentView instanceof ShareBaseView))) {
			destroyCachedBitmap();
		}

		if (mCachedBitmap == null) {
			try {
				// ARGB_8888 takes 4 bytes per pixel, about 8.3 MB at 1920x1080; running out of
				// memory returns false.
				mCachedBitmap = Bitmap.createBitmap(mCacheW, mCacheH, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				return false;
			}
			if (mCachedBitmap == null) {
				return false;
			}

			mCachedCanvas = new Canvas(mCachedBitmap);
		}

		return true;
	}

	@Override
	public Bitmap getCacheDrawingView() {
		if (mStopped) {
			return null;
		}

		boolean success = checkCacheBitmap();
		if (!success) {
			return null;
		}
		// snapshot
		if (isContentViewVisible() && mCachedCanvas != null) {
			if (mContentView instanceof ShareBaseView) {
				((ShareBaseView) mContentView).drawShareContent(mCachedCanvas);
			} else {
				mContentView.draw(mCachedCanvas);
			}
		}

		if (isAnnotateViewVisible()) {
			mAnnotateView.drawShareContent(mCachedCanvas);
		}

		return mCachedBitmap;
	}

	@Override
	public void startAnnotation() {
		// Annotation is started once, but edit and drawing mode are switched on every call.
		if (!mbAnnotateStart && mAnnotateView != null) {
			showAnnotateView();

			int wndWidth = Math.max(UIUtil.getDisplayWidth(getContext()), UIUtil.getDisplayHeight(getContext()));

			mAnnotateView.startAnnotation();
			// Uses the render handle from the most recent geometry update.
			AnnoDataMgr.getInstance().startAnnotaion(mbPresenter, false, mViewHandle);
			mAnnotateView.initBackgroundCanvasSize(wndWidth, wndWidth);
			mbAnnotateStart = true;
		}

		setEidtModel(true);
		if (mContentView != null && mContentView instanceof ShareBaseView) {
			((ShareBaseView)mContentView).setDrawingModeForSDK(true);
		}
	}

	@Override
	public void stopAnnotation() {
		// Turns off editing and drawing mode without stopping annotation or removing the overlay.
		setEidtModel(false);
		if (mContentView != null && mContentView instanceof ShareBaseView) {
			((ShareBaseView)mContentView).setDrawingModeForSDK(false);
		}
	}

	/**
	 * Tip, clear and width callbacks are left empty; the tool setters below go straight to
	 * AnnoDataMgr.
	 */
	@Override
	public void onShowAnnoTip(AnnotateDrawingView.AnnoTipType anoTipType, int resId) {

	}

	@Override
	public void onDismissAllTip() {

	}

	@Override
	public void onShapeRecognitionChecked(boolean checked) {

	}

	@Override
	public void onClearClicked(AnnotateDrawingView.AnnoClearType type) {

	}

	@Override
	public void onAnnoWidthChanged(int lineWidth) {

	}

	/**
	 * updateAllWidth is ignored; only the current line width is set.
	 */
	@Override
	public void setToolWidth(int width, boolean updateAllWidth) {
		AnnoDataMgr.getInstance().setLineWidth(width);
	}

	@Override
	public void setCurAnnoTool(AnnoToolType type) {
		AnnoDataMgr.getInstance().setTool(type);
		// The repaint lets the share server pick up the change.
		onRepaint();
	}

	@Override
	public void setToolColor(int color) {
		AnnoDataMgr.getInstance().setColor(color);
	}

	@Override
	public void redo() {
		AnnoDataMgr.getInstance().redo();
		onRepaint();
	}

	@Override
	public void undo() {
		AnnoDataMgr.getInstance().undo();
		onRepaint();
	}

	@Override
	public void eraseAll() {
		// Passes the ordinal of ANNO_CLEAR_ALL to clear every stroke.
		AnnoDataMgr.getInstance().eraser(AnnotateDrawingView.AnnoClearType.ANNO_CLEAR_ALL.ordinal());
		onRepaint();
	}

	/**
	 * Placement comes from onUpdateUnitShare instead, so this stays empty.
	 */
	@Override
	public void setAnnoWindow(int left, int top, float offsetX, float offsetY, float zoomFactor) {

	}

	@Override
	public boolean isPresenter() {
		return mbPresenter;
	}

	/**
	 * Viewer only: records the sharer, resets state and shows the view if the sender supports
	 * annotation and is not paused.
	 */
	@Override
	public void onShareUnitCreated(long userId) {
		if (mbPresenter) return;
		SDKAnnotationMgr.getInstance().setAnnotateToolDelegate(this);
		ShareSessionMgr shareMgr = ConfMgr.getInstance().getShareObj();
		if (shareMgr == null) {
			return;
		}
		mShareUserId = userId;
		setPresenter(false);
		mbAnnoationEnable = shareMgr.senderSupportAnnotation(userId);
		setShareViewVisible();
	}

	@Override
	public void onShareUnitDestoryed() {
		if (mbPresenter) return;
		// Leaves drawing mode and hides the view; the presenter's session is untouched.
		stopAnnotation();
		mShareUserId = -1;
		setVisibility(GONE);
	}

	@Override
	public void onShareUserReceivingStatus(long userId) {
		// The user id is not used; any call clears the paused state.
		setSharePauseStatuChanged(false);

	}

	@Override
	public void onShareSourceDataSizeChanged(int width, int height) {
		// Only a height change triggers a refresh, since only height feeds mScale.
		if (mbPresenter) return;
		if (mShareSourceHeight != height) {
			mShareSourceHeight = height;
			refreshAnnotateWndSize();
		}
	}

	@Override
	public void onDestAreaChangedChanged(float offsetX, float offsetY, float width, float height) {
		if (mbPresenter) return;
		if (mOffsetX != offsetX || mOffsetY != offsetY || mLocalShareWidth != width|| mLocalShareHeight != height) {
			// Offsets are stored as absolute values.
			mOffsetX = Math.abs(offsetX);
			mOffsetY = Math.abs(offsetY);
			mLocalShareHeight = height;
			mLocalShareWidth = width;
			refreshAnnotateWndSize();
		}
	}

	@Override
	public void onUpdateUnitShare(RendererUnitInfo rendererUnitInfo, long render) {
		if (mbPresenter) return;
		// The render handle and the gallery size in AnnoDataMgr change only when the geometry
		// changes.
		if (rendererUnitInfo.height != mLocalShareHeight
				|| rendererUnitInfo.width != mLocalShareWidth
				|| rendererUnitInfo.left != mLeft
				|| rendererUnitInfo.top != mTop) {
			mLeft = rendererUnitInfo.left;
			mTop = rendererUnitInfo.top;
			mLocalShareHeight = rendererUnitInfo.height;
			mLocalShareWidth = rendererUnitInfo.width;
			mViewHandle = render;
			AnnoDataMgr.getInstance().updateVideoGallerySize(render, rendererUnitInfo.width, rendererUnitInfo.height);
			refreshAnnotateWndSize();
		}
	}

	private void refreshAnnotateWndSize() {
		// The parent must give RelativeLayout params, which are cast here and then sized and
		// offset by margins.
		RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) getLayoutParams();
		cl.height = (int) mLocalShareHeight;
		cl.width = (int) mLocalShareWidth;
		cl.setMargins(mLeft, mTop, 0, 0);
		setLayoutParams(cl);
		// For example, a source height of 1440 over a local height of 720 gives a scale of 2.0.
		mScale = mShareSourceHeight / mLocalShareHeight;
	}
}
