/*
 * Builds a small window in the window manager that floats above other apps, and wires its buttons
 * to this class. showToolbar adds that window once, and destroy removes it along with the
 * annotation layer and the colour popup, guarded by mShown and null checks. onAnnotateStartedUp
 * and onAnnotateShutDown drive both the AnnotationSession found through ConfInstMgr and an
 * AnnoViewMgr overlay layer. setAnnoToolbarVisible is the single switch for the tool panel, the
 * layer's edit mode and the popup. Tool clicks look the session up again each time and do nothing
 * when there is none.
 */
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ColorAndLineWidthView;
import com.belrozo.videobox.share.ColorPickListener;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.videomeetings.R;

/**
 * The toolbar floating over the other apps while the screen is shared: Stop Share, and the
 * annotation tools (pen, highlighter, colour and width, undo, redo, clear) with the annotation
 * drawn over the whole screen. Either half can be hidden by the host.
 */
public class ShareScreenAnnoToolbar implements View.OnClickListener, ColorPickListener {

    /** Told when the user stops the share or turns annotation on or off. */
    public interface Listener {
        /**
         * Called for the Stop Share button; the toolbar does nothing else on that click.
         */
        void onClickStopShare();

        /**
         * Called after the Annotate button toggles the tools; isAnnotationStart gives the new
         * state.
         */
        void onAnnoStatusChanged();
    }

    @NonNull
    private final Listener mListener;
    @NonNull
    private final Context mContext;
    @NonNull
    private final WindowManager mWindowManager;
    @NonNull
    private final View mToolbar;
    @NonNull
    private final View mAnnoTools;
    /**
     * Made at the first annotation start, kept hidden across shutdowns, and dropped only in
     * destroy.
     */
    @Nullable
    private AnnoViewMgr mAnnoViewMgr;
    /**
     * Made at the first press of the colour button and attached to the window manager, so destroy
     * must remove it there.
     */
    @Nullable
    private ColorAndLineWidthView mColorAndWidth;
    /**
     * Guards addView and removeView, since the window manager rejects adding a view twice or
     * removing one it does not hold.
     */
    private boolean mShown;
    /**
     * Remembers whether the tools were on, so a later start can bring them back.
     */
    private boolean mAnnoToolbarVisible;

    /**
     * Overlay windows take the overlay type from Android 8 on, the phone type before.
     */
    @SuppressWarnings("deprecation")
    public static int getWindowLayoutParamsType(@NonNull Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * The hide flags only hide buttons; the tool panel starts hidden whatever they say.
     */
    public ShareScreenAnnoToolbar(@NonNull Listener listener, boolean hideAnnotation, boolean hideStopShare) {
        mListener = listener;
        // An application context, since the window floats over other apps with no activity of its
        // own.
        mContext = VideoBoxApplication.getNonNullInstance();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent; the window manager supplies the layout params in showToolbar.
        mToolbar = LayoutInflater.from(mContext).inflate(R.layout.zm_share_screen_anno_toolbar, null);
        mAnnoTools = mToolbar.findViewById(R.id.panelAnnoTools);
        View stopShare = mToolbar.findViewById(R.id.btnStopShare);
        View annotate = mToolbar.findViewById(R.id.btnAnnotate);
        stopShare.setVisibility(hideStopShare ? View.GONE : View.VISIBLE);
        annotate.setVisibility(hideAnnotation ? View.GONE : View.VISIBLE);
        mAnnoTools.setVisibility(View.GONE);
        // Every button shares this listener, and onClick tells them apart by view id.
        int[] buttons = {R.id.btnStopShare, R.id.btnAnnotate, R.id.btnPen, R.id.btnHighlight, R.id.btnColorAndWidth,
                R.id.btnUndo, R.id.btnRedo, R.id.btnClear};
        for (int id : buttons) {
            mToolbar.findViewById(id).setOnClickListener(this);
        }
    }

    @NonNull
    private WindowManager.LayoutParams toolbarParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = getWindowLayoutParamsType(mContext);
        // Not focusable keeps keys with the app below; not touch modal lets touches outside the
        // toolbar reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        return params;
    }

    public void showToolbar() {
        if (!mShown) {
            mWindowManager.addView(mToolbar, toolbarParams());
            mShown = true;
        }
    }

    /** Lays the toolbar out again, after the screen turned. */
    public void updateLayoutparameter() {
        if (mShown) {
            // Only while shown, since updateViewLayout needs a view the window manager holds.
            mWindowManager.updateViewLayout(mToolbar, toolbarParams());
        }
    }

