package com.belrozo.videobox.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * One PDF file, read with the platform's PdfRenderer: load() opens it and counts its pages,
 * openPage() sets the size and rotation a page is drawn at, and drawPage() draws it, fitted and
 * centred, into a bitmap. The first draw of a page is reported as rendered, later ones as updated.
 * A page handle is the page's index.
 */
public class PdfDocument {

    public interface PdfDocumentListener {
        void onPageRendered(int page);

        void onPageUpdated(int page);
    }

    @NonNull
    private final String path;
    @Nullable
    private final String password;
    @Nullable
    private PdfDocumentListener listener;
    @Nullable
    private ParcelFileDescriptor fileDescriptor;
    @Nullable
    private PdfRenderer renderer;
    private int drawWidth;
    private int drawHeight;
    private int drawRotation;
    @NonNull
    private final Set<Integer> renderedPages = new HashSet<>();

    PdfDocument(@NonNull String path, @Nullable String password) {
        this.path = path;
        this.password = password;
    }

    public void setListener(@Nullable PdfDocumentListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the file; a password, where one is given, opens a protected file (Android 15 on).
     */
    public synchronized void load() throws IOException {
        if (renderer != null) {
            return;
        }
        fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            if (password != null && password.length() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                renderer = new PdfRenderer(fileDescriptor, new LoadParams.Builder().setPassword(password).build());
            } else {
                renderer = new PdfRenderer(fileDescriptor);
            }
        } catch (IOException | RuntimeException e) {
            close();
            throw e;
        }
    }

    public synchronized int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /**
     * The page is drawn at width x height, turned by rotation degrees. -1 when there is no such
     * page.
     */
    public synchronized long openPage(int page, int width, int height, int rotation) {
        if (renderer == null || page < 0 || page >= renderer.getPageCount()) {
            return -1;
        }
        drawWidth = width;
        drawHeight = height;
        drawRotation = rotation;
        return page;
    }

    public boolean drawPage(long pageId, @NonNull Bitmap bitmap) {
        int page = (int) pageId;
        boolean updated;
        synchronized (this) {
            if (renderer == null || pageId < 0 || page >= renderer.getPageCount()) {
                return false;
            }
            PdfRenderer.Page pdfPage = renderer.openPage(page);
            try {
                Matrix matrix = new Matrix();
                boolean turned = drawRotation % 180 != 0;
                float pageWidth = turned ? pdfPage.getHeight() : pdfPage.getWidth();
                float pageHeight = turned ? pdfPage.getWidth() : pdfPage.getHeight();
                if (pageWidth <= 0 || pageHeight <= 0 || drawWidth <= 0 || drawHeight <= 0) {
                    return false;
                }
                matrix.postRotate(drawRotation, pdfPage.getWidth() / 2f, pdfPage.getHeight() / 2f);
                matrix.postTranslate((pageWidth - pdfPage.getWidth()) / 2f, (pageHeight - pdfPage.getHeight()) / 2f);
                float scale = Math.min(drawWidth / pageWidth, drawHeight / pageHeight);
                matrix.postScale(scale, scale);
                matrix.postTranslate((drawWidth - pageWidth * scale) / 2f, (drawHeight - pageHeight * scale) / 2f);
                bitmap.eraseColor(0xffffffff);
                pdfPage.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                pdfPage.close();
            }
            updated = !renderedPages.add(page);
        }
        PdfDocumentListener l = listener;
        if (l != null) {
            if (updated) {
                l.onPageUpdated(page);
            } else {
                l.onPageRendered(page);
            }
        }
        return true;
    }

    synchronized void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException ignored) {
                // the file is dropped either way
            }
            fileDescriptor = null;
        }
        renderedPages.clear();
    }
}
