/*
 * A transparent TextureView that takes touches and shows annotations. While edit mode is on, it
 * hands touches to an AnnoRenderBase, which reports back through onRepaint. The shared AnnoWindow
 * reports back with frame size, dpi scale and editing begin and end. Most of these callbacks are
 * forwarded to one optional listener set through registerListener, while dpi scale goes to the
 * AnnoHelper singleton. startAnnotation attaches this view to the window and the renderer, and
 * stopAnnotation clears the surface, stops the renderer and detaches from the window.
 */
package com.belrozo.annotate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.videobox.share.b;

import us.zoom.androidlib.app.ZMActivity;

public class AnnoTextureView extends TextureView implements TextureView.SurfaceTextureListener,
        AnnoRenderBase.IAnnoRenderBaseListener,
        AnnoWindow.IAnnoWindowListener {

    private static final String TAG = "Annotate_View";
    /**
     * Set through setEditModel; while false, onTouchEvent returns false and no touch reaches the
     * renderer.
     */
    private boolean mIsEdit;

    @NonNull
    private final AnnoHelper mAnnoHelper = AnnoHelper.getInstance();

    @NonNull
    private final AnnoRenderBase mAnnoRenderBase = new AnnoRenderBase();

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        // Redraws once the surface becomes available to draw into.
        mAnnoRenderBase.refreshView();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself, so nothing should
        // draw into it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

    }

    public AnnoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnnoTextureView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setSurfaceTextureListener(this);
        // Non-opaque, so transparent pixels show the content beneath the annotations.
        setOpaque(false);
    }

    public void startAnnotation() {
        AnnoUtil.log(TAG, "startAnnotation ");
        // The view registers as window listener only when the helper reports a window, but the
        // renderer is started either way.
        if (mAnnoHelper.checkAnnoWindow()) {
            mAnnoHelper.getAnnoWindow().registerListener(this);
        }
        mAnnoRenderBase.startAnnotation(this);
    }

    public void stopAnnotation() {
        // The visible surface is wiped before the renderer stops, so no old strokes stay on
        // screen.
        cleanCanvas();
        mAnnoRenderBase.stopAnnotation();
        if (mAnnoHelper.checkAnnoWindow()) {
            mAnnoHelper.getAnnoWindow().deregisterListener();
        }
    }

    public void setEditModel(boolean isEdit) {
        mIsEdit = isEdit;
    }

    public void registerListener(@Nullable b listener) {
        if (listener == null) {
            return;
        }
        // A null argument is ignored and keeps the current listener; deregisterListener is the way
        // to clear it.
        mListener = listener;
    }

    public void deregisterListener() {
        mListener = null;
    }

    public void editTextDidEndEditing(short[] text, AnnotateTextData data) {
        // Finished text is dropped silently when the helper reports no window.
        if (mAnnoHelper.checkAnnoWindow()) {
            mAnnoHelper.getAnnoWindow().editTextDidEndEditing(text, data);
        }

    }

    @Nullable
    private b mListener;

    /**
     * 获取draw到画布的图
     */
    @Nullable
    public Bitmap getContentBitmap() {
        return mAnnoRenderBase.getContentBitmap();
    }

    public void clearInputRender(boolean isCleanUpText) {
        mAnnoRenderBase.clearInputRender(isCleanUpText);
    }

    public void setIsShowSpolight(boolean sShowSpolight) {
        mAnnoRenderBase.setIsShowSpolight(sShowSpolight);
    }

    public void drawShareContent(Canvas canvas) {
        mAnnoRenderBase.drawShareContent(canvas);
    }

    public void onPageNumChanged() {
        if (mAnnoRenderBase != null) {
            mAnnoRenderBase.onPageNumChanged();
        }
    }

    public void onSharePaused() {
        if (mAnnoRenderBase != null) {
            mAnnoRenderBase.onSharePaused();
        }
    }

    @Override
    public void setAnnoWindowFrame(int width, int height) {
        // Frame size is passed on only when a listener is registered.
        if (mListener != null) {
            mListener.setAnnoWindowFrame(width, height);
        }
    }

    @Override
    public void updateScreenDpiScale(float scale) {
        mAnnoHelper.updateScreenDpiScale(scale);
    }

    @Override
    public void beginEditing(int x, int y) {
        // Both ints are forwarded unchanged to the listener's onBeginEditing; nothing happens
        // without a listener.
        if (mListener == null) {
            return;
        }
        mListener.onBeginEditing(x, y);
    }

    @Override
    public void endEditing() {
        if (mListener == null) {
            return;
        }
        mListener.onEndEditing();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The renderer only hears about layouts whose bounds changed.
        if (changed) {
            mAnnoRenderBase.onLayout(left, top, right, bottom);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Tips are dismissed on every touch, even when edit mode is off.
        dismissAllTip();

        if (!mIsEdit) {//edit model
            // Returning false leaves the event unconsumed, so it can reach views behind this one.
            return false;
        }

        // Masking removes the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // stay separate values and, like ACTION_CANCEL, match no case; the event is still
        // consumed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mAnnoRenderBase.touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                mAnnoRenderBase.touchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                mAnnoRenderBase.touchUp(event);
                break;
        }

        return true;
    }

    @Override
    public void onRepaint() {
        if (mListener != null) {
            mListener.onRepaint();
        }
    }


    private void cleanCanvas() {
        // CLEAR mode makes every pixel transparent whatever the color argument is; lockCanvas
        // returns null when no surface is available, and then nothing is drawn or posted.
        Canvas canvas = null;
        try {
            canvas = lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
            }
        } finally {
            if (canvas != null) {
                unlockCanvasAndPost(canvas);
            }
        }
    }

    private void dismissAllTip() {
        // Without a front activity there is no fragment manager, so there is nothing to dismiss.
        ZMActivity zmActivity = ZMActivity.getFrontActivity();
        if (zmActivity == null) {
            return;
        }
        FragmentManager fm = zmActivity.getSupportFragmentManager();
        if (AnnoPenTip.isShown(fm)) {
            AnnoPenTip.dismiss(fm);
        }
        if (AnnoShapeTip.isShown(fm)) {
            AnnoShapeTip.dismiss(fm);
        }
    }
}
