/*
 * Keeps annotations in offscreen bitmaps and composites them onto a TextureView or onto a canvas
 * passed in by the caller. Touch input goes to AnnoInputRender, which draws on the input canvas.
 * Both renders post Messages to a background HandlerThread, where RenderHandler replays
 * AnnoRenderData commands onto their canvases, grows the content and name-tag dirty rects, and on
 * refresh copies the layers to the view. All shared fields are guarded by mLock, because touch
 * calls, Timer threads and the render thread all touch them. startAnnotation creates the thread,
 * timer and bitmaps, and stopAnnotation tears them down.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.render.AnnoPath;
import com.belrozo.annotate.render.AnnoRenderData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * Implements both render listener interfaces, so the input and content renders call back here to
 * refresh, end a draw or queue a content draw command.
 */
public class AnnoRenderBase implements AnnoContentRender.IAnnoContentListener, AnnoInputRender.IAnnoInputListener{
	private static final String TAG = "Annotate_RenderBase";
	// 工具类
	@NonNull private AnnoHelper mAnnoHelper = AnnoHelper.getInstance();

	// InputRender，CotentRender
	@NonNull private AnnoInputRender mInputRender = new AnnoInputRender();
	/**
	 * The content render is a shared singleton, while each instance of this class owns its own
	 * input render.
	 */
	@NonNull private AnnoContentRender mContentRender = AnnoContentRender.getInstance();

	// InputBitmap
	@Nullable private Bitmap mInputBitmap;
	// ContentBitmap, ContenTagBitmap
	@Nullable private Bitmap mContentBitmap, mNameTagBitmap;
	// SpolightBitmap
	@Nullable private Bitmap mSpolightBitmap;
	// InputCanvas, ContentCanvas, ContenTagCanvas, TextureVeiw
	@Nullable private Canvas mInputCanvas, mContentCanvas, mNameTagCanvas;
	@Nullable private TextureView mTextureVeiw;

	// Paint
	private Paint mTempPaint;

	// draw view rect
	@NonNull private Rect mDrawViewRect = new Rect();
	// dirty Rect
	@NonNull private Rect mContentDirty = new Rect(), mNameTagDirty = new Rect();

	// spolight
	@NonNull private PointF mSpolightPos = new PointF();
	/**
	 * Half the spotlight bitmap width; subtracting it from the touch point centers the spot on the
	 * finger. For example, a width of 100 gives an offset of 50, so a touch at (300,400) draws at
	 * (250,350).
	 */
	private int mSpolightOffset;

	// HndlerThread
	@Nullable private HandlerThread mRenderThread;

	// Handler
	@Nullable private Handler mRenderHandler;

	// CleanPaint ;
	@NonNull private Paint mCleanPaint = new Paint();

	/**
	 * Set on each touch and refresh; touchUp takes the input render's result, and clearInputRender
	 * only clears input while this is false.
	 */
	private boolean mIsDrawing;

	private boolean mBShowSpolight;

	/**
	 * Set by updateDirty; endDraw empties the content dirty rect when nothing was drawn since the
	 * previous endDraw.
	 */
	private boolean mHasContent;

	@Nullable private IAnnoRenderBaseListener mListener;
	/**
	 * True means the current content dirty rect has already been composited, so the next
	 * updateDirty starts a fresh rect instead of growing the old one.
	 */
	private boolean mIsBlended;
	/**
	 * Read by the blend timer, which calls onRepaint once and then clears it, so repaints happen
	 * at most once per timer tick.
	 */
	private boolean mNeedUpdateContent;
	/**
	 * Makes getContentDirty return the whole view rect until the next drawShareContent resets it.
	 */
	private boolean mBlendAllScreen;

	// refresh content freq
	@Nullable private Timer mTimer;
	/**
	 * Period in milliseconds of the repaint timer, which is started only when an image is being
	 * shared.
	 */
	private static final int BLEND_TIMER_INTERVAL = 200;

