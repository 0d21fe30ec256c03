/*
 * Supplies one page fragment per document page to a view pager and holds the open document while
 * it is shown. openDocument must run first: it stores the path, password and callbacks, loads the
 * document and sets the page count that getCount reports. Fragments are cached by position.
 * setPrimaryItem records the shown position and hands the page host only to that fragment. close
 * tears this down and clears the loaded flag.
 */
package com.belrozo.videobox.pdf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;

import us.zoom.androidlib.util.ZMLog;

public class PdfStatePagerAdapter extends FragmentStatePagerAdapter {

    public interface PageListener {
        void onPageUpdated(int page);
        void onPageRendered(int page);
    }

    private static final String TAG = "PDFStatePagerAdapter";

    private String path;
    private String password;
    @Nullable
    private PdfDocumentManager documentManager;
    @Nullable
    private PdfDocument document;
    /**
     * Zero until a load succeeds, so the pager shows no pages before then.
     */
    private int pageCount;
    private int currentPosition;

    /**
     * Set only after a successful load; it makes openDocument skip reloading and lets renderPage
     * draw.
     */
    private boolean loaded = false;

    /**
     * Read by the posted tasks on the main thread; when null, document events are dropped.
     */
    PageListener listener;
    private PdfListener pageHost;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter, so
     * posted document events run there.
     */
    @NonNull
    Handler mainHandler = new Handler();
    /**
     * Entries are added in getItem and removed in destroyItem or close.
     */
    @NonNull
    private HashMap<Integer, PdfPageFragment> fragments = new HashMap<>();

    /**
     * Set on each newly opened document so its callbacks reach listener through mainHandler.
     */
    @NonNull
    private PdfDocument.PdfDocumentListener documentListener = new PageEventPoster(this);

    public PdfStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    // Only the fragment on the current page keeps the page host; all others are deactivated.
    private void updateActivePage(int currentPage) {
        for (int p : fragments.keySet()) {
            PdfPageFragment fragment;
            if ((fragment = fragments.get(p)) == null) {
                continue;
            }
            if (p == currentPage) {
                fragment.activate(this.pageHost);
            } else {
                fragment.deactivate();
            }
        }
    }

    private void destroyAllFragments(PDFViewPager container) {
        PdfPageFragment fragment;
        // Calls the base destroyItem directly, so the override does not remove entries from the
        // map while it is iterated; the map is cleared afterwards.
        for (int position : fragments.keySet()) {
            if ((fragment = fragments.get(position)) == null) {
                continue;
            }
            fragment.deactivate();
            super.destroyItem(container, position, fragment);
        }
        fragments.clear();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        ZMLog.i(TAG, "PDF getItem page:%d", position);
        Fragment f;
        // A cached non-null fragment is reused; otherwise a new one is built from the stored path
        // and password.
        if (fragments.containsKey(position)) {
            if ((f = fragments.get(position)) != null) {
                return f;
            }
        }

        PdfPageFragment instance = PdfPageFragment.newInstance(this.path, this.password, position);
        fragments.remove(position);
        fragments.put(position, instance);
        return instance;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ZMLog.i(TAG, "PDF destroyItem page:%d", position);
        // Dropping the entry makes a later getItem for this position create a fresh fragment.
        super.destroyItem(container, position, object);
        fragments.remove(position);
    }

    @Override
    public int getCount() {
        ZMLog.i(TAG, "PDF get page count : %d", pageCount);
        return pageCount;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Remembered so handleScroll can find the visible fragment.
        currentPosition = position;

        updateActivePage(position);
    }

    public void close(PDFViewPager container) {
        destroyAllFragments(container);

        // The reference is dropped even when no manager was obtained to close it.
        if (document != null) {
            if (documentManager != null) {
                documentManager.closeDocument(document);
            }
            document = null;
        }
        PdfPageFragment.onCloseDocument();
        // Lets the next openDocument load again.
        loaded = false;
    }

    public boolean openDocument(String path, String password, PageListener listener, PdfListener pageHost) {
        this.path = path;
        this.password = password;
        this.listener = listener;
        this.pageHost = pageHost;

        documentManager = PdfDocumentManager.getInstance();
        PdfPageFragment.onOpenDocument();

        // A null or empty path fails after the callbacks and manager have already been stored.
        if (this.path == null || this.path.length() <= 0) {
            return false;
        }

        // While loaded, returns true without reopening, even if a different path was passed.
        if (loaded) {
            return true;
        }

        document = documentManager.openDocument(this.path, this.password);
        document.setListener(documentListener);

        try {
            // If load or getPageCount throws, false is returned, loaded stays false and the pager
            // is not notified.
            document.load();
            pageCount = document.getPageCount();
            loaded = true;
        } catch (Exception e) {
            return false;
        }
        // Makes the pager re-read getCount, for example going from 0 to 12 pages after loading a
        // 12-page file.
        notifyDataSetChanged();
        return true;
    }

    public boolean renderPage(int page, @Nullable Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // The page must lie in [0, pageCount): with 5 pages, indexes 0 to 4 draw and 5 returns
        // false.
        if (loaded && document != null && page < pageCount && page >= 0) {
            // The page is opened at the bitmap's own width and height, and a false result from
            // drawPage is passed back.
            long pageID = document.openPage(page, bitmap.getWidth(), bitmap.getHeight(), 0);
            if (!document.drawPage(pageID, bitmap)) {
                return false;
            }
        } else
            return false;
        return true;
    }

    /**
     * Unlike setPrimaryItem, this leaves currentPosition unchanged, so handleScroll still targets
     * the last primary item.
     */
    public void setCurrentPage(int page) {
        updateActivePage(page);
    }

    public boolean handleScroll(float delta) {
        PdfPageFragment fragment;
        if ((fragment = fragments.get(currentPosition)) == null) {
            return false;
        }
        // The cast truncates toward zero, so 2.9 scrolls by 2 and -0.5 by 0.
        return fragment.scrollBy((int) delta);
    }

}
