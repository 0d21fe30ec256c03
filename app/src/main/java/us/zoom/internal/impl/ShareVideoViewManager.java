/*
 * Keeps the video units of one render group (preview, active, per-attendee and a single
 * shared-content unit) and drives pan, fling and zoom of the shared content inside its area. Unit
 * requests are first stored in fields and pushed to VideoRenderManager only once the surface has a
 * non-zero size; until then work passed to runWhenRendering waits in a queue that onSurfaceChanged
 * drains before applyUnits replays the stored units. Zoom state is zoomScale plus the offsets
 * contentX/contentY inside viewUnitInfo, the share unit's rectangle; each change is clamped and
 * published by notifyAreaChanged to the render manager and the ShareUnitListener. Conference and
 * user status callbacks trigger release, unit removal, refreshes, share-size handling and retries
 * of the subscribe failures recorded by rawDataListener.
 */
package us.zoom.internal.impl;

import android.content.ContextWrapper;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.sdk.SdkGlRenderer;
import com.belrozo.videobox.sdk.ShareUnitListener;
import com.belrozo.videobox.sdk.VideoRenderManager;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKCustomEventHandler;
import us.zoom.internal.helper.MeetingStateHelper;
import us.zoom.sdk.ICustomizedVideoSink;
import us.zoom.sdk.MobileRTCRenderInfo;
import us.zoom.sdk.MobileRTCVideoUnitRenderInfo;
import us.zoom.sdk.MobileRTCVideoView;
import us.zoom.sdk.MobileRTCVideoViewManager;

