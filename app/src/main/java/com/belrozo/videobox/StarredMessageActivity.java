/*
 * Hosts StarredMessageFragment for one chat session, whose id arrives as an intent extra and is
 * passed to the fragment. A title back button closes the screen.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.belrozo.videobox.fragment.StarredMessageFragment;
import com.belrozo.videobox.util.ActivityLauncher;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Starred message list page.
 */
public class StarredMessageActivity extends ZMActivity
        implements View.OnClickListener {

    private static final String SESSION_KEY = "key_session";

    /**
     * The session id may be null. It is stored unchecked and passed through to the fragment
     * unchanged.
     */
    public static void launch(@NonNull Context context, String sessionId) {
        Intent intent = new Intent(context, StarredMessageActivity.class);
        intent.putExtra(SESSION_KEY, sessionId);
        ActivityLauncher.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starred_message);

        String sessionId = getIntent().getStringExtra(SESSION_KEY);
        StarredMessageFragment starredMessageFragment = new StarredMessageFragment();
        Bundle bundle = new Bundle();
        // The fragment reads its session from the "session" argument key, not from SESSION_KEY.
        bundle.putString("session", sessionId);
        starredMessageFragment.setArguments(bundle);
        findViewById(R.id.zm_starred_message_title_back_btn).setOnClickListener(this);
        // This uses replace on every onCreate, including recreation, so any fragment restored in
        // the container is swapped for a new instance.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.zm_starred_message_fragment_container, starredMessageFragment)
                .commit();
    }


    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        // Only the back button is handled. Clicks from any other view are ignored.
        if (id == R.id.zm_starred_message_title_back_btn) {
            finish();
        }
    }

}
