/*
 * Shows a join-failure dialog from any context. showJoinFailed packs a tag and a JoinFailData into
 * the intent, and onResume reads them back and shows JoinFailDialog. The activity finishes when
 * there is nothing to show.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.broadcast.session.JoinFailData;
import com.belrozo.videobox.dialog.JoinFailDialog;
import com.belrozo.videobox.util.ActivityLauncher;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public class JoinMeetingFailActivity extends ZMActivity {
    private static final String LOG_TAG = "JoinMeetingFailActivity";

    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_JMF = "jmf";

    public static void showJoinFailed(
            @NonNull Context context, @NonNull String tag, @NonNull JoinFailData zmNormalJmf) {
        ZMLog.i(LOG_TAG, "showJoinFailedMessage  tag=%s zmNormalJmf=%s", tag, zmNormalJmf.toString());
        Intent intent = new Intent(context, JoinMeetingFailActivity.class);
        // NEW_TASK lets a non-activity context start this activity. Start failures are logged and
        // swallowed, so the caller is not told about them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_JMF, zmNormalJmf);
        try {
            ActivityLauncher.startActivity(context, intent);
        } catch (Exception e) {
            ZMLog.e(LOG_TAG, e, "showJoinFailedMessage exception");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no application instance, the screen closes without reading the intent.
        if (VideoBoxApplication.getInstance() == null) {
            finish();
            return;
        }
        Intent intent = getIntent();
        boolean hasResult = false;
        if (intent.hasExtra(EXTRA_TAG)
                && intent.hasExtra(EXTRA_JMF)) {
            String tag = intent.getStringExtra(EXTRA_TAG);
            JoinFailData jmf = intent.getParcelableExtra(EXTRA_JMF);
            if (jmf != null) {
                JoinFailDialog.show(getSupportFragmentManager(), tag, jmf);
                hasResult = true;
            }
        }
        // hasResult stays false when either extra is missing or the parcelable reads back as null.
        // The activity then finishes instead of staying open with no dialog.
        if (!hasResult) {
            finish();
        }
    }
}
