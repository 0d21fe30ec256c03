/*
 * Builds the view for a ShareContentData by its type, through one eagerly created singleton.
 * Images and camera pictures load from a Uri or Bitmap, PDFs from a String, and web views from a
 * ShareWebUrlData URL. Whiteboard and draw views are returned without loading anything. Every view
 * gets full-size layout params and the given listener, and null comes back for other types or
 * failed loads.
 */
package com.belrozo.videobox.share.model;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.share.ShareBaseContentView;
import com.belrozo.videobox.share.ShareImageContentView;
import com.belrozo.videobox.share.SharePDFContentView;
import com.belrozo.videobox.share.ShareWebContentView;

import us.zoom.androidlib.utils.ZmRomUtils;
import us.zoom.androidlib.utils.ZmStatusBarUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

/**
 * Factory of creating share content view
 */

public class ShareContentViewFactory {
    private static ShareContentViewFactory instance = new ShareContentViewFactory();

    private ShareContentViewFactory() {
    }

    public static ShareContentViewFactory getInstance() {
        return instance;
    }

    /**
     * offset of drawView in portrait mode if immersed mode is supported
     */
    private int getStatusBarOffset() {
        // Status bar height only when immersed mode is supported and the application context is in
        // portrait; otherwise 0. The application context is used here, not the context passed to
        // createContentView.
        return ZmRomUtils.isImmersedModeSupported()
                && ZmUIUtils.isPortraitMode(VideoBoxApplication.getNonNullInstance())
                ? ZmStatusBarUtils.getStatusBarHeight(VideoBoxApplication.getNonNullInstance()) : 0;
    }

    /**
     * it will create different view according to the contentType of data
     */
    @Nullable
    public ShareBaseContentView createContentView(@NonNull Context context,
                                                 @NonNull ShareContentData<?> data,
                                                 @NonNull ShareContentViewListener listener) {

        ShareContentViewType contentViewType = data.getContentType();

        if (contentViewType == ShareContentViewType.IMAGE
                || contentViewType == ShareContentViewType.CameraPic) {
            ShareImageContentView shareImage = new ShareImageContentView(context);
            shareImage.setLayoutParams(new LayoutParams(MATCH_PARENT, MATCH_PARENT));
            shareImage.setShareContentViewListener(listener);
            shareImage.setContentType(contentViewType, context);
            // Stays false unless the content is a Uri or Bitmap and loading it succeeds; any other
            // content leads to the null return.
            boolean init = false;
            if (data.getContent() instanceof Uri) {
                init = shareImage.loadUri((Uri) data.getContent());
            } else if (data.getContent() instanceof Bitmap) {
                init = shareImage.loadBitmap((Bitmap) data.getContent());
            }
            if (init) {
                return shareImage;
            }
        } else if (contentViewType == ShareContentViewType.WhiteBoard) {
            ShareImageContentView shareImage = new ShareImageContentView(context);
            shareImage.setLayoutParams(new LayoutParams(MATCH_PARENT, MATCH_PARENT));
            shareImage.setShareContentViewListener(listener);
            // Whiteboard views ignore the content and are returned without a load check.
            shareImage.initWhiteboard();
            return shareImage;
        } else if (contentViewType == ShareContentViewType.PDF) {
            SharePDFContentView sharePDF = new SharePDFContentView(context);
            sharePDF.setLayoutParams(new LayoutParams(MATCH_PARENT, MATCH_PARENT));
            sharePDF.setShareContentViewListener(listener);
            boolean init = false;
            // Content must be a String. If it is anything else, or loadPdf fails, null is
            // returned.
            if (data.getContent() instanceof String) {
                init = sharePDF.loadPdf((String) data.getContent());
            }
            if (init) {
                return sharePDF;
            }
        } else if (contentViewType == ShareContentViewType.WebView) {
            ShareWebContentView shareWeb = new ShareWebContentView(context);
            shareWeb.setLayoutParams(new LayoutParams(MATCH_PARENT, MATCH_PARENT));
            shareWeb.setShareContentViewListener(listener);
            boolean init = false;
            // Any content other than ShareWebUrlData leaves init false, so the method returns
            // null.
            if (data.getContent() instanceof ShareWebUrlData) {
                init = shareWeb.loadWebUrl(((ShareWebUrlData) data.getContent()).getUrl());
            }
            if (init) {
                return shareWeb;
            }
        } else if (contentViewType == ShareContentViewType.DrawView) {
            AnnoDrawingView annoDraw = new AnnoDrawingView(context);
            LayoutParams layoutParams = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
            // The top margin places the drawing view below the status bar in immersed portrait
            // mode.
            layoutParams.topMargin = getStatusBarOffset();
            annoDraw.setLayoutParams(layoutParams);
            annoDraw.setShareContentViewListener(listener);
            return annoDraw;
        }
        // Reached for UnKnown, Camera and Screen, and for failed image, PDF or web loads.
        return null;
    }
}
