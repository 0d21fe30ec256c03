/*
 * Shows a data collection notice web page inside a dialog-style fragment and lets the user go on
 * to signup. Callers open it through startForResult, which stores a birth value in the arguments.
 * onCreateView reads that value back into birthDate, and the right button passes it on to
 * SignupActivity. onCreateView also sets up the web view and two web callbacks that drive a
 * progress bar, and onResume then loads the page.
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
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SignupActivity;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class DataCollectionNoticeFragment extends ZMDialogFragment implements View.OnClickListener {
    private WebView webView;
    private View backButton;
    private View rightButton;
    private ProgressBar progressBar;

    private static final String DATA_NOTICE_URL = "https://videomeeting.example/docs/ko-ko/data-collection-notice.html?onlycontent=1";

    /**
     * Does nothing when fragment is null. Otherwise it packs birth, which may be null, under
     * KEY_BIRTH and asks SimpleActivity to host this class by name, so the result returns to
     * fragment with requestCode.
     */
    public static void startForResult(@Nullable Fragment fragment, @Nullable String birth, int requestCode) {
        if (fragment == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putString(KEY_BIRTH, birth);
        SimpleActivity.showForResult(fragment, DataCollectionNoticeFragment.class.getName(), args, requestCode, 3, 0);
    }

    /**
     * Argument key written by startForResult and read back in onCreateView.
     */
    private static final String KEY_BIRTH = "birth";

    /**
     * Set in onCreateView from the arguments through safeString. It stays null when there are no
     * arguments and is then passed as null to SignupActivity.
     */
    @Nullable
    private String birthDate;

    /**
     * Called from onPageStarted; resetting to 0 keeps a new load from showing the previous page's
     * value.
     */
    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Values outside 1..99 become 0. For example, 45 shows as 45, while 0 and 100 both reset the
     * bar; onPageFinished then hides it.
     */
    private void updateProgress(WebView view, int newProgress) {
        if (newProgress >= 100 || newProgress <= 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(newProgress);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout is not attached here; the returned view is
        // attached by the fragment framework.
        View view = inflater.inflate(R.layout.zm_sign_up_webpage_fragment, null);
        webView = (WebView) view.findViewById(R.id.webviewPage);
        backButton = view.findViewById(R.id.btnBack);
        rightButton = view.findViewById(R.id.viewRight);
        progressBar = view.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Stays hidden until the first onPageStarted.
        progressBar.setVisibility(View.GONE);

        // Settings are skipped in the layout editor's edit mode. Otherwise JavaScript, zoom and
        // images are enabled on the settings that configWebSettings returns.
        if (!view.isInEditMode()) {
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

        Bundle arguments = getArguments();
        if (arguments != null) {
            birthDate = ZmStringUtils.safeString(arguments.getString(KEY_BIRTH));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // webView is null until onCreateView has run. Loading here rather than in onCreateView
        // reloads the page each time the fragment resumes.
        if (webView != null) {
            webView.loadUrl(DATA_NOTICE_URL);
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Back closes this screen. The right button opens signup with birthDate, and does nothing
        // if the host activity is not a ZMActivity.
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.viewRight) {
            FragmentActivity activity = getActivity();
            if (activity instanceof ZMActivity) {
                SignupActivity.show((ZMActivity) activity, birthDate);
            }
        }
    }


}
