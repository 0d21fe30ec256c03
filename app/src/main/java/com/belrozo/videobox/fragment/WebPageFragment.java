/*
 * Hosts a web page in a WebView, optionally preloading cookies for its URL, and lets the page hand
 * back base64 file data, which is written to the public Downloads folder. onViewCreated replaces
 * the cookie store with the cookies from the arguments, installs a client that records each page
 * URL as loading starts, and registers this fragment as the script object named Android.
 * configureWebSettings turns on JavaScript and DOM storage and tags the user agent. loadPage sends
 * the request with an extra header built from PTApp's getDigitalSignageZak value. JSBridge4PTWB
 * saves only when the recorded page shares scheme, host and port with the opened URL.
 */
package com.belrozo.videobox.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmCollectionsUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * 加载网页的fragment
 */
public class WebPageFragment extends WebFragmentLauncher {

    /**
     * Key for an ArrayList of cookie strings in the start arguments; each string is set against
     * mUrl.
     */
    public static final String ARG_COOKIES = "cookies";

    /**
     * Action names a page passes to JSBridge4PTWB; each one picks the extension of the saved file.
     */
    public static final String ACTION_SAVE_PDF = "savePDF";
    public static final String ACTION_SAVE_PNG = "savePNG";
    public static final String ACTION_SAVE_JPG = "saveJPG";

    /** The page shown now; the script bridge reads it on its own thread. */
    @Nullable
    private volatile String mPageUrl;

    public static void start(@Nullable Fragment fragment, Bundle args) {
        if (fragment == null) {
            return;
        }
        SimpleActivity.show(fragment, WebPageFragment.class.getName(), args, 0);
    }

    public static void start(@NonNull ZMActivity zMActivity, Bundle args) {
        SimpleActivity.show(zMActivity, WebPageFragment.class.getName(), args, 0);
    }

    /**
     * Unknown actions leave the suffix empty, and nothing is saved. Each save gets a random UUID
     * name, for example Download/<uuid>.png for savePNG, so saves do not collide. Malformed base64
     * makes Base64.decode throw IllegalArgumentException, and open or write failures propagate as
     * IOException.
     */
    private void saveFile(String action, String strData) throws IOException {
        String suffix = "";
        if (TextUtils.equals(action, ACTION_SAVE_PDF)) {
            suffix = ".pdf";
        } else if (TextUtils.equals(action, ACTION_SAVE_PNG)) {
            suffix = ".png";
        } else if (TextUtils.equals(action, ACTION_SAVE_JPG)) {
            suffix = ".jpg";
        }
        if (ZmStringUtils.isEmptyOrNull(suffix)) {
            return;
        }

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + UUID.randomUUID() + suffix);
        byte[] bytes = Base64.decode(strData, Base64.DEFAULT);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file, false)) {
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        }
    }

    /**
     * Runs only when mUrl is set, yet it removes every cookie in the app's shared store, not just
     * this site's. On Lollipop and later the asynchronous removal is used with no callback.
     */
    private void clearCookies() {
        if (ZmStringUtils.isEmptyOrNull(mUrl)) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        if (ZmOsUtils.isAtLeastL()) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Cookies are attached to mUrl. flush on Lollipop and later, or CookieSyncManager before that,
     * writes them to persistent storage.
     */
    private void setCookie(@NonNull String cookie) {
        if (ZmStringUtils.isEmptyOrNull(mUrl)) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(mUrl, cookie);
        if (ZmOsUtils.isAtLeastL()) {
            cookieManager.flush();
        } else {
            if (getContext() != null) {
                CookieSyncManager.createInstance(getContext()).sync();
            }
        }
    }

    private Map<String, String> buildZakParams() {
        Map<String, String> params = new HashMap<>();
        params.put("zm_wb_client_zak", PTApp.getInstance().getDigitalSignageZak());
        return params;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            List<String> cookies = arguments.getStringArrayList(ARG_COOKIES);
            // Cookies are cleared only when some were supplied, so opening without the argument
            // keeps the existing ones. Clearing before setting means the list replaces the store
            // rather than adding to it.
            if (!ZmCollectionsUtils.isListEmpty(cookies)) {
                clearCookies();
                for (String cookie : cookies) {
                    setCookie(cookie);
                }
            }
        }
        if (mWebview != null) {
            // onPageStarted fires for each navigation, so mPageUrl follows the latest page, and
            // the bridge checks against that page.
            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    mPageUrl = url;
                }
            });
            // Pages reach this object as window.Android, and only methods marked
            // JavascriptInterface are exposed to them.
            mWebview.addJavascriptInterface(this, "Android");
        }
    }

    /** Only a page of the site this screen was opened for (scheme, host and port of mUrl) may save files. */
    private boolean isOpenedSite(@Nullable String pageUrl) {
        if (pageUrl == null || mUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri opened = Uri.parse(mUrl);
        return TextUtils.equals(page.getScheme(), opened.getScheme()) && page.getHost() != null
                && page.getHost().equalsIgnoreCase(opened.getHost()) && page.getPort() == opened.getPort();
    }

    @JavascriptInterface//一定要加，否则无法调用
    public void JSBridge4PTWB(String action, String strBuffer) throws IOException {
        if (isOpenedSite(mPageUrl)) {
            saveFile(action, strBuffer);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void configureWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);// 开启本地dom存储功能
        String oriUA = webSettings.getUserAgentString();
        // A fixed tag is appended to the default agent string rather than replacing it.
        String newUA = oriUA + ";MYAPP/ANDROID,ZOOM,Webview";
        webSettings.setUserAgentString(newUA);
    }

    @Override
    protected void loadPage() {
        if (mWebview != null && !ZmStringUtils.isEmptyOrNull(mUrl)) {
            // The map is sent as extra request headers on this load only; later navigations inside
            // the page do not carry it.
            mWebview.loadUrl(mUrl, buildZakParams());
        }
    }
}
