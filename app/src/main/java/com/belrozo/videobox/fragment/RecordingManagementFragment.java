/*
 * Shows the conference's recording management page in a WebView, with a progress bar. show
 * launches the screen for a result through SimpleActivity. onCreateView sets up the WebView and
 * links page start and page finish to showing and hiding the bar, while progress callbacks set its
 * value. onResume reads the URL from the current conference context and loads it when it is
 * non-empty. Both the back button and dismiss finish the fragment.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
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

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class RecordingManagementFragment extends ZMDialogFragment implements View.OnClickListener {

    private WebView webView;
    private Button backButton;
    private ProgressBar progressBar;


    /**
     * With a null activity nothing is launched; the given requestCode is passed on so the caller
     * can match the result.
     */
    public static void show(@Nullable ZMActivity the, int requestCode) {
        if (the == null) {
            return;
        }

        ZmContextGroupSessionType sessionType = ZmContextGroupSessionType.CONF_NORMAL;
        SimpleActivity.showForResultFromActivity(the, 2, RecordingManagementFragment.class.getName(), null, requestCode, 0,
                false, 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so layout params from a container are not applied
        // to its root.
        View view = inflater.inflate(R.layout.zm_conf_crm, null);

        webView = view.findViewById(R.id.webviewPage);
        backButton = view.findViewById(R.id.btnBack);
        progressBar = view.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);

        progressBar.setVisibility(View.GONE);
        // In a layout editor preview, isInEditMode is true and the web settings are left alone.
        if (!view.isInEditMode()) {
            // The settings returned by configWebSettings are then changed further, so JavaScript,
            // zoom and image loading are switched on after the call.
            WebSettings webSettings = ZmSecurityUtils.configWebSettings(webView.getSettings());
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setLoadsImagesAutomatically(true);

        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(view, newProgress);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // If there is no conference context, the page stays empty and no URL is loaded.
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                return;
            }
            String url = confContext.getRecordingManagementURL();
            if (!ZmStringUtils.isEmptyOrNull(url)) {
                // This runs on each resume, so coming back to the screen loads the URL again.
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnBack) {
            closeDialog();
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void updateProgress(WebView view, int newProgress) {
        // Only values strictly between 0 and 100 are shown. Example: 45 sets the bar to 45, while
        // 100 or 0 sets it back to 0.
        if (newProgress < 100 && newProgress > 0) {
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setProgress(0);
        }
    }

    private void closeDialog() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // dismiss is overridden, so both the back button and any other caller of dismiss finish
        // the fragment.
        finishFragment(true);
    }
}
