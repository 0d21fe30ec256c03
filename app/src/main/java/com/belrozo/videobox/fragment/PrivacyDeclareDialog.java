/*
 * Shows a bottom-anchored dialog with a local privacy page in a WebView and agree and disagree
 * buttons, and records agreement in preferences. onCreate sets the layout, binds the buttons and
 * the WebView, loads the page for the device language, then sizes the window to the display.
 * Agreeing notifies the listener, stores true under privacy_declare_agree_key and dismisses the
 * dialog. isPrivacyAgreed reads that flag back and defaults to false.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.belrozo.videobox.util.PreferenceUtil;

import java.util.Locale;

import us.zoom.androidlib.utils.ZmLocaleUtils;
import us.zoom.androidlib.utils.ZmSecurityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PrivacyDeclareDialog extends Dialog implements View.OnClickListener {

    private WebView webView;

    private PrivacyDeclareListener listener;

    public PrivacyDeclareDialog(@NonNull Context context) {
        super(context, R.style.SheetDialog);
    }

    /**
     * On top of the settings returned by ZmSecurityUtils, content provider access is turned off
     * while zoom and automatic image loading are turned on. A plain WebViewClient keeps link
     * navigation inside this WebView.
     */
    private void configureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = ZmSecurityUtils.configWebSettings(webView.getSettings());
        webSettings.setAllowContentAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient());
    }


    public static boolean isPrivacyAgreed(@NonNull Context context) {
        return PreferenceUtil.readBooleanValue("zoom_phone", "privacy_declare_agree_key", false);
    }

    /**
     * setContentView must come before bindViews, because the views that bindViews finds come from
     * that layout. Outside taps do not close the dialog. The window takes the display's full width
     * and height, anchored at the bottom with a 0.6 dim.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_dialog_privacy_declare);
        bindViews();
        loadLocalizedPage();

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.ZMBaseBottomDialogAnimation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            lp.height = getContext().getResources().getDisplayMetrics().heightPixels;
            lp.dimAmount = 0.6f;
            window.setAttributes(lp);
        }
    }

    protected void bindViews() {
        findViewById(R.id.btnAgree).setOnClickListener(this);
        findViewById(R.id.btnDisagree).setOnClickListener(this);
        webView = findViewById(R.id.webiewPage);
        configureWebView(webView);
    }

    /**
     * Only a language code of zh, after trimming and lower-casing, picks the Chinese page. Every
     * other non-empty code, such as fr, gets the English page.
     */
    protected void loadLocalizedPage() {
        Locale locale = ZmLocaleUtils.getLocalDefault();
        String language = null;
        if (!ZmStringUtils.isEmptyOrNull(locale.getLanguage())) {
            String languageLoading = locale.getLanguage().trim().toLowerCase();
            switch (languageLoading) {
                case "zh": {
                    language = "file:///android_asset/privacy_declare/zh/index.html";
                    break;
                }
                default:
                    language = "file:///android_asset/privacy_declare/en/index.html";
                    break;
            }
        }

        if (webView != null) {
            webView.loadUrl(language);
        }
    }

    /**
     * On agree, the listener runs before the flag is saved. Disagree notifies the listener and
     * closes without writing the flag, so isPrivacyAgreed keeps its earlier value.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAgree) {
            if (listener != null) {
                listener.onAgree();
            }
            PreferenceUtil.saveBooleanValue("zoom_phone", "privacy_declare_agree_key", true);
            dismiss();
        } else if (v.getId() == R.id.btnDisagree) {
            if (listener != null) {
                listener.onDisagree();
            }
            dismiss();
        }
    }

    /**
     * Skips dismissal when the owning activity cannot be found or is already finishing.
     */
    @Override
    public void dismiss() {
        Activity activity = ZmUIUtils.getActivityFromDialog(this);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public void setListener(@NonNull PrivacyDeclareListener listener) {
        this.listener = listener;
    }

    public interface PrivacyDeclareListener {
        void onAgree();

        void onDisagree();
    }


}
