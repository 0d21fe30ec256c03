/*
 * Draws an annotation view's shared content into an off-screen ARGB_8888 bitmap that matches the
 * view's size. Each render call reads the view size and reuses the cached bitmap and canvas while
 * that size is unchanged. A static helper separately re-applies the annotation session's
 * attendee-disable flag to the current share session.
 */
package com.belrozo.videobox.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.belrozo.annotate.AnnoViewMgr;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

/**
 * 共享的annotation渲染器 
 */
public class ShareAnnotationRenderer {

    public static void disableAttendeeAnnotation() {
        ConfMgr confMgr = ConfMgr.getInstance();
        ShareSessionMgr shareObj = confMgr.getShareObj();
        if (shareObj != null) {
            shareObj.DisableAttendeeAnnotationForMySharedContent(shareObj.getAnnotationSession().getAttendeeAnnotateDisable());
        }
    }

    private int viewWidth = 0;
    private int viewHeight = 0;

    private Bitmap shareBitmap;
    private Canvas shareCanvas;

    public ShareAnnotationRenderer() {

    }

    private void updateSize(AnnoViewMgr annoView) {
        if (annoView == null) {
            return;
        }
        this.viewWidth = annoView.getWidth();
        this.viewHeight = annoView.getHeight();
    }

    private void releaseBitmap() {
        if (shareBitmap != null) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        shareCanvas = null;
    }

    /**
     * Returns true only when shareBitmap and shareCanvas exist at the current size; a 1080x720
     * view with a cached 720x1080 bitmap recycles it and allocates a new one.
     */
    private boolean prepareBitmap(AnnoViewMgr annoView) {
        updateSize(annoView);
        
        if (viewWidth <= 0 || viewHeight <= 0) {
            return false;
        }
        
        if (shareBitmap != null 
                && (shareBitmap.getWidth() != viewWidth
                || shareBitmap.getHeight() != viewHeight)) {
            releaseBitmap();
        }
        
        if (shareBitmap == null) {
            try {
                shareBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                return false;
            }
            if (shareBitmap == null) {
                return false;
            }
            shareCanvas = new Canvas(shareBitmap);
        }
        return true;
    }
    
    public Bitmap render(AnnoViewMgr annoView) {
        if (annoView == null) {
            return null;
        }
        
        if (!prepareBitmap(annoView)) {
            return null;
        }

        annoView.drawShareContent(shareCanvas);
        // The same bitmap is returned until the size changes, when it is recycled, so callers must
        // not keep it across calls.
        return shareBitmap;
    }
}
