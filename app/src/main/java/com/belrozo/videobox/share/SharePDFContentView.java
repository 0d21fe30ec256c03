/*
 * Shows a PDF inside a shared view by inflating a layout that holds a PDFView and a drawing
 * toolbar. loadPdf records whether the open succeeded, and releaseResource checks that flag before
 * closing the document. The share pipeline reads the page size and draws the current page content
 * onto a canvas it supplies. PDFView callbacks come back here and are routed to the outer listener
 * or to the conference activity's toolbar.
 */
package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.pdf.PDFView;
import com.belrozo.videobox.view.ConfToolbar;

import us.zoom.videomeetings.R;

public class SharePDFContentView extends ShareBaseContentView implements PDFView.PDFViewListener {

    private static final String TAG = "SharePDFView";

    private PDFView pdfView;
    private boolean pageLoaded = false;
    private Context context;
    private View toolbarView;


    public SharePDFContentView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SharePDFContentView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SharePDFContentView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // With no parent at inflation, the layout root's XML layout params are dropped, and
        // addView then applies this FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.zm_share_pdf_view, null, false);
        pdfView = (PDFView) view.findViewById(R.id.pdfPage);
        toolbarView = view.findViewById(R.id.sharePdfToolbar);
        // Registers this view for PDFView callbacks, including the repaint and toggleToolbar
        // overrides below.
        if (pdfView != null) {
            pdfView.setListener(this);
        }
        addView(view);
    }

    public final boolean loadPdf(String pdfFile) {
        // Overwritten on every call, so a failed open after a successful one leaves it false, and
        // releaseResource will then skip closePdf.
        pageLoaded = pdfView.openPdf(pdfFile);
        return pageLoaded;
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
        if (pdfView != null) {
            // The PDF view is offset by the height of the visible conference toolbar
            int toolbarHeight = 0;
            // The height stays 0 when the toolbar is hidden, when the context is not a
            // ConfActivity, or when the toolbar is GONE; an INVISIBLE toolbar still contributes
            // its height.
            if (visible
                    && context instanceof ConfActivity) {
                ConfActivity confActivity = (ConfActivity) context;
                ConfToolbar toolbar = confActivity.findViewById(R.id.confToolbar);
                if (toolbar.getVisibility() != View.GONE) {
                    toolbarHeight = toolbar.getHeight();
                }
            }
            pdfView.setToolbarVisible(visible, toolbarHeight);
        }
    }

    @Override
    public final void repaint() {
        onRepaint(SharePDFContentView.this);
    }

    @Override
    public void releaseResource() {
        // Returns early when nothing is open, and the flag is reset after closing, so repeated
        // calls close the document only once.
        if (!pageLoaded) {
            return;
        }
        pdfView.closePdf();
        pageLoaded = false;
    }

    @Override
    public void drawShareContent(@Nullable Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Draws the page view at its own coordinates, so the canvas should be sized to
        // getShareContentWidth by getShareContentHeight; if there is no page content, nothing is
        // drawn.
        View contentView = pdfView.getPageContent();
        if (contentView != null) {
            contentView.draw(canvas);
        }
    }

    @Override
    public int getShareContentWidth() {
        return pdfView.getPageWidth();
    }

    @Override
    public int getShareContentHeight() {
        return pdfView.getPageHeight();

    }

    @Override
    public void setDrawingMode(boolean drawingMode) {
        // Entering drawing mode shows the toolbar and hides the seek bar; leaving it only hides
        // the toolbar and does not change the seek bar here.
        if (drawingMode) {

            toolbarView.setVisibility(View.VISIBLE);

            pdfView.setSeekBarVisible(INVISIBLE);
        } else {
            toolbarView.setVisibility(View.GONE);
        }
    }

    public final boolean isPdfLoaded() {
        return pageLoaded;
    }

    public final boolean isContentReady() {
        return pdfView.isContentReady();
    }

    @Override
    public final void toggleToolbar() {
        Context context = getContext();
        if (context instanceof ConfActivity) {
            ConfActivity confActivity = (ConfActivity) context;
            confActivity.switchToolbar();
        }
    }
}
