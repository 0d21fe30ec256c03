/*
 * Manages two full-screen annotation layers: an input view that takes touches and draws live
 * strokes, and a content view that holds finished drawings, a name tag and committed content. It
 * composites them onto a caller-supplied canvas. The views report changes through onInputUpdated
 * and onContentUpdated, which set flags under mLock. A fixed-rate timer polls those flags and asks
 * the draw listener to repaint, and drawShareContent blends the layers and clears the change flag.
 * onAnnotateStartedUp installs the listener and hooks this manager to the native window and both
 * views, and onAnnotateShutDown undoes this.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.DrawViewListener;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import java.util.Timer;
import java.util.TimerTask;

import us.zoom.androidlib.util.IListener;
import us.zoom.videomeetings.R;

public class AnnoViewMgr implements AnnoWindow.IAnnoWindowListener, AnnoInputView.IAnnoInputViewListener,
		AnnoContentView.IAnnoContentViewListener, ZmAnnotationMgr.IAnnoModule {
    private static final String TAG = "Annotate_ViewMgr";
	private static final int ANNO_BLEND_INTERVAL = 300;
	@NonNull
	private final AnnoHelper mAnnoHelper = AnnoHelper.getInstance();
	@NonNull
    private final Object mLock = new Object();
    @NonNull
    private AnnoInputView mInputView;
    @NonNull
    private AnnoContentView mContentView;
    /**
     * Target of every blend step. It is set by setBlendCanvas or drawShareContent, and each blend
     * step returns without drawing while it is null.
     */
    @Nullable
    private Canvas mCanvas;
	@Nullable
	private Timer mBlendTimer;
    @Nullable
    private DrawViewListener mDrawViewListener;
	@Nullable
	private IAnnoShareScreenListener mScreenListener;
	/**
	 * Starts true, so the first blend copies the content bitmap; onContentUpdated sets it again.
	 */
	private boolean mContentUpdated = true;
	/**
	 * Set by any layer update or a new canvas and cleared after a full blend in drawShareContent;
	 * the timer requests a repaint only while it is true.
	 */
	private boolean mAnnoDataChanged;
    private IAnnoShareScreenListener mListener;

    /**
     * The content view is added to the window manager before the input view, so the input layer
     * sits on top and receives touches. Both get the given window type and an RGBA_8888 surface
     * filling the screen.
     */
    public AnnoViewMgr(@NonNull WindowManager windowManager, @NonNull Context context, int type) {
        mInputView = new AnnoInputView(context);
        mContentView = new AnnoContentView(context);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mInputView.setLayoutParams(layoutParam);
        mContentView.setLayoutParams(layoutParam);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = type;
        params.format = PixelFormat.RGBA_8888;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowManager.addView(mContentView, params);
        windowManager.addView(mInputView, params);
        // Starts hidden; the content layer is only changed here if an annotation session already
        // exists.
        setVisibility(View.GONE);

        mInputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, @NonNull KeyEvent keyEvent) {
                // Reacts only on ACTION_UP, so one back press fires onBackPressed once. Returning
                // false lets the key event continue to other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
						if (mScreenListener != null) {
							mScreenListener.onBackPressed();
						}
                    }
                }
                return false;
            }
        });
	}

	/**
	 * Uses views already placed in an inflated layout, found by id. No window is added and
	 * visibility is left as the layout sets it.
	 */
	public AnnoViewMgr(@NonNull View contentView) {
		mInputView = (AnnoInputView) contentView.findViewById(R.id.annoInputView);
		mContentView = (AnnoContentView) contentView.findViewById(R.id.annoContentView);
	}

	private void startBlendTimer() {
		// Cancels any running timer first so that only one polling thread exists at a time.
		if (mBlendTimer != null) {
			mBlendTimer.cancel();
		}
		mBlendTimer = new Timer();
		// Runs immediately and then every 300 ms, so a repaint is requested at most about three
		// times a second, and only while data has changed. The task holds mLock, so the listener
		// cannot be cleared in the middle of a check.
		mBlendTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (mLock) {
					if (mDrawViewListener != null && mAnnoDataChanged) {
						mDrawViewListener.onRepaint();
					}
				}
			}
		}, 0, 300);
	}

	private void stopBlendTimer() {
		if (mBlendTimer != null) {
			mBlendTimer.cancel();
			mBlendTimer = null;
		}
	}

    /**
     * Copies the whole content bitmap at the canvas origin, beneath the other layers.
     */
    private void blendContent() {
		Bitmap bitmap = mContentView.getContentBitmap();
		if (mCanvas == null || bitmap == null) {
			return;
		}
		if (mContentUpdated) {
			mCanvas.drawBitmap(bitmap, 0, 0, null);
		}

    }

    /**
     * Draws the name tag at the point reported by the content view, only when that view says it
     * needs blending.
     */
    private void blendNameTag() {
		Bitmap bitmap = mContentView.getNameTagBitmap();
		if (mCanvas == null || bitmap == null) {
            return;
        }

		if (mContentView.isNeedBlendNameTag()) {
			Point namePoint = mContentView.getNameTagPoint();
			mCanvas.drawBitmap(bitmap, namePoint.x, namePoint.y, null);
		}

    }

	private void blendSpolight() {
		Bitmap bitmap = mInputView.getSpolightBitmap();
		if (mCanvas == null || bitmap == null) {
			return;
		}

		if (mInputView.isNeedBlendSpolight()) {
			Point spotPoint = mInputView.getSpolightPoint();
			mCanvas.drawBitmap(bitmap, spotPoint.x, spotPoint.y, null);
		}
	}

	/**
	 * Draws the live stroke bitmap only while the input view is drawing and the session accepts
	 * the bitmap as valid.
	 */
	private void blendInput() {
        Bitmap inputBitmap = mInputView.getInputBitmap();
        if (mCanvas == null || inputBitmap == null) {
            return;
        }
		if (!mInputView.isDrawing()) {
			return;
		}
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "blendInput annotationSession is null");
            return;
        }
        if (!annotationSession.isBitmapValid(inputBitmap)) {
            return;
        }
        // The dirty rect is used as both source and destination, so only the changed region is
        // copied, at the same position. For example, a dirty rect of (10,20)-(50,60) copies just
        // that 40x40 block.
        Rect rect = mInputView.getInputDirty();
        mCanvas.drawBitmap(inputBitmap, rect, rect, null);
    }

	@Override
    public void onInputUpdated() {
        synchronized (mLock) {
            mAnnoDataChanged = true;
        }
    }

    @Override
    public void onContentUpdated() {
        synchronized (mLock) {
            // Marks both the content layer and the general change flag, so the next timer tick
            // repaints and the next blend re-copies content.
            mContentUpdated = mAnnoDataChanged = true;
        }
    }

	/**
	 * The cloud whiteboard's render layers report here: the content layer as new content, the
	 * feedback layer as new input.
	 */
	public void onContentUpdated(boolean isContentLayer) {
		if (isContentLayer) {
			onContentUpdated();
		} else {
			onInputUpdated();
		}
	}

	@Override
	public void setAnnoWindowFrame(int left, int top) {
		AnnoUtil.log(TAG, "setAnnoWindowFrame left:%s top:%s mListener:%s", left, top, mDrawViewListener);
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "setAnnoWindowFrame annotationSession is null");
            return;
        }
        annotationSession.setAnnoWindowRect(left, top);
		updateAnnotateWndSize();
	}

	@Override
	public void beginEditing(int x, int y) {
		if (mDrawViewListener != null) {
			mDrawViewListener.onBeginEditing(x, y);
		}
	}

	@Override
	public void endEditing() {
		if (mDrawViewListener != null) {
			mDrawViewListener.onEndEditing();
		}
	}

	/**
	 * The cloud whiteboard's capture runs the same blend timer that a presenter's share starts.
	 */
	public void onStartCapture() {
		startBlendTimer();
	}

	public void onStopCapture() {
		stopBlendTimer();
	}

	@Override
	public void release() {
		stopBlendTimer();
		unregisterAnnotateListener();
	}

	public void removeView(@NonNull WindowManager wm) {
        wm.removeView(mContentView);
        wm.removeView(mInputView);
    }

	public void unregisterAnnotateListener() {
        synchronized (mLock) {
            mDrawViewListener = null;
        }
    }

	/**
	 * Must run before blending is useful. Without it there is no repaint listener, and the native
	 * window and views do not report back to this manager.
	 */
	public void onAnnotateStartedUp(@Nullable DrawViewListener listener) {
        AnnoUtil.log(TAG, "onAnnotateStartedUp ");
        synchronized (mLock) {
            mDrawViewListener = listener;
            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "onAnnotateStartedUp annotationSession is null");
                return;
            }
            // Registers this as the single native window listener, replacing any earlier one.
            annotationSession.getAnnoWindow().registerListener(this);
            mInputView.onAnnotateStartedUp(this);
            mContentView.onAnnotateStartedUp(this);

			// web view shares are not blended by the timer
			if (annotationSession.isPresenter() && !annotationSession.isShareWebView()) {
				// Polling starts here only for a presenter, not for a viewer.
				startBlendTimer();
			}
        }
    }

    public void onAnnotateShutDown() {
        synchronized (mLock) {
            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "onAnnotateShutDown annotationSession is null");
                return;
            }

			// The timer is stopped before the listener is cleared, under the same lock, so no tick
			// can fire against a half-torn-down state.
			stopBlendTimer();
			mDrawViewListener = null;
            annotationSession.getAnnoWindow().unregisterAnnotateListener();
        }
        // The views' render threads call onContentUpdated under their own locks, so the views
        // are stopped outside this lock.
        mInputView.onAnnotateShutDown();
        mContentView.onAnnotateShutDown();
    }

    /**
     * Skipped during a screen share. The resize is posted to the main thread because Android views
     * must be changed from the UI thread.
     */
    public void updateAnnotateWndSize() {
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "updateAnnotateWndSize annotationSession is null");
            return;
        }

        if (annotationSession.isShareScreen()) {
            return;
        }

        VideoBoxApplication.getNonNullInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
				mInputView.updateAnnotateWndSize();
				mContentView.updateAnnotateWndSize();
            }
        });
    }

    /**
     * The input layer always follows the requested visibility. The content layer is shown only for
     * a presenter and is otherwise GONE, and it is left untouched when there is no session.
     */
    public void setVisibility(int visibility) {
        mInputView.setVisibility(visibility);
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "setVisibility annotationSession is null");
            return;
        }
		mContentView.setVisibility(annotationSession.isPresenter() ? visibility : View.GONE);
    }

	public void setBlendCanvas(@NonNull Canvas canvas) {
		synchronized (mLock) {
			// Marking data as changed makes the next timer tick request a repaint onto the new
			// canvas.
			mCanvas = canvas;
			mAnnoDataChanged = true;
		}
	}

	public Bitmap getContentBitmap() {
		return mContentView.getContentBitmap();
	}
	public boolean isDrawing() {
		return mInputView.isDrawing();
	}

	public Rect getInputDirty() {
		return mInputView.getInputDirty();
	}

	public void resetInputDirty() {
		mInputView.resetInputDirty();
	}


	/**
	 * The edit flag is always forwarded to the input view. During a screen share it also shows
	 * both layers while editing and hides them otherwise.
	 */
	public void setEditModel(boolean bEidt, boolean isShareScreen) {
		AnnoUtil.log(TAG, "setEditModel() called with: bEidt = [" + bEidt + "], isShareScreen = [" + isShareScreen + "]");
		mInputView.setEditModel(bEidt);
		if (isShareScreen) {
			mInputView.setVisibility(bEidt ? View.VISIBLE : View.GONE);
			mContentView.setVisibility(bEidt ? View.VISIBLE : View.GONE);
		}
	}

	public void onSharePaused() {
		mInputView.onSharePaused();
	}

	public void onToolChanged(AnnoToolType type) {
		mInputView.onToolChanged(type);
	}

	public boolean isShown() {
		return mInputView.isShown();
	}

	public boolean isAnnoDataChanged() {
			synchronized (mLock) {
				return mAnnoDataChanged;
			}
	}

	public void forceUpdate() {
		mContentView.forceUpdate();
	}

	/**
	 * Blend order sets stacking: content first, then name tag, then spotlight, then live input on
	 * top. The change flag is cleared inside the same lock, so an update that waits for the lock
	 * during a blend sets the flag again afterwards and is not lost.
	 */
	public void drawShareContent(@NonNull Canvas canvas) {
        synchronized (mLock) {
            mCanvas = canvas;
			blendContent();
			blendNameTag();
			blendSpolight();
            blendInput();
            mAnnoDataChanged = false;
        }
    }

    /**
     * Width of the view that holds the content layer; 0 while that view is not attached to a
     * parent. getHeight follows the same rule.
     */
    public int getWidth() {
        View view = (View) mContentView.getParent();
        if (view != null) {
            return view.getWidth();
        }
        return 0;
    }

    public int getHeight() {
        View view = (View) mContentView.getParent();
        if (view != null) {
            return view.getHeight();
        }
        return 0;
    }

	public interface IAnnoShareScreenListener extends IListener {
		void onBackPressed();
	}
}
