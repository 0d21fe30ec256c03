/*
 * Hosts the meeting's participant list fragment inside a FrameLayout created in code, with a
 * slide-in from the right on opening and the reverse slide on closing. show starts it for a result
 * so the caller's onActivityResult hears back under requestCode.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.PListDialogFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * The meeting's participants screen: hosts PListDialogFragment. One instance is kept; showing it again
 * brings it to the front.
 */
public class PListActivity extends ZMActivity {

    public static void show(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        // PListDialogFragment.show is given this id as its container, so the two must stay the
        // same.
        content.setId(R.id.plistContent);
        setContentView(content);
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            PListDialogFragment.show(getSupportFragmentManager(), R.id.plistContent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set right after super.finish so the close uses the opposite slide to the one show uses.
        overridePendingTransition(R.anim.zm_slide_in_left, R.anim.zm_slide_out_right);
    }
}
