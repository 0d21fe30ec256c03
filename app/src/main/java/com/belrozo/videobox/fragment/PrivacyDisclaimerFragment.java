/*
 * Shows a non-cancelable dialog that renders a disclaimer's HTML in a WebView and acts on the
 * user's agree or cancel choice. The static show method stores a CustomizeInfo in the arguments.
 * onCreateView reads it back, wires the buttons and web callbacks, and sets the title, while
 * onResume loads the description HTML. Page start, page finish and progress callbacks drive the
 * progress bar. Button clicks branch on the info's type field: 2 goes to ConfMgr's join-meeting
 * disclaimer and 1 to PTApp's login disclaimer, and then the fragment closes through
 * finishFragment.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.conference.module.ConfLeaveHelper;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.tracking.EmojiReactionTracker;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class PrivacyDisclaimerFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Bundle key under which show stores the CustomizeInfo and from which onCreateView reads it.
     */
    public final static String LISTENER_KEY = "Listener";
    /**
     * Null when the arguments lack LISTENER_KEY; then the layout's title stays, no HTML is loaded
     * and both buttons only close the fragment.
     */
    protected CustomizeInfo customizeInfo;
    private WebView webView;
    private Button cancelButton;
    private Button agreeButton;
    private TextView titleView;
    private ProgressBar progressBar;

    public static void show(@NonNull ZMActivity zmActivity, @NonNull CustomizeInfo listener) {
        Bundle args = new Bundle();
        args.putSerializable(LISTENER_KEY, listener);
        FragmentManager fm = zmActivity.getSupportFragmentManager();
        // When shouldShow, given this tag and the args, answers false, nothing is added.
        if (!ZMDialogFragment.shouldShow(fm, PrivacyDisclaimerFragment.class.getName(), args)) {
            return;
        }

        PrivacyDisclaimerFragment fragment = new PrivacyDisclaimerFragment();
        fragment.setArguments(args);
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through a
        // button, and that path runs the agree or disagree handling first.
        fragment.setCancelable(false);
        // showNow commits the transaction synchronously instead of scheduling it.
        fragment.showNow(fm, PrivacyDisclaimerFragment.class.getName());
    }

    /**
     * Opens this fragment hosted in a SimpleActivity rather than as a dialog, passing an empty
     * Bundle with no LISTENER_KEY entry. A null parent is ignored.
     */
    public static void showInActivity(@Nullable Fragment parentFragment) {
        if (parentFragment == null) {
            return;
        }
        Bundle args = new Bundle();
        // start a new simple activity
        SimpleActivity.show(parentFragment, PrivacyDisclaimerFragment.class.getName(),
            args, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        customizeInfo = (CustomizeInfo) getArguments().getSerializable(LISTENER_KEY);
        View view = inflater.inflate(R.layout.zm_privacy_disclaimer, null);
        webView = view.findViewById(R.id.webviewPage);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        agreeButton = (Button) view.findViewById(R.id.btnAgree);
        titleView = (TextView) view.findViewById(R.id.txtTitle);
        progressBar = (ProgressBar) view.findViewById(R.id.webLoadingProgress);

        cancelButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);

        // isInEditMode is true in a layout preview, so the web settings are configured only at
        // runtime.
        if (!view.isInEditMode()) {
            WebSettings settings = ZmSecurityUtils.configWebSettings(webView.getSettings());
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setLoadsImagesAutomatically(true);
            // File access is turned off after the shared configuration call and the JavaScript,
            // zoom and image settings.
            webView.getSettings().setAllowFileAccess(false);
        }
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

        // The back key steps through WebView history first. Returning false lets the event
        // continue once there is no page to go back to.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK
                        && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });

        // A null or empty title keeps whatever text the layout gives txtTitle.
        if (customizeInfo != null && !ZmStringUtils.isEmptyOrNull(customizeInfo.getTitle())) {
            titleView.setText(customizeInfo.getTitle());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs in onResume, the HTML is loaded again each time the fragment resumes,
        // not once per view.
        if (customizeInfo != null && webView != null
                && !ZmStringUtils.isEmptyOrNull(customizeInfo.getDescription())) {
            // The description is loaded as an HTML string in UTF-8 with no base URL, not as a link
            // to fetch.
            webView.loadDataWithBaseURL(null, customizeInfo.getDescription(), "text/html", "utf-8",
                    null);
        }
    }

    /**
     * Runs on page start and resets progress to 0 before any progress callbacks arrive.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Only values strictly between 0 and 100 are shown. For example, 45 sets 45, while 0 or 100
     * sets 0. onPageFinished hides the bar anyway.
     */
    private void updateProgress(WebView view, int newProgress) {
        if (newProgress < 100 && newProgress > 0) {
            progressBar.setProgress(newProgress);
        } else {
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the no-title dialog style before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.ZMDialog_NoTitle);
    }

    @Override
    public void onClick(@NonNull View view) {
        // Other view ids fall through, so nothing happens and the dialog stays open.
        int id = view.getId();
        if (id == R.id.btnCancel) {
            disagreeDisclaimer();
            dismiss();
        } else if (id == R.id.btnAgree) {
            agreeDisclaimer();
            dismiss();
        }
    }


    /**
     * With a null info or any type other than 1 or 2, agreeing does nothing beyond the dismiss in
     * onClick. Type 1 also clears PTUI's confirm flag after PTApp is told.
     */
    private void agreeDisclaimer() {
        if (customizeInfo == null) {
            return;
        }

        switch (customizeInfo.type) {
            case 2:
                EmojiReactionTracker.trackEvent(49);
                ConfMgr.getInstance().agreeJoinMeetingDisclaimer(true);
                break;
            case 1:
                ZoomLogEventTracking.eventTrackHandleAppDisclaimer(49);
                PTApp.getInstance().userAgreeLoginDisclaimer();
                PTUI.getInstance().ClearLoginDisclaimerConfirmFlag();
                break;
            default:
                break;
        }
    }

    /**
     * For type 2, ConfMgr gets the refusal first, and the leave reason and meeting exit follow
     * only when the host activity is a ConfActivity. Type 1 logs event 47 and reports the refusal
     * to PTApp.
     */
    private void disagreeDisclaimer() {
        if (customizeInfo == null) {
            return;
        }

        switch (customizeInfo.type) {
            case 2:
                ConfMgr.getInstance().agreeJoinMeetingDisclaimer(false);
                FragmentActivity activity = getActivity();
                if (activity instanceof ConfActivity) {
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
                    ConfLeaveHelper.leaveMeeting((ConfActivity) activity);
                }
                break;
            case 1:
                ZoomLogEventTracking.eventTrackHandleAppDisclaimer(47);
                PTApp.getInstance().userDisagreeLoginDisclaimer();
                break;
            default:
                break;
        }
    }

    /**
     * Both buttons close through finishFragment(true) instead of the base dialog dismissal, which
     * also covers the case where the fragment is hosted in an activity.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }
}
