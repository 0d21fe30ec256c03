package com.belrozo.videobox.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a PDF's pages (one PdfPageFragment a page). A single tap on a page is handed to the
 * tap listener; swipes still turn the pages.
 */
public class PDFViewPager extends ViewPager {

    @Nullable
    private Runnable onPageTap;

    @NonNull
    private final GestureDetector tapDetector;

    public PDFViewPager(@NonNull Context context) {
        this(context, null);
    }

    public PDFViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Runnable tap = onPageTap;
                if (tap != null) {
                    tap.run();
                }
                return true;
            }
        });
    }

    void setOnPageTap(@Nullable Runnable onPageTap) {
        this.onPageTap = onPageTap;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
