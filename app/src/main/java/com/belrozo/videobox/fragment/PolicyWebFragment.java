/*
 * Shows one of three policy web pages in a dialog fragment, chosen by an integer mode passed in
 * the arguments bundle. show() stores the mode and launches this class through SimpleActivity.
 * onCreateView wires the WebView, title and progress bar, and onResume reads the mode, sets the
 * title and loads the matching URL. The page client shows and hides the progress bar at page start
 * and finish, while the chrome client feeds it percentages in between.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.util.ActivityUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 社区准则、服务条款及申诉专员网页界面
 */
public class PolicyWebFragment extends ZMDialogFragment implements OnClickListener {

    /**
     * Key under which show() stores the mode and onResume reads it; any value other than the three
     * MODE constants leaves the URL empty, so nothing loads.
     */
    public static final String MODE_KEY = "mode";
    public static final int MODE_STANDARDS = 1;
    public static final int MODE_TERMS = 2;
    public static final int MODE_GRIEVANCE = 3;
    private WebView webView;
    private TextView titleView;
    private View backButton;
    private ProgressBar progressBar;

    /**
     * A null caller makes this a no-op.
     */
    public static void show(@Nullable Fragment fragment, int mode) {
        if (fragment == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt(MODE_KEY, mode);
        SimpleActivity.show(fragment, PolicyWebFragment.class.getName(), args, 0, 3, 0);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only values strictly between 0 and 100 are shown; 0 and 100 reset the bar. For example, 45
     * sets 45, but 100 sets 0, so a completed load shows an empty bar until onPageFinished hides
     * it.
     */
    private void updateProgress(WebView view, int newProgress) {
        if (newProgress < 100 && newProgress > 0) {
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setProgress(0);
        }
    }

    private void close() {
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_community_standards, null);
        webView = v.findViewById(R.id.webviewPage);
        titleView = v.findViewById(R.id.txtTitle);
        backButton = v.findViewById(R.id.btnBack);
        progressBar = v.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        // Settings are applied only at runtime, not when the view is rendered in a layout editor;
        // file and content access are off while JavaScript is on.
        if (!v.isInEditMode()) {
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // onPageStarted shows the bar reset to 0 and onPageFinished hides it, so the bar is
        // visible only while a page loads.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(view, newProgress);
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to this fragment, so the page is reloaded each time; it
        // needs the view built in onCreateView and the arguments set by show().
        if (webView == null) {
            return;
        }

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // getInt returns 0 for a missing key, so a missing or unknown mode keeps this empty
        // default, leaves the title unchanged and skips loading.
        String url = "";
        int type = args.getInt(MODE_KEY);
        if (MODE_STANDARDS == type) {
            url = ActivityUtils.getCommunityStandardsUrl();
            titleView.setText(R.string.zm_msg_community_standards_278166);
        } else if (MODE_TERMS == type) {
            url = ActivityUtils.getTermsOfServiceUrl();
            titleView.setText(R.string.zm_msg_terms_service_137212);
        } else if (MODE_GRIEVANCE == type) {
            url = ActivityUtils.getGrievanceOfficerUrl();
            titleView.setText(R.string.zm_lbl_zoom_setting_grievance_officer_292145);
        }
        if (!ZmStringUtils.isEmptyOrNull(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int i = v.getId();
        if (i == R.id.btnBack) {
            close();
        }
    }

    /**
     * Overridden without calling the superclass, so both close() and the back button end the
     * fragment through finishFragment(true).
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }
}
