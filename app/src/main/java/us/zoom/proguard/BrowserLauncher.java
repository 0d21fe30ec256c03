/*
 * Opens URLs in an external browser or, failing that, in an in-app web fragment, with matching
 * entry points for a Fragment host and a ZMActivity host. The browser is tried first only when a
 * browser app is present, and any exception while starting it falls back to the web fragment. The
 * cookie variants always stay in-app. openWhiteboard builds a decorated whiteboard URL plus two
 * cookies and opens it that way.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.WebFragmentLauncher;
import com.belrozo.videobox.fragment.WebPageFragment;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.WebDomainUtil;

import java.util.ArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class BrowserLauncher {
    public static void openUrl(@NonNull Fragment fragment, String url, String category) {
        // A null fragment makes the call a no-op.
        if (fragment == null) {
            return;
        }

        Context ctx = fragment.getContext();
        // A detached fragment (null context) or a device without a browser goes straight to the
        // in-app web fragment.
        if (ctx != null && ZmMimeTypeUtils.hasBrowserApp(ctx)) {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }

            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK starts the browser in its own task, and BROWSABLE limits resolution to
            // activities that accept browsable links.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            // 通过打开 Web 浏览器来打开 URL
            try {
                // On success the method returns here; an exception is swallowed and control drops
                // to the in-app fallback below.
                ActivityStartHelper.startActivityForeground(ctx,i);
                return;
            } catch (Exception e) {
            }
        }

        // 使用 web fragment 来打开 URL
        openInWebFragment(fragment, url, category);
    }

    /**
     * Same flow as the Fragment overload, minus the null check on the host.
     */
    public static void openUrl(@NonNull ZMActivity activity, String url, String category) {
        if (ZmMimeTypeUtils.hasBrowserApp(activity)) {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            // 通过打开 Web 浏览器来打开 URL
            try {
                ActivityStartHelper.startActivityForeground(activity,i);
                return;
            } catch (Exception e) {
            }
        }
        // 使用 web fragment 来打开 URL
        openInWebFragment(activity, url, category);
    }

    /**
     * 使用 web fragment 来打开 URL
     */
    private static void openInWebFragment(@NonNull Fragment to, String url, String category) {
        // The category string is passed as the "title" argument next to "url".
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", category);
        WebFragmentLauncher.start(to, args);
    }

    /**
     * 使用 web fragment 来打开 URL
     */
    private static void openInWebFragment(@NonNull ZMActivity from, String url, String category) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", category);
        WebFragmentLauncher.start(from, args);
    }

    /**
     * Open a URL with cookies in a web fragment.
     *
     * @param from the activity instance
     * @param url  the URL to open
     * @param category the page title
     * @param cookies the cookies
     */
    public static void openUrlWithCookies(@NonNull ZMActivity from, String url, String category, ArrayList<String> cookies) {
        // This never tries an external browser; the cookie strings are passed in the arguments
        // under "cookies".
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", category);
        args.putStringArrayList("cookies", cookies);
        WebPageFragment.start(from, args);
    }

    public static void openUrlWithCookies(@NonNull Fragment from, String url, String category, ArrayList<String> cookies) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", category);
        args.putStringArrayList("cookies", cookies);
        WebPageFragment.start(from, args);
    }

    /**
     * 打开白板。检查传入的连接是否为白板链接，并且向URL中添加相关参数。
     */
    public static void openWhiteboard(@NonNull ZMActivity fragment, String url) {
        // Returns without opening anything when no home URL is configured, when the messenger is
        // unavailable, or when the URL is not recognised as a whiteboard link.
        String config = PTApp.getInstance().getWhiteBoardHomeUrl();
        if (ZmStringUtils.isEmptyOrNull(config)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        if (!zoomMessenger.isWhiteboardURL(url)) {
            return;
        }

        // The shared link is appended to the configured home URL as an encoded query value. On a
        // phone the result looks like home?shareLink=<encoded url>&pagetype=mobile, followed by
        // the client marker.
        Uri.Builder builder = Uri.parse(config).buildUpon();
        builder.appendQueryParameter("shareLink", url);
        builder.appendQueryParameter("pagetype", ZmDeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance()) ? "tablet" : "mobile");
        // 标记本链接来自 zoom client
        builder.appendQueryParameter("is_zoom_client", "1");

        String whiteboardUrl = builder.build().toString();
        ArrayList<String> cookies = new ArrayList<>();

        // Two cookies mirror the pagetype and client-marker query values, each scoped to the web
        // domain at path /; on a tablet the first is "pagetype=tablet;domain=<domain>;path=/".
        StringBuilder buf = new StringBuilder();
        buf.append("pagetype=");
        buf.append(ZmDeviceUtils.isTablet(VideoBoxApplication.getNonNullInstance()) ? "tablet" : "mobile");
        buf.append(";");
        buf.append("domain=");
        buf.append(WebDomainUtil.getDomain());
        buf.append(";");
        buf.append("path=/");
        cookies.add(buf.toString());

        // Clearing the builder lets it be reused for the second cookie string.
        buf.setLength(0);
        buf.append("is_zoom_client=1;");
        buf.append("domain=");
        buf.append(WebDomainUtil.getDomain());
        buf.append(";");
        buf.append("path=/");
        cookies.add(buf.toString());

        // The page title comes from a string resource read through the activity.
        openUrlWithCookies(fragment, whiteboardUrl, fragment.getString(R.string.zm_mm_title_whiteboard_313617), cookies);
    }
}
