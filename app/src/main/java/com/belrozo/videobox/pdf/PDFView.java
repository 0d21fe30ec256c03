package com.belrozo.videobox.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import us.zoom.androidlib.util.ZMLog;

/**
 * Shows a PDF file page by page: a pager of the pages (swipe to turn) and a seek bar to jump to a
 * page. The listener hears when the page on screen changes or is drawn again, and when a page is
 * tapped. It needs a FragmentActivity: each page is a fragment.
 */
public class PDFView extends FrameLayout implements PdfListener {

    private static final String TAG = "PDFView";

    /**
     * What the view tells its owner. The share view calls the two events repaint and
     * toggleToolbar, the previews onPdfPageChanged and onPdfTapped; each owner overrides the
     * pair it knows.
     */
    public interface PDFViewListener {
        default void onPdfPageChanged() {
            repaint();
        }

        default void onPdfTapped() {
            toggleToolbar();
        }

        default void repaint() {
        }

        default void toggleToolbar() {
        }
    }

    /** The same events as onPageChanged and onPageClick. */
    public interface PdfViewListener extends PDFViewListener {
        void onPageChanged();

        void onPageClick();

        @Override
        default void onPdfPageChanged() {
            onPageChanged();
        }

        @Override
        default void onPdfTapped() {
            onPageClick();
        }
    }

    @NonNull
    private final PDFViewPager pager;
    @NonNull
    private final SeekBar seekBar;
    @Nullable
    private PdfStatePagerAdapter adapter;
    @Nullable
    private PDFViewListener listener;
    private boolean contentReady;

    @NonNull
    private final PdfStatePagerAdapter.PageListener pageListener = new PdfStatePagerAdapter.PageListener() {
        @Override
        public void onPageUpdated(int page) {
            onPageDrawn(page);
        }

        @Override
        public void onPageRendered(int page) {
            onPageDrawn(page);
        }
    };

    public PDFView(@NonNull Context context) {
        this(context, null);
    }

    public PDFView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pager = new PDFViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                contentReady = false;
                seekBar.setProgress(position);
                if (adapter != null) {
                    adapter.setCurrentPage(position);
                }
                notifyPageChanged();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    pager.setCurrentItem(progress, false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        pager.setOnPageTap(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPdfTapped();
                }
            }
        });
    }

    public void setListener(@Nullable PDFViewListener listener) {
        this.listener = listener;
    }

    public boolean openPdf(@Nullable String path) {
        return openPdf(path, null);
    }

    /**
     * Opens the file at its first page; false when it can't be read (or the view is not in a
     * FragmentActivity).
     */
    public boolean openPdf(@Nullable String path, @Nullable String password) {
        if (!(getContext() instanceof FragmentActivity)) {
            ZMLog.e(TAG, "openPdf: the view is not in a FragmentActivity");
            return false;
        }
        closePdf();
        adapter = new PdfStatePagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager());
        pager.setAdapter(adapter);
        if (!adapter.openDocument(path, password, pageListener, this)) {
            ZMLog.w(TAG, "openPdf: can't open %s", path);
            adapter.close(pager);
            pager.setAdapter(null);
            adapter = null;
            return false;
        }
        seekBar.setMax(Math.max(adapter.getCount() - 1, 0));
        seekBar.setProgress(0);
        pager.setCurrentItem(0, false);
        return true;
    }

    public void closePdf() {
        contentReady = false;
        if (adapter != null) {
            adapter.close(pager);
            pager.setAdapter(null);
            adapter = null;
        }
    }

    /** The page on screen has been drawn. */
    public boolean isContentReady() {
        return contentReady;
    }

    /** The view that shows the page on screen. */
    @NonNull
    public View getPageContent() {
        return pager;
    }

    public int getPageWidth() {
        return pager.getWidth();
    }

    public int getPageHeight() {
        return pager.getHeight();
    }

    /**
     * With the meeting's toolbar shown, the seek bar shows above it (toolbarHeight from the
     * bottom); without it the seek bar hides.
     */
    public void setToolbarVisible(boolean visible, int toolbarHeight) {
        LayoutParams params = (LayoutParams) seekBar.getLayoutParams();
        params.bottomMargin = visible ? toolbarHeight : 0;
        seekBar.setLayoutParams(params);
        seekBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeekBarVisible(int visibility) {
        seekBar.setVisibility(visibility);
    }

    public void setSeekBarBottomPadding(int padding) {
        seekBar.setPadding(seekBar.getPaddingLeft(), seekBar.getPaddingTop(), seekBar.getPaddingRight(), padding);
    }

    /** The page on screen changed its content. */
    @Override
    public void onPdfChanged() {
        contentReady = true;
        notifyPageChanged();
    }

    /** A page drawn for the first time; the page's own redraws reach onPdfChanged. */
    private void onPageDrawn(int page) {
        if (page == pager.getCurrentItem() && !contentReady) {
            onPdfChanged();
        }
    }

    private void notifyPageChanged() {
        if (listener != null) {
            listener.onPdfPageChanged();
        }
    }
}