	@Nullable private Timer mNameTagTimer;
	/**
	 * Delay in milliseconds after the last name draw before the name tag is hidden.
	 */
	private static final int ANNO_NAME_TAG_VISIBLE_INTERVAL = 3000;

	// Lock
	@NonNull
	private final Object mLock = new Object();

	// nametag position
	@NonNull private Point mNameTagPoint = new Point(-1, -1);

	private static final boolean ANNO_DEBUG = false;

	/**
	 * createBitmapAndCanvas returns without building anything when either requested dimension
	 * exceeds this.
	 */
	private static final int MAX_BITMAP_SIZE = 5000;

	public interface IAnnoRenderBaseListener extends IListener {
		void onRepaint();
	}

	public AnnoRenderBase() {
		init();
	}

	private void init() {
		// clean Paint;
		synchronized (mLock) {
			mCleanPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		}
		mNameTagTimer = new Timer();
	}

	public void startAnnotation(@NonNull TextureView textureView) {
		AnnoUtil.log(TAG, "startAnnotation");
		// set listener
		mListener = (IAnnoRenderBaseListener)textureView;
		startThread();
		if(mAnnoHelper.isShareImage()) {
			startTimer();
		}
		synchronized (mLock) {
			mTextureVeiw = textureView;
			// content is already blended
			mIsBlended = true;
			// Passing 0,0 makes createBitmapAndCanvas use the display size; the bitmaps must exist
			// here because their canvases are handed to both renders on the next lines.
			createBitmapAndCanvas(0, 0);
			mInputRender.startAnnotation(this, mInputCanvas);
			mContentRender.startAnnotation(this, mContentCanvas, mNameTagCanvas);
			// Makes the first repaint timer tick request a repaint.
			mNeedUpdateContent = true;
		}
	}

	public void stopAnnotation() {
		AnnoUtil.log(TAG, "stopAnnotation");
		mListener = null;
		// Pending draw messages are dropped before the bitmaps they target are recycled below.
		stopThread();
		stopTimer();
		synchronized (mLock) {
			mContentDirty.set(0, 0, 0, 0);
			mNeedUpdateContent = false;
			mTextureVeiw = null;
			mInputRender.stopAnnotation();
			mContentRender.stopAnnotation();
			destroyBitmapAndCanvas();
		}
	}

	public void onSharePaused() {
		synchronized (mLock) {
			mIsDrawing = false;
			mInputRender.onSharePaused();
		}
	}

	public void touchDown(MotionEvent e){
		synchronized (mLock) {
			mIsDrawing = true;
			if(mAnnoHelper.isSpolightTool()) {
				mBShowSpolight = true;
				mSpolightPos.set(e.getX(), e.getY());
				refreshView();
			} else {//render data
				mInputRender.touchDown(e);
			}
		}
	}

	public void touchMove(MotionEvent e){
		synchronized (mLock) {
			mIsDrawing = true;
			if(mAnnoHelper.isSpolightTool()) {
				mSpolightPos.set(e.getX(), e.getY());
				refreshView();
			} else {//render data
				mInputRender.touchMove(e);
			}
		}
	}

	public void touchUp(MotionEvent e){
		if(mRenderHandler != null) {
			// drop pending refresh view messages
			mRenderHandler.removeMessages(17);
		}
		synchronized (mLock) {
			if(mAnnoHelper.isSpolightTool()) {
				mSpolightPos.set(e.getX(), e.getY());
				refreshView();
			} else {
				// The input render's return value decides whether the drawing state stays on after
				// the stroke ends.
				mIsDrawing = mInputRender.touchUp(e);
			}
		}
	}

	public void onLayout(int left, int top, int right, int bottom) {
		AnnoUtil.log(TAG, "onLayout %d %d %d %d ", left, top, right, bottom);
		synchronized (mLock) {
			mDrawViewRect.set(left, top, right, bottom);
			// A new layout drops any partial dirty rect, so the next composite covers the whole
			// view.
			blendAllScreen();
			refreshView();
		}
	}

