/*
 * Hosts shared content (an image, a bitmap, a whiteboard background, a web page or a PDF) in a
 * container, with an annotation texture view layered above it, and hands a composited bitmap to a
 * capture server. start registers the view with ShareRegistry, sets the presenter state and starts
 * capture. The server then pulls frames through getCacheDrawingView, which sizes a cached bitmap
 * to the content and draws the content and then the annotations into it. As a viewer, share-unit
 * callbacks move and resize this view over the remote share through its RelativeLayout parameters.
 * Visibility depends on three conditions: the share is not paused, annotation is enabled, and the
 * meeting is not view-only.
 */
package com.belrozo.videobox.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.AnnoHelper;
import com.belrozo.annotate.AnnoTextureView;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.ZoomShareUI;
import com.belrozo.videobox.share.AnnoToolListener;
import com.belrozo.videobox.share.ShareBaseView;
import com.belrozo.videobox.share.ShareException;
import com.belrozo.videobox.share.ShareImageView;
import com.belrozo.videobox.share.ShareServer;
import com.belrozo.videobox.share.ShareServerImpl;
import com.belrozo.videobox.share.SharePDFView;
import com.belrozo.videobox.share.ShareViewListener;
import com.belrozo.videobox.share.ShareWebView;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * SDKShareView is the view used for demonstrating SDK user's share view.
 */
