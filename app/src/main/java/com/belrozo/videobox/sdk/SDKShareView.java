/*
 * A FrameLayout that holds one shared content view (image, bitmap, whiteboard, web page or PDF)
 * with an annotation draw layer stacked above it inside an inner container. It draws both into a
 * cached bitmap that the share server pulls through getCacheDrawingView. A host picks content with
 * one of the set methods, then calls start with the presenter flag, and later calls stop, which
 * shuts annotation down and releases the content, the bitmap and the conference listener.
 * Conference and share event listeners, plus the share-unit callbacks, track the viewed sharer's
 * id, pause state and annotation permission; together these decide visibility, and they also
 * resize and move this view to the rendered share area. Annotation commands such as tool, color,
 * width, undo, redo and clear go to an annotation helper keyed by mViewHandle, and most then ask
 * the share server to repaint.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.DefaultShareViewController;
import com.belrozo.videobox.share.DrawViewListener;
import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.ShareCacheListener;
import com.belrozo.videobox.share.ShareException;
import com.belrozo.videobox.share.ShareImageContentView;
import com.belrozo.videobox.share.ShareServer;
import com.belrozo.videobox.share.SharePDFContentView;
import com.belrozo.videobox.share.ShareWebContentView;
import com.belrozo.videobox.share.model.ShareContentViewListener;
import com.belrozo.videobox.share.model.ShareContentViewType;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.internal.event.SDKConfUIEventHandler;
import us.zoom.internal.event.SDKShareUIEventHandler;
import us.zoom.internal.jni.helper.ZoomMeetingSDKAnnotationHelper;
import us.zoom.videomeetings.R;

/**
 * ZoomSdk的分享
 */
