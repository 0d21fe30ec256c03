/*
 * Opens a web address in an external browser app or, failing that, in an in-app web page hosted by
 * a simple activity. The browser path is tried only when a browser app is present. A null parsed
 * Uri or any exception while starting the browser falls through to the in-app page.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.fragment.WebFragmentLauncher;

import us.zoom.androidlib.utils.ZmMimeTypeUtils;

public class UrlOpener {

    public static void openUrl(@NonNull Activity activity, String url, String title) {
        if (ZmMimeTypeUtils.hasBrowserApp(activity)) {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return;
            }

            // NEW_TASK starts the viewer in its own task, and BROWSABLE limits the match to
            // activities that declare themselves browsable.
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.addCategory(Intent.CATEGORY_BROWSABLE);

            try {
                ActivityStartHelper.startActivityForeground(activity, it);
                // Returning here skips the fallback, so only a thrown exception reaches it.
                return;
            } catch (Exception e) {
                // ignore
            }
        }

        openInSimpleActivity(activity, url, title);
    }

    private static void openInSimpleActivity(@NonNull Activity activity, String url, String title) {
        // The web fragment is created by class name and receives the url and title through this
        // bundle.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        SimpleActivity.show(
                activity,
                ZmContextGroupSessionType.CONF_NORMAL.ordinal(),
                WebFragmentLauncher.class.getName(),
                args,
                0,
                -1,
                false,
                2);
    }
}
