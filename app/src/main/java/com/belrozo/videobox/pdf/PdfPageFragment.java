/*
 * Shows one PDF page as a bitmap inside a ScrollView it builds itself. It finds the
 * PdfStatePagerAdapter of the ViewPager that holds it, and on each size change asks that adapter
 * to draw its page into a new bitmap of the view's size. A static serial number and open flag, set
 * by onOpenDocument and onCloseDocument, let each fragment check that the document it was made for
 * is still open before drawing. activate and deactivate set the host that hears onPdfChanged. The
 * fragment owns its bitmaps: an old one is recycled when a new one replaces it and when the view
 * is destroyed.
 */
package com.belrozo.videobox.pdf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One page of the PDF in the pager: once its view has a size the page is drawn into a bitmap of
 * that size by the pager's adapter. The page on screen is active and tells its host when its
 * content changed. A page that finishes drawing after its document was closed is dropped.
 */
public class PdfPageFragment extends Fragment {

    private static final String ARG_PATH = "path";
    private static final String ARG_PASSWORD = "password";
    private static final String ARG_PAGE = "page";

    /** Counts the documents opened, so a page knows whether its document is still the open one. */
    private static int sDocumentSerial;
    /**
     * Read and written together with sDocumentSerial only inside the class-locked static methods,
     * so the pair is seen as a whole.
     */
    private static boolean sDocumentOpen;

    @Nullable
    private PdfListener host;
    @Nullable
    private PdfStatePagerAdapter adapter;
    @Nullable
    private ScrollView scrollView;
    @Nullable
    private ImageView pageImage;
    @Nullable
    private Bitmap pageBitmap;
    /**
     * Serial of the document this fragment was made for. For example, a fragment made under serial
     * 3 no longer draws once another document is opened and the serial becomes 4, because
     * isDocumentOpen(3) is then false.
     */
    private int documentSerial;

    @NonNull
    public static PdfPageFragment newInstance(@Nullable String path, @Nullable String password, int page) {
        PdfPageFragment fragment = new PdfPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_PASSWORD, password);
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        // Takes the serial current at creation, so onOpenDocument must be called before creating
        // the fragments of a new document, or those fragments will never draw.
        fragment.documentSerial = sDocumentSerial;
        return fragment;
    }

    public static synchronized void onOpenDocument() {
        sDocumentSerial++;
        sDocumentOpen = true;
    }

    /**
     * Leaves the serial unchanged; reopening bumps it, so fragments from the closed document stay
     * stale.
     */
    public static synchronized void onCloseDocument() {
        sDocumentOpen = false;
    }

    private static synchronized boolean isDocumentOpen(int serial) {
        return sDocumentOpen && serial == sDocumentSerial;
    }

    /**
     * Gives -1 when there are no arguments or no page key, and that value is passed to the adapter
     * as it is.
     */
    private int getPage() {
        Bundle args = getArguments();
        return args == null ? -1 : args.getInt(ARG_PAGE, -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The adapter is found only when the container is a ViewPager holding a
        // PdfStatePagerAdapter; otherwise it stays null and renderPage never draws.
        if (container instanceof ViewPager) {
            PagerAdapter pagerAdapter = ((ViewPager) container).getAdapter();
            if (pagerAdapter instanceof PdfStatePagerAdapter) {
                adapter = (PdfStatePagerAdapter) pagerAdapter;
            }
        }
        scrollView = new ScrollView(inflater.getContext());
        // Stretches the image to at least the viewport's height, so a short page still fills the
        // screen.
        scrollView.setFillViewport(true);
        pageImage = new ImageView(inflater.getContext());
        pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Full width and wrapped height: the ScrollView scrolls only when the image grows taller
        // than the viewport.
        scrollView.addView(pageImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Redraws only when the size changes, not when the view just moves. The first
                // layout counts as a change from 0x0, so a first layout of 1080x1920 draws a
                // 1080x1920 bitmap.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    renderPage(right - left, bottom - top);
                }
            }
        });
    }

    private void renderPage(int width, int height) {
        // Skips a zero size, a missing adapter, a destroyed view, or a document that has been
        // closed or replaced.
        if (width <= 0 || height <= 0 || adapter == null || pageImage == null || !isDocumentOpen(documentSerial)) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // When the adapter reports failure, the new bitmap is freed at once and the previous page
        // image stays on screen.
        if (!adapter.renderPage(getPage(), bitmap)) {
            bitmap.recycle();
            return;
        }
        // The new bitmap is set before the old one is recycled, so the ImageView never shows a
        // recycled bitmap.
        pageImage.setImageBitmap(bitmap);
        if (pageBitmap != null) {
            pageBitmap.recycle();
        }
        pageBitmap = bitmap;
        // Only the active page, which has a host, reports the change.
        if (host != null) {
            host.onPdfChanged();
        }
    }

    /** This page is on screen: its host hears when the page's content changes. */
    public void activate(@Nullable PdfListener host) {
        this.host = host;
        // A page that is already drawn notifies the new host at once instead of waiting for the
        // next redraw.
        if (host != null && pageBitmap != null) {
            host.onPdfChanged();
        }
    }

    public void deactivate() {
        host = null;
    }

    /** Scrolls the page by delta pixels; false when it can't scroll that way. */
    public boolean scrollBy(int delta) {
        // A positive delta scrolls down and a negative one scrolls up. Zero, or a view that has
        // been torn down, returns false.
        if (scrollView == null || delta == 0 || !scrollView.canScrollVertically(delta)) {
            return false;
        }
        scrollView.scrollBy(0, delta);
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageImage != null) {
            // The image is detached before its bitmap is recycled.
            pageImage.setImageBitmap(null);
        }
        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }
        pageImage = null;
        scrollView = null;
    }
}