public class SDKShareView extends FrameLayout implements ShareCacheListener, DrawViewListener, AnnoEditListener,
        ShareUnitListener {

    private static final String TAG = SDKShareView.class.getSimpleName();
    /**
     * Created in init only outside the layout editor; in edit mode it stays null, so start, stop
     * and onRepaint would throw NullPointerException there.
     */
    private ShareServer mShareServer;
    private View mView;
    // 这里显示内容
    private FrameLayout mShareContainer;
    // 内容界面
    private ShareBaseContentView mContentView;
    // 标注界面
    @Nullable
    private View mShareDrawView;
    // 标注
    @Nullable
    private AnnoViewMgr mAnnoViewMgr;
    // 缓存图片
    private Bitmap mCachedBitmap;
    // 缓存图片宽度
    private int mCacheW = 0;
    // 缓存图片高度
    private int mCacheH = 0;
    // 拥有标注权限
    private boolean mbAnnoationEnable = false;
    // 缓存画布
    private Canvas mCachedCanvas;
    private Handler mHandler;
    /**
     * Passed to startShare. Only setUrl sets it to true; the other content setters and stop set it
     * to false. The content setter must therefore run before start for its value to take effect.
     */
    private boolean mAutoCapture = false;
    /**
     * When true, getCacheDrawingView returns null instead of drawing a frame.
     */
    private boolean mStopped = false;
    private Context mContext;
    //暂停共享
    private boolean mbSharing = true;
    //编辑状态
    private boolean mbEditStatus = false;
    // 用于标记是否已经开启标注
    private boolean mbAnnotateStart = false;
    // 是否是分享者
    private boolean mbPresenter = false;

    /**
     * Set by the content setters and overridden to Screen when a screen share is running at
     * annotation start-up; passed to the annotation session when annotation starts.
     */
    private ShareContentViewType mShareContentViewType = ShareContentViewType.UnKnown;

    /**
     * Left and top margins, in pixels, applied to this view inside its RelativeLayout parent;
     * copied from the renderer unit in onUpdateUnitShare and reset to 0 by setPresenter.
     */
    private int mTop = 0;
    private int mLeft = 0;
    /**
     * Size of the rendered share area on screen, written by onDestAreaChangedChanged and
     * onUpdateUnitShare and applied as this view's layout width and height, truncated to int.
     */
    private float mLocalShareHeight = 0;
    private float mLocalShareWidth = 0;
    /**
     * Stored as absolute values of the display offsets and read only for change detection in
     * onDestAreaChangedChanged.
     */
    private float mOffsetX = 0;
    private float mOffsetY = 0;
    /**
     * Height of the incoming share source; divided by mLocalShareHeight to give mScale.
     */
    private int mShareSourceHeight = 0;
    /**
     * Source-to-screen height ratio. For example, 1080 source rows shown in 540 screen rows gives
     * 2.0. setPresenter resets it to 1.
     */
    private float mScale = 1;
    /**
     * User whose share is being viewed; -1 after the share unit is destroyed. Share events are
     * applied only when isSameUser matches this id.
     */
    private long mShareUserId;
    /**
     * View handle used in every annotation helper call; stays 0 until onUpdateUnitShare stores a
     * renderer handle.
     */
    private long mViewHandle = 0;
    /**
     * True for image, bitmap, whiteboard and PDF content, false for web content.
     */
    boolean shareImageOrWb = false;

    /**
     * 构造函数
     * @param context context
     */
    public SDKShareView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数
     * @param context context
     * @param attrs attrs
     */
    public SDKShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the sharing layout and, outside the layout editor, creates the share controller,
     * the annotation draw view and its manager. The draw view is inflated with this as root only
     * to get matching layout params and is not attached here; showAnnotateView adds it to
     * mShareContainer later.
     */
    private void init(Context context) {
        mContext = context;
        mHandler = new Handler();

        if (!isInEditMode()) {
            mShareServer = new DefaultShareViewController();
        }

        // With no parent given, the XML root's layout params are dropped, so addView falls back to
        // FrameLayout's default match-parent params.
        mView = LayoutInflater.from(context).inflate(R.layout.zm_sharinglayout_sdk, null, false);
        mShareContainer = (FrameLayout) mView.findViewById(R.id.shareContainer);
        addView(mView);

        if (!isInEditMode()) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

            mShareDrawView = LayoutInflater.from(context).inflate(R.layout.zm_sdk_share_draw_view, this, false);
            if (mShareDrawView != null) {
                mShareDrawView.setLayoutParams(params);
                mAnnoViewMgr = new AnnoViewMgr(mShareDrawView);
            }
        }
    }

    /**
     * 设置是否是分享者
     * @param value 是否是分享者
     */
    private void setPresenter(boolean value) {
        // Besides storing the role, this resets the helper to the pen tool with a line width of 2
        // for the current handle, and resets margins and scale to their defaults.
        mbPresenter = value;
        if (mAnnoViewMgr != null) {
            ZoomMeetingSDKAnnotationHelper.getInstance().setTool(mViewHandle,AnnoToolType.ANNO_TOOL_TYPE_PEN);
            ZoomMeetingSDKAnnotationHelper.getInstance().setLineWidth(mViewHandle,2L);
        }
        mTop = 0;
        mLeft = 0;
        mScale = 1;
    }

    /**
     * 释放资源
     */
    private void release() {
        // Zeroing the cached size matters because checkCachedSize keeps old values when no content
        // is present. Without it, checkCacheBitmap would still report a usable size after release.
        if (mContentView != null) {
            mContentView.releaseResource();
        }

        mContentView = null;
        mCacheW = 0;
        mCacheH = 0;
        destroyCachedBitmap();

        // Leaves edit mode and empties the container, which also detaches the annotation draw
        // view. The conference listener removed here is added again by start or
        // onAttachedToWindow.
        setEidtModel(false);
        mShareContainer.removeAllViews();
        SDKConfUIEventHandler.getInstance().removeListener(mConfUIListener);
    }

    private void setShareViewVisible() {
        // Visible only when sharing is not paused, annotation is allowed and the meeting is not
        // view-only. If any condition fails, the view is set to GONE, so it takes no layout space.
        boolean visible = false;
        if (mbSharing && mbAnnoationEnable && !ConfMgr.getInstance().isViewOnlyMeeting()) {
            visible = true;
        }
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void onShareActiveUser(long activeUserId) {
        // Returns quietly if the share session or conference status object is missing.
        ShareSessionMgr sessionMgr = ConfMgr.getInstance().getShareObj();
        if (sessionMgr == null) {
            return;
        }
        int shareStatus = sessionMgr.getShareStatus();
        CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
        if (confStatus == null) {
            return;
        }

        // no share running: drop the annotation controller
        if (shareStatus == 0) {
            AnnotationController.resetInstance();
        }
        // Annotation is set up automatically only for share status 2 when the active user is the
        // local user and the screen-share manager reports no running share.
        boolean isLocalMyself = confStatus.isMyself(activeUserId);
        boolean isScreenShare = SDKScreenShareMgr.getInstance().isSharing();
        if (shareStatus == 2
                && isLocalMyself && !isScreenShare) {
            showAnnotateOnMyShareStart();
        }
    }

    private void showAnnotateOnMyShareStart() {
        // Needs the container, manager and draw view from init, and the presenter role; for a
        // viewer this method does nothing.
        if (mShareContainer == null || mAnnoViewMgr == null || mShareDrawView == null) {
            return;
        }

        if(!mbPresenter) {
            return;
        }

        ZMLog.w(TAG, "showAnnotateViewOnMyShareStart startAnnotation");
        AnnotationController.getInstance().setDelegate(this);

        // Removing and then re-adding puts the draw view last among the container's children, so
        // it is drawn above the content view added earlier.
        mShareContainer.removeView(mShareDrawView);
        showAnnotateView();
        mShareDrawView.setVisibility(VISIBLE);

        int visMaxWidth = Math.max(ZmUIUtils.getDisplayWidth(getContext()), ZmUIUtils.getDisplayHeight(getContext()));
        int miniToolBarWidth = 0;

        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        // If the session is missing, the draw view stays attached and visible, but neither the
        // session nor the manager is started and mbAnnotateStart stays false.
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onAnnotateStartedUp updateMobileTopBar is null");
            return;
        }

        // A running screen share overrides the type chosen by the content setter.
        if (SDKScreenShareMgr.getInstance().isSharing()) {
            mShareContentViewType = ShareContentViewType.Screen;
        }
        annotationSession.onAnnotateStartedUp(mbPresenter, miniToolBarWidth,mShareContentViewType);

        mAnnoViewMgr.onAnnotateStartedUp(this);

        // Marks annotation as started, so startAnnotation skips a second start-up and stop knows
        // to shut it down.
        mbAnnotateStart = true;
    }

    /**
     * Keeps mbEditStatus and the manager's edit mode in step; the second argument is always false
     * here.
     */
    private void setEidtModel(boolean eidt) {
        mbEditStatus = eidt;
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.setEditModel(eidt, false);
        }
    }

    private void showAnnotateView() {
        // Adding a view that already has a parent throws IllegalStateException; the membership
        // check prevents adding it twice.
        if (!isAnnotateViewVisible()) {
            mShareContainer.addView(mShareDrawView);
        }
    }

    private void removeAnnotateView() {
        // Does nothing when the draw view is not a child of the container.
        mShareContainer.removeView(mShareDrawView);
    }

    private boolean isAnnotateViewVisible() {
        // Identity scan of the container's children; true means attached, whatever the draw view's
        // own visibility flag says.
        int cnt = mShareContainer.getChildCount();
        for (int i = 0; i < cnt; i++) {
            if (mShareContainer.getChildAt(i) == mShareDrawView) {
                return true;
            }
        }
        return false;
    }

    private boolean isContentViewVisible() {
        // Same identity scan for the current content view; false when no content has been set.
        if (mContentView == null) {
            return false;
        }

        int cnt = mShareContainer.getChildCount();
        for (int i = 0; i < cnt; i++) {
            if (mShareContainer.getChildAt(i) == mContentView) {
                return true;
            }
        }
        return false;
    }

    private void checkCachedSize() {
        // Copies the content's share size into mCacheW and mCacheH. When the container is empty or
        // there is no content, the previous values are kept.
        if (mShareContainer == null || mContentView == null) {
            return;
        }

        if (mShareContainer.getChildCount() <= 0) {
            return;
        }

        if (mContentView != null) {
            mCacheW = mContentView.getShareContentWidth();
            mCacheH = mContentView.getShareContentHeight();
        }
    }

    private void destroyCachedBitmap() {
        if (mCachedBitmap != null) {
            mCachedBitmap.recycle();
            mCachedBitmap = null;
        }
        mCachedCanvas = null;
    }

    private boolean checkCacheBitmap() {
        // Makes mCachedBitmap and mCachedCanvas match the current content size, or returns false
        // when there is nothing to draw into. For example, 800x600 content with a cached 1024x768
        // bitmap recycles the old bitmap and allocates a new 800x600 ARGB_8888 one of 1,920,000
        // bytes; an unchanged size reuses the existing bitmap and canvas.
        checkCachedSize();
        if (mCacheW <= 0 || mCacheH <= 0) {
            return false;
        }

        if (mCachedBitmap != null && (mCachedBitmap.getWidth() != mCacheW || mCachedBitmap.getHeight() != mCacheH)) {
            destroyCachedBitmap();
        }

        if (mCachedBitmap == null) {
            // An OutOfMemoryError for a large size is caught and reported as false, so the caller
            // skips this frame. mCachedBitmap stays null and the next call tries again.
            try {
                mCachedBitmap = Bitmap.createBitmap(mCacheW, mCacheH, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError error) {
                return false;
            }

            if (mCachedBitmap == null) {
                return false;
            }

            mCachedCanvas = new Canvas(mCachedBitmap);
        }

        return true;
    }


    /**
     * Resizes and moves this view to the rendered share area through its parent's layout params.
     * The parent must be a RelativeLayout, or the cast throws ClassCastException. mScale uses
     * float division, so a zero mLocalShareHeight gives Infinity, or NaN when the source height is
     * also 0.
     */
    private void refreshAnnotateWndSize() {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.height = (int) mLocalShareHeight;
        params.width = (int) mLocalShareWidth;
        params.setMargins(mLeft, mTop, 0, 0);

        setLayoutParams(params);
        mScale = mShareSourceHeight / mLocalShareHeight;
    }

    /**
     * When the layout changes, or while the session has no screen rect yet, reports the parent's
     * bounds to the annotation session and lets the manager resize its window. A repaint is
     * requested on every layout pass, changed or not.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession != null && (changed || !annotationSession.isScreenInitialized())) {
            // Reports the parent's bounds, not this view's. With no parent, nothing is reported,
            // but the manager still updates its window size.
            ViewGroup container = (ViewGroup) getParent();
            if (container != null) {
                annotationSession.setScreenRect(container.getLeft(),
                        container.getTop(),
                        container.getRight(),
                        container.getBottom());
            }

            if (mAnnoViewMgr != null) {
                mAnnoViewMgr.updateAnnotateWndSize();
            }

        }

        onRepaint();

    }

    /**
     * Listeners are registered while attached and removed on detach, so events that arrive while
     * detached are not seen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        addListener();

    }

    /**
     * Also unregisters the annotation manager's listener. The share itself is not stopped here;
     * stop has to be called separately.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        removeListener();

        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.unregisterAnnotateListener();
        }

    }

    private void addListener() {
        SDKConfUIEventHandler.getInstance().addListener(mConfUIListener);
        SDKShareUIEventHandler.getInstance().addListener(mZoomShareUIListener);
    }

    private void removeListener() {
        SDKConfUIEventHandler.getInstance().removeListener(mConfUIListener);
        SDKShareUIEventHandler.getInstance().removeListener(mZoomShareUIListener);
    }

    /**
     * Handles pause changes and annotation-support changes for the viewed sharer; both compare the
     * event's user with mShareUserId and ignore any other user.
     */
    private SDKShareUIEventHandler.ISDKShareUIEventListener mZoomShareUIListener = new SDKShareUIEventHandler.SimpleSDKShareUIEventListener() {

        @Override
        public void OnShareSourceSendStatusChanged(long userId, boolean bPaused) {
            ZMLog.i(TAG, "OnShareSourceSendStatusChanged bPaused: %b", bPaused);
            CmmConfStatus cmmConfStatus = ConfMgr.getInstance().getConfStatusObj();
            if (cmmConfStatus == null) {
                return;
            }
            if (cmmConfStatus.isSameUser(1, userId,
                    1, mShareUserId))
                setSharePauseStatuChanged(bPaused);
        }

        @Override
        public void OnShareSourceAnnotationSupportPropertyChanged(long userId, boolean bSupportAnnotation) {
            ZMLog.i(TAG, "OnShareSourceAnnotationSupportPropertyChanged bSupportAnnotation: %b", bSupportAnnotation);
            ShareSessionMgr sessionMgr = ConfMgr.getInstance().getShareObj();
            if (sessionMgr == null) {
                return;
            }
            int shareStatus = sessionMgr.getShareStatus();
            CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
            if (confStatus == null) {
                return;
            }
            // Status 1 or 2 counts as holding a share. A presenter holding a share keeps its
            // current permission; viewers, and a presenter not holding a share, take the sender's
            // support flag.
            boolean holdSharing = shareStatus == 2
                    || shareStatus == 1;
            if (confStatus.isSameUser(1,
                    userId, 1, mShareUserId)
                    && (!holdSharing || !mbPresenter)) {
                setAnnotationEnable(bSupportAnnotation);
            }
        }

    };

    /**
     * Routes only event type 63 to onShareActiveUser and returns true for every type.
     */
    private SDKConfUIEventHandler.ISDKConfUIListener mConfUIListener = new SDKConfUIEventHandler.SimpleSDKConfUIListener() {

        @Override
        public boolean onUserStatusChanged(int type, long userId, int status) {
            switch (type) {
                case 63: // active user changed
                    onShareActiveUser(userId);
                    break;
            }
            return true;
        }
    };

    /**
     * 开始
     * @param isPresenter 是否是分享者 true是，false不是
     */
    public void start(boolean isPresenter) {
        // Order matters here. The delegate and role are set first, then this view is registered as
        // cache listener, so the server can pull frames from getCacheDrawingView once startShare
        // runs.
        SDKConfUIEventHandler.getInstance().addListener(mConfUIListener);

        AnnotationController.getInstance().setDelegate(this);
        setPresenter(isPresenter);

        mShareServer.setCacheListener(this);

        // A ShareException is only logged: start returns normally and the presenter's annotation
        // layer is not set up.
        try {
            mShareServer.startShare(mAutoCapture);

            if(isPresenter) {
                showAnnotateOnMyShareStart();
            }
        } catch (ShareException e) {
            ZMLog.e(TAG, e.toString());
        }
    }

    /**
     * 结束
     */
    public void stop() {
        // Removes the draw view before stopping the server, shuts annotation down in the manager
        // and the session only if it was started, and finally releases content and listeners.
        mAutoCapture = false;

        removeAnnotateView();

        mShareServer.stopShare();

        if (mbAnnotateStart) {
            // If the manager is null, mbAnnotateStart is still cleared, but the session is not
            // told to shut down.
            if (mAnnoViewMgr != null) {
                mAnnoViewMgr.onAnnotateShutDown();

                AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
                if (annotationSession == null) {
                    AnnoUtil.log(TAG, "release annotationSession is null");
                } else {
                    annotationSession.onAnnotateShutDown();
                }
            }
            mbAnnotateStart = false;
        }
        release();
    }

    /**
     * 设置是否有标注权限
     * @param enable true有权限 false没权限
     */
    public void setAnnotationEnable(boolean enable) {
        ZMLog.w(TAG, "setAnnotationEnable enable:%b", enable);
        // Stores the permission and recomputes visibility at once.
        mbAnnoationEnable = enable;
        setShareViewVisible();
    }

    /**
     * 暂停共享改变
     * @param sharePause 是否暂停
     */
    public void setSharePauseStatuChanged(boolean sharePause) {
        // The flag is inverted: true here means paused, which is stored as mbSharing false and
        // hides the view.
        boolean sharing = !sharePause;
        ZMLog.w(TAG, "setSharePauseStatuChanged mbSharing:%b", sharing);
        mbSharing = sharing;
        setShareViewVisible();
    }



    @Override
    public void setAnnoWindowFrame(int left, int top) {
    }

    /**
     * Passes the request to the share server. Undo, redo, tool changes, clearing, layout passes
     * and content listeners all call it after changing what is drawn.
     */
    @Override
    public void onRepaint() {
        mShareServer.onRepaint();
    }

    @Override
    public void onDismissAllTip() {

    }

    @Override
    public void onBeginEditing(int e_anno_tool_type, int width) {

    }

    @Override
    public void onEndEditing() {

    }

    @Override
    public void onToolSelected(AnnoToolType tool) {
        // Updates the manager and the session, but unlike setCurAnnoTool it does not touch the
        // annotation helper and does not request a repaint.
        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.onToolChanged(tool);
        }

        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onToolSelected updateMobileTopBar is null");
            return;
        }
        annotationSession.setTool(tool);
    }

    @Override
    public void onShapeRecognitionChecked(boolean isChecked) {
    }

    @Override
    public boolean saveAnnotation() {
        // Returns false when there is no session or the session is sharing the screen, and true
        // otherwise; nothing is saved here.
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "onToolSelected updateMobileTopBar is null");
            return false;
        }

        if(annotationSession.isShareScreen()) {
            return false;
        }
        return true;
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
    public void onAnnoWidthChanged(int width) {

    }

    @Override
    public void onClearClicked(AnnoUtil.AnnoClearType clearType) {

    }


    @Override
    public void onShowAnnoTip(AnnoDrawingView.AnnoTipType tipType, int tobeErasedAnnoType) {

    }

    /**
     * 分享图片
     * @param fileUrl 文件地址
     * @return  true设置成功 false设置失败
     */
    public boolean setImageUri(Uri fileUrl) {

        // The type flags are set before loading, so a failed load still changes
        // mShareContentViewType and shareImageOrWb, while mContentView keeps its earlier value.
        ShareImageContentView imageContentView = new ShareImageContentView(mContext);
        ShareBaseContentView contentView = imageContentView;

        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        shareImageOrWb = true;
        mShareContentViewType = ShareContentViewType.IMAGE;

        boolean ret = imageContentView.loadUri(fileUrl);
        if (!ret) {
            return false;
        }

        // Content is attached only after a successful load. Earlier children are not removed here;
        // release clears the container.
        mContentView = contentView;
        mShareContainer.addView((View) contentView);

        // Image content uses manual capture, unlike web content in setUrl.
        mAutoCapture = false;

        return true;
    }

    /**
     * 分享Bitmap
     * @param bitmap bitmap
     * @return true设置成功 false失败
     */
    public boolean setImageBitmap(Bitmap bitmap) {
        ShareImageContentView imageContentView = new ShareImageContentView(mContext);
        ShareBaseContentView contentView = imageContentView;

        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        shareImageOrWb = true;
        mShareContentViewType = ShareContentViewType.IMAGE;

        // A failed bitmap load returns false before the view is attached or the repaint listener
        // is set.
        boolean ret = imageContentView.loadBitmap(bitmap);
        if (!ret) {
            return false;
        }

        mContentView = contentView;
        mShareContainer.addView((View)contentView);

        mAutoCapture = false;

        // Forwards the content's repaint requests to onRepaint, so a changed image reaches the
        // share server; the save and close callbacks do nothing.
        contentView.setShareContentViewListener(new ShareContentViewListener() {

            @Override
            public void onRepaint(ShareBaseContentView view) {
                SDKShareView.this.onRepaint();
            }

            @Override
            public void onSavePhoto() {
            }

            @Override
            public void onCloseView(ShareBaseContentView view) {
            }

        });

        return true;
    }

    /**
     * 分享白板
     * @return true设置成功 false设置失败
     */
    public boolean setWhiteboardBackground() {
        // There is no load step that can fail here, so this always returns true.
        final ShareImageContentView contentView = new ShareImageContentView(mContext);

        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentView.initWhiteboard();

        mShareContentViewType = ShareContentViewType.WhiteBoard;
        shareImageOrWb = true;


        mContentView = contentView;
        mShareContainer.addView((View)contentView);

        mAutoCapture = false;

        return true;
    }

    /**
     * 分享web
     * @param url 要设置的url
     * @return true设置成功 false设置失败
     */
    public boolean setUrl(String url) {
        // Shows the bookmark button by default.
        return setUrl(url,true);
    }

    /**
     * 分享web
     * @param url url
     * @param showBookMark 是否显示书签
     * @return  true设置成功 false设置失败
     */
    public boolean setUrl(String url,boolean showBookMark) {

        ShareWebContentView webContentView = new ShareWebContentView(mContext);
        ShareBaseContentView contentView = (ShareBaseContentView) webContentView;
        webContentView.setBookmarkBtnVisibility(showBookMark);
        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mShareContentViewType = ShareContentViewType.WebView;
        // Web content is the only type marked as not image-like, and the only one that turns on
        // auto capture for startShare.
        shareImageOrWb = false;

        boolean ret = webContentView.loadUrl(url);
        if (!ret) {
            return false;
        }

        mContentView = contentView;
        mShareContainer.addView((View)contentView);

        mAutoCapture = true;

        return true;
    }

    /**
     * 分享pdf
     * @param pdfPath pdf文件地址
     * @param pdfName pdf名称
     * @return true分享成功 false分享失败
     */
    public boolean setPdf(String pdfPath, String pdfName) {
        // PDF sharing needs a FragmentActivity context; any other context returns false before a
        // view is created.
        if (!(mContext instanceof FragmentActivity)) {
            return false;
        }

        SharePDFContentView pdfContentView = new SharePDFContentView(mContext);
        ShareBaseContentView contentView = pdfContentView;

        contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mShareContentViewType = ShareContentViewType.PDF;
        shareImageOrWb = true;
        boolean ret = pdfContentView.loadPdf(pdfPath);
        if (!ret) {
            return false;
        }

        mContentView = contentView;
        mShareContainer.addView((View)contentView);
        mAutoCapture = false;

        // Forwards PDF repaint requests to onRepaint; the other callbacks do nothing.
        contentView.setShareContentViewListener(new ShareContentViewListener() {

            @Override
            public void onRepaint(ShareBaseContentView view) {
                SDKShareView.this.onRepaint();
            }

            @Override
            public void onSavePhoto() {
            }

            @Override
            public void onCloseView(ShareBaseContentView view) {
            }

        });

        return true;
    }

    @Override
    public Bitmap getCacheDrawingView() {
        // Builds one frame for the share server: content first, then annotations on top, drawn
        // into the shared cached bitmap. The same bitmap object is returned on every call,
        // overwritten by the next call and recycled on release.
        if (mStopped) {
            return null;
        }

        if (!checkCacheBitmap()) {
            return null;
        }

        // Content is drawn only while it is attached. Nothing here clears the canvas first, so
        // pixels from earlier frames remain wherever the new drawing does not paint.
        if (isContentViewVisible() && mCachedCanvas != null && mContentView != null) {
            mContentView.drawShareContent(mCachedCanvas);
        }

        if (isAnnotateViewVisible() && mAnnoViewMgr != null) {
            mAnnoViewMgr.drawShareContent(mCachedCanvas);
        }

        return mCachedBitmap;
    }

    @Override
    public void startAnnotation() {
        // The first call attaches the draw view and starts the manager and the session; later
        // calls only re-enter edit mode. If the session is missing, the method returns before edit
        // and drawing mode are turned on, and mbAnnotateStart stays false so the next call tries
        // again.
        if (!mbAnnotateStart && mShareDrawView != null && mAnnoViewMgr != null) {

            showAnnotateView();

            int visMaxWidth = Math.max(ZmUIUtils.getDisplayWidth(getContext()), ZmUIUtils.getDisplayHeight(getContext()));

            mAnnoViewMgr.onAnnotateStartedUp(this);

            AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "onAnnotateStartedUp updateMobileTopBar is null");
                return;
            }
            annotationSession.onAnnotateStartedUp(mbPresenter, mViewHandle,mShareContentViewType);
            mbAnnotateStart = true;

        }

        setEidtModel(true);

        // Drawing mode on the content view is switched together with edit mode; stopAnnotation
        // reverses both.
        if (mContentView != null) {
            mContentView.setDrawingMode(true);
        }

    }

    @Override
    public void stopAnnotation() {
        // Only leaves edit mode. The draw view stays attached and annotation stays started, so
        // existing marks remain until stop.
        setEidtModel(false);
        if (mContentView != null) {
            mContentView.setDrawingMode(false);
        }

    }

    @Override
    public void setToolWidth(int width, boolean saveToCache) {
        // Applies the width to the annotation helper for mViewHandle without requesting a repaint.
        ZoomMeetingSDKAnnotationHelper.getInstance().setLineWidth(mViewHandle,(long) width);
    }

    @Override
    public void setCurAnnoTool(AnnoToolType toolType) {
        // Keeps the tool in step in three places (helper, manager and session), then repaints. A
        // missing session skips only the session update.
        ZoomMeetingSDKAnnotationHelper.getInstance().setTool(mViewHandle,toolType);

        if (mAnnoViewMgr != null) {
            mAnnoViewMgr.onToolChanged(toolType);
        }

        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession != null) {
            annotationSession.setTool(toolType);
        }

        onRepaint();
    }

    @Override
    public void setToolColor(int color) {
        // Builds an opaque color with red and blue swapped before passing it to the helper:
        // 0xFF112233 (red 0x11, green 0x22, blue 0x33) becomes 0xFF332211. Any alpha in the input
        // is dropped.
        int toolColor = Color.argb(255, Color.blue(color), Color.green(color), Color.red(color));
        ZoomMeetingSDKAnnotationHelper.getInstance().setColor(mViewHandle,(long) toolColor);
    }

    @Override
    public boolean isPresenter() {
        return mbPresenter;
    }

    @Override
    public void redo() {
        // Acts on the annotation state for mViewHandle, then repaints so the shared frame shows
        // the change.
        ZoomMeetingSDKAnnotationHelper.getInstance().redo(mViewHandle);
        onRepaint();
    }

    @Override
    public void undo() {
        // Same pattern as redo: helper call first, then repaint.
        ZoomMeetingSDKAnnotationHelper.getInstance().undo(mViewHandle);
        onRepaint();
    }

    @Override
    public void eraseAll() {

        // The clear mode follows the session's presenter flag, not mbPresenter: 0 when the session
        // reports presenter, 1 otherwise. Without a session nothing is cleared and no repaint is
        // requested.
        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "release annotationSession is null");
            return;
        }

        if (annotationSession.isPresenter()) {
            ZoomMeetingSDKAnnotationHelper.getInstance().clear(mViewHandle,0);
        } else {
            ZoomMeetingSDKAnnotationHelper.getInstance().clear(mViewHandle,1);
        }

        onRepaint();
    }

    @Override
    public void onShareUnitCreated(long userId) {

        // Viewer-side set-up only; a presenter ignores new share units.
        if(mbPresenter) {
            return;
        }

        AnnotationController.getInstance().setDelegate(this);

        // A missing share session returns before mShareUserId is updated, so later share events
        // still compare against the previous id.
        ShareSessionMgr sessionMgr = ConfMgr.getInstance().getShareObj();
        if (sessionMgr == null) {
            return;
        }

        mShareUserId = userId;

        // Resets the role and placement, then takes the initial permission from the sender's
        // annotation support and recomputes visibility.
        setPresenter(false);
        mbAnnoationEnable = sessionMgr.senderSupportAnnotation(userId);
        setShareViewVisible();
    }

    @Override
    public void onShareUnitDestoryed() {
        // Viewer-side teardown: leaves edit mode, runs the full stop, forgets the sharer by
        // storing -1, and hides the view regardless of the visibility rules.
        if (mbPresenter) {
            return;
        }
        stopAnnotation();
        stop();
        mShareUserId = -1;
        setVisibility(View.GONE);
    }

    @Override
    public void onShareUserReceivingStatus(long userId) {
        // Any receiving status clears the pause; the userId is not checked.
        setSharePauseStatuChanged(false);
    }

    @Override
    public void onShareSourceDataSizeChanged(int videoSourceWidth, int videoSourceHeight) {

        // Only the height is used, since mScale is a height ratio; an unchanged height skips the
        // resize.
        if(mbPresenter) {
            return;
        }

        if(mShareSourceHeight != videoSourceHeight) {
            mShareSourceHeight = videoSourceHeight;
            refreshAnnotateWndSize();
        }
    }

    @Override
    public void onDestAreaChangedChanged(float displayOffsetX, float displayOffsetY, float width, float height) {
        if(mbPresenter) {
            return;
        }

        // Offsets are compared raw but stored as absolute values, so a negative offset always
        // counts as a change. For example, -10 is stored as 10, and the next call with -10
        // compares unequal and refreshes again.
        if((mOffsetX != displayOffsetX) ||
                (mOffsetY != displayOffsetY) ||
                (mLocalShareWidth != width) ||
                (mLocalShareHeight != height)) {
            mOffsetX = Math.abs(displayOffsetX);
            mOffsetY = Math.abs(displayOffsetY);
            mLocalShareHeight = height;
            mLocalShareWidth = width;
            refreshAnnotateWndSize();
        }
    }

    @Override
    public void onUpdateUnitShare(RendererUnitInfo unitInfo, long handle) {
        if(mbPresenter) {
            return;
        }

        // Returns early when size and position match the stored values, so a new handle with
        // unchanged geometry does not replace mViewHandle.
        if((unitInfo.height == mLocalShareHeight) &&
                (unitInfo.width == mLocalShareWidth) &&
                (unitInfo.left == mLeft) &&
                (unitInfo.top == mTop)) {
            return;
        }

        // State is stored before the session lookup, so a missing session still leaves the new
        // geometry and handle in place but skips both the session update and the resize.
        mLeft = unitInfo.left;
        mTop = unitInfo.top;
        mLocalShareHeight = unitInfo.height;
        mLocalShareWidth = unitInfo.width;
        mViewHandle = handle;


        AnnotationSession annotationSession = ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
        if (annotationSession == null) {
            AnnoUtil.log(TAG, "release annotationSession is null");
            return;
        }

        // The session receives the renderer size for this handle before this view is resized to
        // match it.
        annotationSession.updateVideoGallerySize(handle,unitInfo.width,unitInfo.height);
        refreshAnnotateWndSize();
    }
}
