package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.CloudDocumentUtils;

/**
 * The cloud whiteboard's drawing surface in the meeting. Once laid out it attaches itself to the
 * core's whiteboard (CloudDocumentUtils.attachWhiteboardView) with its view manager, the
 * activity's ZmAnnoViewModel and its export listener, and the subclass pauses the user's video;
 * onAnnoStop ends the annotation and gives the video back. A finished export saves the page
 * snapshots to the album (ZmAnnoUtils.notifyToSave).
 */
public abstract class ZmCmmAnnoCloudView extends FrameLayout {
    private static final String TAG = "ZmCmmAnnoCloudView";

    @Nullable
    protected ZmAnnoViewModel mViewModel;
    @Nullable
    protected ZmAnnoListener mAnnoListener;
    @Nullable
    private AnnoViewMgr mAnnoViewMgr;
    private boolean mAttached = false;

    public ZmCmmAnnoCloudView(@NonNull Context context) {
        this(context, null);
    }

    public ZmCmmAnnoCloudView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCmmAnnoCloudView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The user's video is paused while the whiteboard is shown. */
    protected abstract void checkVideoState();

    protected abstract void restoreVideoState();

    /** The surface's layout, holding annoContentView and annoInputView. */
    protected abstract View getView(Context context);

    private void init(@NonNull Context context) {
        if (isInEditMode()) {
            return;
        }
        View view = getView(context);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mAnnoViewMgr = new AnnoViewMgr(view);
        if (context instanceof FragmentActivity) {
            mViewModel = new ViewModelProvider((FragmentActivity) context, new ViewModelProvider.NewInstanceFactory())
                    .get(ZmAnnoViewModel.class);
        }
        mAnnoListener = new ZmAnnoListener() {
            @Override
            public void onExportSingleDone(boolean pdfHasNoSpaceFormatOk) {
                ZmAnnoUtils.notifyToSave();
            }
        };
    }

    /**
     * The core's whiteboard window takes this view's bounds, so it is attached at the first
     * layout with a size.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAttached || mAnnoViewMgr == null || right <= left || bottom <= top) {
            return;
        }
        mAttached = CloudDocumentUtils.attachWhiteboardView(mAnnoViewMgr, mViewModel, mAnnoListener, 0, 0,
                right - left, bottom - top);
        ZMLog.i(TAG, "attachWhiteboardView result=%b", mAttached);
        if (mAttached) {
            checkVideoState();
        }
    }

    /**
     * Ends the annotation on this surface; the next layout attaches it again.
     */
    public void onAnnoStop() {
        if (!mAttached) {
            return;
        }
        mAttached = false;
        CloudDocumentUtils.stopAnnotation();
        restoreVideoState();
    }
}