public class ShareVideoViewManager extends SDKConfUIEventHandler.SimpleSDKConfUIListener
		implements
			MobileRTCVideoViewManager {

	private static final String TAG = MobileRTCVideoView.class.getSimpleName();

	/**
	 * ensureRendering casts this object to VideoRenderer and release casts it to SdkGlRenderer, so
	 * the object passed in must be an instance of both or those calls throw ClassCastException.
	 */
	private MobileRTCVideoView.MobileRTCVideoRender renderView;

	/**
	 * At most one preview unit is held; addPreviewVideoUnit refuses a second one until
	 * removePreviewVideoUnit clears this field.
	 */
	private MobileRTCVideoUnitRenderInfo previewUnit;

	private MobileRTCVideoUnitRenderInfo activeUnit;

	/**
	 * Null means no share unit. Its percentages place the share area inside the view (see
	 * getShareAreaWidth), and most zoom and pan methods read it.
	 */
	private MobileRTCRenderInfo shareUnitInfo;

	/**
	 * The default 0 makes createShareUnit create nothing. rawDataListener also compares against
	 * this value to decide whether a subscribe failure concerns this view.
	 */
	private long shareUserId = 0;

	private Map<Long, MobileRTCVideoUnitRenderInfo> attendeeUnits = new HashMap<Long, MobileRTCVideoUnitRenderInfo>();

	//view size
	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Copied from the render view; every VideoRenderManager call passes it to address this view's
	 * group.
	 */
	private int groupIndex = 0;

	// set once the surface has a non-zero size
	private boolean surfaceReady = false;

	//share data size
	private VideoSize shareVideoSize;
	/**
	 * Holds work deferred until the surface is sized; drained once, in insertion order, by the
	 * first onSurfaceChanged.
	 */
	private LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();

	private ShareUnitListener renderListener;

	// current layout
	private RendererUnitInfo viewUnitInfo;

	private List<ICustomizedVideoSink> videoSinks = new ArrayList<>();

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Maps a user ID to the video size from a failed subscribe; flushSubscribeFailures retries the
	 * recorded users and then empties the map.
	 */
	private Map<Long, Integer> subscribeFailures = new HashMap<>();

	/**
	 * The levels are fit, medium and density scale; getLevelCount can lower the count to 1 or 2
	 * for small content.
	 */
	private static final int MAX_LEVEL_COUNT = 3;

	// share data zoom state
	private double zoomScale = 0.0;
	/**
	 * Top-left of the scaled content relative to viewUnitInfo; clampContentOffset keeps it at 0 or
	 * negative, so panning reveals parts beyond the left or top edge.
	 */
	private float contentX = 0.f;
	private float contentY = 0.f;
	/**
	 * The scaled content size sent as the destination area. In fit mode it equals the unit's
	 * rectangle; otherwise it is zoomScale times the share resolution.
	 */
	private float scaledWidth = 0.f;
	private float scaledHeight = 0.f;

	// is receiving share data
	private boolean shareReceiving = false;
	/**
	 * True while zoomScale is within 0.01 of the level-0 scale; computeUnitInfo then letterboxes
	 * the unit instead of sizing it from zoomScale.
	 */
	private boolean fitToView = true;

	// scroll state for fling
	private Scroller scroller;
	/**
	 * Upper bound for fling speed in dip per second; onFling converts it to pixels and caps the
	 * dominant axis with it.
	 */
	private static final int MAX_FLING_DIP = 1500;
	/**
	 * Created without a looper argument, so it posts to the looper of the thread that builds this
	 * manager.
	 */
	private Handler flingHandler = new Handler();
	/**
	 * Set by onScroll so that the pending fling step stops; onFling clears it when a new fling
	 * starts.
	 */
	private boolean userScrolling = false;
	private boolean flingPending;
	private boolean skipNextScroll = false;
	private boolean scrolled;

	/**
	 * The scroller's DecelerateInterpolator with factor 1 drives flings. rawDataListener is
	 * registered here only when the custom event handler exists, and release removes it.
	 */
	public ShareVideoViewManager(
			MobileRTCVideoView.MobileRTCVideoRender videoRender,
			ShareUnitListener renderListener) {
		this.scroller = new Scroller(VideoBoxApplication.getInstance(),
				new DecelerateInterpolator(1));

		this.renderView = videoRender;
		this.groupIndex = videoRender.getGroupIndex();
		this.renderListener = renderListener;
		SDKCustomEventHandler handler = SDKCustomEventHandler.getInstance();
		if (handler != null) {
			handler.addListener(rawDataListener);
		}
	}

	/**
	 * Replays every stored unit into the render manager after the first sizing. The early return
	 * keeps an empty view from creating a render group at all.
	 */
	private void applyUnits() {
		if (previewUnit == null && activeUnit == null
				&& shareUnitInfo == null && attendeeUnits.size() == 0) {
			return;
		}
		if (!ensureRendering()) {
			return;
		}
		if (previewUnit != null) {
			VideoRenderManager.getInstance().addPreviewUnit(previewUnit, viewWidth, viewHeight,
					groupIndex);
		}
		if (activeUnit != null) {
			VideoRenderManager.getInstance().addActiveUnit(activeUnit, viewWidth, viewHeight,
					groupIndex);
		}
		for (Iterator<Map.Entry<Long, MobileRTCVideoUnitRenderInfo>> iterator = attendeeUnits
				.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<Long, MobileRTCVideoUnitRenderInfo> entry = (Map.Entry<Long, MobileRTCVideoUnitRenderInfo>) iterator
					.next();
			long userId = entry.getKey();
			MobileRTCVideoUnitRenderInfo attendeeUnit = entry.getValue();
			VideoRenderManager.getInstance().addAttendeeUnit(attendeeUnit, viewWidth, viewHeight,
					groupIndex, userId);
		}
		if (shareUnitInfo != null) {
			// The share unit is added last, through createShareUnit, which also tells the listener
			// its unit ID.
			createShareUnit(shareUserId, shareUnitInfo);
		}
	}

	/**
	 * 更新当前视图内所有单元尺寸
	 */
	private void updateUnitsSize() {
		// Runs after a resize. Each unit is re-sent with the new view size; the share rectangle is
		// recomputed because its letterboxing depends on the view size.
		if (previewUnit != null) {
			VideoRenderManager.getInstance().updatePreviewUnit(previewUnit, viewWidth, viewHeight,
					groupIndex);
		}
		if (activeUnit != null) {
			VideoRenderManager.getInstance().updateActiveUnit(activeUnit, viewWidth, viewHeight,
					groupIndex);
		}
		for (Map.Entry<Long, MobileRTCVideoUnitRenderInfo> unitInfoEntry : attendeeUnits
				.entrySet()) {
			long userId = unitInfoEntry.getKey();
			MobileRTCVideoUnitRenderInfo attendeeUnit = unitInfoEntry.getValue();
			VideoRenderManager.getInstance().updateAttendeeUnit(attendeeUnit, viewWidth, viewHeight,
					groupIndex, userId);
		}
		if (shareUnitInfo != null) {
			VideoRenderManager.getInstance().updateShareUnit(computeShareUnit(), viewWidth,
					viewHeight, groupIndex);
		}
	}

	/**
	 * The listener hears about the unit only when addShareUnit returns an ID other than -1.
	 */
	private void createShareUnit(long userId, MobileRTCRenderInfo unitInfo) {
		if (unitInfo == null) {
			return;
		}
		RendererUnitInfo unitRenderInfo = computeShareUnit();
		if (unitRenderInfo == null) {
			return;
		}
		if (userId == 0) {
			return;
		}
		long unitId = VideoRenderManager.getInstance().addShareUnit(unitRenderInfo,
				viewWidth, viewHeight, groupIndex, userId);
		if (unitId != -1) {
			renderListener.onShareUnitCreated(userId);
			renderListener.onUpdateUnitShare(viewUnitInfo, unitId);
		}
	}

	/**
	 * With no known resolution yet, a 16:9 size is assumed so the unit can be laid out before the
	 * first frame. The result is also cached in viewUnitInfo, which clamping, flinging and
	 * coordinate mapping read.
	 */
	private RendererUnitInfo computeShareUnit() {
		VideoSize size = shareVideoSize;
		if (size == null || size.width == 0 || size.height == 0) {
			size = new VideoSize(16, 9);
		}
		viewUnitInfo = this.computeUnitInfo(size);
		return this.viewUnitInfo;
	}

	/**
	 * Lays the content out in the share area. In fit mode the longer axis relative to the area
	 * fills it and the other is centred. For example, area 1000x500 and video 1280x720 give 640000
	 * against 720000, so the width becomes 640000/720 = 888, left = 56 and height = 500. Zoomed,
	 * each axis at least as large as the area fills it from 0, and a smaller axis is centred at
	 * its scaled size.
	 */
	private RendererUnitInfo computeUnitInfo(VideoSize videoSize) {
		int videoWidth = videoSize.width, videoHeight = videoSize.height;
		if (videoWidth == 0 || videoHeight == 0) {
			return null;
		}
		int areaWidth = getShareAreaWidth();
		int areaHeight = getShareAreaHeight();
		int left = 0;
		int top = 0;
		int width = areaWidth;
		int height = areaHeight;
		int toggledWidth = videoWidth * areaHeight;
		int toggledHeight = videoHeight * areaWidth;
		if (fitToView && (Math.abs(zoomScale - getMinScale()) < 0.01)) {
			if (toggledHeight > toggledWidth) {
				toggledHeight = toggledWidth / videoHeight;
				left = (areaWidth - toggledHeight) / 2;
				width = toggledHeight;
			} else {
				toggledWidth = toggledHeight / videoWidth;
				top = (areaHeight - toggledWidth) / 2;
				height = toggledWidth;
			}
		} else {
			// For example, zoomScale 0.5 on 1280x720 gives 640x360 in a 1000x500 area: width 640
			// at left 180, height 360 at top 70.
			float videoShowWidth = (float) (videoWidth * zoomScale);
			float videoShowHeight = (float) (videoHeight * zoomScale);
			if (videoShowWidth > areaWidth) {
				left = 0;
			} else {
				width = (int) videoShowWidth;
				left = (areaWidth - width) / 2;
			}
			if (videoShowHeight > areaHeight) {
				top = 0;
			} else {
				height = (int) videoShowHeight;
				top = (areaHeight - height) / 2;
			}
		}

		// The area-relative rectangle is shifted by the share unit's percentage origin in the
		// view.
		return new RendererUnitInfo(shareUnitInfo.xPercent * viewWidth / 100
				+ left, shareUnitInfo.yPercent * viewHeight / 100 + top, width,
				height);
	}

	/**
	 * Creates the group the first time it is needed. Only on creation does this manager register
	 * for conference UI events and start continuous rendering. A false result makes callers skip
	 * pushing units.
	 */
	private boolean ensureRendering() {
		if (VideoRenderManager.getInstance().hasGroup(groupIndex)) {
			return true;
		}
		boolean grouped = VideoRenderManager.getInstance().createGroup(viewWidth, viewHeight,
				groupIndex);
		if (grouped) {
			// add conf ui listener
			SDKConfUIEventHandler handler = SDKConfUIEventHandler.getInstance();
			handler.addListener(this);
			if (renderView != null) {
				String message = "startRender: group index = " + groupIndex;
				((VideoRenderer) renderView).requestRenderContinuously();
			}
			return true;
		}
		return false;
	}

	/**
	 * Reads the sharer's new resolution. When no usable size was known before, or the view is in
	 * fit mode, the view resets to fit. Otherwise the zoom is kept, capped to the new level count,
	 * and the unit, offsets and scaled size are recomputed.
	 */
	private void onShareSizeChanged(long userId) {
		if (shareUnitInfo == null) {
			return;
		}
		String message = "onShareDataSizeChanged, userId=" + userId;

		ConfMgr confMgr = ConfMgr.getInstance();
		ShareSessionMgr shareObj = confMgr.getShareObj();
		if (shareObj == null) {
			return;
		}
		// Captured before shareVideoSize is overwritten, so the first real resolution always
		// resets to fit.
		boolean sizeEmpty = shareVideoSize == null
				|| shareVideoSize.width == 0 || shareVideoSize.height == 0;
		VideoSize videoSize = shareObj.getShareDataResolution(userId);
		if (videoSize == null || videoSize.width == 0 || videoSize.height == 0) {
			return;
		}
		shareVideoSize = videoSize;
		message = "onShareDataSizeChanged: size=" + shareVideoSize.width + ", "
				+ shareVideoSize.height;
		renderListener.onShareSourceDataSizeChanged(shareVideoSize.width,
				shareVideoSize.height);
		if (shareVideoSize == null || shareVideoSize.width == 0
				|| shareVideoSize.height == 0) {
			return;
		}
		if (sizeEmpty || fitToView) {
			resetToFit();
			return;
		}

		// 当前缩放等级大于等于尺寸变更后的缩放等级最大值
		if (getCurrentLevel() >= getLevelCount()) {
			// For example, if the level count drops from 3 to 2 while at level 2, the scale
			// becomes levelToScale(1).
			zoomScale = levelToScale(getLevelCount() - 1);
		}
		fitToView = isFitScale();
		updateShareUnitInfo();

		clampContentOffset();
		if (!fitToView) {
			scaledWidth = (float) (zoomScale * this.shareVideoSize.width);
			scaledHeight = (float) (zoomScale * this.shareVideoSize.height);
		} else if (viewUnitInfo != null) {
			scaledWidth = viewUnitInfo.width;
			scaledHeight = viewUnitInfo.height;
		}
		notifyAreaChanged();

		return;
	}

	/**
	 * The listener is notified before the receiving flag is read. shareReceiving gates onScroll
	 * and onFling, so panning only works while share data arrives.
	 */
	private void onShareUserReceivingStatus(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if (user == null) {
			String message = "onShareUserReceivingStatus, cannot get user. userId="
					+ userId;
			return;
		}
		ConfAppProtos.CmmShareStatus shareStatus = user.getShareStatusObj();
		if (shareStatus == null) {
			return;
		}
		renderListener.onShareUserReceivingStatus(userId);
		boolean isReceiving = shareStatus.getIsReceiving();
		String message = "onShareUserReceivingStatus, userId=" + userId
				+ ", isReceiving=" + isReceiving;
		if (isReceiving) {
			shareReceiving = true;
			onShareSizeChanged(userId);
		} else {
			shareReceiving = false;
		}
	}

	/**
	 * Recomputes the share rectangle and sends it, together with the ID returned by
	 * updateShareUnit, to the listener.
	 */
	private void updateShareUnitInfo() {
		RendererUnitInfo share = this.computeShareUnit();
		if (share != null) {
			long id = VideoRenderManager.getInstance().updateShareUnit(share, viewWidth,
					viewHeight, groupIndex);
			renderListener.onUpdateUnitShare(share, id);
		}
	}

	/**
	 * 判断当前是否可以渲染
	 */
	private boolean isRenderable() {
		return this.surfaceReady;
	}

	private void queueTask(Runnable r) {
		pendingTasks.add(r);
	}

	/**
	 * Runs the tasks in the order they were queued, then empties the queue.
	 */
	private void runQueuedTasks() {
		Iterator<Runnable> iterator = pendingTasks.iterator();
		while (iterator.hasNext()) {
			iterator.next().run();
		}
		pendingTasks.clear();
	}

	/**
	 * Steps the fling every 40 ms. The loop ends when the scroller finishes, when either axis
	 * reaches an edge, or when userScrolling is set.
	 */
	private void scheduleFling() {
		flingHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (userScrolling) {
					return;
				}
				if (stepFling()) {
					scheduleFling();
				}
			}
		}, 40);
	}

	/**
	 * Applies the scroller position, pinning each axis between 0 and unit size minus scaled
	 * content size. It returns true only when neither axis was pinned, so the fling stops at the
	 * first edge it reaches.
	 */
	private boolean stepFling() {
		if (shareUnitInfo == null || shareVideoSize == null) {
			return false;
		}
		if (!scroller.computeScrollOffset()) {
			return false;
		}
		boolean xHit = false;
		boolean yHit = false;
		float sx = scroller.getCurrX();
		contentX = sx;
		if (sx > 0) {
			contentX = 0;
			xHit = true;
		} else {
			float shareWidth = (float) (zoomScale * shareVideoSize.width);
			if (sx + shareWidth < viewUnitInfo.width) {
				contentX = viewUnitInfo.width - shareWidth;
				xHit = true;
			}
		}
		float sy = scroller.getCurrY();
		contentY = sy;
		if (sy > 0) {
			contentY = 0;
			yHit = true;
		} else {
			float shareHeight = (float) (zoomScale * shareVideoSize.height);
			if (sy + shareHeight < viewUnitInfo.height) {
				contentY = viewUnitInfo.height - shareHeight;
				yHit = true;
			}
		}
		notifyAreaChanged();
		return !xHit && !yHit;
	}

	/**
	 * 显示层级数
	 */
	private int getLevelCount() {
		// Returns 1 when the density-scaled content fits the area and 2 when the medium scale
		// fits. For example, density 2 gives 2.667; 640x360 in 1000x500 has a minimum scale of
		// 1.389 and a medium scale of 1.622, so the medium width is 1038 > 1000 and all three
		// levels apply.
		if (shareVideoSize == null || shareVideoSize.width == 0
				|| shareVideoSize.height == 0) {
			return MAX_LEVEL_COUNT;
		}
		double densityScale = getDensityScale();
		float maxWidth = (float) (densityScale * shareVideoSize.width);
		float maxHeight = (float) (densityScale * shareVideoSize.height);
		if (maxWidth <= getShareAreaWidth() && maxHeight < getShareAreaHeight()) {
			return 1;
		}
		double midScale = (densityScale + getMinScale()) * 2 / 5;
		float midWidth = (float) (midScale * shareVideoSize.width);
		float midHeight = (float) (midScale * shareVideoSize.height);
		if (midWidth <= getShareAreaWidth() && midHeight < getShareAreaHeight()) {
			return 2;
		}
		return MAX_LEVEL_COUNT;
	}

	/**
	 * Finds the interval [scale(i), scale(i+1)) containing zoomScale. A scale at or above the top
	 * level, or below level 0, falls through to the top level.
	 */
	private int getCurrentLevel() {
		int levels = getLevelCount();
		double[] scales = new double[levels];
		int i;
		for (i = 0; i < levels; i++) {
			scales[i] = levelToScale(i);
		}
		for (i = 0; i < levels - 1; i++) {
			if (zoomScale >= scales[i] && zoomScale < scales[i + 1]) {
				return i;
			}
		}
		// > max, return max level
		return levels - 1;
	}

	/**
	 *
	 * @param level   0, begin
	 */
	private void zoomToLevel(int level, float viewX, float viewY) {
		zoomAtScale(levelToScale(level), viewX, viewY);
	}

	/**
	 * Keeps the tapped point under the finger: the point is turned into content coordinates with
	 * the old scale (held in dstScale), then centred at the new scale. For example, with old scale
	 * 1 and contentX -100, a tap at unit x 300 is content x 400; at scale 2, contentX becomes
	 * width/2 - 800 before clamping.
	 */
	private void zoomAtScale(double scale, float viewX, float viewY) {
		double dstScale = zoomScale;
		zoomScale = scale;
		fitToView = isFitScale();
		// take view point (viewX, viewY) to be anchor point for zooming
		float x = viewXToUnit(viewX), y = viewYToUnit(viewY);
		PointF point = toContentPoint(x, y, dstScale);
		updateShareUnitInfo();
		// Without a resolution the unit is still updated, but the offsets are left as they are.
		if (shareVideoSize == null || shareVideoSize.width == 0) {
			return;
		}
		float px = point.x, py = point.y;
		this.scaledWidth = (float) (zoomScale * shareVideoSize.width);
		this.scaledHeight = (float) (zoomScale * shareVideoSize.height);
		centerContent(px, py);
	}

	/**
	 * Puts content point (px, py) at the centre of the unit at the current scale, then clamps so
	 * that no gap shows.
	 */
	private void centerContent(float px, float py) {
		if (viewUnitInfo == null) {
			return;
		}
		contentX = viewUnitInfo.width / 2 - (float) (zoomScale * px);
		contentY = viewUnitInfo.height / 2 - (float) (zoomScale * py);
		clampContentOffset();
		notifyAreaChanged();
	}

	private boolean isFitScale() {
		// A near-zero scale, like the initial 0.0, counts as fit.
		if (zoomScale < 0.01) {
			return true;
		}
		double minScale = levelToScale(0);
		return Math.abs(zoomScale - minScale) < 0.01;
	}

	/**
	 * Screen density times 160/120; for example, density 1.5 gives 2.0.
	 */
	private double getDensityScale() {
		ContextWrapper context = VideoBoxApplication.getInstance();
		return context
				.getResources().getDisplayMetrics().density * 160 / 120;
	}

	/**
	 * Returns the largest scale at which the whole content fits the area, limited by the tighter
	 * axis. For example, 1000x500 and 640x360 give 360000 > 320000, so the height limits it:
	 * 888.9/640 = 1.389.
	 */
	private double getMinScale() {
		if (shareVideoSize == null) {
			return 0;
		}
		int areaWidth = getShareAreaWidth();
		int areaHeight = getShareAreaHeight();
		double dstWidth = areaWidth;
		if (areaWidth * shareVideoSize.height
				> areaHeight * shareVideoSize.width) {
			dstWidth = ((double) areaHeight) * shareVideoSize.width
					/ shareVideoSize.height;
		}
		return dstWidth / shareVideoSize.width;
	}

	/**
	 * The parameters shadow the offset fields, so the subtraction reads the fields before the
	 * local contentX and contentY are declared.
	 */
	private PointF toContentPoint(float x, float y, double scale) {
		x -= this.contentX;
		y -= this.contentY;
		float contentX = (float) (x / scale);
		float contentY = (float) (y / scale);
		return new PointF(contentX, contentY);
	}

	/**
	 * The render manager gets truncated ints, while the listener gets the float values.
	 */
	private void notifyAreaChanged() {
		if (this.shareVideoSize == null || this.shareVideoSize.width == 0
				|| this.shareVideoSize.height == 0 || this.viewUnitInfo == null) {
			return;
		}
		int left = (int) contentX;
		int top = (int) contentY;
		int width = (int) scaledWidth;
		int height = (int) scaledHeight;
		String message = "mContentX=" + left + ", mContentY=" + top
				+ ", mScaleWidth=" + width + ", mScaleHeight=" + height;
		VideoRenderManager.getInstance().updateShareDestArea(left, top, width, height, groupIndex);

		renderListener.onDestAreaChangedChanged(contentX, contentY,
				scaledWidth, scaledHeight);
	}

	/**
	 * Offsets go to zero and the scaled size equals the letterboxed unit rectangle, since in fit
	 * mode the unit itself already has the content's size.
	 */
	private void resetToFit() {
		if (viewUnitInfo == null) {
			return;
		}
		zoomScale = levelToScale(0);
		fitToView = isFitScale();
		contentX = contentY = 0.f;
		updateShareUnitInfo();
		scaledWidth = viewUnitInfo.width;
		scaledHeight = viewUnitInfo.height;
		notifyAreaChanged();
	}

	private float viewXToUnit(float x) {
		if (viewUnitInfo == null) {
			return x;
		}
		return x - viewUnitInfo.left;
	}

	private float viewYToUnit(float y) {
		if (viewUnitInfo == null) {
			return y;
		}
		return y - viewUnitInfo.top;
	}

	/**
	 *
	 * @param level   0, begin
	 */
	private double levelToScale(int level) {
		if (shareVideoSize == null || shareVideoSize.width == 0) {
			return 1.0;
		}
		double minScale = getMinScale();
		double densityScale = getDensityScale();
		double mediumScale = (minScale + densityScale) * 2 / 5;
		int levels = getLevelCount();
		if (levels == 1) {
			if (minScale > densityScale) {
				return minScale;
			} else {
				return Math.min(minScale, densityScale);
			}
		}
		if (levels == 2) {
			if (level == 0) {
				return minScale;
			} else {
				return densityScale;
			}
		}
		if (levels >= 3) {
			switch (level) {
			case 0:
				return minScale;
			case 1:
				return mediumScale;
			default:
				return densityScale;
			}
		}
		String message = "scaleLevelToZoomValue, invalid levelsCount="
				+ levels;
		return 0.f;
	}

	/**
	 * Per axis: if the content is at least as large as the unit, the offset stays within [unit -
	 * content, 0], so no gap shows. If it is smaller, a non-positive offset snaps to 0 and a
	 * positive one is pulled back until the far edge is inside. For example, unit 888, content
	 * 1776 and offset -1000 give 776 < 888, so the offset becomes -888.
	 */
	private void clampContentOffset() {
		if (viewUnitInfo == null || shareVideoSize == null) {
			return;
		}
		float shareWidth = (float) (zoomScale * shareVideoSize.width);
		float shareHeight = (float) (zoomScale * shareVideoSize.height);
		if (contentX > 0) {
			if (shareWidth >= viewUnitInfo.width) {
				contentX = 0;
			} else if (contentX + shareWidth > viewUnitInfo.width) {
				contentX = viewUnitInfo.width - shareWidth;
			}
		} else {
			if (shareWidth >= viewUnitInfo.width
					&& contentX + shareWidth < viewUnitInfo.width) {
				contentX = viewUnitInfo.width - shareWidth;
			} else if (shareWidth <= viewUnitInfo.width) {
				contentX = 0;
			}
		}
		if (contentY > 0) {
			if (shareHeight >= viewUnitInfo.height) {
				contentY = 0;
			} else if (contentY + shareHeight > viewUnitInfo.height) {
				contentY = viewUnitInfo.height - shareHeight;
			}
		} else {
			if (shareHeight >= viewUnitInfo.height
					&& contentY + shareHeight < viewUnitInfo.height) {
				contentY = viewUnitInfo.height - shareHeight;
			} else if (shareHeight <= viewUnitInfo.height) {
				contentY = 0;
			}
		}
	}

	/**
	 * Percentages of the view size, for example 50 of 1080 is 540. It needs shareUnitInfo to be
	 * non-null.
	 */
	private int getShareAreaWidth() {
		return shareUnitInfo.widthPercent * viewWidth / 100;
	}

	private int getShareAreaHeight() {
		return shareUnitInfo.heightPercent * viewHeight / 100;
	}

	@Override
	public boolean addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo unitInfo) {
		if (unitInfo == null) {
			return false;
		}
		if (this.previewUnit != null) {
			return false;
		}
		previewUnit = unitInfo;
		if (isRenderable() && ensureRendering()) {
			VideoRenderManager.getInstance().addPreviewUnit(previewUnit, viewWidth,
					viewHeight, groupIndex);
		}
		return true;
	}

	@Override
	public void updatePreviewVideoUnit(MobileRTCVideoUnitRenderInfo unitInfo) {
		if (unitInfo == null) {
			return;
		}
		if (previewUnit == null) {
			return;
		}

		previewUnit = unitInfo;
		if (isRenderable()) {
			if (!ensureRendering()) {
				return;
			}
			VideoRenderManager.getInstance().updatePreviewUnit(previewUnit, viewWidth,
					viewHeight, groupIndex);
		}
	}

	@Override
	public void removePreviewVideoUnit() {
		if (previewUnit != null) {
			VideoRenderManager.getInstance().removePreviewUnit(groupIndex);
		}
		previewUnit = null;
	}

	@Override
	public boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo unitInfo) {
		if (!MeetingStateHelper.canShowActiveVideo(false)) {
			return false;
		}
		if (unitInfo == null) {
			return false;
		}
		if (activeUnit != null) {
			return false;
		}
		this.activeUnit = unitInfo;
		if (isRenderable() && ensureRendering()) {
			VideoRenderManager.getInstance().addActiveUnit(activeUnit, viewWidth,
					viewHeight, groupIndex);
		}
		return true;
	}

	@Override
	public void updateActiveVideoUnit(MobileRTCVideoUnitRenderInfo unitInfo) {
		if (!MeetingStateHelper.canShowActiveVideo(false)) {
			return;
		}
		if (unitInfo == null) {
			return;
		}
		if (activeUnit == null) {
			return;
		}
		activeUnit = unitInfo;
		if (isRenderable()) {
			if (!ensureRendering()) {
				return;
			}
			VideoRenderManager.getInstance().updateActiveUnit(unitInfo, viewWidth,
					viewHeight, groupIndex);
		}
	}

	@Override
	public void removeActiveVideoUnit() {
		if (activeUnit != null) {
			VideoRenderManager.getInstance().removeActiveUnit(groupIndex);
		}

		activeUnit = null;
	}

	@Override
	public boolean addAttendeeVideoUnit(long userId,
			MobileRTCVideoUnitRenderInfo unitInfo) {
		if (!MeetingStateHelper.canShowAttendeeVideo()) {
			return false;
		}

		if (MeetingStateHelper.isAttendeeVideoBlocked()) {
			return false;
		}
		if (unitInfo == null) {
			return false;
		}
		if (attendeeUnits.containsKey(userId)) {
			return false;
		}

		attendeeUnits.put(userId, unitInfo);
		if (isRenderable() && ensureRendering()) {
			VideoRenderManager.getInstance().addAttendeeUnit(unitInfo, viewWidth,
					viewHeight, groupIndex, userId);
		}

		return true;
	}

	@Override
	public void updateAttendeeVideoUnit(long userId,
			MobileRTCVideoUnitRenderInfo unitInfo) {
		if (!MeetingStateHelper.canShowAttendeeVideo()) {
			return;
		}
		if (unitInfo == null) {
			return;
		}
		if (!attendeeUnits.containsKey(userId)) {
			return;
		}
		attendeeUnits.put(userId, unitInfo);
		if (isRenderable()) {
			VideoRenderManager.getInstance().updateAttendeeUnit(unitInfo, viewWidth,
					viewHeight, groupIndex, userId);
		}
	}

	@Override
	public void removeAttendeeVideoUnit(long userId) {
		if (attendeeUnits.containsKey(userId)) {
			VideoRenderManager.getInstance().removeAttendeeUnit(userId, groupIndex);
			attendeeUnits.remove(userId);
		}
	}

	@Override
	public void removeAllAttendeeVideoUnit() {
		// The render manager is told even when no attendee units are stored.
		VideoRenderManager.getInstance().removeAllAttendeeUnits(groupIndex);
		attendeeUnits.clear();
	}

	@Override
	public boolean addShareVideoUnit(long userId,
			MobileRTCRenderInfo unitInfo) {
		if (MeetingStateHelper.isShareVideoBlocked()) {
			return false;
		}
		if (unitInfo == null) {
			return false;
		}
		if (this.shareUnitInfo != null) {
			return false;
		}
		shareUnitInfo = unitInfo;
		shareUserId = userId;
		if (isRenderable() && ensureRendering()) {
			createShareUnit(userId, unitInfo);
		}
		return true;
	}

	@Override
	public void updateShareVideoUnit(MobileRTCRenderInfo unitInfo) {
		if (unitInfo == null) {
			return;
		}
		if (shareUnitInfo == null) {
			return;
		}
		this.shareUnitInfo = unitInfo;
		if (isRenderable()) {
			if (!ensureRendering()) {
				return;
			}
			updateShareUnitInfo();
		}
	}

	@Override
	public void removeShareVideoUnit() {
		VideoRenderManager.getInstance().removeShareUnit(groupIndex);
		if (this.shareUnitInfo != null) {
			renderListener.onShareUnitDestoryed();
			this.shareUnitInfo = null;
		}
		// Clearing the size makes the next share's first resolution count as empty, so it starts
		// in fit mode.
		this.shareVideoSize = null;
	}

	@Override
	public void removeAllVideoUnits() {
		VideoRenderManager.getInstance().removeAllUnits(groupIndex);

		this.activeUnit = null;
		this.previewUnit = null;
		if (this.shareUnitInfo != null) {
			renderListener.onShareUnitDestoryed();
			this.shareUnitInfo = null;
		}
		this.shareVideoSize = null;
		this.attendeeUnits.clear();
	}

	@Override
	public boolean onConfStatusChanged2(int event, long param) {
		if (event == 1) {
			this.release();
		} else if (event == 43) {
			this.removeAllVideoUnits();
		} else if (event == 8) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					flushSubscribeFailures();
				}
			});
		}
		return true;
	}

	/**
	 * The retry waits for a ready surface and then empties the map, so each recorded failure is
	 * retried once per flush.
	 */
	void flushSubscribeFailures() {
		if (subscribeFailures.size() > 0) {
			Runnable retryTask = new Runnable() {
				@Override
				public void run() {
					ArrayList<Long> list = new ArrayList<>(subscribeFailures.size());
					list.addAll(subscribeFailures.keySet());
					VideoRenderManager.getInstance().retrySubscribe(groupIndex, list);
					subscribeFailures.clear();
				}
			};
			runWhenRendering(retryTask);
		}
	}

	@Override
	public boolean onUserStatusChanged(int status, final long userId, int result) {
		Runnable refreshTask = null;
		switch (status) {
		case 5:
			refreshTask = new Runnable() {
				@Override
				public void run() {
					VideoRenderManager.getInstance().refreshUserUnits(userId, groupIndex);
				}
			};
			runWhenRendering(refreshTask);
			break;
		case 11:
			refreshTask = new Runnable() {
				@Override
				public void run() {
					VideoRenderManager.getInstance().refreshUserUnits(userId, groupIndex);
				}
			};
			runWhenRendering(refreshTask);
			break;
		case 7:
			refreshTask = new Runnable() {
				@Override
				public void run() {
					VideoRenderManager.getInstance().refreshAllUnits(groupIndex);
				}
			};
			runWhenRendering(refreshTask);
			break;
		case 66:
			onShareSizeChanged(userId);
			break;
		case 64:
			onShareUserReceivingStatus(userId);
			break;
		}
		return true;
	}

	/**
	 * Destroys the group, notifies the listener if a share unit existed, and unregisters from both
	 * event handlers. The stored unit fields keep their values.
	 */
	public void release() {
		VideoRenderManager.getInstance().destroyGroup(groupIndex);
		if (shareUnitInfo != null) {
			renderListener.onShareUnitDestoryed();
		}
		SDKConfUIEventHandler handler = SDKConfUIEventHandler.getInstance();
		handler.removeListener(this);
		if (renderView != null) {
			String message = "onDestroy: group index = " + groupIndex;
			((SdkGlRenderer) renderView).stopRenderAfterRun();
		}
		SDKCustomEventHandler handler2 = SDKCustomEventHandler.getInstance();
		if (handler2 != null) {
			handler2.removeListener(rawDataListener);
		}
		subscribeFailures.clear();
	}

	public void setRenderVisible(boolean visible) {
		VideoRenderManager.getInstance().setGroupVisible(groupIndex, visible);
	}

	/**
	 * Zeroing the size makes the next onSurfaceChanged count as a first sizing, which replays
	 * queued tasks and all stored units.
	 */
	public void resetViewState() {
		this.viewWidth = 0;
		this.viewHeight = 0;
		this.surfaceReady = false;
	}

	/**
	 * The first call (stored size 0x0) records the size, runs queued tasks even when the new size
	 * is zero, and replays units. Later calls resize the group and every unit.
	 */
	public void onSurfaceChanged(int width, int height) {
		String message = "onGLSurfaceChanged: groupIndex = " + groupIndex
				+ ", width=" + width + ", height=" + height;
		if (this.viewWidth == 0 && this.viewHeight == 0) {
			this.viewWidth = width;
			this.viewHeight = height;
			//是否可以渲染是在准备好视图尺寸之后才可以
			if (width > 0 && height > 0) {
				this.surfaceReady = true;
			}
			this.runQueuedTasks();
			this.applyUnits();
		} else {
			this.viewWidth = width;
			this.viewHeight = height;
			// 更新视图尺寸，调用本方法表示当前视图尺寸发生变化了
			VideoRenderManager.getInstance().updateGroupSize(width, height, groupIndex);
			updateUnitsSize();
		}
	}

	/**
	 * Runs at once when the surface is ready; otherwise the task waits for the first
	 * onSurfaceChanged.
	 */
	public void runWhenRendering(Runnable r) {
		if (r == null) {
			return;
		}
		if (surfaceReady) {
			r.run();
		} else {
			this.queueTask(r);
		}
	}

	public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// One scroll event is swallowed when skipNextScroll is set, and the flag is then cleared.
		if (skipNextScroll) {
			skipNextScroll = false;
			return;
		}
		scrolled = true;
		// Setting this before the receiving check still stops a running fling, even when panning
		// is ignored.
		userScrolling = true;
		if (!shareReceiving) {
			return;
		}
		// The gesture distances are old minus new finger position, so subtracting them moves the
		// content with the finger.
		contentX -= distanceX;
		contentY -= distanceY;
		clampContentOffset();
		notifyAreaChanged();
	}

	public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		flingPending = true;
		if (!shareReceiving || !isRenderable()) {
			return;
		}
		if (viewUnitInfo == null || shareVideoSize == null) {
			return;
		}
		// A positive velocity aims at the content's left or top edge (offset 0); a negative one
		// aims at the opposite edge.
		if (velocityX > 0) {
			scroller.setFinalX(0);
		} else {
			float shareWidth = (float) (zoomScale * shareVideoSize.width);
			scroller.setFinalX((int) (viewUnitInfo.width - shareWidth));
		}
		if (velocityY > 0) {
			scroller.setFinalY(0);
		} else {
			float shareHeight = (float) (zoomScale * shareVideoSize.height);
			scroller.setFinalY((int) (viewUnitInfo.height - shareHeight));
		}
		final int maxFling = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), MAX_FLING_DIP);
		// Caps the dominant axis at maxFling and scales the other axis to keep the direction. For
		// example, 6000 and 3000 with a cap of 4500 give 4500 and 2250. A zero dominant speed
		// becomes 0.1 to avoid dividing by zero.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX == 0) {
				velocityX = 0.1f;
			}
			float p = velocityY / velocityX;
			if (velocityX > maxFling) {
				velocityX = maxFling;
			} else if (velocityX < -maxFling) {
				velocityX = -maxFling;
			}
			velocityY = p * velocityX;
		} else {
			if (velocityY == 0) {
				velocityY = 0.1f;
			}
			float p = velocityX / velocityY;
			if (velocityY > maxFling) {
				velocityY = maxFling;
			} else if (velocityY < -maxFling) {
				velocityY = -maxFling;
			}
			velocityX = p * velocityY;
		}
		// The scroller bounds are unlimited; stepFling does the edge pinning.
		scroller.fling((int) contentX, (int) contentY, (int) velocityX,
				(int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE,
				Integer.MIN_VALUE, Integer.MAX_VALUE);
		userScrolling = false;
		scheduleFling();
	}

	/**
	 * Cycles through the levels, for example 0 to 1 to 2 and back to 0. Returning to level 0 goes
	 * through resetToFit so the offsets reset. With one level, the next level equals the current
	 * one and nothing happens.
	 */
	public void onDoubleTap(MotionEvent e) {
		VideoSize size = shareVideoSize;
		if (size == null || size.width == 0
				|| size.height == 0) {
			return;
		}
		int count = getLevelCount();
		int currentLevel = getCurrentLevel();
		int toLevel = (currentLevel + 1) % count;
		if (toLevel == currentLevel) {
			return;
		}
		if (toLevel == 0) {
			resetToFit();
			return;
		}
		zoomToLevel(toLevel, e.getX(), e.getY());
	}

	@Override
	public float viewToShareContentX(float x) {
		if (viewUnitInfo == null) {
			return x;
		}
		x -= viewUnitInfo.left;
		x -= contentX;
		return (float) (x / zoomScale);
	}

	@Override
	public float viewToShareContentY(float y) {
		if (viewUnitInfo == null) {
			return y;
		}
		y -= viewUnitInfo.top;
		y -= contentY;
		return (float) (y / zoomScale);
	}

	@Override
	public float shareContentToViewX(float unitX) {
		if (viewUnitInfo == null) {
			return unitX;
		}
		return (float) (unitX * zoomScale + viewUnitInfo.left + contentX);
	}

	@Override
	public float shareContentToViewY(float unitY) {
		if (viewUnitInfo == null) {
			return unitY;
		}
		return (float) (unitY * zoomScale + viewUnitInfo.top + contentY);
	}

	@Override
	public void addListener(ICustomizedVideoSink videoSink) {
		// Sinks are kept in a list, so adding the same sink twice makes it called twice per
		// failure.
		videoSinks.add(videoSink);
	}

	@Override
	public void removeListener(ICustomizedVideoSink videoSink) {
		videoSinks.remove(videoSink);
	}

	/**
	 * A failure for a user that is neither the sharer nor an attendee here is dropped, except user
	 * ID 1 with code 2, which is recorded for retry. Otherwise fail codes map to sink types 1 to
	 * 6, with codes 9 and 13 both giving 5. Code 2 is also recorded for retry, and any other code
	 * returns without telling the sinks.
	 */
	SDKCustomEventHandler.ISDKCustomEventHandlerListener rawDataListener = new SDKCustomEventHandler.SimpleSDKCustomEventHandlerListener() {
		@Override
		public void onRawdataSubscribeVideoFail(int failCode, int videoSize, long userId) {
			if (userId != shareUserId && attendeeUnits.get(userId) == null) {
				if (userId == 1L && failCode == 2) {
					subscribeFailures.put(userId, videoSize);
				}
				return;
			}
			int type = 0;
			switch (failCode) {
				case 1:
					type = 1;
					break;

				case 2:
					type = 2;
					subscribeFailures.put(userId, videoSize);
					break;

				case 7:
					type = 3;
					break;

				case 8:
					type = 4;
					break;

				case 9:
					type = 5;
					break;

				case 10:
					type = 6;
					break;

				case 13:
					type = 5;
					break;

				default:
					return;
			}
			for (ICustomizedVideoSink listener: videoSinks) {
				listener.onSubscribeUserFail(type, videoSize, userId);
			}
		}
	};
}