public class SDKShareView extends FrameLayout implements AnnotationController, ShareUnitCallback,
        ShareViewListener, AnnoToolListener {
    private static final String TAG = SDKShareView.class.getSimpleName();
    /**
     * Handle received in onUpdateUnitShare and passed to onAnnotateStartedUp by startAnnotation;
     * it stays 0 until a viewer geometry update arrives.
     */
    private long mViewHandle;
    private Context mContext;
    // The common view as the container of webview, bitmap, pdf view
    private View mView;
    // All the share view will be added to this container.
    private FrameLayout mShareContainer;
    // The shared content view
    private View mContentView;
    // The screen capture utility.
    private ShareServer mShareServer;
    /**
     * Becomes false only when the source reports a pause; setShareViewVisible combines it with
     * mbAnnoationEnable.
     */
    private boolean mbSharing = true;
    /**
     * Mirror of the edit mode pushed to the annotate view by setEidtModel.
     */
    private boolean mbEditStatus = false;
    /**
     * While true, the share-unit geometry callbacks return early, so remote layout never moves the
     * presenter's own view.
     */
    private boolean mbPresenter = false;
    /**
     * Guards against starting the annotation session twice; only stop clears it.
     */
    private boolean mbAnnotateStart = false;
    /**
     * Set by the content setters (true only for a web page) and passed to startCapture by start,
     * so a setter must run before start to take effect; stop resets it to false.
     */
    private boolean mAutoCapture = false;
    // Use to do annotation for the view
    private AnnoTextureView mAnnotateView;
    /**
     * Top-left margins from the last onUpdateUnitShare; setPresenter resets them to 0.
     */
    private int mTop = 0;
    private int mLeft = 0;
    /**
     * Size of the local rendering area; refreshAnnotateWndSize truncates it to int pixels.
     */
    private float mLocalShareHeight = 0;
    private float mLocalShareWidth = 0;
    /**
     * Stored as absolute values by onDestAreaChangedChanged.
     */
    private float mOffsetX = 0;
    private float mOffsetY = 0;
    /**
     * Height of the remote source data, used as the numerator of mScale.
     */
    private int mShareSourceHeight = 0;
    private float mScale = 1.0f;

    private Handler mHandler;
    /**
     * While true, getCacheDrawingView returns null instead of a frame.
     */
    private boolean mStopped = false;
    // Cached bitmap that the share content and annotations are drawn into
    private Bitmap mCachedBitmap;
    private Canvas mCachedCanvas;
    /**
     * Target cache size filled in by checkCachedSize; zero or less means no bitmap can be built.
     */
    private int mCacheW = 0;
    private int mCacheH = 0;
    // True when an image, a whiteboard or a PDF is shared
    boolean shareImageOrWb = false;
    /**
     * Set from the sender's annotation support or from annotation-permission events; it gates
     * visibility together with mbSharing.
     */
    private boolean mbAnnoationEnable = false;

    /**
     * Events are acted on only when the source id belongs to the same user as mShareUserId.
     */
    private ZoomShareUI.IZoomShareUIListener mZoomShareUIListener = new ZoomShareUI.SimpleZoomShareUIListener() {

        /**
         * Handle the annotation permission changed event.
         * @param sharesourceid id of the share source
         * @param bSupportAnnotation whether the share source supports annotation
         */
        @Override
        public void OnShareSourceAnnotationSupportPropertyChanged(long sharesourceid,
                                                                  boolean bSupportAnnotation) {
            ZMLog.i(TAG, "OnShareSourceAnnotationSupportPropertyChanged bSupportAnnotation: %b", bSupportAnnotation);
            ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
            if (shareSessionMgr == null) {
                return;
            }
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                return;
            }
            int status = shareSessionMgr.getShareStatus();
            // Status 1 or 2 counts as isMyShare; while presenting your own share,
            // annotation-support changes leave the enable flag unchanged.
            boolean isMyShare = status == 2 || status == 1;
            if (!confStatus.isSameUser(sharesourceid, mShareUserId) || (isMyShare && mbPresenter)) {
                return;
            }
            setAnnotationEnable(bSupportAnnotation);
        }

        @Override
        public void OnShareSourceSendStatusChanged(long sharesourceid, boolean bPaused) {
            ZMLog.i(TAG, "OnShareSourceSendStatusChanged bPaused: %b", bPaused);
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                return;
            }
            if (!confStatus.isSameUser(sharesourceid, mShareUserId)) {
                return;
            }
            setSharePauseStatuChanged(bPaused);
        }
    };

    /**
     * Set by onShareUnitCreated and reset to -1 when the unit is destroyed; compared through
     * isSameUser by the listeners above.
     */
    private long mShareUserId;

    private SdkConfUIBridge.ISDKConfUIListener mConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {

        // Only status 63 is handled; the method returns true for every status.
        @Override
        public boolean onUserStatusChanged(int status, long userId, int userIndex) {
            switch (status) {
                case 63:
                    onShareActiveUser(userId);
                    break;
            }
            return true;
        }
    };

    public SDKShareView(@NonNull final Context context) {
        super(context);
        init(context);
    }

    public SDKShareView(@NonNull final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * In layout-editor preview, neither the capture server nor the annotate view is created, so
     * both stay null. The listeners are registered here and again on attach.
     */
    private void init(Context context) {
        mContext = context;
        mHandler = new Handler();
        if (!isInEditMode()) {
            mShareServer = new ShareServerImpl();
        }

        // The layout is inflated with a null root, so addView gives the root default FrameLayout
        // parameters.
        mView = LayoutInflater.from(mContext).inflate(R.layout.zm_sharinglayout_sdk, null, false);
        mShareContainer = mView.findViewById(R.id.shareContainer);
        addView(mView);
        if (!isInEditMode()) {
            // The annotate view is created here but not added; showAnnotateView puts it into the
            // container later.
            mAnnotateView = new AnnoTextureView(mContext);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mAnnotateView.setLayoutParams(params);
        }
        ZoomShareUI.getInstance().addListener(mZoomShareUIListener);
        SdkConfUIBridge.getInstance().addListener(mConfUIListener);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Each layout pass asks the capture server to refresh, so size changes reach the next
        // captured frame.
        super.onLayout(changed, left, top, right, bottom);
        onRepaint();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZoomShareUI.getInstance().addListener(mZoomShareUIListener);
        SdkConfUIBridge.getInstance().addListener(mConfUIListener);
        // The annotation tool listener is only registered while the view is attached and is
        // deregistered on detach.
        if (mAnnotateView != null) {
            mAnnotateView.registerListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ZoomShareUI.getInstance().removeListener(mZoomShareUIListener);
        SdkConfUIBridge.getInstance().removeListener(mConfUIListener);
        if (mAnnotateView != null) {
            mAnnotateView.deregisterListener();
        }
    }

    /**
     * Start to share your view
     *
     * @param isPresenter true means the presenter starts to share, otherwise,false.
     */
    public void start(final boolean isPresenter) {
        //Now register myself to share window session as a share unit.
        ShareRegistry.getInstance().register(this);
        setPresenter(isPresenter);
        mShareServer.setListener(this);
        try {
            mShareServer.startCapture(mAutoCapture);
            if (isPresenter) {
                showAnnotateOnMyShareStart();
            }
        } catch (ShareException e) {
            ZMLog.e(TAG, e.toString());
        }
    }

    private void setPresenter(final boolean isPresenter) {
        // Whenever an annotate view exists, the tool resets to pen with line width 2. Geometry and
        // scale go back to their defaults for the new role.
        mbPresenter = isPresenter;
        if (null != mAnnotateView) {
            AnnoHelper.getInstance().setTool(AnnoToolType.ANNO_TOOL_TYPE_PEN);
            AnnoHelper.getInstance().setLineWidth(2);
        }
        mTop = 0;
        mLeft = 0;
        mScale = 1.0f;
    }

    /**
     * Stop the share
     */
    public void stop() {
        mAutoCapture = false;
        // The annotate view leaves the container before capture stops; annotation is shut down
        // only if it was started. release then clears the remaining content and the cache.
        removeAnnotateView();
        mShareServer.stopCapture();
        if (mbAnnotateStart) {
            if (mAnnotateView != null) {
                mAnnotateView.stopAnnotation();
                AnnoHelper.getInstance().onAnnotateShutDown();
            }
            mbAnnotateStart = false;
        }
        release();
    }

    private void release() {
        if (mContentView != null) {
            // Only ShareBaseView content gets onRelease; other views are simply dropped with
            // removeAllViews.
            if (mContentView instanceof ShareBaseView) {
                ((ShareBaseView) mContentView).onRelease();
            }
        }
        mContentView = null;
        mCacheW = 0;
        mCacheH = 0;
        destroyCachedBitmap();
        setEidtModel(false);
        mShareContainer.removeAllViews();
    }

    public void setAnnotationEnable(final boolean enable) {
        ZMLog.w(TAG, "setAnnotationEnable enable:%b", enable);
        mbAnnoationEnable = enable;
        setShareViewVisible();

    }

    /**
     * Set the share view is paused (true) or not.
     *
     * @param paused whether the share is paused
     */
    public void setSharePauseStatuChanged(boolean paused) {
        ZMLog.w(TAG, "setSharePauseStatuChanged mbSharing:%b", !paused);
        mbSharing = !paused;
        setShareViewVisible();
    }

    private void setShareViewVisible() {
        // For example, a share that is not paused with annotation disabled gives GONE; a view-only
        // meeting forces GONE even when both flags are true.
        boolean isSharing = mbSharing && mbAnnoationEnable;
        //Don't annotate in view only mode
        if (ConfMgr.getInstance().isViewOnlyMeeting()) {
            isSharing = false;
        }
        setVisibility(isSharing ? VISIBLE : GONE);
    }


    private void onShareActiveUser(long userId) {
        final ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        int status = shareSessionMgr.getShareStatus();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }
        // Status 0 resets the registry. Status 2 for the local user shows annotations, which only
        // takes effect when this view is the presenter.
        if (status == 0) {
            ShareRegistry.reset();
        }
        boolean isMyself = confStatus.isMyself(userId);
        if (status == 2 && isMyself) {
            showAnnotateOnMyShareStart();
        }
    }

    private void showAnnotateOnMyShareStart() {
        if (mShareContainer == null || mAnnotateView == null) {
            return;
        }
        if (mbPresenter) {
            ZMLog.w(TAG, "showAnnotateViewOnMyShareStart startAnnotation");
            ShareRegistry.getInstance().register(this);
            // Removing and then re-adding the annotate view makes it the last child, drawn above
            // the content. Note that 0 is passed as the view handle here, unlike startAnnotation,
            // which passes mViewHandle.
            mShareContainer.removeView(mAnnotateView);
            showAnnotateView();
            mAnnotateView.setVisibility(VISIBLE);
            int max = Math.max(ZmUIUtils.getDisplayWidth(getContext()),
                    ZmUIUtils.getDisplayHeight(getContext()));
            AnnoHelper.getInstance().onAnnotateStartedUp(false,
                    mbPresenter, false, 0, shareImageOrWb);
            mAnnotateView.startAnnotation();
            mbAnnotateStart = true;
        }
    }

    @Override
    public void setAnnoWindowFrame(int width, int height) {

    }

    @Override
    public void onRepaint() {
        // Called after tool changes, undo, redo, erase, PDF content updates and every layout, so
        // the server re-captures the composited bitmap.
        mShareServer.refresh();
    }

    @Override
    public void onBeginEditing(int x, int y) {
    }

    @Override
    public void onEndEditing() {

    }

    /**
     * Share the Uri image.
     *
     * @param uri the image Uri
     * @return false means the image load failed, else true.
     */
    public boolean setImageUri(Uri uri) {
        ShareImageView shareImageView = new ShareImageView(mContext);
        shareImageView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The flag is set before loading, so it stays true even when loading fails. On failure,
        // the view is not added and mContentView keeps its previous value.
        shareImageOrWb = true;
        if (!shareImageView.loadUri(uri)) {
            return false;
        }
        mContentView = shareImageView;
        // Earlier content views are not removed here; only release clears the container.
        mShareContainer.addView(shareImageView);
        mAutoCapture = false;
        return true;
    }

    /**
     * Share the bitmap image.
     *
     * @param bitmap the image to share
     * @return false means the image load failed, else true.
     */
    public boolean setImageBitmap(Bitmap bitmap) {
        ShareImageView shareImageView = new ShareImageView(mContext);
        shareImageView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shareImageOrWb = true;
        if (!shareImageView.loadBitmap(bitmap)) {
            return false;
        }
        mContentView = shareImageView;
        mShareContainer.addView(shareImageView);
        mAutoCapture = false;
        return true;
    }

    /**
     * Always succeeds: no load step can fail for a whiteboard background.
     */
    public boolean setWhiteboardBackground() {
        ShareImageView shareImageView = new ShareImageView(mContext);
        shareImageView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shareImageView.showWhiteboardBackground();
        shareImageOrWb = true;
        mContentView = shareImageView;
        mShareContainer.addView(shareImageView);
        mAutoCapture = false;
        return true;
    }

    /**
     * Share the url string.
     *
     * @param url target url
     * @return false share failed, else true.
     */
    public boolean setUrl(String url) {
        // The bookmark button and the navigation toolbar are both shown by default.
        return setUrl(url, true, true);
    }

    public boolean setUrl(String url, boolean showWebBookmark,
                          boolean showNavigationToolBar) {
        ShareWebView shareWebView = new ShareWebView(mContext);
        shareWebView.setBookmarkBtnVisibility(showWebBookmark);
        shareWebView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Web content is not counted as image or whiteboard; this flag is later passed to
        // onAnnotateStartedUp.
        shareImageOrWb = false;
        if (!shareWebView.loadUrl(url, showNavigationToolBar)) {
            return false;
        }
        mContentView = shareWebView;
        mShareContainer.addView(shareWebView);
        // Only web content turns on automatic capture for the next start.
        mAutoCapture = true;
        return true;
    }

    /**
     * Share the PDF file at the given path.
     *
     * @param path path of the PDF file
     * @param pwd  password of the file, if it needs one
     * @return false if the share failed, else true.
     */
    public boolean setPdf(String path, String pwd) {
        // Needs a FragmentActivity context; otherwise it returns false without creating a view.
        if (mContext instanceof FragmentActivity) {
            SharePDFView sharePDFView = new SharePDFView(mContext);
            sharePDFView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            shareImageOrWb = true;
            if (!sharePDFView.loadPdf(path, pwd)) {
                return false;
            }
            mContentView = sharePDFView;
            mShareContainer.addView(sharePDFView);
            mAutoCapture = false;
            sharePDFView.setShareBaseViewListener(new ShareBaseView.ShareContentListener() {
                @Override
                public void onContentUpdated() {
                    // Each PDF content update triggers a refresh, so page changes reach the
                    // captured frames.
                    onRepaint();
                }

                @Override
                public void onContentCleared() {

                }

                @Override
                public void onContentReset() {

                }
            });
            return true;
        }
        return false;
    }

    private void setEidtModel(boolean isEditing) {
        mbEditStatus = isEditing;
        if (mAnnotateView != null) {
            mAnnotateView.setEditModel(isEditing);
        }
    }

    private void showAnnotateView() {
        // Adding only when absent avoids adding a view that already has this parent, which Android
        // rejects with IllegalStateException.
        if (!isAnnotateViewVisible()) {
            mShareContainer.addView(mAnnotateView);
        }
    }

    private void removeAnnotateView() {
        mShareContainer.removeView(mAnnotateView);
    }

    private boolean isAnnotateViewVisible() {
        // Tests membership in the container, not the View visibility flag.
        int childCount = mShareContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mShareContainer.getChildAt(i);
            if (child == mAnnotateView) {
                return true;
            }
        }
        return false;
    }

    private boolean isContentViewVisible() {
        if (mContentView == null) {
            return false;
        }
        int childCount = mShareContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mShareContainer.getChildAt(i);
            if (child == mContentView) {
                return true;
            }
        }
        return false;
    }

    /**
     * A ShareBaseView reports its content size, which can differ from its on-screen size. Other
     * views use their laid-out size, which is 0 before layout. If there is no content or the
     * container is empty, the previous size is kept.
     */
    private void checkCachedSize() {
        if (mShareContainer == null || mContentView == null) {
            return;
        }
        if (mShareContainer.getChildCount() <= 0) {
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

    private void destroyCachedBitmap() {
        if (mCachedBitmap != null) {
            mCachedBitmap.recycle();
            mCachedBitmap = null;
        }
        mCachedCanvas = null;
    }

    /**
     * The bitmap is reused only when its size matches and the content is a ShareBaseView;
     * otherwise it is recreated on every call. For example, going from 800x600 to 1024x768
     * recycles the old bitmap and allocates 1024*768*4 = 3,145,728 bytes in ARGB_8888. An
     * OutOfMemoryError is caught and returns false, so that frame is skipped.
     */
    private boolean checkCacheBitmap() {
        checkCachedSize();
        if (mCacheW <= 0 || mCacheH <= 0) {
            return false;
        }
        if (mCachedBitmap != null) {
            if (mCachedBitmap.getWidth() != mCacheW
                    || mCachedBitmap.getHeight() != mCacheH
                    || !(mContentView instanceof ShareBaseView)) {
                destroyCachedBitmap();
            }
        }
        if (mCachedBitmap == null) {
            try {
                mCachedBitmap = Bitmap.createBitmap(mCacheW, mCacheH,
                        Bitmap.Config.ARGB_8888);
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
        if (!checkCacheBitmap()) {
            return null;
        }
        if (isContentViewVisible() && mCachedCanvas != null) {
            if (mContentView instanceof ShareBaseView) {
                ((ShareBaseView) mContentView).drawContent(mCachedCanvas);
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
        // The annotation session starts only once until stop clears the flag, but edit mode and
        // SDK drawing mode are turned on by every call.
        if (!mbAnnotateStart && mAnnotateView != null) {
            showAnnotateView();
            int max = Math.max(ZmUIUtils.getDisplayWidth(getContext()),
                    ZmUIUtils.getDisplayHeight(getContext()));
            mAnnotateView.startAnnotation();
            AnnoHelper.getInstance().onAnnotateStartedUp(false, mbPresenter, false, mViewHandle, shareImageOrWb);
            mbAnnotateStart = true;
        }
        setEidtModel(true);
        if (mContentView != null) {
            if (mContentView instanceof ShareBaseView) {
                ((ShareBaseView) mContentView).setDrawingModeForSDK(true);
            }
        }
    }


    @Override
    public void stopAnnotation() {
        setEidtModel(false);
        if (mContentView != null) {
            if (mContentView instanceof ShareBaseView) {
                ((ShareBaseView) mContentView).setDrawingModeForSDK(false);
            }
        }
    }

    @Override
    public void setToolWidth(int width, boolean bFromUser) {
        AnnoHelper.getInstance().setLineWidth(width);
    }

    @Override
    public void setCurAnnoTool(AnnoToolType toolType) {
        AnnoHelper.getInstance().setTool(toolType);
        onRepaint();
    }

    @Override
    public void setToolColor(int color) {
        AnnoHelper.getInstance().setColor(color);
    }

    @Override
    public void redo() {
        AnnoHelper.getInstance().redo();
        onRepaint();
    }

    @Override
    public void undo() {
        AnnoHelper.getInstance().undo();
        onRepaint();
    }

    @Override
    public void eraseAll() {
        // The presenter clears every annotation; other participants clear only their own.
        if (AnnoHelper.getInstance().isPresenter()) {
            AnnoHelper.getInstance().eraser(AnnoUtil.AnnoClearType.ANNO_CLEAR_ALL);
        } else {
            AnnoHelper.getInstance().eraser(AnnoUtil.AnnoClearType.ANNO_CLEAR_MY);
        }
        onRepaint();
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
    public void onShowAnnoTip(AnnoDrawingView.AnnoTipType type, int value) {

    }

    @Override
    public void onDismissAllTip() {

    }

    @Override
    public boolean isPresenter() {
        return mbPresenter;
    }

    @Override
    public void onAnnoWidthChanged(int lineWidth) {

    }

    @Override
    public void onClearClicked(AnnoUtil.AnnoClearType clearType) {

    }

    @Override
    public void onShapeRecognitionChecked(boolean checked) {

    }

    @Override
    public void onShareUnitCreated(long sharingUnit) {
        // Ignored when presenting. Otherwise the sharing unit id is kept as mShareUserId,
        // presenter state is reset, and visibility follows the sender's annotation support.
        if (mbPresenter) {
            return;
        }
        //Now register myself to share window session as a share unit.
        ShareRegistry.getInstance().register(this);
        ShareSessionMgr shareSessionMgr = ConfMgr.getInstance().getShareObj();
        if (shareSessionMgr == null) {
            return;
        }
        mShareUserId = sharingUnit;
        setPresenter(false);
        mbAnnoationEnable = shareSessionMgr.senderSupportAnnotation(sharingUnit);
        setShareViewVisible();
    }

    @Override
    public void onShareUnitDestoryed() {
        // Ignored when presenting. For a viewer it runs the full stop, which needs mShareServer,
        // then clears the tracked user and hides the view.
        if (mbPresenter) {
            return;
        }

        stopAnnotation();
        stop();
        mShareUserId = -1;
        setVisibility(GONE);

    }

    @Override
    public void onShareUserReceivingStatus(long shareUserId) {
        // Un-pauses whatever the shareUserId is.
        setSharePauseStatuChanged(false);
    }

    @Override
    public void onShareSourceDataSizeChanged(int width, int height) {
        // Only the height is used, because mScale depends only on height; a change in width alone
        // does nothing.
        if (mbPresenter) {
            return;
        }
        if (mShareSourceHeight != height) {
            mShareSourceHeight = height;
            refreshAnnotateWndSize();
        }
    }

    @Override
    public void onDestAreaChangedChanged(float localShareOffsetx, float localShareOffsety,
                                         float localShareWidth, float localShareHeight) {
        if (mbPresenter) {
            return;
        }
        // Offsets are compared as received but stored as absolute values.
        if (mOffsetX != localShareOffsetx || mOffsetY != localShareOffsety
                || mLocalShareWidth != localShareWidth || mLocalShareHeight != localShareHeight) {

            mOffsetX = Math.abs(localShareOffsetx);
            mOffsetY = Math.abs(localShareOffsety);
            mLocalShareHeight = localShareHeight;
            mLocalShareWidth = localShareWidth;
            refreshAnnotateWndSize();
        }

    }

    @Override
    public void onUpdateUnitShare(RendererUnitInfo info, long viewHandle) {
        if (mbPresenter) {
            return;
        }
        // The integer RendererUnitInfo fields are compared with the float fields. The view handle
        // and gallery size are updated only when the geometry actually changes.
        if (info.height != mLocalShareHeight || info.width != mLocalShareWidth
                || info.left != mLeft || info.top != mTop) {
            mLeft = info.left;
            mTop = info.top;
            mLocalShareHeight = info.height;
            mLocalShareWidth = info.width;
            mViewHandle = viewHandle;
            AnnoHelper.getInstance().updateVideoGallerySize(viewHandle, info.width, info.height);
            refreshAnnotateWndSize();
        }
    }

    // Refresh the size and position of the annotate window
    private void refreshAnnotateWndSize() {
        // Requires the parent to be a RelativeLayout; otherwise the cast throws
        // ClassCastException. For example, local 540x960 at (0,120) with source height 1920 gives
        // width 540, height 960, margins (0,120) and mScale 1920/960 = 2.0. With a local height of
        // 0, the float division gives Infinity (or NaN if the source height is also 0).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.height = (int) mLocalShareHeight;
        params.width = (int) mLocalShareWidth;
        params.setMargins(mLeft, mTop, 0, 0);
        setLayoutParams(params);
        mScale = mShareSourceHeight / mLocalShareHeight;
    }
}