    /**
     * Annotation started on the shared screen: the annotation session starts with the core's start-up, and it is
     * drawn in a layer over the whole screen, where my touches draw while the tools show (Annotate); the screen
     * stays usable till then.
     */
    public void onAnnotateStartedUp(boolean isMySelfAnnotation, long renderInfo) {
        // The session may be missing; the local layer still starts so the screen gets its overlay.
        AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (session != null) {
            session.onAnnotateStartedUp(isMySelfAnnotation, renderInfo, ShareContentViewType.Screen);
        }
        if (mAnnoViewMgr == null) {
            mAnnoViewMgr = new AnnoViewMgr(mWindowManager, mContext, getWindowLayoutParamsType(mContext));
        }
        mAnnoViewMgr.onAnnotateStartedUp(null);
        mAnnoViewMgr.setVisibility(View.VISIBLE);
        setAnnoToolbarVisible(isMySelfAnnotation && mAnnoToolbarVisible);
    }

    public void onAnnotateShutDown() {
        // Hiding the tools first turns edit mode off and closes the popup before the layer shuts
        // down.
        setAnnoToolbarVisible(false);
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.onAnnotateShutDown();
            mAnnoViewMgr.setVisibility(View.GONE);
        }
        AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (session != null) {
            session.onAnnotateShutDown();
        }
    }

    /** The annotation drawn over the shared screen, or null when there is none. */
    @Nullable
    public Bitmap getCacheDrawingView() {
        return mAnnoViewMgr == null ? null : mAnnoViewMgr.getContentBitmap();
    }

    /** Annotation on my shared screen ends with the share. */
    public void setAnnotateDisableWhenStopShare() {
        ShareSessionMgr.setAnnotateDisableWhenStopShare();
    }

    /**
     * Shows or hides the annotation tools; while they show, touches draw on the screen.
     */
    public void setAnnoToolbarVisible(boolean visible) {
        mAnnoToolbarVisible = visible;
        mAnnoTools.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mAnnoViewMgr != null) {
            // Edit mode follows the panel, so touches draw only while the tools show.
            mAnnoViewMgr.setEditModel(visible, true);
        }
        if (!visible && mColorAndWidth != null) {
            mColorAndWidth.dismiss();
        }
    }

    public boolean isAnnotationStart() {
        return mAnnoToolbarVisible;
    }

    public void destroy() {
        // Annotation is shut down before the windows go, so the session and layer stop while their
        // views still exist.
        onAnnotateShutDown();
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.removeView(mWindowManager);
            mAnnoViewMgr = null;
        }
        if (mColorAndWidth != null) {
            mWindowManager.removeView(mColorAndWidth);
            mColorAndWidth = null;
        }
        if (mShown) {
            mWindowManager.removeView(mToolbar);
            mShown = false;
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        int id = view.getId();
        // Stop Share and Annotate are handled before the session lookup, so they work even without
        // a session.
        if (id == R.id.btnStopShare) {
            mListener.onClickStopShare();
            return;
        }
        if (id == R.id.btnAnnotate) {
            setAnnoToolbarVisible(!mAnnoToolbarVisible);
            mListener.onAnnoStatusChanged();
            return;
        }
        AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        // The remaining buttons act on the session; without one the click is ignored.
        if (session == null) {
            return;
        }
        if (id == R.id.btnPen) {
            selectTool(session, AnnoToolType.ANNO_TOOL_TYPE_PEN);
        } else if (id == R.id.btnHighlight) {
            selectTool(session, AnnoToolType.ANNO_TOOL_TYPE_HIGHLIGHTER);
        } else if (id == R.id.btnColorAndWidth) {
            showColorAndWidth(view);
        } else if (id == R.id.btnUndo) {
            session.undo();
        } else if (id == R.id.btnRedo) {
            session.redo();
        } else if (id == R.id.btnClear) {
            // The presenter clears every annotation, others only their own.
            session.eraser(session.isPresenter() ? AnnoUtil.AnnoClearType.ANNO_CLEAR_ALL
                    : AnnoUtil.AnnoClearType.ANNO_CLEAR_MY);
        }
    }

    private void selectTool(@NonNull AnnotationSession session, @NonNull AnnoToolType tool) {
        session.setTool(tool);
        if (mAnnoViewMgr != null) {
            // The tool is read back from the session, so the layer shows what the session
            // accepted.
            mAnnoViewMgr.onToolChanged(session.getTool());
        }
    }

    private void showColorAndWidth(@NonNull View anchor) {
        if (mColorAndWidth == null) {
            mColorAndWidth = new ColorAndLineWidthView(mContext);
            mColorAndWidth.setListener(this);
            mColorAndWidth.attachToWindow(mWindowManager);
        }
        // A second press closes the popup instead of showing it again.
        if (mColorAndWidth.isPopupShowing()) {
            mColorAndWidth.dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The popup sits just under the anchor: an anchor at screen y 40 with height 48 puts it at
        // y 88.
        mColorAndWidth.showAtPosition(anchor, location[0], location[1] + anchor.getHeight(), true);
    }

    @Override
    public void onColorPicked(int color) {
        // The colour goes to the session only; with no session the pick is dropped.
        AnnotationSession session = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (session != null) {
            session.setColor(color);
        }
    }
}
