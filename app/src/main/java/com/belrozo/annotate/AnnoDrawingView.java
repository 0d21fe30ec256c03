package com.belrozo.annotate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.annoMultiPage.AnnoMultiPage;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.share.ColorPickListener;
import com.belrozo.videobox.share.DrawViewListener;
import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.model.ShareContentViewType;
import com.belrozo.videobox.share.ui.controller.ConfInstMgr;

import us.zoom.videomeetings.R;

/**
 * The annotation layer laid over a share (and the whole whiteboard when the whiteboard is shared):
 * the committed annotation (AnnoContentView) under the stroke being drawn (AnnoInputView), the
 * text box editor, and the whiteboard pages. The user's toolbar picks reach it through
 * AnnoUIDelegate and go to the annotation session; what the annotation engine draws comes back
 * through AnnoViewMgr and is handed on as a repaint of this share content.
 */
public class AnnoDrawingView extends ShareBaseContentView implements DrawViewListener, ColorPickListener,
        AnnoMultiPage.IAnnoAnnoMultiPageListener {

    private static final String TAG = "AnnoDrawingView";

    /** Tips the annotation shows about the whiteboard pages and the drawing. */
    public enum AnnoTipType {
        ANNO_CREATE_PAGE_TIP,
        ANNO_EDIT_TIP,
        ANNO_CHECK_TIP
    }

    /** Alignment of a text box's paragraph, in the annotation engine's numbering. */
    public enum AnnoParagraphAlignment {
        ANNO_PARAGRAPH_ALIGNMENT_LEFT,
        ANNO_PARAGRAPH_ALIGNMENT_CENTER,
        ANNO_PARAGRAPH_ALIGNMENT_RIGHT
    }

    /** Request code of the storage permission asked for when whiteboard pages are saved. */
    public static final int REQUEST_SAVE_WHITEBOARD_PERMISSION = 1030;

    @NonNull
    private final AnnoViewMgr mViewMgr;
    @NonNull
    private final AnnoMultiPage mMultiPage;
    @NonNull
    private final AnnoTextBox mTextBox;

    private boolean mStarted;
    private boolean mPaused;

    public AnnoDrawingView(@NonNull Context context) {
        this(context, null, 0);
    }

    public AnnoDrawingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnnoDrawingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.zm_anno_drawing_view, this, true);
        mViewMgr = new AnnoViewMgr(this);
        mMultiPage = new AnnoMultiPage(mViewMgr);
        mTextBox = new AnnoTextBox(this, mViewMgr, 0);
        findViewById(R.id.btnClose).setOnClickListener(v -> onCloseView(this));
    }

    @Nullable
    private static AnnotationSession getSession() {
        return ConfInstMgr.getInstance().getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
    }

    /**
     * Annotation started on the share: the toolbar's picks now reach this view, and the engine's
     * drawing comes back to it. The meeting screen hands on the core's start-up (whether the annotation is mine,
     * and its view handle), which the annotation session starts with; the layer draws with the pen until another
     * tool is picked.
     */
    public void onAnnotateStartedUp(boolean isInWB, long jvmWBPage, ShareContentViewType type) {
        AnnoUtil.log(TAG, "onAnnotateStartedUp isInWB:%s page:%s type:%s", isInWB, jvmWBPage, type);
        mStarted = true;
        AnnotationSession session = getSession();
        if (session != null) {
            session.onAnnotateStartedUp(isInWB, jvmWBPage, type);
        }
        AnnoUIDelegate.getInstance().registDrawingViewListener(this);
        AnnoUIDelegate.getInstance().registColorChangedListener(this);
        mViewMgr.onAnnotateStartedUp(this);
        mMultiPage.onAnnotateStartedUp(this);
        onToolSelected(AnnoToolType.ANNO_TOOL_TYPE_PEN);
        mViewMgr.setVisibility(VISIBLE);
    }

    public void onAnnotateShutDown() {
        if (!mStarted) {
            return;
        }
        mStarted = false;
        setEditModel(false);
        AnnotationSession session = getSession();
        if (session != null) {
            session.onAnnotateShutDown();
        }
        mViewMgr.onAnnotateShutDown();
        mMultiPage.onAnnotateShutDown();
        AnnoUIDelegate.getInstance().unregistDrawingViewListener();
        AnnoUIDelegate.getInstance().unregistColorChangedListener();
    }

    /**
     * In edit mode touches draw, and Close ends the drawing; otherwise they go to the share beneath.
     */
    public void setEditModel(boolean editMode) {
        findViewById(R.id.btnClose).setVisibility(editMode ? VISIBLE : GONE);
        AnnotationSession session = getSession();
        mViewMgr.setEditModel(editMode, session != null && session.isShareScreen());
        mTextBox.setEditModel(editMode);
    }

    /**
     * A whiteboard page was added or removed (changeType 1 or 3: added, 2: removed).
     */
    public void updateWBPageNum(int currentPage, int totalPageNum, int changeType, int pageId) {
        mMultiPage.onPageNumChanged(currentPage, totalPageNum, changeType, pageId);
    }

    public void onAnnotateViewSizeChanged() {
        mViewMgr.updateAnnotateWndSize();
    }

    public void unregisterAnnotateListener() {
        mViewMgr.unregisterAnnotateListener();
    }

    public void onSharePaused() {
        mViewMgr.onSharePaused();
    }

    /**
     * Saving the whiteboard pages waits for the storage permission; once granted they are saved.
     */
    public boolean handleRequestPermissionResult(int requestCode, @NonNull String permission, int grantResult) {
        if (requestCode != REQUEST_SAVE_WHITEBOARD_PERMISSION) {
            return false;
        }
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            mMultiPage.savePagesToAlbum(true);
        }
        return true;
    }

    /**
     * Leaves edit mode and drops the tips and the text being edited.
     */
    public void closeAnnotateView() {
        setEditModel(false);
        onDismissAllTip();
    }

    public void pause() {
        mPaused = true;
        mViewMgr.setVisibility(GONE);
    }

    public void resume() {
        if (!mPaused) {
            return;
        }
        mPaused = false;
        if (mStarted) {
            mViewMgr.setVisibility(VISIBLE);
        }
    }

    public void stop() {
        onAnnotateShutDown();
        mPaused = false;
    }

    public void setBlendCanvas(@NonNull Canvas canvas) {
        mViewMgr.setBlendCanvas(canvas);
    }

    public boolean isAnnoDataChanged() {
        return mViewMgr.isAnnoDataChanged();
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
        if (!visible) {
            onDismissAllTip();
        }
    }

    @Override
    public void releaseResource() {
        stop();
    }

    @Override
    public void setDrawingMode(boolean drawingMode) {
        setEditModel(drawingMode);
    }

    @Override
    public void drawShareContent(@NonNull Canvas canvas) {
        mViewMgr.drawShareContent(canvas);
    }

    @Override
    public int getShareContentWidth() {
        return mViewMgr.getWidth();
    }

    @Override
    public int getShareContentHeight() {
        return mViewMgr.getHeight();
    }

    // DrawViewListener: what the annotation engine and the toolbar report

    @Override
    public void setAnnoWindowFrame(int left, int top) {
        AnnotationSession session = getSession();
        if (session != null) {
            session.setAnnoWindowRect(left, top);
        }
    }

    @Override
    public void onRepaint() {
        onRepaint(this);
    }

    @Override
    public void onDismissAllTip() {
        mTextBox.checkTextVisible();
    }

    @Override
    public void onBeginEditing(int left, int top) {
        mTextBox.onBeginEditing(left, top);
    }

    @Override
    public void onEndEditing() {
        mTextBox.onEndEditing();
    }

    @Override
    public void onToolSelected(AnnoToolType tool) {
        AnnotationSession session = getSession();
        if (session == null) {
            return;
        }
        session.setTool(tool);
        mViewMgr.onToolChanged(session.getTool());
    }

    /**
     * With shape recognition on, free-hand strokes are turned into shapes.
     */
    @Override
    public void onShapeRecognitionChecked(boolean isChecked) {
        onToolSelected(isChecked ? AnnoToolType.ANNO_TOOL_TYPE_SHAPE_DETECTOR : AnnoToolType.ANNO_TOOL_TYPE_PEN);
    }

    /**
     * A screen share's annotation isn't kept as pages; any other annotation is saved to the album.
     */
    @Override
    public boolean saveAnnotation() {
        AnnotationSession session = getSession();
        if (session == null || session.isShareScreen()) {
            return false;
        }
        mMultiPage.savePagesToAlbum(true);
        return true;
    }

    @Override
    public void onNewPageClicked() {
        mMultiPage.onNewPage();
    }

    @Override
    public void onPageManagementClicked() {
        mMultiPage.onPageManagement();
    }

    @Override
    public void onSaveWbClicked() {
        mMultiPage.onSaveWhiteboard();
    }

    @Override
    public void onAnnoWidthChanged(int width) {
        AnnotationSession session = getSession();
        if (session != null) {
            session.setLineWidth(width);
        }
    }

    @Override
    public void onClearClicked(AnnoUtil.AnnoClearType clearType) {
        AnnotationSession session = getSession();
        if (session != null) {
            session.eraser(clearType);
        }
    }

    @Override
    public void onColorPicked(int color) {
        AnnotationSession session = getSession();
        if (session != null) {
            session.setColor(color);
        }
    }

    @Override
    public void onShowAnnoTip(AnnoTipType tipType, int tobeErasedAnnoType) {
        int text;
        switch (tipType) {
            case ANNO_CREATE_PAGE_TIP:
                text = R.string.zm_anno_tip_create_page_share;
                break;
            case ANNO_EDIT_TIP:
                text = R.string.zm_anno_tip_edit_share;
                break;
            default:
                text = R.string.zm_anno_tip_check_share;
                break;
        }
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShowAnnoSaveTip(boolean success) {
        Toast.makeText(getContext(), success ? R.string.zm_anno_tip_saved_share : R.string.zm_anno_tip_save_failed_share,
                Toast.LENGTH_SHORT).show();
    }
}
