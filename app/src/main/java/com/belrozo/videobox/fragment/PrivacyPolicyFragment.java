/*
 * Shows the privacy policy page in a full-screen WebView, with a back button and a progress bar
 * that follows page loading. start() opens this fragment through SimpleActivity; onCreateView
 * configures the WebView and attaches clients that drive the progress bar, and onResume loads the
 * page URL. Back and dismiss() both end the fragment through finishFragment.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.ZmUrlUtil;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.videomeetings.R;

public class PrivacyPolicyFragment extends ZMDialogFragment implements View.OnClickListener {
    private WebView webView;

    private View backButton;

    private ProgressBar loadingProgress;

    public PrivacyPolicyFragment() {
    }

    public static void start(@Nullable Fragment startFragment) {
        Bundle args = new Bundle();
        SimpleActivity.show(startFragment, PrivacyPolicyFragment.class.getName(), args, 0, 3, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_privacy_policy, null);
        this.webView = (WebView) view.findViewById(R.id.webviewPage);
        this.backButton = view.findViewById(R.id.btnBack);
        this.loadingProgress = view.findViewById(R.id.webLoadingProgress);
        this.backButton.setOnClickListener(this);
        this.loadingProgress.setVisibility(View.GONE);
        // These settings are skipped in the layout editor preview, where WebView settings are not
        // used. File and content access are off while JavaScript is on for the page.
        if (!view.isInEditMode()) {
            this.webView.getSettings().setAllowContentAccess(false);
            this.webView.getSettings().setAllowFileAccess(false);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // The bar is shown at 0 when a page starts and hidden when it finishes, and the chrome
        // client fills in the steps between.
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            // The URL is loaded on every resume, so returning to this screen reloads the page from
            // the start.
            this.webView.loadUrl(ZmUrlUtil.getPrivacyPolicyUrl());
        }
    }

    private void showProgress() {
        this.loadingProgress.setVisibility(View.VISIBLE);
        this.loadingProgress.setProgress(0);
    }

    private void hideProgress() {
        this.loadingProgress.setVisibility(View.GONE);
    }

    private void updateProgress(int progress) {
        // Values of 0 or below and 100 or above reset the bar to 0; for example 45 shows 45, while
        // 100 shows 0 just before onPageFinished hides the bar.
        if (progress >= 100 || progress <= 0) {
            this.loadingProgress.setProgress(0);
        } else {
            this.loadingProgress.setProgress(progress);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnBack) {
            exit();
        }
    }

    private void exit() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // Dismissing ends the fragment through finishFragment instead of the dialog dismiss, so
        // the back button path closes the screen this way as well.
        finishFragment(true);
    }
}
