package com.belrozo.videobox.share;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.bookmark.BookmarkListFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Shares a web page: the page is browsed in the view, and drawShareContent paints what it shows
 * into the shared frame. Every page that finishes loading asks for a repaint of the share.
 */
public class ShareWebContentView extends ShareBaseContentView {

    /**
     * The activity gets the picked bookmark back under this request; its share view loads it.
     */
    public static final int REQUEST_SHARE_FROM_BOOKMARK = 1006;

    @NonNull
    private final WebView mWebView;
    @NonNull
    private final Button mBookmarkButton;

    public ShareWebContentView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ShareWebContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareWebContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                onRepaint(ShareWebContentView.this);
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBookmarkButton = new Button(context);
        mBookmarkButton.setText(R.string.zm_btn_share_from_bookmark);
        mBookmarkButton.setVisibility(GONE);
        mBookmarkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof ZMActivity) {
                    BookmarkListFragment.show((ZMActivity) getContext(), null, REQUEST_SHARE_FROM_BOOKMARK);
                }
            }
        });
        addView(mBookmarkButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    /**
     * Shows or hides the button that picks a bookmarked page to share in place of this one.
     */
    public void setBookmarkBtnVisibility(boolean visible) {
        mBookmarkButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Any non-blank address is shared as typed; an address without a scheme is taken as http.
     */
    @Nullable
    static String toWebAddress(@Nullable String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        String address = url.trim();
        Uri uri = Uri.parse(address);
        String scheme = uri.getScheme();
        if (scheme == null || uri.getSchemeSpecificPart().matches("\\d+([/?].*)?")) {
            return "http://" + address;
        }
        return address;
    }

    /** Opens the page; false when the address is blank. */
    public boolean loadWebUrl(@Nullable String url) {
        String address = toWebAddress(url);
        if (address == null) {
            return false;
        }
        mWebView.loadUrl(address);
        return true;
    }

    public boolean loadUrl(@Nullable String url) {
        return loadWebUrl(url);
    }

    /**
     * Back goes back in the page's history while there is one.
     */
    public boolean handleKeyDown(int keyCode, @Nullable KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visible) {
    }

    @Override
    public void releaseResource() {
        mWebView.stopLoading();
        mWebView.destroy();
    }

    @Override
    public void setDrawingMode(boolean drawingMode) {
        // While drawing, the page doesn't scroll under the pen.
        mWebView.setEnabled(!drawingMode);
    }

    @Override
    public void drawShareContent(@NonNull Canvas canvas) {
        mWebView.draw(canvas);
    }

    @Override
    public int getShareContentWidth() {
        return mWebView.getWidth();
    }

    @Override
    public int getShareContentHeight() {
        return mWebView.getHeight();
    }
}
