/*
 * A WebView that displays a given HTML string, with network loads blocked and in-page link
 * navigation suppressed. HTML can come directly as a string, from a file read line by line, or
 * from a URL fetched on a background AsyncTask. All three routes end in setSource(String), which
 * stores the text, loads it against the asset base URL and notifies the optional content listener.
 * reload() replays the last stored source after clearing to a blank page.
 */
package com.belrozo.videobox.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmSecurityUtils;

public class ZMCodeView extends WebView {


    //url source
    private static class UrlSourceLoader extends AsyncTask<Void, Void, String> {
        private final URL url;
        /**
         * The weak reference keeps a pending download from holding a detached view; if the view is
         * collected, the result is dropped.
         */
        private WeakReference<ZMCodeView> viewRef;

        private UrlSourceLoader(ZMCodeView view, URL url) {
            this.url = url;
            this.viewRef = new WeakReference<>(view);
        }

        @Nullable
        @Override
        protected String doInBackground(Void... voids) {
            String source = null;
            BufferedReader in = null;

            try {
                in = new BufferedReader(new InputStreamReader(this.url.openConnection().getInputStream()));

                StringBuilder buffer = new StringBuilder();
                String line;
                // A newline is appended after every line, so the result also ends with one.
                while ((line = in.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                source = buffer.toString();
            } catch (IOException e) {
                // On failure the task returns null, and setSource then logs it and leaves the
                // current content as it is.
                ZMLog.e(TAG, e, "NetworkLoader doInBackground failed");
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
            return source;
        }

        @Override
        protected void onPostExecute(String s) {
            ZMCodeView view = viewRef != null ? viewRef.get() : null;
            if (view != null) {
                view.setSource(s);
            }
        }
    }

    public interface OnContentChangedListener {
        void onContentChanged();
    }

    private static final String TAG = "ZMCodeView";

    /**
     * Field initialisers run before the constructor bodies, so configureWebView always sees false
     * here.
     */
    private boolean zoomSupport = false;

    @Nullable
    private String source;

    private OnContentChangedListener contentChangedListener;


    public ZMCodeView(Context context) {
        super(context);
        configureWebView(context);
    }

    public ZMCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureWebView(context);
    }

    public ZMCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureWebView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ZMCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        configureWebView(context);
    }

    private void configureWebView(@NonNull final Context context) {

        // Starts from an empty page so nothing is shown until a source is set.
        loadUrl("about:blank");


        WebSettings settings = getSettings();

        ZmSecurityUtils.configWebSettings(settings).setSupportZoom(zoomSupport);
        // Built-in zoom is enabled but the on-screen buttons are hidden, so pinch zoom works only
        // while setSupportZoom is true.
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(zoomSupport);
        // This blocks network loads by the page itself; UrlSourceLoader fetches through
        // URL.openConnection, outside the WebView.
        settings.setBlockNetworkLoads(true);   // disable internet access

        settings.setDisplayZoomControls(false);

        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels each navigation the page requests, so the loaded document
                // stays in place. Only the request-based overload is overridden.
                return true;
            }
        });
    }

    private void applyZoomSupport(boolean support) {
        this.zoomSupport = support;
        getSettings().setSupportZoom(support);
    }

    public void setOnContentChangedListener(final OnContentChangedListener contentChangedListener) {
        this.contentChangedListener = contentChangedListener;
    }

    public void setSource(@Nullable final String source) {
        // A rejected source changes neither the stored source nor the display, and the listener is
        // not called.
        if (source == null || source.length() == 0) {
            ZMLog.e(TAG, "Source can't be null or empty.");
            return;
        }
        this.source = source;

        // The asset base URL lets relative links and images in the HTML resolve against the app's
        // bundled assets.
        loadDataWithBaseURL("file:///android_asset/", source, "text/html", "utf-8", null);

        final OnContentChangedListener listener = this.contentChangedListener;
        if (listener != null) {
            listener.onContentChanged();
        }
    }

    public void setSource(@NonNull final File file) {
        String fileSource;
        try (FileInputStream inputStream = new FileInputStream(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped except after lines ending in "<br />". Example: "a<br
                // />" then "b" become "a<br />\nb", while "a" then "b" become "ab".
                builder.append(line);
                if (line.endsWith("<br />")) {
                    builder.append("\n");
                }
            }
            fileSource = builder.toString();
        } catch (IOException e) {
            fileSource = null;
            ZMLog.e(TAG, e, "setSource failed");
        }

        // Reaches here only after the IOException path above.
        if (fileSource == null) {
            ZMLog.e(TAG, "Unable to encode file: " + file.getAbsolutePath());
        } else {
            setSource(fileSource);
        }
    }

    public void setSource(final URL url) {
        final UrlSourceLoader loader = new UrlSourceLoader(this, url);
        // Returns at once; the view changes later on the main thread in onPostExecute.
        loader.execute();
    }

    public void reload() {
        // Does nothing until some source has been accepted by setSource(String).
        if (source != null) {
            //clear webview --- Start
            loadUrl("about:blank");
            //clear webview ---- End
            setSource(source);
        }
    }

    public void setZoomSupportEnabled(final boolean enabled)  {
        applyZoomSupport(enabled);
    }
}