	/**
	 * Removing earlier messages with the same what coalesces refresh and end-draw requests, so
	 * only the latest one is pending. Content commands go through sendContentMessage instead,
	 * which does not remove anything, so no stroke is lost.
	 */
	public void sendMessage(Message msg) {
		if(mRenderThread != null && mRenderHandler != null) {
			mRenderHandler.removeMessages(msg.what);
			mRenderHandler.sendMessage(msg);
		}
	}

	/**
	 * Returns the live bitmap, which is null after stopAnnotation or after a failed allocation.
	 */
	public @Nullable Bitmap getContentBitmap() {
		return mContentBitmap;
	}

	/**
	 * when the user changes the page number
	 */
	public void onPageNumChanged() {
		synchronized (mLock) {
			mContentDirty.set(0, 0, 0, 0);
		}
	}

	public void setIsShowSpolight(boolean showSpolight) {
		synchronized (mLock) {
			mBShowSpolight = showSpolight;
		}
	}

	/**
	 * 将annotate渲染完成后的数据绘制到画布上
	 * @param canvas
	 */
	public void drawShareContent(Canvas canvas) {
		synchronized (mLock) {
			// All four layers must be live; if any is null or recycled, the whole composite is
			// skipped.
			if(canvas == null || !isBitmapValid(mSpolightBitmap) || !isBitmapValid(mInputBitmap)
					|| !isBitmapValid(mContentBitmap) || !isBitmapValid(mNameTagBitmap)) {
				return;
			}
			//draw content Bitmap
			Rect rc = getContentDirty();
			// shape detector tool do not over draw
			if(mAnnoHelper.isShapeDetectorTool()) {
				rc = mDrawViewRect;
			}
			// Using the same source and destination rect copies only that region, at the same
			// position.
			canvas.drawBitmap(mContentBitmap, rc, rc, null);
			//draw name tag Bitmap
			if(!mNameTagPoint.equals(-1, -1)) {
				canvas.drawBitmap(mNameTagBitmap, mNameTagPoint.x, mNameTagPoint.y, null);
			}
			//draw input Bitmap
			if(mBShowSpolight && mAnnoHelper.isSpolightTool()){
				// While the spotlight shows, it replaces the input layer in this frame.
				canvas.drawBitmap(mSpolightBitmap, mSpolightPos.x - mSpolightOffset,
						mSpolightPos.y - mSpolightOffset, null);
			} else {
				Rect inputRc = mInputRender.getInputDirty();
				canvas.drawBitmap(mInputBitmap, inputRc, inputRc, null);
			}
			// One composite consumes the full-screen request set by blendAllScreen.
			mBlendAllScreen = false;
			// on whiteboard the content counts as blended once it has been drawn
			if(mAnnoHelper.isSharingWhiteboard()) {
				mIsBlended = true;
			}
		}
	}


	@Override
	public void clearInputRender(boolean refresh) {
		synchronized (mLock) {
			// clean dirty
			if(!mIsDrawing) {
				mInputRender.clearInputRender();
			}
			if(refresh) {
				refreshView();
			}
			mIsDrawing = true;
		}
	}

	@Override
	public void refreshView() {
		synchronized (mLock) {
			// Marking drawing lets drawBitmapToView redraw the auto-shape preview on the render
			// thread.
			mIsDrawing = true;
		}
		Message msg = new Message();
		// refresh view
		msg.what = 17;
		// The handler ignores messages without a bundle holding BUNDLE_RENDER_DATA, so even
		// refresh and end-draw carry a packed bundle.
		msg.setData(AnnoUtil.packBundle());
		sendMessage(msg);
	}

	@Override
	public void endDraw() {
		Message msg = new Message();
		// end draw
		msg.what = 2;
		msg.setData(AnnoUtil.packBundle());
		sendMessage(msg);
	}

