package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.mainboard.Mainboard;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Opens a meeting link: a join or start link opens the meeting screen, which joins by it; other
 * links (one that brings back a sign-in) go to the core, which acts on them.
 */
public class JoinByURLActivity extends ZMActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            VideoBoxApplication.initialize(getApplicationContext(), false, SdkModeHelper.PROCESS_PT);
            VideoBoxApplication.getNonNullInstance().initPTMainboard();
            String path = data.getPath();
            // A join or start link takes the join path: the meeting screen hands it to the core.
            if (path != null && (path.endsWith("/join") || path.endsWith("/start"))) {
                ConfActivity.launch(this, data.getQueryParameter("uname"), data);
            } else {
                Mainboard.getMainboard().notifyUrlAction(data.toString());
            }
        }
        finish();
    }

    /** Hands the link of another call to the core, which leaves this meeting for that call. */
    public static void switchCall(@Nullable Context context, @Nullable String urlAction) {
        if (context == null || urlAction == null || urlAction.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, JoinByURLActivity.class);
        intent.setData(Uri.parse(urlAction));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The link's sign-in step is done; nothing is left for this screen. */
    public void finishJoinFlow() {
        finish();
    }

    public void onAuthHandled() {
        finish();
    }
}
