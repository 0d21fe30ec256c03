/*
 * Builds the view that shows one kind of shared content from a request's type and data. The static
 * createContentView has a branch for each of these types: image or camera picture, whiteboard,
 * PDF, web page and annotation drawing view. Each view is sized to fill a FrameLayout parent and
 * given the caller's listener. The image, PDF and web branches return the view only when loading
 * reports success, while whiteboard and drawing views are always returned.
 */
package com.belrozo.videobox.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;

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

public final class ShareContentViewFactory {

    /**
     * Eagerly created single instance. createContentView is static, so callers do not need to hold
     * it.
     */
    private static ShareContentViewFactory INSTANCE = new ShareContentViewFactory();

    public static ShareContentViewFactory getInstance(){
        return INSTANCE;
    }
    private ShareContentViewFactory(){}

    /**
     * Returns null for a type with no branch, for data of the wrong class or for a failed load.
     * Example: an IMAGE request whose data is a String matches neither Uri nor Bitmap, so ready
     * stays false and null is returned.
     */
    @Nullable
    public static ShareBaseContentView createContentView(final @NonNull Context context,
            final @NonNull ShareContentRequest<?> shareContentRequest,
            final @NonNull ShareContentViewListener listener) {
        ShareBaseContentView contentView = null;
        ShareContentViewType type = shareContentRequest.getType();
        if (type == ShareContentViewType.IMAGE
                || type == ShareContentViewType.CameraPic) {
            ShareImageContentView imageView = new ShareImageContentView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setShareContentViewListener(listener);
            // Image and camera picture share this branch, and setShareType receives the type that
            // tells them apart.
            imageView.setShareType(type, context);
            boolean ready = false;
            Object data = shareContentRequest.getData();
            if (data instanceof Uri) {
                ready = imageView.loadImage((Uri) data);
            } else if (data instanceof Bitmap) {
                ready = imageView.loadImage((Bitmap) data);
            }
            if (ready) {
                contentView = imageView;
            }
        } else if (type == ShareContentViewType.WhiteBoard) {
            ShareImageContentView imageView = new ShareImageContentView(context);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            imageView.setShareContentViewListener(listener);
            // Whiteboard takes no data and needs no successful load.
            imageView.initWhiteboard();
            contentView = imageView;
        } else if (type == ShareContentViewType.PDF) {
            SharePDFContentView contentReader = new SharePDFContentView(context);
            contentReader.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            contentReader.setShareContentViewListener(listener);

            boolean ready = false;
            Object data = shareContentRequest.getData();
            if (data instanceof String) {
                ready = contentReader.loadPdf((String)data);
            }
            if (ready) {
                contentView = contentReader;
            }
        } else if (type == ShareContentViewType.WebView) {
            ShareWebContentView webView = new ShareWebContentView(context);
            webView.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            webView.setShareContentViewListener(listener);

            boolean ready = false;
            Object data = shareContentRequest.getData();
            // Only a WebSource payload is loaded, through its URL; any other data leaves ready
            // false.
            if (data instanceof WebSource) {
                ready = webView.loadUrl(((WebSource)data).getUrl());
            }
            if (ready) {
                contentView = webView;
            }
        } else if (type == ShareContentViewType.DrawView) {
            AnnoDrawingView drawingView = new AnnoDrawingView(context);
            FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Moves the drawing view down by the height given by getStatusBarOffset.
            params.topMargin = getStatusBarOffset();
            drawingView.setLayoutParams(params);

            drawingView.setShareContentViewListener(listener);
            contentView = drawingView;
        }
        return contentView;
    }

    /**
     * Returns the status bar height only when the ROM supports immersed mode and the app is in
     * portrait; otherwise it returns 0.
     */
    private static int getStatusBarOffset() {
        if (ZmRomUtils.isImmersedModeSupported()
                && ZmUIUtils.isPortraitMode(
                        VideoBoxApplication.getNonNullInstance())) {
            return ZmStatusBarUtils.getStatusBarHeight(
                    VideoBoxApplication.getNonNullInstance());
        }
        return 0;
    }
}