	@Override
	public void sendContentMessage(Message msg) {
		if(mRenderThread != null && mRenderHandler != null) {
			mRenderHandler.sendMessage(msg);
		}
	}


	private void startThread() {
		AnnoUtil.log(TAG, "startThread");
		// Does nothing if a thread already exists, so repeated starts reuse the same thread and
		// handler.
		if (null == mRenderThread) {
			mRenderThread = new HandlerThread("AnnotateRenderThread");
			mRenderThread.start();
			mRenderHandler = new RenderHandler(mRenderThread.getLooper());
		}
	}

	private void stopThread() {
		AnnoUtil.log(TAG, "stopThread");
		if (mRenderThread != null && mRenderHandler != null) {
			// Pending messages are removed before the looper quits, so none run after stop.
			mRenderHandler.removeCallbacksAndMessages(null);
			mRenderThread.quit();
			mRenderThread = null;
			mRenderHandler = null;
		}
	}

	private void startTimer() {
		// stopTimer also cancels the name-tag timer, not just the repaint timer.
		stopTimer();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				synchronized (mLock) {
					// Runs on the Timer thread every BLEND_TIMER_INTERVAL ms and only notifies
					// when something was drawn since the last notification.
					if(mNeedUpdateContent && null != mListener){
						mListener.onRepaint();
						mNeedUpdateContent = false;
					}
				}
			}
		}, 0, BLEND_TIMER_INTERVAL);
	}

	private void stopTimer() {
		if(mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		synchronized (mLock) {
			if(mNameTagTimer != null) {
				mNameTagTimer.cancel();
				mNameTagTimer = null;
			}
		}
	}

	private void startNameTagTimer() {
		// Each name draw restarts the countdown, so the tag hides 3 seconds after the most recent
		// name draw.
		if(mNameTagTimer != null) {
			mNameTagTimer.cancel();
		}
		mNameTagTimer = new Timer();
		mNameTagTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (mLock) {
					// Hiding empties the name-tag dirty rect and sets the sentinel point, then
					// refreshes so the tag disappears from the view.
					mNameTagDirty.set(0, 0, 0, 0);
					mNameTagPoint.set(-1, -1);
					refreshView();
				}
			}
		}, ANNO_NAME_TAG_VISIBLE_INTERVAL);
	}


	private void createBitmapAndCanvas(int width, int height){
		// This size limit is checked before zero sizes are replaced by the display size.
		if(width>MAX_BITMAP_SIZE || height>MAX_BITMAP_SIZE ){
			return;
		}
		try {
			synchronized (mLock) {
				destroyBitmapAndCanvas();
				if(width<=0 || height<=0){
					width = ZmUIUtils.getDisplayWidth( mAnnoHelper.getContext());
					height = ZmUIUtils.getDisplayHeight( mAnnoHelper.getContext());
				}
				// The layers are a square of the larger dimension; for example, 1080x2340 gives
				// 2340x2340 bitmaps.
				int size = Math.max(width, height);
				//创建协同的图层
				mInputBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
				if(mInputBitmap != null) {
					mInputCanvas = new Canvas(mInputBitmap);
				}
				// Whiteboard uses an opaque RGB_565 bitmap filled white; otherwise the layer is a
				// transparent ARGB one.
				mContentBitmap = Bitmap.createBitmap(size, size, mAnnoHelper.isSharingWhiteboard() ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
				if(mContentBitmap != null) {
					mContentCanvas = new Canvas(mContentBitmap);
					mContentCanvas.drawColor(mAnnoHelper.isSharingWhiteboard() ? Color.WHITE : Color.TRANSPARENT);
				}
				Context context = null;
				if((context = AnnoHelper.getInstance().getContext()) != null) {
					mSpolightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.zm_share_spot);
					mSpolightOffset = mSpolightBitmap.getWidth() / 2;
				}
				// The name tag is a fixed 120x30 pixels, matching the constants in
				// updateNameTagPosition and drawAnnotatorName.
				mNameTagBitmap = Bitmap.createBitmap(120, 30, Bitmap.Config.ARGB_8888);
				mNameTagBitmap.eraseColor(Color.TRANSPARENT);
				if(mNameTagBitmap != null) {
					mNameTagCanvas = new Canvas(mNameTagBitmap);
					mNameTagCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				}
			}
		} catch (OutOfMemoryError e) {
			// Whatever was allocated before the failure is released, and the validity checks then
			// skip all compositing.
			destroyBitmapAndCanvas();
		}
	}

	private void destroyBitmapAndCanvas() {
		AnnoUtil.log(TAG, "destroyBitmapAndCanvas");
		synchronized (mLock) {
			// Canvases are dropped with their bitmaps, and the isRecycled checks make repeated
			// calls harmless.
			if(mInputBitmap != null && !mInputBitmap.isRecycled()) {
				mInputCanvas = null;
				mInputBitmap.recycle();
				mInputBitmap = null;
			}

			if(mContentBitmap != null && !mContentBitmap.isRecycled()) {
				mContentCanvas = null;
				mContentBitmap.recycle();
				mContentBitmap = null;
			}
			if(mNameTagBitmap != null && !mNameTagBitmap.isRecycled()) {
				mNameTagCanvas = null;
				mNameTagBitmap.recycle();
				mNameTagBitmap = null;
			}
			if(mSpolightBitmap != null && !mSpolightBitmap.isRecycled()) {
				mSpolightBitmap.recycle();
				mSpolightBitmap = null;
			}
		}
	}

	/**
	 * Returns the whole view rect for eraser or spotlight, an empty dirty rect, a full-screen
	 * request or non-whiteboard sharing. Otherwise it grows mContentDirty in place to include the
	 * name-tag dirty rect; for example, content (10,10,50,50) and tag (100,0,220,30) give
	 * (10,0,220,50).
	 */
	private Rect getContentDirty() {
		synchronized (mLock) {
			if(mAnnoHelper.isEraserTool() || mAnnoHelper.isSpolightTool() || mContentDirty.isEmpty()
					|| mBlendAllScreen || !mAnnoHelper.isSharingWhiteboard()) {
				return mDrawViewRect;
			} else {
				if(!mNameTagDirty.isEmpty()) {
					mContentDirty.left = Math.min(mContentDirty.left, mNameTagDirty.left);
					mContentDirty.top = Math.min(mContentDirty.top, mNameTagDirty.top);
					mContentDirty.right = Math.max(mContentDirty.right, mNameTagDirty.right);
					mContentDirty.bottom = Math.max(mContentDirty.bottom, mNameTagDirty.bottom);
				}
				return mContentDirty;
			}
		}
	}

	private boolean isBitmapValid(Bitmap bitmap) {
		if(bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		return true;
	}

	private void blendAllScreen() {
		synchronized (mLock) {
			mBlendAllScreen = true;
			mContentDirty.set(0, 0, 0, 0);
		}
	}

	/**
	 * Runs on the render thread; each drawing step takes mLock so it cannot interleave with touch
	 * handling, timers or drawShareContent.
	 */
	class RenderHandler extends Handler {

		RenderHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			Bundle bundle;
			if ((bundle = msg.getData()) == null) {
				return;
			}
			AnnoRenderData renderData;
			// The render data carries the target canvas, paints and geometry for the command.
			if ((renderData = (AnnoRenderData) bundle.getSerializable("BUNDLE_RENDER_DATA")) == null) {
				return;
			}

			switch (msg.what) {
				case 2:
					endDraw();
					break;
				case 3:
					clear(renderData);
					break;
				case 4:
					strokeLine(renderData);
					break;
				case 5:
					drawEllipse(renderData);
					break;
				case 6:
					drawRectangle(renderData);
					break;
				case 7:
					drawPath(renderData);
					break;
				case 8:
					drawText(renderData, false);
					break;
				case 16:
					drawAnnotatorName(renderData);
					break;
				case 17:
					drawBitmapToView();
					break;
				default:
					break;
			}
		}


		private void clear(@NonNull AnnoRenderData renderData) {
			synchronized (mLock) {
				if(mAnnoHelper.isSharingWhiteboard()) {
					// Whiteboard fills with the given color; otherwise the canvas is cleared to
					// transparent whatever the color is.
					renderData.canvas.drawColor(renderData.color);
				} else {
					renderData.canvas.drawColor(renderData.color, PorterDuff.Mode.CLEAR);
				}
				blendAllScreen();
			}
		}

		private void strokeLine(@NonNull AnnoRenderData renderData) {
			synchronized (mLock) {
				renderData.canvas.drawLine(renderData.rectF.left, renderData.rectF.top,
						renderData.rectF.right, renderData.rectF.bottom, renderData.drawPaint);
				updateDirty(renderData.rectF, renderData);
			}
		}

		private void drawEllipse(@NonNull AnnoRenderData renderData) {
			synchronized (mLock) {
				renderData.canvas.drawOval(renderData.rectF, renderData.drawPaint);
				updateDirty(renderData.rectF, renderData);
			}
		}

		private void drawRectangle(@NonNull AnnoRenderData renderData) {
			synchronized (mLock) {
				renderData.canvas.drawRect(renderData.rectF, renderData.drawPaint);
				updateDirty(renderData.rectF, renderData);
			}
		}

		private void drawPath(@NonNull AnnoRenderData renderData) {
			synchronized (mLock) {
				ArrayList<AnnoPath> list = null;
				if ((list = renderData.pathList) == null) {
					return;
				}
				Path path = new Path();
				for (int i = 0; i < list.size(); i++) {
					AnnoPath p = list.get(i);
					// Replays the recorded operations in list order into one Path; unknown types
					// are skipped.
					switch (p._type) {
						case 0:
							path.reset();
							break;
						case 1:
							path.close();
							break;
						case 2:
							path.moveTo(p._point1_x, p._point1_y);
							break;
						case 3:
							path.lineTo(p._point1_x, p._point1_y);
							break;
						case 4:
							path.quadTo(p._point1_x, p._point1_y, p._point2_x, p._point2_y);
							break;
						case 5:
							path.cubicTo(p._point1_x, p._point1_y,
									p._point2_x, p._point2_y, p._point3_x, p._point3_y);
							break;
						default:
							break;
					}
				}
				renderData.canvas.drawPath(path, renderData.drawPaint);
				RectF rect = new RectF();
				// The dirty rect comes from the built path's bounds, so it covers the whole
				// stroke.
				path.computeBounds(rect, false);
				updateDirty(rect, renderData);
			}
		}

		private void drawText(@NonNull AnnoRenderData renderData, boolean isDrawAnnotatorName) {

			synchronized (mLock) {
				if(renderData.text == null){
					return;
				}
				RectF textRect = renderData.rectF;
				String text = renderData.text;
				// 不换行时，超过10个字符的文字截取前9个字符并加省略号
				if(!renderData.wordWarp && renderData.text.length() > 10) {
					String temp = renderData.text.substring(0, 9);
					temp += "...";
					text = temp;
				}
				int maxTextwidth = (int)textRect.width();
				StaticLayout mStaticLayout
						= new StaticLayout(text, (TextPaint) renderData.textPaint, maxTextwidth,
						renderData.wordWarp ? Layout.Alignment.ALIGN_NORMAL : Layout.Alignment.ALIGN_CENTER,
						1.05f, 0, false);
				renderData.canvas.save();
				if (!renderData.wordWarp) {
					// Centers the layout vertically; for example, a rect with top 100 and height
					// 40 and a layout of height 20 translates y to 100+20-10 = 110.
					renderData.canvas.translate(textRect.left,
							textRect.top + textRect.height() / 2 - mStaticLayout.getHeight() / 2.0f);
				} else {
					renderData.canvas.translate(renderData.rectF.left, renderData.rectF.top);
				}
				mStaticLayout.draw(renderData.canvas);
				renderData.canvas.restore();
				// Name text is left out of the content dirty rect because the tag area is tracked
				// by mNameTagDirty.
				if (!isDrawAnnotatorName) {
					updateDirty(renderData.rectF, renderData);
				}
			}
		}

		public void drawAnnotatorName(@NonNull AnnoRenderData renderData) {
			synchronized (mLock) {
				startNameTagTimer();
				updateNameTagPosition((int)renderData.rectF.left, (int)renderData.rectF.top);
				RectF rc = new RectF(0, 0, 120, 30);
				float radius = ZmUIUtils.dip2px(mAnnoHelper.getContext(), 3);
				renderData.canvas.drawARGB(0, 0, 0, 0);
				renderData.canvas.drawRoundRect(rc, radius, radius, renderData.drawPaint);
				updateDirty(renderData.rectF, renderData);
				// Swaps in the tag-local 120x30 rect, so the name text is laid out from the tag
				// bitmap's origin.
				renderData.rectF = rc;
				drawText(renderData, true);
			}
		}

		/**
		 * Clamps the tag inside the view. For example, with view (0,0,1080,1920) and x = 1000,
		 * 1000+120 > 1080, so x becomes 960; y is clamped the same way against top and bottom.
		 */
		private void updateNameTagPosition(int x, int y) {
			synchronized (mLock) {
				mNameTagPoint.y = y;
				if(x < mDrawViewRect.left) {
					mNameTagPoint.x = mDrawViewRect.left;
				} else if(x + 120 > mDrawViewRect.right) {
					mNameTagPoint.x = mDrawViewRect.right - 120;
				} else {
					mNameTagPoint.x = x;
				}
				if(y < mDrawViewRect.top) {
					mNameTagPoint.y = mDrawViewRect.top;
				} else if(y + 30 > mDrawViewRect.bottom) {
					mNameTagPoint.y = mDrawViewRect.bottom - 30;
				}
				updateNameTagDirty(new Rect(mNameTagPoint.x, mNameTagPoint.y,
						mNameTagPoint.x + 120, mNameTagPoint.y + 30));
			}
		}

		/**
		 * 根据 AnnoRenderData 更新
		 * @param rectF 结构数据
		 * @param renderData AnnoRenderData
		 */
		private void updateDirty(RectF rectF, @NonNull AnnoRenderData renderData) {
			// Pads the rect by the stroke width (4 when there is no paint) so thick strokes stay
			// inside it. For example, (10,20)-(50,60) with width 4 gives (6,16,54,64). It grows
			// the existing rect only while that rect is non-empty and not yet blended; otherwise
			// it starts over.
			mHasContent = true;
			int strokeWidth = 4;
			if(renderData.drawPaint != null) {
				strokeWidth = (int)renderData.drawPaint.getStrokeWidth();
			}
			int left = (int)Math.min(rectF.left, rectF.right);
			int top = (int)Math.min(rectF.top, rectF.bottom);
			int right = (int)Math.max(rectF.left, rectF.right);
			int bottom = (int)Math.max(rectF.top, rectF.bottom);
			if(!mContentDirty.isEmpty() && !mIsBlended) {
				// 累计Dirty
				mContentDirty.left = Math.min(mContentDirty.left, left - strokeWidth);
				mContentDirty.top = Math.min(mContentDirty.top, top - strokeWidth);
				mContentDirty.right = Math.max(mContentDirty.right, right + strokeWidth);
				mContentDirty.bottom = Math.max(mContentDirty.bottom, bottom + strokeWidth);
				// If a corner falls outside the view, both of its coordinates snap to the view's
				// corner.
				if(!mDrawViewRect.contains(mContentDirty.left, mContentDirty.top)) {
					mContentDirty.left = mDrawViewRect.left;
					mContentDirty.top = mDrawViewRect.top;
				}
				if(!mDrawViewRect.contains(mContentDirty.right, mContentDirty.bottom)) {
					mContentDirty.right = mDrawViewRect.right;
					mContentDirty.bottom = mDrawViewRect.bottom;
				}
			} else {
				mContentDirty.set(left, top, right, bottom);
				mContentDirty.inset(-strokeWidth, -strokeWidth);
			}
			// Further draws now accumulate into this rect until a composite marks it blended.
			mIsBlended = false;

		}

		private void updateNameTagDirty(Rect rectF) {
			if(mNameTagDirty.isEmpty()) {
				mNameTagDirty = rectF;
			} else {
				mNameTagDirty.left = Math.min(mNameTagDirty.left, rectF.left);
				mNameTagDirty.top = Math.min(mNameTagDirty.top, rectF.top);
				mNameTagDirty.right = Math.max(mNameTagDirty.right, rectF.right);
				mNameTagDirty.bottom = Math.max(mNameTagDirty.bottom, rectF.bottom);
			}
		}

		private void endDraw() {
			// Composites first, then resets the content state for the next draw.
			drawBitmapToView();
			synchronized (mLock) {
				if (!mHasContent) {
					mContentDirty.set(0, 0, 0, 0);
				}
				mHasContent = false;
				mNeedUpdateContent = true;
			}
		}

		private void drawBitmapToView() {
			synchronized (mLock) {
				// Skips the frame when the view is detached, its surface is not available or any
				// layer is missing.
				if(null == mTextureVeiw || !mTextureVeiw.isAttachedToWindow() ||
						!mTextureVeiw.isAvailable() || !isBitmapValid(mInputBitmap)
						|| !isBitmapValid(mContentBitmap) || !isBitmapValid(mSpolightBitmap) || !isBitmapValid(mNameTagBitmap)){
					return;
				}
				Canvas canvas = null;
				try {
					canvas = mTextureVeiw.lockCanvas();
					if(null == canvas){
						return;
					}
					//erase
					if(!mAnnoHelper.isSharingWhiteboard()){
						// The surface is cleared to transparent each frame, except when sharing
						// the whiteboard.
						canvas.drawPaint(mCleanPaint);
					}

					// Content and name-tag layers are composited onto the view only for the
					// presenter.
					if(mAnnoHelper.isPresenter()){
						//draw the content bitmap on
						canvas.drawBitmap(mContentBitmap, mDrawViewRect, mDrawViewRect, null);
						//draw the name tag bitmap on
						if(!mNameTagPoint.equals(-1, -1)) {
							canvas.drawBitmap(mNameTagBitmap, mNameTagPoint.x, mNameTagPoint.y, null);
						}
					}

					// draw spot bitmap .
					if(mAnnoHelper.isSpolightTool() && mBShowSpolight){
						canvas.drawBitmap(mSpolightBitmap, mSpolightPos.x - mSpolightOffset, mSpolightPos.y - mSpolightOffset, null);
					} else {
						if(mAnnoHelper.isAutoShapeTool() && mIsDrawing) {
							// Draws the auto-shape preview into the input bitmap before it is
							// copied below.
							mInputRender.drawAutoShape();
						}
						Rect inputRc = mInputRender.getInputDirty();
						canvas.drawBitmap(mInputBitmap, inputRc, inputRc, null);
					}
					mInputRender.setIsAutoShapeDrawFinish(true);
					mNeedUpdateContent = true;
				} finally {
					// do this in a finally so that if an exception is thrown during the above, we don't
					// leave the Surface in an inconsistent state
					if(canvas == null){
						return;
					}
					// Posts the frame; every canvas returned by lockCanvas has to be released
					// here.
					mTextureVeiw.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
