/*
 * Shows one web page in a WebView under a title; either start overload opens it through
 * SimpleActivity. onCreateView reads the url and title arguments and sets up the WebView. It
 * passes the WebView's settings through ZmSecurityUtils and then through configureWebSettings.
 * onStart loads the page only the first time, through loadPage, which a subclass may override.
 * Back walks the WebView's history before closing.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * A web page inside the app, for a device without a browser: the page at the "url" argument under
 * its "title". A subclass may change the web settings and how the page is loaded.
 */
public class WebFragmentLauncher extends ZMDialogFragment implements View.OnClickListener {
    public static final String ARG_URL = "url";
    public static final String ARG_TITLE = "title";

    @Nullable
    protected String mUrl;
    @Nullable
    protected WebView mWebview;
    /**
     * Set on the first onStart so that later starts, such as returning from another app, do not
     * reload the page and lose its place.
     */
    private boolean loaded;

    public static void start(@Nullable Fragment from, @Nullable Bundle args) {
        SimpleActivity.show(from, WebFragmentLauncher.class.getName(), args, 0);
    }

    public static void start(@NonNull ZMActivity from, @Nullable Bundle args) {
        SimpleActivity.show(from, WebFragmentLauncher.class.getName(), args, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_webview, container, false);
        Bundle args = getArguments();
        mUrl = args == null ? null : args.getString(ARG_URL);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(args == null ? null : args.getString(ARG_TITLE));
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        mWebview = view.findViewById(R.id.webview);
        // A plain WebViewClient keeps links that the page follows inside this WebView instead of
        // handing them to another app.
        mWebview.setWebViewClient(new WebViewClient());
        // The settings already adjusted by ZmSecurityUtils are what the hook receives, so a
        // subclass override starts from them.
        configureWebSettings(ZmSecurityUtils.configWebSettings(mWebview.getSettings()));
        return view;
    }

    /** The page is loaded once the screen is up (after a subclass has set its cookies). */
    @Override
    public void onStart() {
        super.onStart();
        if (!loaded) {
            loaded = true;
            loadPage();
        }
    }

    protected void configureWebSettings(@NonNull WebSettings webSettings) {
        webSettings.setSupportZoom(true);
    }

    protected void loadPage() {
        // Nothing loads when the url argument is missing or empty, so the page stays blank.
        if (mWebview != null && !ZmStringUtils.isEmptyOrNull(mUrl)) {
            mWebview.loadUrl(mUrl);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            // Back first steps through the pages visited in the WebView; it closes the screen only
            // from the first page.
            if (mWebview != null && mWebview.canGoBack()) {
                mWebview.goBack();
            } else {
                dismiss();
            }
        }
    }
}
