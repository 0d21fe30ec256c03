/*
 * Shows a web page inside a host activity, with a title, a back button and a loading bar. Callers
 * pass a bundle holding "url" and "title". onCreateView reads those values, sets up the views and
 * attaches the WebView callbacks, and onResume then loads the page. Page start and finish events
 * show and hide the bar, and the chrome client's progress updates fill it in between.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.widget.ZMDynTextSizeTextView;
import us.zoom.videomeetings.R;

public class WebViewDialog extends ZMDialogFragment implements View.OnClickListener {
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    private WebView webView;
    private ProgressBar progressBar;
    private ZMDynTextSizeTextView titleView;
    private Button backButton;
    @Nullable
    private String url;
    @Nullable
    private String title;

    public WebViewDialog() {
    }

    /**
     * A null parent makes this a no-op. Otherwise the host activity is asked to build this
     * fragment from its class name with the given bundle.
     */
    public static void show(@Nullable Fragment parent, Bundle bundle) {
        if (parent == null) {
            return;
        }
        SimpleActivity.show(parent, WebViewDialog.class.getName(), bundle, 0);
    }

    public static void show(@NonNull ZMActivity activity, Bundle args) {
        SimpleActivity.show(activity, WebViewDialog.class.getName(), args, 0);
    }

    /**
     * The bar restarts from 0 on every page start, so a new navigation never shows the previous
     * page's progress.
     */
    private void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(0);
    }

    private void hideLoading() {
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Only values strictly between 0 and 100 are drawn. For example, 0 and 100 both set the bar to
     * 0 rather than full, and onPageFinished is what finally hides it.
     */
    private void updateProgress(WebView view, int progress) {
        if (progress < 100 && progress > 0) {
            this.progressBar.setProgress(progress);
        } else {
            this.progressBar.setProgress(0);
        }
    }

    private void close() {
        this.dismiss();
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_webview, null);
        this.webView = (WebView)v.findViewById(R.id.webviewPage);
        this.titleView = (ZMDynTextSizeTextView)v.findViewById(R.id.txtTitle);
        this.backButton = (Button)v.findViewById(R.id.btnBack);
        this.progressBar = (ProgressBar)v.findViewById(R.id.webLoadingProgress);
        Bundle args = this.getArguments();
        // The arguments bundle must be present here. These literal keys match URL_KEY and
        // TITLE_KEY.
        this.url = args.getString("url");
        this.title = args.getString("title");
        this.titleView.setText(this.title);
        this.backButton.setOnClickListener(this);
        this.progressBar.setVisibility(View.GONE);
        // In the layout editor's edit mode the web settings are left untouched, so the preview can
        // render.
        if (!v.isInEditMode()) {
            WebSettings ws = ZmSecurityUtils.configWebSettings(this.webView.getSettings());
            ws.setSupportZoom(true);
            ws.setLoadsImagesAutomatically(true);
        }

        this.webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewDialog.this.showLoading();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewDialog.this.hideLoading();
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                WebViewDialog.this.updateProgress(view, newProgress);
            }
        });
        return v;
    }

    public void onResume() {
        super.onResume();
        // The page is loaded on resume rather than at view creation, so it is requested again on
        // each resume. A null or empty url leaves the view blank.
        if (this.webView != null && !TextUtils.isEmpty(this.url)) {
            this.webView.loadUrl(this.url);
        }

    }

    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnBack) {
            this.close();
        }
    }

    /**
     * Both the back button and close() end up here, and the fragment finishes through
     * finishFragment(true).
     */
    public void dismiss() {
        this.finishFragment(true);
    }
}
